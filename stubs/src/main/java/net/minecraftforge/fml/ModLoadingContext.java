// Stand-in for Forge's ModLoadingContext: records the registered configs for the start to load.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    // The active mod is the @Mod class whose construction is on the call stack.
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        String modId = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(s -> s.map(f -> f.getDeclaringClass().getAnnotation(Mod.class)).filter(Objects::nonNull).findFirst())
                .orElseThrow(() -> new IllegalStateException("registerConfig called outside a mod's construction"))
                .value();
        configs.add(new ModConfig(type, spec, modId));
    }

    public List<ModConfig> getConfigs() {
        return Collections.unmodifiableList(configs);
    }
}
