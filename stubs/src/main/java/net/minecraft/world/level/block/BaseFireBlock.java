// Stand-in for Minecraft's BaseFireBlock: the fire state for a position.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class BaseFireBlock {
    /**
     * Always plain fire; Minecraft gives soul fire above soul soil or soul sand.
     */
    public static BlockState m_49245_(BlockGetter level, BlockPos pos) { return Blocks.f_50083_.m_49966_(); }
}
