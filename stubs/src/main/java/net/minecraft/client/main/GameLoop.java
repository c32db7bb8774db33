// Stand-in for the integrated game's loop: each tick the client side, the client-to-server sync,
// the server side, the server-to-client sync and one frame; and the commands a player types.
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.TreeMap;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class GameLoop {
    private final Main game;
    private final ServerLevel server;
    private final ClientLevel client;
    private final Minecraft mc;
    private final net.minecraft.client.renderer.MultiBufferSource buffers = new net.minecraft.client.renderer.MultiBufferSource();
    public long ticks;

    GameLoop(Main game) {
        this.game = game;
        this.server = game.serverLevel;
        this.client = game.clientLevel;
        this.mc = game.minecraft;
    }

    // ---------------------------------------------------------------- the tick

    public void tick() {
        ticks++;
        LocalPlayer player = game.localPlayer;
        Options o = mc.f_91066_;
        player.f_108618_.f_108567_ = (o.f_92085_.m_90857_() ? 1 : 0) - (o.f_92087_.m_90857_() ? 1 : 0);
        player.f_108618_.f_108566_ = (o.f_92086_.m_90857_() ? 1 : 0) - (o.f_92088_.m_90857_() ? 1 : 0);
        player.f_108618_.f_108572_ = o.f_92089_.m_90857_();
        player.f_108618_.f_108573_ = o.f_92090_.m_90857_();
        player.f_20902_ = player.f_108618_.f_108567_;
        player.f_20900_ = player.f_108618_.f_108566_;
        player.m_20260_(player.f_108618_.f_108573_);
        player.m_6858_(o.f_92091_.m_90857_() && player.f_20902_ > 0);
        while (o.f_92103_.m_90859_()) o.m_92157_(o.m_92176_().m_90614_());

        // client
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // END is posted right after START, before the level ticks, whereas Minecraft posts START
        // before its client tick and END after it.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        tickLevel(client);
        mc.m_91106_().m_120389_(false);
        mc.f_91061_.m_107388_();

        // client to server
        ServerPlayer sp = game.serverPlayer;
        sp.f_20902_ = player.f_20902_;
        sp.f_20900_ = player.f_20900_;
        sp.m_146922_(player.m_146908_());
        sp.m_146926_(player.m_146909_());
        sp.f_20885_ = player.f_20885_;
        sp.m_6858_(player.m_20142_());
        sp.m_20260_(player.m_6144_());
        sp.m_6862_(player.f_108618_.f_108572_);
        Entity vehicle = player.m_20202_();
        if (vehicle != null && vehicle.m_6688_() == player) {
            Entity twin = server.m_6815_(vehicle.m_19879_());
            if (twin != null) {
                twin.m_6034_(vehicle.m_20185_(), vehicle.m_20186_(), vehicle.m_20189_());
                twin.m_146922_(vehicle.m_146908_());
                twin.m_146926_(vehicle.m_146909_());
                twin.m_20256_(vehicle.m_20184_());
                twin.m_6853_(vehicle.m_20096_());
                if (twin instanceof LivingEntity l && vehicle instanceof LivingEntity v) l.f_20885_ = v.f_20885_;
            }
        }
        if (sp.m_6144_() && sp.m_20159_()) {
            sp.m_8127_();
            sp.m_20260_(false);
        }

        // server
        for (SimpleChannel channel : NetworkRegistry.getChannels().values()) channel.deliverToServer(sp);
        // The server side ticks on the same thread, right after the client side, whereas the
        // integrated game's server ticks on a thread of its own.
        tickLevel(server);

        // server to client
        syncToClient(vehicle);
        for (SimpleChannel channel : NetworkRegistry.getChannels().values()) channel.deliverToClient();

        frame();
    }

    private static void tickLevel(Level level) {
        for (Entity e : level.entityList()) {
            if (e.m_213877_()) continue;
            // Passengers get their ride tick in list order, whereas Minecraft skips them here and
            // ticks each one right after its vehicle, from the vehicle's tick.
            if (e.m_20159_()) e.m_6083_();
            else e.m_8119_();
        }
        for (Entity e : level.entityList()) if (e.m_213877_()) level.removeEntity(e);
    }

    private void syncToClient(Entity controlledVehicle) {
        for (Entity e : server.entityList()) {
            if (client.m_6815_(e.m_19879_()) == null) {
                Entity twin = e.m_6095_().m_20615_(client);
                twin.m_20234_(e.m_19879_());
                twin.m_20084_(e.m_20148_());
                twin.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
                twin.m_146922_(e.m_146908_());
                twin.m_146926_(e.m_146909_());
                client.m_7967_(twin);
            }
        }
        for (Entity c : client.entityList()) {
            if (server.m_6815_(c.m_19879_()) == null) {
                c.m_146870_();
                client.removeEntity(c);
            }
        }
        for (Entity e : server.entityList()) {
            Entity c = client.m_6815_(e.m_19879_());
            if (c == controlledVehicle && e.f_19864_ && e instanceof LivingEntity l) {
                c.m_20256_(l.riddenImpulse);
                e.f_19864_ = false;
            } else if (c != controlledVehicle && !(c.m_20202_() != null && c.m_20202_() == controlledVehicle && c == game.localPlayer)) {
                // Server state is copied straight onto the client twin every tick, whereas
                // Minecraft sends periodic packets and the client interpolates toward them.
                c.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
                c.m_146922_(e.m_146908_());
                c.m_146926_(e.m_146909_());
                c.m_20256_(e.m_20184_());
                c.m_6853_(e.m_20096_());
                if (c instanceof LivingEntity lc && e instanceof LivingEntity le) {
                    lc.f_20885_ = le.f_20885_;
                    lc.f_20883_ = le.f_20883_;
                }
            }
            Entity vehicle = e.m_20202_() == null ? null : client.m_6815_(e.m_20202_().m_19879_());
            if (c.m_20202_() != vehicle) {
                if (vehicle == null) c.m_8127_();
                else c.m_20329_(vehicle);
            }
            List<SynchedEntityData.DataValue<?>> dirty = e.m_20088_().m_135378_();
            if (dirty != null) c.m_20088_().m_135356_(dirty);
        }
    }

    /** One frame: the camera, then each client entity drawn by its registered renderer. */
    private void frame() {
        LocalPlayer player = game.localPlayer;
        boolean firstPerson = mc.f_91066_.m_92176_().m_90612_();
        // The partial tick is always 1 and there is one frame per tick, whereas Minecraft renders
        // many frames per tick and interpolates between ticks.
        mc.camera.setup(client, player, !firstPerson, mc.f_91066_.m_92176_().m_90613_(), 1.0F);
        for (Entity e : client.entityList()) {
            EntityRenderer<? super Entity> renderer = mc.m_91290_().m_114382_(e);
            if (renderer == null || (e == player && firstPerson)) continue;
            PoseStack pose = new PoseStack();
            renderer.m_7392_(e, e.m_146908_(), 1.0F, pose, buffers, 15728880);
        }
    }

    // ---------------------------------------------------------------- commands

    /** Runs one command line and returns what it prints; a bad command prints an error and the game goes on. */
    public String command(String line) {
        StringBuilder out = new StringBuilder();
        try {
            run(line.split("\\s+"), out);
        } catch (RuntimeException e) {
            out.append("Error: ").append(e.getMessage() == null ? e.toString() : e.getMessage()).append('\n');
        }
        return out.toString();
    }

    private void run(String[] a, StringBuilder out) {
        ServerPlayer sp = game.serverPlayer;
        LocalPlayer lp = game.localPlayer;
        switch (a[0]) {
            case "wait" -> {
                int n = Integer.parseInt(a[1]);
                int soundsBefore = mc.m_91106_().log.size(), serverBefore = server.events.size(), clientBefore = client.events.size();
                for (int i = 0; i < n; i++) tick();
                events(out, "server", server.events.subList(serverBefore, server.events.size()));
                events(out, "client", client.events.subList(clientBefore, client.events.size()));
                events(out, "client sound", mc.m_91106_().log.subList(soundsBefore, mc.m_91106_().log.size()));
            }
            case "status" -> status(out);
            case "/give" -> {
                Item item = registryValue(ForgeRegistries.ITEMS, a[1], "item");
                // The item replaces what both players hold in the main hand, whereas Minecraft's
                // /give adds it to the inventory.
                sp.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
                lp.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
                out.append("Gave ").append(a[1]).append('\n');
            }
            case "/gamemode" -> {
                if (!a[1].equals("creative") && !a[1].equals("survival")) throw new IllegalArgumentException("Unknown game mode: " + a[1]);
                sp.creative = lp.creative = a[1].equals("creative");
                out.append("Game mode ").append(a[1]).append('\n');
            }
            case "/tp" -> {
                for (Player p : new Player[]{sp, lp}) {
                    p.m_6034_(num(a[1]), num(a[2]), num(a[3]));
                    if (a.length > 5) {
                        p.m_146922_((float) num(a[4]));
                        p.m_146926_((float) num(a[5]));
                    }
                }
                out.append("Teleported to ").append(sp.m_20182_()).append('\n');
            }
            case "/summon" -> {
                EntityType<?> type = registryValue(ForgeRegistries.ENTITY_TYPES, a[1], "entity type");
                Entity e = type.m_20615_(server);
                e.m_6034_(num(a[2]), num(a[3]), num(a[4]));
                server.m_7967_(e);
                out.append("Summoned ").append(a[1]).append(" as ").append(e.m_19879_()).append('\n');
            }
            case "/setblock" -> {
                Block block = registryValue(ForgeRegistries.BLOCKS, a[4], "block");
                BlockPos pos = new BlockPos((int) num(a[1]), (int) num(a[2]), (int) num(a[3]));
                server.m_46597_(pos, block.m_49966_());
                client.m_46597_(pos, block.m_49966_());
                out.append("Set ").append(pos).append(" to ").append(block).append('\n');
            }
            case "/damage" -> {
                Entity e = entity(a[1]);
                boolean hurt = e.m_6469_(server.m_269111_().source(a[3], null, null), (float) num(a[2]));
                out.append(hurt ? "Damaged " : "Not damaged ").append(a[1]).append('\n');
            }
            case "/kill" -> {
                entity(a[1]).m_6074_();
                out.append("Killed ").append(a[1]).append('\n');
            }
            case "/data" -> {
                if (a.length < 4 || !a[1].equals("get") || !a[2].equals("entity")) throw new IllegalArgumentException("Usage: /data get entity <id>");
                Entity e = entity(a[3]);
                CompoundTag tag = e.m_20240_(new CompoundTag());
                out.append(a[3]).append(" has the following entity data: ").append(tag).append('\n');
            }
            case "look" -> {
                lp.m_146922_((float) num(a[1]));
                lp.m_146926_((float) num(a[2]));
                lp.f_20885_ = lp.m_146908_();
                out.append("Looking at ").append(a[1]).append(' ').append(a[2]).append('\n');
            }
            case "key" -> {
                KeyMapping key = KeyMapping.ALL.get(a[1]);
                if (key == null) throw new IllegalArgumentException("Unknown key mapping: " + a[1]);
                if (!a[2].equals("down") && !a[2].equals("up")) throw new IllegalArgumentException("Usage: key <mapping> down|up");
                key.m_7249_(a[2].equals("down"));
                out.append("Key ").append(a[1]).append(' ').append(a[2]).append('\n');
            }
            case "use" -> {
                Entity target = entity(a[1]);
                Entity twin = client.m_6815_(target.m_19879_());
                if (twin != null) twin.m_6096_(lp, InteractionHand.MAIN_HAND);
                out.append("Used ").append(a[1]).append(": ").append(target.m_6096_(sp, InteractionHand.MAIN_HAND)).append('\n');
            }
            case "useon" -> {
                BlockPos pos = new BlockPos((int) num(a[1]), (int) num(a[2]), (int) num(a[3]));
                BlockHitResult hit = new BlockHitResult(Vec3.f_82478_.m_82520_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), Direction.UP, pos);
                if (!lp.m_21120_(InteractionHand.MAIN_HAND).m_41619_()) lp.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_6225_(new UseOnContext(lp, InteractionHand.MAIN_HAND, hit));
                ItemStack held = sp.m_21120_(InteractionHand.MAIN_HAND);
                if (held.m_41619_()) throw new IllegalStateException("Nothing in hand");
                List<Integer> before = server.entityList().stream().map(Entity::m_19879_).toList();
                out.append("Used ").append(ForgeRegistries.ITEMS.getKey(held.m_41720_())).append(" on ").append(pos).append(": ")
                        .append(held.m_41720_().m_6225_(new UseOnContext(sp, InteractionHand.MAIN_HAND, hit))).append('\n');
                for (Entity e : server.entityList()) {
                    if (!before.contains(e.m_19879_())) out.append("Spawned ").append(describe(e)).append('\n');
                }
            }
            case "attack" -> {
                Entity target = entity(a[1]);
                boolean hurt = target.m_6469_(server.m_269111_().source("player_attack", sp, sp), 1.0F);
                out.append(hurt ? "Hit " : "Missed ").append(a[1]).append('\n');
            }
            case "relog" -> relog(out);
            default -> throw new IllegalArgumentException("Unknown command: " + a[0]);
        }
    }

    private static void events(StringBuilder out, String side, List<String> events) {
        TreeMap<String, Integer> counts = new TreeMap<>();
        for (String e : events) counts.merge(e.replaceAll(" at .*", ""), 1, Integer::sum);
        counts.forEach((e, n) -> out.append("[").append(side).append("] ").append(e).append(n > 1 ? " x" + n : "").append('\n'));
    }

    private void relog(StringBuilder out) {
        for (Entity e : server.entityList()) {
            if (e instanceof Player || !e.m_142391_()) continue;
            CompoundTag tag = e.m_20240_(new CompoundTag());
            e.m_146870_();
            server.removeEntity(e);
            Entity loaded = e.m_6095_().m_20615_(server);
            loaded.m_20258_(tag);
            server.m_7967_(loaded);
            out.append("Reloaded ").append(e.m_19879_()).append(" as ").append(loaded.m_19879_()).append('\n');
        }
    }

    private void status(StringBuilder out) {
        out.append("Tick ").append(ticks).append('\n');
        for (Entity e : server.entityList()) out.append(describe(e)).append('\n');
        server.placedBlocks().forEach((pos, state) -> out.append("block ").append(pos).append(' ').append(state).append('\n'));
        out.append("camera ").append(mc.f_91066_.m_92176_()).append(" at ").append(mc.camera.m_90583_()).append('\n');
        Matrix4f riderPose = mc.m_91290_().playerRenderer.lastPose;
        if (riderPose != null) out.append("player drawn at ").append(riderPose.getTranslation(new Vector3f())).append('\n');
        for (Entity c : client.entityList()) {
            if (!(c instanceof GeoAnimatable g)) continue;
            out.append("animations ").append(c.m_19879_());
            g.getAnimatableInstanceCache().getManager().getAnimationControllers().forEach((name, controller) ->
                    out.append(' ').append(name).append('=').append(controller.getCurrentAnimationName()));
            out.append('\n');
        }
        mc.m_91106_().playing.forEach(sound -> out.append("sound playing ").append(sound.m_7904_()).append('\n'));
        events(out, "particles alive", mc.f_91061_.particles.stream().map(p -> p.getClass().getSimpleName()).toList());
    }

    public String describe(Entity e) {
        StringBuilder s = new StringBuilder();
        s.append(e.m_19879_()).append(' ').append(ForgeRegistries.ENTITY_TYPES.getKey(e.m_6095_())).append(" at ").append(e.m_20182_());
        if (e instanceof LivingEntity l) s.append(" health ").append(l.m_21223_());
        if (e instanceof TamableAnimal t && t.m_21805_() != null) s.append(" owner ").append(t.m_21805_().equals(game.serverPlayer.m_20148_()) ? "player" : t.m_21805_());
        if (e.m_146895_() != null) s.append(" rider ").append(e.m_146895_().m_19879_());
        if (e.m_20202_() != null) s.append(" riding ").append(e.m_20202_().m_19879_());
        if (e instanceof FlyingAnimal f) s.append(" flying ").append(f.m_29443_());
        s.append(e.m_20096_() ? " on ground" : "");
        if (e.m_20094_() > 0) s.append(" burning");
        s.append(flags(e));
        return s.toString();
    }

    /** What the mod's own getters say: its public no-argument is/has/get methods of boolean or int. */
    private static String flags(Entity e) {
        StringBuilder s = new StringBuilder();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Class<?> c = e.getClass(); c != null && !c.getName().startsWith("net.minecraft."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Class<?> r = m.getReturnType();
                if (m.getParameterCount() != 0 || !Modifier.isPublic(m.getModifiers()) || Modifier.isStatic(m.getModifiers())
                        || !(r == boolean.class || r == int.class) || !m.getName().matches("(is|has|get)[A-Z].*") || !seen.add(m.getName())) continue;
                try {
                    Object v = m.invoke(e);
                    if (!Boolean.FALSE.equals(v)) s.append(' ').append(m.getName()).append(r == int.class ? "=" + v : "");
                } catch (ReflectiveOperationException ignored) {
                }
            }
        }
        return s.toString();
    }

    private Entity entity(String id) {
        Entity e = server.m_6815_(Integer.parseInt(id));
        if (e == null) throw new IllegalArgumentException("No entity with id " + id);
        return e;
    }

    private static <T> T registryValue(net.minecraftforge.registries.IForgeRegistry<T> registry, String id, String what) {
        T value = registry.getValue(ResourceLocation.m_135820_(id));
        if (value == null) throw new IllegalArgumentException("Unknown " + what + ": " + id);
        return value;
    }

    private static double num(String s) { return Double.parseDouble(s); }
}
