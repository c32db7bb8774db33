// Stand-in for Minecraft's SoundEvents: the vanilla sounds this mod and the stand-in play.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11937_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block.fire.extinguish"));
    public static final SoundEvent f_12016_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.generic.hurt"));
    public static final SoundEvent f_11913_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.generic.death"));
    public static final SoundEvent f_12447_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block.stone.step"));
}
