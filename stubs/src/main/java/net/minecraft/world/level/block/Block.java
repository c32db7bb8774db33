// Stand-in for Minecraft's Block: its id, solidity, flammability and fluid.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final String id;
    public final boolean air, solid, fluid;
    public final int flammability;
    private final BlockState defaultState = new BlockState(this);

    public Block(String id, boolean air, boolean solid, boolean fluid, int flammability) {
        this.id = id;
        this.air = air;
        this.solid = solid;
        this.fluid = fluid;
        this.flammability = flammability;
    }

    public BlockState m_49966_() { return defaultState; }

    @Override
    public String toString() { return id; }
}
