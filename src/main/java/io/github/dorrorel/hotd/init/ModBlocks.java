/*
 * Creates an empty deferred block register in the hotd namespace and attaches it to whatever event
 * bus is passed in.
 */
package io.github.dorrorel.hotd.init;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "hotd");




    /**
     * No blocks are queued on BLOCKS, so attaching it registers nothing under hotd.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
