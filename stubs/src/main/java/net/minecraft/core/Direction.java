// Stand-in for Minecraft's Direction: lets titan_mod compile and run without the game.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
    private final Vec3i normal;
    Direction(int x, int y, int z) { normal = new Vec3i(x, y, z); }
    public int m_122429_() { return normal.m_123341_(); }
    public int m_122430_() { return normal.m_123342_(); }
    public int m_122431_() { return normal.m_123343_(); }
    public Vec3i m_122436_() { return normal; }
    public AxisDirection m_122421_() { return m_122429_() + m_122430_() + m_122431_() > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE; }
    /**
     * For a zero vector this returns DOWN, unlike Minecraft's, which returns NORTH.
     */
    public static Direction m_122366_(double x, double y, double z) {
        Direction best = NORTH; double bd = -Double.MAX_VALUE;
        for (Direction d : values()) { double v = d.m_122429_() * x + d.m_122430_() * y + d.m_122431_() * z; if (v > bd) { bd = v; best = d; } }
        return best;
    }
    public enum AxisDirection { POSITIVE, NEGATIVE }
}
