// Stand-in for Minecraft's SoundManager: plays, ticks and stops sound instances, keeping a log.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();
    public final List<String> log = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        playing.add(sound);
        log.add("play " + sound.m_7904_());
    }

    public void m_120399_(SoundInstance sound) {
        if (playing.remove(sound)) log.add("stop " + sound.m_7904_());
    }

    /** Ticks each tickable sound; a stopped one, or a one-shot sound, ends. */
    public void m_120389_(boolean paused) {
        // Ticks even when paused, unlike Minecraft, and ends a one-shot sound on its first tick
        // rather than when it finishes.
        for (SoundInstance s : new ArrayList<>(playing)) {
            if (s instanceof TickableSoundInstance t) {
                t.m_7788_();
                if (t.m_7801_()) m_120399_(s);
            } else {
                playing.remove(s);
            }
        }
    }
}
