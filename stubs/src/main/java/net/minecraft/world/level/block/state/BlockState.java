// Stand-in for Minecraft's BlockState: a block without properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; }

    public boolean m_60713_(Block b) { return block == b; }

    public boolean m_60795_() { return block.air; }

    public boolean m_280296_() { return block.solid; }

    public boolean m_60804_(BlockGetter level, BlockPos pos) { return block.solid; }

    public FluidState m_60819_() { return block.fluid ? FluidState.WATER : FluidState.EMPTY; }

    public int getFlammability(BlockGetter level, BlockPos pos, Direction face) { return block.flammability; }

    /** Fire survives on a solid block or beside a flammable one. */
    public boolean m_60710_(BlockGetter level, BlockPos pos) {
        // Every block but fire survives anywhere here, while Minecraft's torches, plants and the
        // like need support.
        if (block != Blocks.f_50083_) return true;
        if (level.m_8055_(pos.m_7495_()).m_280296_()) return true;
        for (Direction d : Direction.values()) {
            if (level.m_8055_(pos.m_121945_(d)).getFlammability(level, pos, d) > 0) return true;
        }
        return false;
    }

    @Override
    public String toString() { return block.toString(); }
}
