// Stand-in for Minecraft's ResourceManager: resources are the mod's assets on the classpath.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    default Optional<Resource> m_213713_(ResourceLocation id) {
        // Looks only on the classpath under /assets; Minecraft searches the loaded resource packs.
        URL url = ResourceManager.class.getResource("/assets/" + id.m_135827_() + "/" + id.m_135815_());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }
}
