// Stand-in for Forge's PacketDistributor: only the target this mod sends to.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    // In the single-player game the one client tracks every entity, so this reaches it.
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(input);
    }

    public static class PacketTarget {
        private final Supplier<?> input;

        PacketTarget(Supplier<?> input) {
            this.input = input;
        }

        /**
         * Only yields the entity; no players are picked from it, unlike Forge.
         */
        public Object target() {
            return input.get();
        }
    }
}
