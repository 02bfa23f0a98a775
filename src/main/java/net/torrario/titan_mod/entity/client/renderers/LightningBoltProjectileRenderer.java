/*
 * Draws a jagged blue strip from the point where the lightning projectile started to its current,
 * tick-interpolated position. Both ends are made relative to that position, where the pose sits,
 * split into six segments, and every joint except the last is nudged by a random offset that
 * shrinks toward the tip. The random generator is seeded from the entity id, so the zig-zag
 * keeps the same shape on every frame.
 * drawQuad turns each segment into a flat quad by pushing its ends sideways, and vertex writes
 * each corner with fixed colour, UV, normal and the given light.
 */
package net.torrario.titan_mod.entity.client.renderers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Random;

import net.torrario.titan_mod.entity.custom.projectiles.LightningBoltProjectileEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class LightningBoltProjectileRenderer extends EntityRenderer<LightningBoltProjectileEntity> {

    public LightningBoltProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(LightningBoltProjectileEntity entity, float entityYaw, float partialTicks,
                        PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        Vec3 origin = entity.getOrigin();
        // Interpolates from the previous tick's position to the current one. With partialTicks
        // 0.25 and x moving from 10 to 14, posX is 11.
        double posX = Mth.m_14139_(partialTicks, entity.f_19790_, entity.m_20185_());
        double posY = Mth.m_14139_(partialTicks, entity.f_19791_, entity.m_20186_());
        double posZ = Mth.m_14139_(partialTicks, entity.f_19792_, entity.m_20189_());
        Vec3 current = new Vec3(posX, posY, posZ);

        // Both ends are measured from the interpolated entity position, because the pose matrix is
        // already translated there.
        Vec3 originRel = origin.m_82546_(current);
        Vec3 currentRel = current.m_82546_(current);

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110470_(TextureAtlas.f_118259_));
        Matrix4f matrix = matrixStack.m_85850_().m_252922_();

        int segments = 6;
        float width = 0.1F;
        // Reseeding with the same id on every frame repeats the same offset sequence, which keeps
        // the bolt from flickering into a new shape.
        Random random = new Random(entity.m_19879_() * 31L);

        // The first point is the unjittered origin, so the strip always starts exactly where the
        // projectile began.
        Vec3 prev = originRel;
        for (int i = 1; i <= segments; i++) {
            // t runs 1/6, 2/6 … 1, so the last point lands on the current position.
            float t = (float) i / segments;
            Vec3 next = originRel.m_165921_(currentRel, t);

            double distanceFromEnd = 1.0 - t;
            // The jitter scale falls with t. At i = 3 (t = 0.5) each axis moves within ±0.15, and
            // at i = 6 it is 0, so the tip stays exactly on the projectile.
            double offsetAmount = 0.6 * distanceFromEnd;

            Vec3 offset = new Vec3(
                    (random.nextFloat() - 0.5) * offsetAmount,
                    (random.nextFloat() - 0.5) * offsetAmount,
                    (random.nextFloat() - 0.5) * offsetAmount
            );

            next = next.m_82520_(offset.f_82479_, offset.f_82480_, offset.f_82481_);

            // Each quad starts at the previous jittered point, so the segments join without gaps.
            drawQuad(matrix, vc, prev, next, width, packedLight);
            prev = next;
        }
    }

    private void drawQuad(Matrix4f matrix, VertexConsumer vc, Vec3 from, Vec3 to, float width, int packedLight) {
        float r = 0.1F;
        float g = 0.4F;
        float b = 1.0F;
        float a = 0.8F;

        // The side vector is perpendicular to both the segment and world up, with length width, so
        // the strip is 0.2 across.
        Vec3 dir = to.m_82546_(from).m_82541_();
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 side = dir.m_82537_(up).m_82541_().m_82490_(width);

        // The corners go from+side, from−side, to−side, to+side, keeping a consistent winding
        // around the quad.
        Vec3 v1 = from.m_82549_(side);
        Vec3 v2 = from.m_82546_(side);
        Vec3 v3 = to.m_82546_(side);
        Vec3 v4 = to.m_82549_(side);

        vertex(vc, matrix, v1, r, g, b, a, packedLight);
        vertex(vc, matrix, v2, r, g, b, a, packedLight);
        vertex(vc, matrix, v3, r, g, b, a, packedLight);
        vertex(vc, matrix, v4, r, g, b, a, packedLight);
    }

    /**
     * Every corner gets UV 0,0 and an upward normal, so the colour comes from the tint rather than
     * any texture detail.
     */
    private void vertex(VertexConsumer vc, Matrix4f matrix, Vec3 pos, float r, float g, float b, float a, int packedLight) {
        vc.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                .m_85950_(r, g, b, a)
                .m_7421_(0.0F, 0.0F)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(packedLight)
                .m_5601_(0.0F, 1.0F, 0.0F)
                .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(LightningBoltProjectileEntity entity) {
        // The same block atlas location that is used to pick the render type.
        return TextureAtlas.f_118259_;
    }
}
