// Stand-in for GeckoLib's AnimationProcessor: the bones of the model last rendered.
package software.bernie.geckolib.core.animation;

import java.util.Collection;
import java.util.List;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public class AnimationProcessor {
    private BakedGeoModel model;

    public void setActiveModel(BakedGeoModel model) {
        this.model = model;
    }

    public Collection<GeoBone> getRegisteredBones() {
        return model == null ? List.of() : model.bones().values();
    }
}
