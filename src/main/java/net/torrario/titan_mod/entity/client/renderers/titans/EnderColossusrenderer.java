/*
 * Renders the EnderColossus titan. The constructor builds an endercolossusModel from
 * ENDERMANTITAN_LAYER, passes it with two size constants to TitanBaseRenderer, and adds an eyes
 * layer that draws a second texture over that model. m_5478_ supplies the base texture. The render
 * override passes every argument to the superclass unchanged.
 */
package net.torrario.titan_mod.entity.client.renderers.titans;

import com.mojang.blaze3d.vertex.PoseStack;

import net.torrario.titan_mod.entity.client.ModModelLayer;
import net.torrario.titan_mod.entity.client.models.titans.endercolossusModel;
import net.torrario.titan_mod.entity.custom.titans.Greater.mature.enderman_titan_all.EnderColossus;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class EnderColossusrenderer extends TitanBaseRenderer<EnderColossus, endercolossusModel<EnderColossus>> {

                private static final ResourceLocation TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/endercolossus.png");
                private static final ResourceLocation EYES_TEXTURE = ResourceLocation.m_214293_("titan_mod", "textures/entity/endercolossus_eyes.png");
                /**
                 * Passed to the superclass as its last constructor argument; nothing else in this
                 * class reads it.
                 */
                private static final float SCALE_FACTOR = 24.8f;

                public EnderColossusrenderer(EntityRendererProvider.Context context) {
                    super(context, new endercolossusModel<>(context.m_174023_(ModModelLayer.ENDERMANTITAN_LAYER)), 7.44f, SCALE_FACTOR);
                    // The anonymous EyesLayer overrides only m_5708_, so it reuses this renderer's
                    // model and changes only the texture, through RenderType.m_110488_ with
                    // EYES_TEXTURE.
                    this.m_115326_(new EyesLayer<EnderColossus, endercolossusModel<EnderColossus>>(this) {
                        @Override
                        public RenderType m_5708_() {
                            return RenderType.m_110488_(EYES_TEXTURE);
                        }
                    });
                }

                @Override
                public ResourceLocation m_5478_(EnderColossus entity) {
                    // Every EnderColossus gets the same texture, whatever its state.
                    return TEXTURE;
                }

                @Override
                public void m_7392_(EnderColossus entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
                    super.m_7392_(entity, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
                }
            }
