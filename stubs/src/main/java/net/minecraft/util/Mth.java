// Stand-in for Minecraft's Mth: the math helpers this mod calls.
package net.minecraft.util;

public class Mth {
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }

    public static float m_14177_(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    public static float m_14121_(float from, float to, float step) {
        step = Math.abs(step);
        return from < to ? m_14036_(from + step, from, to) : m_14036_(from - step, to, from);
    }

    public static float m_14094_(float from, float to, float step) {
        float delta = m_14177_(to - from);
        return m_14121_(from, from + delta, step);
    }

    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }

    public static float m_14189_(float t, float a, float b) { return a + t * m_14177_(b - a); }

    /**
     * Exact here; Minecraft's version is a table-based approximation, so results can differ
     * slightly.
     */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
}
