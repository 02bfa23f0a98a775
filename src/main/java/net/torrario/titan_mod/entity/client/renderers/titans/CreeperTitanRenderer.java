/*
 * Renders the creeper titan through TitanBaseRenderer and stacks layers that draw only while the
 * titan is powered and m_6084_ holds. Translucent copies of the body model are drawn at growing
 * scales with the armor texture, particle emitters run around the body, and a full-strength eye
 * pass goes on top. Each mesh layer bakes its own model from CREEPER_TITAN_LAYER, brings it into
 * the parent model's current pose, then redraws it with its own scale, texture offsets and colour.
 * The outer renderer keeps charge-tracking fields to add a small wobble, and getBaseScale pulses
 * the 32.0 base while powered.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.titans.CreeperTitanModel;
import net.torrario.titan_mod.entity.custom.titans.Average.mature.creeper_titan_all.CreeperTitan;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

import java.util.Map;
import java.util.WeakHashMap;

public class CreeperTitanRenderer
        extends TitanBaseRenderer<CreeperTitan, CreeperTitanModel<CreeperTitan>> {

    /**
     * This is the body texture for every titan; the layers draw with their own CREEPER_ARMOR or
     * CREEPER_EYES instead.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.m_214293_("titan_mod",
                    "textures/entity/creeper_titan.png");
    private static final ResourceLocation CREEPER_ARMOR =
            ResourceLocation.m_214293_("titan_mod",
                    "textures/entity/creeper_armor.png");

    // Tracking für Charged-Status-Änderungen
    private boolean wasCharged = false;
    /**
     * These fields hold the values of the titan currently being rendered; each titan's timer is
     * kept in chargedTimers, and the timer advances once per render call rather than per game tick.
     */
    private int chargedStateTimer = 0;
    private final Map<CreeperTitan, Integer> chargedTimers = new WeakHashMap<>();

    public CreeperTitanRenderer(EntityRendererProvider.Context context) {
        // 6.0F and 32.0F go to TitanBaseRenderer; 32.0F is the same value getBaseScale returns for
        // an unpowered titan.
        super(context,
                new CreeperTitanModel<>(context.m_174023_(ModModelLayer.CREEPER_TITAN_LAYER)),
                6.0F,
                32.0F
        );
        // Layer hinzufügen
        this.m_115326_(new CreeperTitanCoreLayer(this, context.m_174027_()));

        // Three nested shells: the multiplier sets both the size and one texture scroll rate, and
        // alpha drops as the size grows, so the outermost shell (1.15) is faintest at 0.3.
        this.m_115326_(new CreeperTitanPowerLayer(this, context.m_174027_(), 1.05F, 0.7F));
        this.m_115326_(new CreeperTitanPowerLayer(this, context.m_174027_(), 1.10F, 0.5F));
        this.m_115326_(new CreeperTitanPowerLayer(this, context.m_174027_(), 1.15F, 0.3F));

        this.m_115326_(new CreeperTitanFlameLayer(this, context.m_174027_()));
        this.m_115326_(new CreeperTitanEnergyFieldLayer(this, context.m_174027_()));

        // The lightning and spark layers only spawn particles and draw no geometry, so they take
        // no model set.
        this.m_115326_(new CreeperTitanLightningLayer(this));
        this.m_115326_(new CreeperTitanSparkLayer(this));

        this.m_115326_(new CreeperTitanEyesLayer(this));
    }

    /**
     * An unpowered titan gets a constant 32.0. While powered, two waves on age plus partial tick
     * multiply it: a slow ±2 percent swing with a period of about 63 ticks and a faster ±1 percent
     * swing of about 21 ticks. The result stays within about 31.05 to 32.97.
     */
    @Override
    protected float getBaseScale(CreeperTitan entity, float partialTickTime) {
        float base = 32.0F;
        if (entity.isPowered()) {
            // Pulsieren wenn powered
            float t = entity.f_19797_ + partialTickTime;
            float pulse = 1.0F + Mth.m_14031_(t * 0.1F) * 0.02F;
            float charge = 1.0F + Mth.m_14031_(t * 0.3F) * 0.01F;
            base *= pulse * charge;
        }
        return base;
    }

    @Override
    public void m_7392_(CreeperTitan entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Tracking für Charged-Status aktualisieren
        boolean currentlyCharged = entity.isPowered();
        Integer previousTimer = this.chargedTimers.get(entity);
        this.wasCharged = previousTimer != null;
        // Any change of powered state, on or off, resets the timer to zero. While the titan stays
        // powered, the timer climbs by one each render call, and while it is unpowered the timer
        // stays at zero.
        if (currentlyCharged != this.wasCharged) {
            this.wasCharged = currentlyCharged;
            this.chargedStateTimer = 0; // Reset Timer bei Status-Änderung
        } else if (currentlyCharged) {
            this.chargedStateTimer = previousTimer + 1;
        }
        if (currentlyCharged) {
            this.chargedTimers.put(entity, this.chargedStateTimer);
        } else {
            this.chargedTimers.remove(entity);
        }

        // subtiles Wackeln im geladenen Zustand
        if (currentlyCharged && this.chargedStateTimer > 5) {
            // The wobble starts only after more than five charged render calls, so a fresh charge
            // first renders still. It moves x and z by opposite amounts of up to 0.002 on the pose
            // before super, so the body and every layer shift together.
            float wobble = Mth.m_14031_((entity.f_19797_ + partialTicks) * 0.3F) * 0.002F;
            poseStack.m_252880_(wobble, 0, -wobble);
        }

        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(CreeperTitan entity) {
        return TEXTURE;
    }

    // ------------------------------------------------------------------ //
    // Hilfsmethoden
    // ------------------------------------------------------------------ //

    /**
     * Robuste Überprüfung für Charged-Status
     */
    private static boolean isValidCharged(CreeperTitan entity) {
        // This is the shared gate for every layer. The null check comes first, so isPowered and
        // m_6084_ are never called on null, and a failure of any of the three skips the effect.
        return entity != null && entity.isPowered() && entity.m_6084_();
    }

    // ------------------------------------------------------------------ //
    //  Kern-Layer (dunkles Innenleben)
    // ------------------------------------------------------------------ //
    public static class CreeperTitanCoreLayer
            extends RenderLayer<CreeperTitan, CreeperTitanModel<CreeperTitan>> {

        private static final ResourceLocation CREEPER_ARMOR =
                ResourceLocation.m_214293_("titan_mod",
                        "textures/entity/creeper_armor.png");

        /**
         * This is a separate instance baked from the body's layer, so the layer can pose and draw
         * it without changing the parent's model.
         */
        private final CreeperTitanModel<CreeperTitan> model;

        public CreeperTitanCoreLayer(
                RenderLayerParent<CreeperTitan, CreeperTitanModel<CreeperTitan>> renderer,
                EntityModelSet modelSet) {
            super(renderer);
            this.model = new CreeperTitanModel<>(
                    modelSet.m_171103_(ModModelLayer.CREEPER_TITAN_LAYER));
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light,
                            CreeperTitan entity,
                            float limbSwing, float limbSwingAmount, float partialTicks,
                            float ageInTicks, float netHeadYaw, float headPitch) {

            // Returns before any model work, so an unpowered titan costs no setup in this layer.
            if (!isValidCharged(entity)) return;

            // The order matters: prepare this model's animation, pass it to the parent model's
            // m_102624_, then run m_6973_, so the shell follows the body's current limbs and head.
            model.m_6839_(entity, limbSwing, limbSwingAmount, partialTicks);
            this.m_117386_().m_102624_(model);
            model.m_6973_(entity, limbSwing, limbSwingAmount,
                    ageInTicks, netHeadYaw, headPitch);

            float time = entity.f_19797_ + partialTicks;

            pose.m_85836_();
            // The pulse swings between 0.8 and 1.0, so the core is drawn at or inside the body's
            // size and then raised 0.05 on y.
            float pulse = 0.9F + Mth.m_14031_(time * 0.2F) * 0.1F; // langsame Pulsation
            pose.m_85841_(pulse, pulse, pulse);
            pose.m_85837_(0, 0.05, 0);

            // dunkles Blau
            RenderType rt = RenderType.m_110488_(CREEPER_ARMOR);
            VertexConsumer vc = buffer.m_6299_(rt);
            // The constant light value 15728880 replaces the light argument here and in every mesh
            // layer. The multipliers 0.1, 0.1, 0.9 tint the texture blue at alpha 0.9.
            model.m_7695_(pose, vc,
                    15728880,
                    OverlayTexture.f_118083_,
                    0.1f, 0.1f, 0.9f, 0.9f);
            pose.m_85849_();
        }
    }

    // ------------------------------------------------------------------ //
    //  Power-Effekt Layer (verschiedene Skalierungen)
    // ------------------------------------------------------------------ //
    public static class CreeperTitanPowerLayer
            extends RenderLayer<CreeperTitan, CreeperTitanModel<CreeperTitan>> {

        private static final ResourceLocation CREEPER_ARMOR =
                ResourceLocation.m_214293_("titan_mod",
                        "textures/entity/creeper_armor.png");

        private final CreeperTitanModel<CreeperTitan> model;
        /**
         * This sets the base shell size and also multiplies the first offset passed to m_110436_,
         * so larger shells scroll faster on that axis.
         */
        private final float scaleMultiplier;
        /**
         * This is the final alpha of the draw. It also raises the red and green multipliers, so
         * stronger shells come out lighter.
         */
        private final float alpha;

        public CreeperTitanPowerLayer(
                RenderLayerParent<CreeperTitan, CreeperTitanModel<CreeperTitan>> renderer,
                EntityModelSet modelSet, float scaleMultiplier, float alpha) {
            super(renderer);
            this.model = new CreeperTitanModel<>(
                    modelSet.m_171103_(ModModelLayer.CREEPER_TITAN_LAYER));
            this.scaleMultiplier = scaleMultiplier;
            this.alpha = alpha;
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light,
                            CreeperTitan entity,
                            float limbSwing, float limbSwingAmount, float partialTicks,
                            float ageInTicks, float netHeadYaw, float headPitch) {

            if (!isValidCharged(entity)) return;

            model.m_6839_(entity, limbSwing, limbSwingAmount, partialTicks);
            this.m_117386_().m_102624_(model);
            model.m_6973_(entity, limbSwing, limbSwingAmount,
                    ageInTicks, netHeadYaw, headPitch);

            float time = entity.f_19797_ + partialTicks;

            // Both offsets grow with time. At age 100 with multiplier 1.10 they are 1.1 and 1.0.
            RenderType rt = RenderType.m_110436_(CREEPER_ARMOR,
                    time * 0.01F * scaleMultiplier, time * 0.01F);
            VertexConsumer vc = buffer.m_6299_(rt);

            pose.m_85836_();
            // The scale moves ±0.02 around the multiplier, so 1.10 gives 1.08 to 1.12.
            float scale = scaleMultiplier + Mth.m_14031_(time * 0.1F) * 0.02F;
            pose.m_85841_(scale, scale, scale);

            // leichte Vertikalverschiebung
            float offset = (scale - 1.0F) * -0.5F;
            // This moves y by minus half the growth, so a scale of 1.10 gives -0.05 and 1.15 gives
            // -0.075.
            pose.m_252880_(0, offset, 0);

            // Red and green come from alpha: 0.7 gives 0.44 and 0.74, and 0.3 gives 0.36 and 0.66.
            // Blue stays at 1.0.
            model.m_7695_(pose, vc,
                    15728880,
                    OverlayTexture.f_118083_,
                    0.3f + (alpha * 0.2f),
                    0.6f + (alpha * 0.2f),
                    1.0f,
                    alpha);

            pose.m_85849_();
        }
    }

    // ------------------------------------------------------------------ //
    //  Flammen-Effekt Layer
    // ------------------------------------------------------------------ //
    public static class CreeperTitanFlameLayer
            extends RenderLayer<CreeperTitan, CreeperTitanModel<CreeperTitan>> {

        private static final ResourceLocation CREEPER_ARMOR =
                ResourceLocation.m_214293_("titan_mod",
                        "textures/entity/creeper_armor.png");

        private final CreeperTitanModel<CreeperTitan> model;

        public CreeperTitanFlameLayer(
                RenderLayerParent<CreeperTitan, CreeperTitanModel<CreeperTitan>> renderer,
                EntityModelSet modelSet) {
            super(renderer);
            this.model = new CreeperTitanModel<>(
                    modelSet.m_171103_(ModModelLayer.CREEPER_TITAN_LAYER));
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light,
                            CreeperTitan entity,
                            float limbSwing, float limbSwingAmount, float partialTicks,
                            float ageInTicks, float netHeadYaw, float headPitch) {

            if (!isValidCharged(entity)) return;

            model.m_6839_(entity, limbSwing, limbSwingAmount, partialTicks);
            this.m_117386_().m_102624_(model);
            model.m_6973_(entity, limbSwing, limbSwingAmount,
                    ageInTicks, netHeadYaw, headPitch);

            float time = entity.f_19797_ + partialTicks;

            // 4 Flammen-Schichten
            for (int i = 0; i < 4; i++) {
                // Each of the four passes pushes and pops its own pose, so one shell's scale,
                // shift and rotation never carry into the next.
                pose.m_85836_();
                float wave = Mth.m_14031_(time * 0.2F + i * 1.5F) * 0.05F;
                float flicker = Mth.m_14031_(time * 0.5F + i * 2.0F) * 0.03F;

                // Shell i grows 0.03 per step from 1.12, giving bases of 1.12, 1.15, 1.18 and
                // 1.21. Each wobbles ±0.05, with a phase step of 1.5 per shell, and flicker
                // stretches only y by up to ±0.015.
                float scale = 1.12F + (i * 0.03F) + wave;
                pose.m_85841_(scale, scale + flicker * 0.5F, scale);

                // Each outer shell sits 0.03 lower than the one inside it, from -0.05 for i=0 to
                // -0.14 for i=3, with small x and z drift from wave and flicker.
                pose.m_252880_(wave * 0.05F, -0.05F - i * 0.03F, flicker * 0.05F);
                // The angle is wave times 10, so it never exceeds ±0.5.
                pose.m_252781_(Axis.f_252436_.m_252977_(wave * 10.0F));

                // The second offset runs backwards with time and differs by 0.02 per shell, which
                // keeps the shells' textures out of step.
                RenderType rt = RenderType.m_110436_(CREEPER_ARMOR,
                        wave * 0.1F, -time * 0.05F - i * 0.02F);
                VertexConsumer vc = buffer.m_6299_(rt);

                // Transparenz nach außen hin
                float intensity = 0.4F - (i * 0.08F);
                // Alpha falls 0.08 per shell (0.40, 0.32, 0.24, 0.16) while green rises from 0.6
                // to 0.9, so the outer flames are fainter and greener.
                model.m_7695_(pose, vc,
                        15728880,
                        OverlayTexture.f_118083_,
                        0.3f, 0.6f + i * 0.1f, 1.0f,
                        intensity);
                pose.m_85849_();
            }
        }
    }

    // ------------------------------------------------------------------ //
    //  Energie-Feld Layer
    // ------------------------------------------------------------------ //
    public static class CreeperTitanEnergyFieldLayer
            extends RenderLayer<CreeperTitan, CreeperTitanModel<CreeperTitan>> {

        private static final ResourceLocation CREEPER_ARMOR =
                ResourceLocation.m_214293_("titan_mod",
                        "textures/entity/creeper_armor.png");

        private final CreeperTitanModel<CreeperTitan> model;

        public CreeperTitanEnergyFieldLayer(
                RenderLayerParent<CreeperTitan, CreeperTitanModel<CreeperTitan>> renderer,
                EntityModelSet modelSet) {
            super(renderer);
            this.model = new CreeperTitanModel<>(
                    modelSet.m_171103_(ModModelLayer.CREEPER_TITAN_LAYER));
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light,
                            CreeperTitan entity,
                            float limbSwing, float limbSwingAmount, float partialTicks,
                            float ageInTicks, float netHeadYaw, float headPitch) {

            if (!isValidCharged(entity)) return;

            model.m_6839_(entity, limbSwing, limbSwingAmount, partialTicks);
            this.m_117386_().m_102624_(model);
            model.m_6973_(entity, limbSwing, limbSwingAmount,
                    ageInTicks, netHeadYaw, headPitch);

            float time = entity.f_19797_ + partialTicks;

            pose.m_85836_();
            // The field scale runs from 1.20 to 1.30 over about 126 ticks, the largest of all the
            // shells.
            float fieldScale = 1.25F + Mth.m_14031_(time * 0.05F) * 0.05F;
            pose.m_85841_(fieldScale, fieldScale, fieldScale);

            // Both offsets advance with time, at 0.02 and 0.03 per tick, so the pattern drifts
            // diagonally.
            RenderType rt = RenderType.m_110436_(CREEPER_ARMOR,
                    time * 0.02F, time * 0.03F);
            VertexConsumer vc = buffer.m_6299_(rt);

            // Semi-transparentes Rot mit 0.2 Alpha
            model.m_7695_(pose, vc,
                    15728880,
                    OverlayTexture.f_118083_,
                    0.9f, 0.1f, 0.1f, 0.2f);
            pose.m_85849_();
        }
    }

    // ------------------------------------------------------------------ //
    //  Spark Layer (Partikel)
    // ------------------------------------------------------------------ //
    public static class CreeperTitanSparkLayer
            extends RenderLayer<CreeperTitan, CreeperTitanModel<CreeperTitan>> {

        private final Map<CreeperTitan, Integer> lastSparkTick = new WeakHashMap<>();

        public CreeperTitanSparkLayer(
                RenderLayerParent<CreeperTitan, CreeperTitanModel<CreeperTitan>> renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light,
                            CreeperTitan entity,
                            float limbSwing, float limbSwingAmount, float partialTicks,
                            float ageInTicks, float netHeadYaw, float headPitch) {

            if (!isValidCharged(entity)) return;

            // Uses the level's RandomSource, so particle positions change on every call.
            RandomSource random = entity.m_9236_().f_46441_;

            // Partikel nur alle 2 Ticks
            Integer lastTick = this.lastSparkTick.put(entity, entity.f_19797_);
            if (entity.f_19797_ % 2 == 0 && (lastTick == null || lastTick != entity.f_19797_)) {
                // The even-tick test is paired with the last tick seen for this titan, so only the
                // first render frame inside an even tick spawns the three particles.
                for (int i = 0; i < 3; i++) {
                    // x and z spread ±0.4 × m_20205_ around the centre, and y runs from m_20186_
                    // up to 0.8 × m_20206_ above it. Each particle gets a small random sideways
                    // speed and an upward speed of up to 0.2.
                    double x = entity.m_20185_() + (random.m_188500_() - 0.5) * entity.m_20205_() * 0.8;
                    double y = entity.m_20186_() + random.m_188500_() * entity.m_20206_() * 0.8;
                    double z = entity.m_20189_() + (random.m_188500_() - 0.5) * entity.m_20205_() * 0.8;

                    entity.m_9236_().m_7106_(
                            ParticleTypes.f_123815_,
                            x, y, z,
                            (random.m_188500_() - 0.5) * 0.1,
                            random.m_188500_() * 0.2,
                            (random.m_188500_() - 0.5) * 0.1
                    );
                }
            }

            // Partikel rund um die Füße
            for (int i = 0; i < 2; i++) {
                // These two particles are unthrottled and spawn on every call. They sit at a
                // random angle and a radius of up to 1.2 × m_20205_, at height m_20186_, with
                // upward speed 0.1. Because the radius is picked uniformly, they gather near the
                // centre.
                double angle = random.m_188500_() * Math.PI * 2;
                double radius = random.m_188500_() * entity.m_20205_() * 1.2;
                double x = entity.m_20185_() + Math.cos(angle) * radius;
                double z = entity.m_20189_() + Math.sin(angle) * radius;

                entity.m_9236_().m_7106_(
                        ParticleTypes.f_175827_,
                        x, entity.m_20186_(), z,
                        0, 0.1, 0
                );
            }
        }
    }

    // ------------------------------------------------------------------ //
    //  Lightning Layer
    // ------------------------------------------------------------------ //
    public static class CreeperTitanLightningLayer
            extends RenderLayer<CreeperTitan, CreeperTitanModel<CreeperTitan>> {

        private final Map<CreeperTitan, Integer> lastArcTick = new WeakHashMap<>();

        public CreeperTitanLightningLayer(
                RenderLayerParent<CreeperTitan, CreeperTitanModel<CreeperTitan>> renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light,
                            CreeperTitan entity,
                            float limbSwing, float limbSwingAmount, float partialTicks,
                            float ageInTicks, float netHeadYaw, float headPitch) {

            // Skips unless the tick count is a multiple of 3. As with the sparks, only the first
            // render frame inside such a tick emits the arcs.
            if (!isValidCharged(entity) || entity.f_19797_ % 3 != 0) return; // nur alle 3 Ticks
            Integer lastTick = this.lastArcTick.put(entity, entity.f_19797_);
            if (lastTick != null && lastTick == entity.f_19797_) return;

            RandomSource random = entity.m_9236_().f_46441_;

            // zwei Bögen zwischen zufälligen Punkten am Körper
            for (int arc = 0; arc < 2; arc++) {
                // Both endpoints lie on a ring of radius 0.6 × m_20205_, at random angles and
                // random heights between m_20186_ and m_20186_ + m_20206_.
                double y1 = entity.m_20186_() + random.m_188500_() * entity.m_20206_();
                double y2 = entity.m_20186_() + random.m_188500_() * entity.m_20206_();
                double angle1 = random.m_188500_() * Math.PI * 2;
                double angle2 = random.m_188500_() * Math.PI * 2;
                double radius = entity.m_20205_() * 0.6;

                double x1 = entity.m_20185_() + Math.cos(angle1) * radius;
                double z1 = entity.m_20189_() + Math.sin(angle1) * radius;
                double x2 = entity.m_20185_() + Math.cos(angle2) * radius;
                double z2 = entity.m_20189_() + Math.sin(angle2) * radius;

                for (int i = 0; i < 8; i++) {
                    // p runs 0, 0.125 … 0.875, so the last point stops one step short of the
                    // second endpoint. Each point is jittered by up to ±0.25 on every axis.
                    double p = i / 8.0;
                    double x = x1 + (x2 - x1) * p + (random.m_188500_() - 0.5) * 0.5;
                    double y = y1 + (y2 - y1) * p + (random.m_188500_() - 0.5) * 0.5;
                    double z = z1 + (z2 - z1) * p + (random.m_188500_() - 0.5) * 0.5;

                    entity.m_9236_().m_7106_(
                            ParticleTypes.f_175830_,
                            x, y, z,
                            0, 0, 0
                    );

                    // Even steps (0, 2, 4, 6) add a second particle type at the same point, giving
                    // four extra per arc.
                    if (i % 2 == 0) {
                        entity.m_9236_().m_7106_(
                                ParticleTypes.f_123745_,
                                x, y, z,
                                0, 0, 0
                        );
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------ //
    //  Eyes Layer (Augen mit fester Helligkeit)
    // ------------------------------------------------------------------ //
    public static class CreeperTitanEyesLayer
            extends EyesLayer<CreeperTitan, CreeperTitanModel<CreeperTitan>> {

        private static final ResourceLocation CREEPER_EYES =
                ResourceLocation.m_214293_("titan_mod",
                        "textures/entity/creeper_eyes.png");

        public CreeperTitanEyesLayer(
                RenderLayerParent<CreeperTitan, CreeperTitanModel<CreeperTitan>> renderer) {
            super(renderer);
        }

        @Override
        public RenderType m_5708_() {
            // m_6494_ is overridden below and fetches this render type itself.
            return RenderType.m_110488_(CREEPER_EYES);
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight,
                            CreeperTitan entity,
                            float limbSwing, float limbSwingAmount, float partialTicks,
                            float ageInTicks, float netHeadYaw, float headPitch) {

            // Keine Animation, nur bei charged

            if (!isValidCharged(entity)) return;

            // The parent model is drawn twice into the same buffer without new animation: once
            // white at full alpha, then 5 percent larger with blue-leaning multipliers at half
            // alpha.
            VertexConsumer vc = buffer.m_6299_(this.m_5708_());

            // Einfache, robuste Augen-Darstellung
            this.m_117386_().m_7695_(poseStack, vc,
                    15728880,
                    OverlayTexture.f_118083_,
                    1.0f, 1.0f, 1.0f, 1.0F);

            // Elektrischer Schimmer-Effekt
            poseStack.m_85836_();
            // The push and pop around this scale limit the 1.05 enlargement to the second draw.
            poseStack.m_85841_(1.05F, 1.05F, 1.05F);
            this.m_117386_().m_7695_(poseStack, vc,
                    15728880,
                    OverlayTexture.f_118083_,
                    0.5f, 0.8f, 1.0f, 0.5f); // blaue transparente Version
            poseStack.m_85849_();
        }
    }
}
