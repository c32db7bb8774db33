/*
 * Defines the mod's dragon control keys as static KeyMapping constants under one shared category.
 * Each is built through a helper that prefixes the name with hotd., giving for example
 * hotd.dragon_down.
 */
package io.github.dorrorel.hotd.init;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.ToggleKeyMapping;
import net.minecraftforge.client.settings.IKeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

public class ModKeybinds {

    public static final String HOTD_CATEGORY = "category.hotd.general";

    // Z
    public static final KeyMapping DOWN =
            create("dragon_down", 90, HOTD_CATEGORY);

    // R
    public static final KeyMapping FIRE_BREATH =
            create("fire_breath", 82, HOTD_CATEGORY);

    // G
    public static final KeyMapping ROAR =
            create("roar", 71, HOTD_CATEGORY);

    // V
    public static final KeyMapping GRAB =
            create("grab", 86, HOTD_CATEGORY);

    // B
    public static final KeyMapping DEVOUR =
            create("devour", 66, HOTD_CATEGORY);


    /**
     * The BooleanSupplier always returns false, so toggle mode stays off and each key works as a
     * plain hold-to-press binding.
     */
    private static ToggleKeyMapping create(String name, int key, String category) {  return new ToggleKeyMapping("hotd." + name, key, category, () -> false);}
    private static KeyMapping create(String name, IKeyConflictContext context, KeyModifier modifier, int key, String category) {  return new KeyMapping("hotd." + name, context, modifier, InputConstants.Type.KEYSYM.m_84895_(key), category);}
}
