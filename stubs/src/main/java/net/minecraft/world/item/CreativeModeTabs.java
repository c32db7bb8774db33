// Stand-in for Minecraft's CreativeModeTabs: the tab keys this mod fills.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256731_ = key("spawn_eggs");
    public static final ResourceKey<CreativeModeTab> f_256797_ = key("tools_and_utilities");
    /**
     * Lists only these two tabs, whereas Minecraft defines many more.
     */
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(f_256797_, f_256731_);

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.m_135785_(new ResourceLocation("minecraft", "creative_mode_tab"), new ResourceLocation("minecraft", name));
    }
}
