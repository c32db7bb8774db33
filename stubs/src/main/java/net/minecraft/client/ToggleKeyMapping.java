// Stand-in for Minecraft's ToggleKeyMapping: held, or toggled on each press while its supplier says so.
package net.minecraft.client;

import java.util.function.BooleanSupplier;

public class ToggleKeyMapping extends KeyMapping {
    private final BooleanSupplier needsToggle;

    public ToggleKeyMapping(String name, int key, String category, BooleanSupplier needsToggle) {
        super(name, key, category);
        this.needsToggle = needsToggle;
    }

    @Override
    public void m_7249_(boolean down) {
        if (!needsToggle.getAsBoolean()) super.m_7249_(down);
        else if (down) super.m_7249_(!isDown);
    }
}
