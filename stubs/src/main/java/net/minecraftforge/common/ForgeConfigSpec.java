// Stand-in for Forge's ForgeConfigSpec: only what this mod calls, plus the TOML load the start runs.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ForgeConfigSpec {
    private final Map<List<String>, String> sectionComments;
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(Map<List<String>, String> sectionComments, List<ConfigValue<?>> values) {
        this.sectionComments = sectionComments;
        this.values = values;
    }

    // Reads the file (created when missing); missing or invalid values get their defaults and the file is saved.
    public void load(Path file) {
        // Forge's ForgeConfigSpec has no such public method; there the config tracker opens and
        // corrects the file.
        try {
            Files.createDirectories(file.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig cfg = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
            cfg.load();
            boolean changed = false;
            for (ConfigValue<?> v : values)
                changed |= !v.load(cfg.get(v.path)) | !Objects.equals(cfg.getComment(v.path), v.comment);
            for (Map.Entry<List<String>, String> e : sectionComments.entrySet())
                changed |= !Objects.equals(cfg.getComment(e.getKey()), e.getValue());
            if (!changed) return;
            // Rewritten in the spec's order, with the comments and ranges; unknown keys are dropped.
            cfg.clear();
            for (ConfigValue<?> v : values) {
                cfg.set(v.path, v.get());
                cfg.setComment(v.path, v.comment);
            }
            sectionComments.forEach(cfg::setComment);
            cfg.save();
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final Map<List<String>, String> sections = new LinkedHashMap<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            if (comment != null) sections.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop too many paths");
            path.remove(path.size() - 1);
            return this;
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            String range = max == Integer.MAX_VALUE ? "> " + min : min == Integer.MIN_VALUE ? "< " + max : min + " ~ " + max;
            return add(new IntValue(key(name), def, min, max, note(range)));
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(key(name), def, min, max, note(min + " ~ " + max)));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(sections, List.copyOf(values));
        }

        private List<String> key(String name) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            return List.copyOf(key);
        }

        private String note(String range) {
            return (comment == null ? "" : comment + "\n") + "Range: " + range;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public abstract static class ConfigValue<T extends Comparable<? super T>> {
        final List<String> path;
        final String comment;
        private final T def, min, max;
        private T value;

        ConfigValue(List<String> path, T def, T min, T max, String comment) {
            this.path = path;
            this.min = min;
            this.max = max;
            this.comment = comment;
            if (check(def) == null) throw new IllegalArgumentException("Default of " + path + " is out of range");
            this.def = this.value = def;
        }

        public T get() {
            return value;
        }

        // The file's number as T, or null when it is not one.
        abstract T convert(Number n);

        private T check(Object raw) {
            T v = raw instanceof Number n ? convert(n) : null;
            return v != null && v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? v : null;
        }

        // Takes the file's value, or the default when it is missing or invalid. Returns whether it was valid.
        boolean load(Object raw) {
            value = check(raw);
            if (value != null) return true;
            value = def;
            return false;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int def, int min, int max, String comment) {
            super(path, def, min, max, comment);
        }

        @Override
        Integer convert(Number n) {
            return (n instanceof Integer || n instanceof Long) && n.longValue() == n.intValue() ? n.intValue() : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double def, double min, double max, String comment) {
            super(path, def, min, max, comment);
        }

        @Override
        Double convert(Number n) {
            return n.doubleValue();
        }
    }
}
