// Stand-in for Minecraft's Mth: lets titan_mod compile and run without the game.
package net.minecraft.util;

public class Mth {
    /**
     * Exact here; the game reads sine and cosine from a table, so results differ slightly.
     */
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    public static float m_14116_(float a) { return (float) Math.sqrt(a); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static int m_14107_(double a) { return (int) Math.floor(a); }
    public static int m_14143_(float a) { return (int) Math.floor(a); }
    public static int m_14165_(double a) { return (int) Math.ceil(a); }
    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float m_14036_(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static int m_14045_(int v, int lo, int hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    public static float m_14177_(float a) { float r = a % 360f; if (r >= 180f) r -= 360f; if (r < -180f) r += 360f; return r; }
    public static float m_14148_(float from, float to, float step) { return from + m_14036_(m_14177_(to - from), -Math.abs(step), Math.abs(step)); }
    public static int m_14169_(float h, float s, float v) {
        float f = (h - (float) Math.floor(h)) * 6f, r = f - (float) Math.floor(f), p = v * (1 - s), q = v * (1 - s * r), t = v * (1 - s * (1 - r));
        float[] c = switch ((int) f) { case 0 -> new float[] {v, t, p}; case 1 -> new float[] {q, v, p}; case 2 -> new float[] {p, v, t}; case 3 -> new float[] {p, q, v}; case 4 -> new float[] {t, p, v}; default -> new float[] {v, p, q}; };
        return (int) (c[0] * 255f + 0.5f) << 16 | (int) (c[1] * 255f + 0.5f) << 8 | (int) (c[2] * 255f + 0.5f);
    }
    public static double m_216263_(RandomSource r, double lo, double hi) { return lo + r.m_188500_() * (hi - lo); }
    public static float m_216267_(RandomSource r, float lo, float hi) { return lo + r.m_188501_() * (hi - lo); }
    /**
     * When lo is above hi, Random.nextInt gets a bound of zero or less and throws; the game
     * returns lo.
     */
    public static int m_216271_(RandomSource r, int lo, int hi) { return lo + r.m_188503_(hi - lo + 1); }
}
