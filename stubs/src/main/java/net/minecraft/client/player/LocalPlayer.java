// Stand-in for Minecraft's LocalPlayer: the client's own player with its key input.
package net.minecraft.client.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final Input f_108618_ = new Input();

    public LocalPlayer(EntityType<? extends Player> type, Level level) { super(type, level); }

    @Override
    public boolean m_7578_() { return true; }
}
