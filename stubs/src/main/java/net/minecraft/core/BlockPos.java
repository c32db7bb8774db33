// Stand-in for Minecraft's BlockPos: only what this mod and the stand-in call.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static BlockPos m_274446_(Vec3 v) {
        return new BlockPos((int) Math.floor(v.f_82479_), (int) Math.floor(v.f_82480_), (int) Math.floor(v.f_82481_));
    }

    public int m_123341_() { return x; }

    public int m_123342_() { return y; }

    public int m_123343_() { return z; }

    public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }

    public BlockPos m_121945_(Direction d) { return m_7918_(d.dx, d.dy, d.dz); }

    public BlockPos m_7495_() { return m_121945_(Direction.DOWN); }

    public BlockPos m_7494_() { return m_121945_(Direction.UP); }

    public BlockPos m_122012_() { return m_121945_(Direction.NORTH); }

    public BlockPos m_122019_() { return m_121945_(Direction.SOUTH); }

    public BlockPos m_122024_() { return m_121945_(Direction.WEST); }

    public BlockPos m_122029_() { return m_121945_(Direction.EAST); }

    public MutableBlockPos m_122032_() { return new MutableBlockPos(x, y, z); }

    /**
     * Always a fresh copy; Minecraft returns the same object unless the position is mutable.
     */
    public BlockPos m_7949_() { return new BlockPos(x, y, z); }

    @Override
    public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }

    @Override
    public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override
    public String toString() { return x + " " + y + " " + z; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public MutableBlockPos m_142448_(int y) {
            this.y = y;
            return this;
        }

        public MutableBlockPos m_122184_(int dx, int dy, int dz) {
            x += dx;
            y += dy;
            z += dz;
            return this;
        }
    }
}
