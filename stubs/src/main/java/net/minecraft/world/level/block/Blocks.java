// Stand-in for Minecraft's Blocks: the few blocks this mod and the stand-in's world use.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

public class Blocks {
    /**
     * Holds only these six blocks, where Minecraft registers hundreds.
     */
    public static final Map<String, Block> BY_ID = new LinkedHashMap<>();
    public static final Block f_50016_ = add(new Block("minecraft:air", true, false, false, 0));
    public static final Block f_50069_ = add(new Block("minecraft:stone", false, true, false, 0));
    public static final Block f_50752_ = add(new Block("minecraft:bedrock", false, true, false, 0));
    public static final Block f_50705_ = add(new Block("minecraft:oak_planks", false, true, false, 5));
    public static final Block f_49990_ = add(new Block("minecraft:water", false, false, true, 0));
    public static final Block f_50083_ = add(new Block("minecraft:fire", false, false, false, 0));

    private static Block add(Block b) {
        BY_ID.put(b.id, b);
        return b;
    }
}
