/*
 * Turns a formation shape and a member's slot number into an offset from its leader, with rows
 * laid out along +Z. rotateAroundY then turns that local offset by the leader's yaw, so both calls
 * are needed to get a world-facing offset.
 */
package net.torrario.titan_mod.entity.custom.normalspawns;

import net.minecraft.world.phys.Vec3;

/** Formation shapes converted into coordinates for each mob seeded */
public enum FormationType {
    NONE, LINE, WEDGE, RING, ESCORT;

    /**
     * Returns a local (leader-relative) offset.
     * slotIndex: 0..N-1 around the leader.
     * spacingBlocks: desired spacing between units.
     */
    public Vec3 localOffset(int slotIndex, double spacingBlocks) {
        return switch (this) {
            case LINE   -> lineOffset(slotIndex, spacingBlocks);
            case WEDGE  -> wedgeOffset(slotIndex, spacingBlocks);
            case RING   -> ringOffset(slotIndex, spacingBlocks);
            case ESCORT -> escortOffset(slotIndex, spacingBlocks);
            default     -> Vec3.f_82478_;
        };
    }

    /** Alternate ranks left-right with increasing width. */
    private Vec3 lineOffset(int i, double s) {
        // Alternate: -1, +1, -2, +2 ...
        int k = i + 1;
        // Slots alternate sides while widening: i=0 gives k=1, sign -1, norm 1, so x=-s; i=1 gives
        // x=+s; i=2 gives k=3, norm 2, so x=-2s.
        int sign = (k % 2 == 0) ? 1 : -1;
        int norm = (k + 1) / 2;            // 1,1,2,2,3,3...
        double x = sign * norm * s;
        double z = 1.5 * s;                // fixed offset along +Z
        return new Vec3(x, 0, z);
    }

    /** Wedge: each row holds two more slots than the one before; row r sits at z = r * spacing. */
    private Vec3 wedgeOffset(int i, double s) {
        // Row capacities: 2,4,6,... and columns: -1,+1,-2,+2...
        // Find row r and column c for slot i.
        int idx = i;
        int row = 1, rowCap = 2;
        // Subtracts full rows of capacity 2, 4, 6, … until the slot fits. For example, i=5 leaves
        // idx 3 in row 2 (cap 4); idx 3 is odd, so col is +2, giving (2s, 0, 2s).
        while (idx >= rowCap) { idx -= rowCap; row++; rowCap += 2; }
        int col = (idx % 2 == 0) ? -(idx / 2 + 1) : (idx / 2 + 1);
        double x = col * s;
        double z = row * s;
        return new Vec3(x, 0, z);
    }

    /** Concentric rings around the leader. Up to 8 per ring. */
    private Vec3 ringOffset(int i, double s) {
        int perRing = 8;
        int ring = i / perRing;            // 0,0,0,...,1,1,...
        int k = i % perRing;
        // The first ring has radius 1.5 spacings and each further ring adds one spacing. Slot 9 is
        // ring 1, k 1, at radius 2.5s and 45 degrees.
        double radius = (1.5 + ring) * s;
        double angle = (Math.PI * 2.0 / perRing) * k;
        double x = Math.cos(angle) * radius;
        double z = Math.sin(angle) * radius;
        return new Vec3(x, 0, z);
    }

    /** Protect-the-leader: four fixed escort slots, then rings with slightly tighter spacing. */
    private Vec3 escortOffset(int i, double s) {
        return switch (i) {
            case 0 -> new Vec3(-1.0 * s, 0,  0.8 * s);
            case 1 -> new Vec3( 1.0 * s, 0,  0.8 * s);
            case 2 -> new Vec3(-1.6 * s, 0, -0.2 * s);
            case 3 -> new Vec3( 1.6 * s, 0, -0.2 * s);
            // Slots from 4 onward restart at ring slot 0, so slot 4 lands at (1.35s, 0, 0): radius
            // 1.5 × 0.9s, angle 0.
            default -> ringOffset(i - 4, s * 0.9);
        };
    }

    /** Rotate an offset vector around Y by leader yaw (degrees). */
    public static Vec3 rotateAroundY(Vec3 v, float yawDeg) {
        double rad = Math.toRadians(yawDeg);
        double cos = Math.cos(rad), sin = Math.sin(rad);
        // Standard 2D rotation of (x, z) by the yaw, with the middle component copied unchanged,
        // so local +Z stays the leader's facing. With yaw 90, rad is π/2, so cos is 0, sin is 1,
        // and (0,0,1) becomes (-1,0,0), the way a leader at yaw 90 faces.
        double x = v.f_82479_ * cos - v.f_82481_ * sin;
        double z = v.f_82479_ * sin + v.f_82481_ * cos;
        return new Vec3(x, v.f_82480_, z);
    }

}
