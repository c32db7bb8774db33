// Stand-in for Forge's ForgeSpawnEggItem: used on a block, it spawns its entity type on the
// clicked face.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Extends Item rather than SpawnEggItem, as Forge's class does.
 */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;
    public final int backgroundColor, highlightColor;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(props);
        this.type = type;
        this.backgroundColor = backgroundColor;
        this.highlightColor = highlightColor;
    }

    public EntityType<?> getType() { return type.get(); }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (level.f_46443_) return InteractionResult.SUCCESS;
        BlockPos pos = context.m_8083_().m_121945_(context.m_43719_());
        // Unlike the game's egg, there is no spawner check and no finalizeSpawn: the mob is only
        // created and added.
        Entity entity = getType().m_20615_(level);
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        entity.m_146922_(level.f_46441_.m_188501_() * 360.0F);
        level.m_7967_(entity);
        if (!context.m_43723_().m_7500_()) context.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }
}
