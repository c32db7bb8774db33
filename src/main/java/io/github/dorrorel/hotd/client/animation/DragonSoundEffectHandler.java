/*
 * Turns an effect name from a dragon animation keyframe into a sound played at the dragon's
 * position. "roar" plays the roar SoundEvent the dragon picks for its synced roar index, and
 * "breath" or "firebreath" plays the fire-breath sound. Null arguments, unknown names, or a level
 * whose f_46443_ is false produce no sound.
 */
package io.github.dorrorel.hotd.client.animation;

import io.github.dorrorel.hotd.entity.base.BaseDragon;
import io.github.dorrorel.hotd.init.ModSounds;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/**
 * Handles sound effects that should be triggered from dragon animation JSON keyframes.
 */
public final class DragonSoundEffectHandler {

    private DragonSoundEffectHandler() {
    }

    public static void handle(BaseDragon dragon, String effect) {
        if (dragon == null || effect == null) {
            return;
        }

        Level level = dragon.m_9236_();

        if (!level.f_46443_) {
            return;
        }

        String normalized = effect.toLowerCase(Locale.ROOT);

        if ("roar".equals(normalized)) {
            handleRoar(dragon);
            return;
        }

        if ("breath".equals(normalized) || "firebreath".equals(normalized)) {
            playBreathSound(dragon);
        }
    }

    private static void handleRoar(BaseDragon dragon) {
        // The roar is looked up through getSyncedRoarIndex, so the sound follows whichever roar
        // index the dragon currently reports.
        SoundEvent roarSound = dragon.getRoarSoundEventForIndex(dragon.getSyncedRoarIndex());
        dragon.m_9236_().m_7785_(
                dragon.m_20185_(),
                dragon.m_20186_(),
                dragon.m_20189_(),
                roarSound,
                SoundSource.HOSTILE,
                3.0F,
                1.0F,
                false
        );
    }

    private static void playBreathSound(BaseDragon dragon) {
        Minecraft minecraft = Minecraft.m_91087_();

        // Only the breath path waits for minecraft.f_91074_ to be non-null. Both paths pass the
        // same SoundSource and numeric arguments to m_7785_.
        if (minecraft.f_91074_ == null) {
            return;
        }
        dragon.m_9236_().m_7785_(
                dragon.m_20185_(),
                dragon.m_20186_(),
                dragon.m_20189_(),
                ModSounds.DRAGON_FIREBREATH.get(),
                SoundSource.HOSTILE,
                3.0F,
                1.0F,
                false
        );
    }
}
