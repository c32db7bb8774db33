// Stand-in for Minecraft's KeyMapping: a named key that is held or released and counts clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
    public static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();
    private final String name;
    private final String category;
    private final int key;
    protected boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
        ALL.put(name, this);
    }

    public KeyMapping(String name, IKeyConflictContext context, KeyModifier modifier, InputConstants.Key key, String category) {
        this(name, key.value(), category);
    }

    public String m_90860_() { return name; }

    public String m_90882_() { return category; }

    public int key() { return key; }

    public boolean m_90857_() { return isDown; }

    public void m_7249_(boolean down) {
        // A press counts as a click here, whereas Minecraft's setDown only stores the state and
        // clicks come from its static click call.
        if (down && !isDown) clickCount++;
        isDown = down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
