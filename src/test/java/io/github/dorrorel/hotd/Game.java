/*
 * Test harness that starts one shared game and drives it through typed commands. get wipes and
 * recreates the game directory only when its marker file is missing, then returns Main.start's
 * game. run sends a command to the game's loop and returns what it printed. summon, client,
 * tameAndMount and takeOff are built on run, and reset brings the shared world back to a bare
 * state.
 */
package io.github.dorrorel.hotd;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.client.main.Main;

/**
 * The one started game the tests share, started the way the start command starts it, in a fresh
 * game directory.
 */
final class Game {
    static final Path DIR = Path.of("target", "test-run");

    private Game() {}

    static synchronized Main get() {
        // The "started" marker limits the wipe to the first call for the directory; later calls go
        // straight to Main.start.
        if (!Files.exists(DIR.resolve("started"))) {
            try {
                if (Files.exists(DIR)) {
                    try (Stream<Path> files = Files.walk(DIR)) {
                        // Reverse path order deletes files before their parent directories, since
                        // a directory can only be deleted once it is empty.
                        files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                    }
                }
                Files.createDirectories(DIR);
                Files.writeString(DIR.resolve("started"), "");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return Main.start(new String[] {"--gameDir", DIR.toString(), "--mixin.config", "hotd.mixins.json"},
                new PrintStream(OutputStream.nullOutputStream()));
    }

    /** Releases every key, takes the player off its mount and clears the world of all but the player. */
    static void reset() {
        Main game = get();
        net.minecraft.client.KeyMapping.ALL.values().forEach(k -> {
            k.m_7249_(false);
            // Loops until m_90859_ returns false, so nothing a previous test left queued on the
            // key carries into the next one.
            while (k.m_90859_()) { }
        });
        // Dismounts first, so the player is not left riding an entity removed just below.
        game.serverPlayer.m_8127_();
        for (net.minecraft.world.entity.Entity e : game.serverLevel.entityList()) {
            if (e != game.serverPlayer) e.m_146870_();
        }
        game.serverLevel.placedBlocks().clear();
        game.clientLevel.placedBlocks().clear();
        run("/gamemode survival");
        run("/tp 0 0 0 0 0");
        run("wait 2");
    }

    /** Summons an entity on the server and returns it. */
    @SuppressWarnings("unchecked")
    static <T extends net.minecraft.world.entity.Entity> T summon(String type, double x, double y, double z) {
        String out = run("/summon " + type + " " + x + " " + y + " " + z);
        // The id is the text after the last " as " in the summon output, because the greedy ".*"
        // swallows everything before it. Output ending "as 42" gives 42; output without " as "
        // makes parseInt throw.
        int id = Integer.parseInt(out.trim().replaceAll(".* as ", ""));
        return (T) get().serverLevel.m_6815_(id);
    }

    /** The client twin of a server entity. */
    @SuppressWarnings("unchecked")
    static <T extends net.minecraft.world.entity.Entity> T client(net.minecraft.world.entity.Entity e) {
        return (T) get().clientLevel.m_6815_(e.m_19879_());
    }

    /** Tames the dragon for the player with the binder and mounts it with an empty hand. */
    static void tameAndMount(net.minecraft.world.entity.Entity dragon) {
        run("/gamemode creative");
        run("/give hotd:dragon_binder");
        run("use " + dragon.m_19879_());
        run("/gamemode survival");
        Main game = get();
        // The binder is cleared from the main hand on both sides so that the second use mounts the
        // dragon instead of using the binder again.
        game.serverPlayer.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, net.minecraft.world.item.ItemStack.f_41583_);
        game.localPlayer.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, net.minecraft.world.item.ItemStack.f_41583_);
        run("use " + dragon.m_19879_());
        run("wait 1");
    }

    /** Holds jump with sprint and forward for the full charge, then releases jump: the takeoff. */
    static void takeOff() {
        run("key key.sprint down");
        run("key key.forward down");
        run("key key.jump down");
        // In PlayTest a release after 5 ticks fails the takeoff, so the 14-tick hold is what makes
        // this a full charge. The 3 ticks after the release let the takeoff complete.
        run("wait 14");
        run("key key.jump up");
        run("wait 3");
    }

    /** Runs a typed command and returns what it printed. */
    static String run(String command) {
        return get().loop.command(command);
    }
}
