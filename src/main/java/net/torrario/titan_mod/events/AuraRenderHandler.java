/*
 * Draws a winged model behind a player after the player renders, but only when every armor slot
 * holds pieces of one matching set. Each frame, for each qualifying set, it builds the wings model
 * from the baked layer. It turns the pose to the player's body yaw, moves it up and back, and
 * poses the model from head yaw and pitch. It then draws the model with that set's texture. The
 * Velkarite and Inveranon blocks are independent and share the event's pose stack and buffer
 * source.
 */
package net.torrario.titan_mod.events;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.torrario.titan_mod.item.custom.customarmoritem.InveranonArmorItem;
import net.torrario.titan_mod.item.custom.customarmoritem.VelkariteArmorItem;
import net.torrario.titan_mod.non_entity_models.armor.InveranonWingsModel;
import net.torrario.titan_mod.non_entity_models.armor.VelkariteWingsModel;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "titan_mod", value = Dist.CLIENT)
public class AuraRenderHandler {
    /**
     * The texture path sits under the titan_mod namespace, and the render type below binds it to
     * the Velkarite wings draw.
     */
    private static final ResourceLocation VELKARITE_WINGS_TEXTURE = ResourceLocation.m_214293_(
            "titan_mod",
            "textures/models/armor/velkarite_wings.png"
    );

    private static final ResourceLocation INVERANON_WINGS_TEXTURE = ResourceLocation.m_214293_(
            "titan_mod",
            "textures/models/armor/inveranon_wings.png"
    );

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Post event) {
        Player player = event.getEntity();
        Minecraft mc = Minecraft.m_91087_();
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();

        // Velkarite wings
        if (isWearingFullVelkariteSet(player)) {
            // A new wings model is built from the baked layer on every render call; nothing is
            // cached between frames.
            ModelPart modelPart = mc.m_167973_().m_171103_(VelkariteWingsModel.LAYER_LOCATION);
            VelkariteWingsModel<Player> wingsModel = new VelkariteWingsModel<>(modelPart);

            // Saves the pose state, so the rotation and offset below affect only these wings. The
            // matching call after drawing restores it.
            poseStack.m_85836_();

            // Get the player's body rotation angle (in radians)
            float bodyRotY = player.f_20883_ * (float)(Math.PI / 180.0);
            // Rotate everything to face the player's body direction
            poseStack.m_252781_(Axis.f_252436_.m_252961_(-bodyRotY));

            // Offset the wings behind the player's back
            poseStack.m_85837_(0, 1.2, -1.1);

            // Sync model with the player's head and pitch
            wingsModel.m_6973_(player, 0, 0, event.getPartialTick(),
                    player.f_20885_, player.m_146909_());

            // The light comes from the event, so the wings are lit like the player standing in
            // that spot.
            wingsModel.m_7695_(poseStack,
                    buffer.m_6299_(RenderType.m_110473_(VELKARITE_WINGS_TEXTURE)),
                    event.getPackedLight(),
                    OverlayTexture.f_118083_,
                    1.0f, 1.0f, 1.0f, 1.0f);

            // Without this restore, the rotation and offset would carry into whatever renders next
            // with this pose stack.
            poseStack.m_85849_();
        }

        // Inveranon wings
        if (isWearingFullInveranonSet(player)) {
            ModelPart modelPart = mc.m_167973_().m_171103_(InveranonWingsModel.LAYER_LOCATION);
            InveranonWingsModel<Player> wingsModel = new InveranonWingsModel<>(modelPart);

            poseStack.m_85836_();

            // Get the player's body rotation angle (in radians)
            float bodyRotY = player.f_20883_ * (float)(Math.PI / 180.0);
            // Rotate everything to face the player's body direction
            poseStack.m_252781_(Axis.f_252436_.m_252961_(-bodyRotY));

            // Offset the wings behind the player's back
            poseStack.m_85837_(0, 1.2, -1.1);

            // Sync model with the player's head and pitch
            wingsModel.m_6973_(player, 0, 0, event.getPartialTick(),
                    player.f_20885_, player.m_146909_());

            wingsModel.m_7695_(poseStack,
                    buffer.m_6299_(RenderType.m_110473_(INVERANON_WINGS_TEXTURE)),
                    event.getPackedLight(),
                    OverlayTexture.f_118083_,
                    1.0f, 1.0f, 1.0f, 1.0f);

            poseStack.m_85849_();
        }
    }

    /**
     * Returns false at the first slot whose item is not a VelkariteArmorItem. An empty slot
     * therefore counts as a missing piece, and only a full set passes.
     */
    private static boolean isWearingFullVelkariteSet(Player player) {
        for (ItemStack stack : player.m_6168_()) {
            if (!(stack.m_41720_() instanceof VelkariteArmorItem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same all-slots rule as the Velkarite check, but tests for InveranonArmorItem.
     */
    private static boolean isWearingFullInveranonSet(Player player) {
        for (ItemStack stack : player.m_6168_()) {
            if (!(stack.m_41720_() instanceof InveranonArmorItem)) {
                return false;
            }
        }
        return true;
    }
}
