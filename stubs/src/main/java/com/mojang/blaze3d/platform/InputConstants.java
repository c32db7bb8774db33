// Stand-in for Mojang's InputConstants: key codes only.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM;

        /**
         * A new Key on each call, where Minecraft caches one Key per code.
         */
        public Key m_84895_(int code) { return new Key(this, code); }
    }

    public record Key(Type type, int value) {}
}
