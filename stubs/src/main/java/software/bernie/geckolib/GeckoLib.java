// Stand-in for GeckoLib's GeckoLib: the library's start.
package software.bernie.geckolib;

public final class GeckoLib {
    private GeckoLib() {
    }

    // Nothing to set up: models and animation files load on first use.
    public static void initialize() {
    }
}
