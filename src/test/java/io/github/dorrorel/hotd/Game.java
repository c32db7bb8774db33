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
        if (!Files.exists(DIR.resolve("started"))) {
            try {
                if (Files.exists(DIR)) {
                    try (Stream<Path> files = Files.walk(DIR)) {
                        files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                    }
                }
                Files.createDirectories(DIR);
                Files.writeString(DIR.resolve("started"), "");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return Main.start(DIR, new PrintStream(OutputStream.nullOutputStream()));
    }

    /** Runs a typed command and returns what it printed. */
    static String run(String command) {
        return get().loop.command(command);
    }
}
