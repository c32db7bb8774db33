// Stand-in for Minecraft's client: the local player and level, options, camera, sounds,
// particles and renderers. The start fills it in.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public final ParticleEngine f_91061_ = new ParticleEngine();
    public final Camera camera = new Camera();
    private final SoundManager soundManager = new SoundManager();
    private final ResourceManager resourceManager = new ResourceManager() {};
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public Minecraft() { instance = this; }

    public static Minecraft m_91087_() { return instance; }

    public SoundManager m_91106_() { return soundManager; }

    public ResourceManager m_91098_() { return resourceManager; }

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }
}
