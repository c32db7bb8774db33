/*
 * Static helper that returns the ResourceManager reached through Minecraft.m_91087_().m_91098_().
 * The private constructor blocks instances.
 */
package io.github.dorrorel.hotd.client;

import net.minecraft.client.Minecraft;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ClientResourceManagerAccess {

    private ClientResourceManagerAccess() {
    }

    public static ResourceManager getResourceManager() {
        return Minecraft.m_91087_().m_91098_();
    }
}
