/*
 * Reports whether an entity moved horizontally between two update calls by comparing its current
 * coordinates with those saved on the previous call.
 */
package io.github.dorrorel.hotd.util;

import net.minecraft.world.entity.Entity;

public class MoveAnalysis {

    private final Entity entity;

    private double lastX;
    private double lastZ;

    private boolean movingHorizontally;

    public MoveAnalysis(Entity entity) {
        this.entity = entity;
        this.lastX = entity.m_20185_();
        this.lastZ = entity.m_20189_();
    }

    public void update() {
        double dx = entity.m_20185_() - lastX;
        double dz = entity.m_20189_() - lastZ;

        double horizontalSpeedSq = dx * dx + dz * dz;

        // The squared distance is compared, so the cutoff is about 0.0032 units; dx 0.003 and dz 0
        // give 0.000009, which reads as not moving.
        movingHorizontally = horizontalSpeedSq > 0.00001;

        lastX = entity.m_20185_();
        lastZ = entity.m_20189_();
    }

    public boolean isMovingHorizontally() {
        return movingHorizontally;
    }
}
