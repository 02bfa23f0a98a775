/*
 * Tests client-side drawing of mod entities: the renderer for each mob or projectile comes from
 * `Minecraft.m_91087_().m_91290_()`, and the `buffers` source records the texture of every render
 * type it is asked for. `render` clears `drawn` before each draw, so an assertion sees only the
 * textures of the latest call. A single client-side loader is created once for the class and
 * shared by every test, together with its overworld and its client-linked server player. Because
 * that state persists between tests, the armour test empties the armour slots it filled.
 */
package net.torrario.titan_mod.entity.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.custom.misc.HealingCrystalEntity;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EntityRenderingTest {
    static StandInLoader game;
    /**
     * Filled by `buffers` in request order and emptied by `render`; the head test compares the
     * whole list, while the armour test only checks membership.
     */
    static final List<ResourceLocation> drawn = new ArrayList<>();
    /**
     * The returned consumer overrides nothing, so no geometry is kept; only the texture of each
     * requested type matters to the tests.
     */
    static final MultiBufferSource buffers = type -> { drawn.add(type.texture); return new VertexConsumer() { }; };

    @BeforeAll
    static void load() { game = StandInLoader.load(Dist.CLIENT); }

    static void render(LivingEntity entity) {
        drawn.clear();
        // Clearing first makes `drawn` hold this draw alone; every call uses the same position,
        // angles and pose, so the result depends only on the entity's own state.
        Minecraft.m_91087_().m_91290_().render(entity, 0, 0, 0, 0F, 1F, new PoseStack(), buffers, 0xF000F0);
    }

    /**
     * Spawns the mob in the client level, sets two values to 10 and 30, passes 15 to m_146926_,
     * renders the mob and returns the root's child named "head". It first asserts that exactly one
     * texture was drawn and that it is the one the renderer reports for this mob, so an extra
     * layer drawing a second texture fails here.
     */
    static ModelPart headAfterRendering(EntityType<? extends LivingEntity> type) {
        LivingEntity mob = type.m_20615_(Minecraft.m_91087_().f_91073_);
        mob.f_20883_ = 10F;
        mob.f_20885_ = 30F;
        mob.m_146926_(15F);
        render(mob);
        LivingEntityRenderer<?, ?> renderer = (LivingEntityRenderer<?, ?>) Minecraft.m_91087_().m_91290_().getRenderer(mob);
        // `cast` drops the wildcard so the mob can be handed to a renderer typed `<?, ?>`; the
        // unchecked cast does nothing at run time.
        assertEquals(List.of(renderer.m_5478_(cast(mob))), drawn);
        return ((HierarchicalModel<?>) renderer.m_7200_()).m_142109_().m_171324_("head");
    }
    @SuppressWarnings("unchecked") static <T> T cast(Object o) { return (T) o; }

    @Test
    void mobsRenderedThroughTheDispatcherPoseTheirModelsHeads() {
        for (EntityType<? extends LivingEntity> type : List.of(ModEntites.ZOMBIE_TITAN.get(), ModEntites.SKELETON_LOYALIST.get(), ModEntites.SUMMONED_SKELETON_LOYALIST.get())) {
            ModelPart head = headAfterRendering(type);
            // The expected 20 degrees is 30 minus 10, the two values set in `headAfterRendering`,
            // and 15 is the value passed to m_146926_; each is compared in radians within 1e-5.
            assertEquals(Math.toRadians(20), head.f_104204_, 1e-5);
            assertEquals(Math.toRadians(15), head.f_104203_, 1e-5);
        }
    }

    @Test
    void projectileRenderersNameTheirTexturesUnderTheMod() {
        for (EntityType<?> type : List.of(ModEntites.GLOWING_ECHO_ARROW.get(), ModEntites.PLAGUE_ARROW.get(), ModEntites.PLAGUE_ORB.get(),
                ModEntites.PHOTOSYNERGY_SHARD.get(), ModEntites.DRIPSTONE_BOLT.get())) {
            Entity projectile = type.m_20615_(Minecraft.m_91087_().f_91073_);
            // Only the namespace of each texture location is checked, so any path passes as long
            // as it sits under "titan_mod".
            assertEquals("titan_mod", Minecraft.m_91087_().m_91290_().getRenderer(projectile).m_5478_(projectile).m_135827_());
        }
    }

    @Test
    void theClientSeesTheBeamOfAHealingCrystalToTheMobItHeals() {
        ServerLevel level = game.overworld;
        HealingCrystalEntity crystal = new HealingCrystalEntity(level, 500, 64, 0);
        level.m_7967_(crystal);
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        zombie.m_6034_(505, 64, 0);
        // The zombie is set to a health of 1 before it is added, 5 blocks along x from the
        // crystal.
        zombie.m_21153_(1F);
        level.m_7967_(zombie);
        // The client copy is built separately and given the server crystal's UUID, so the
        // assertion can only pass if what the server sends is matched to this entity by that UUID.
        HealingCrystalEntity seen = ModEntites.HEALING_CRYSTAL.get().m_20615_(Minecraft.m_91087_().f_91073_);
        seen.m_20084_(crystal.m_20148_());
        Minecraft.m_91087_().f_91073_.m_7967_(seen);

        // Only the server level is ticked here, 20 times; the client copy's m_31064_ must then
        // equal the zombie's block position.
        for (int i = 0; i < 20; i++) level.tick();

        assertEquals(zombie.m_20183_(), seen.m_31064_());
    }

    @Test
    void aPlayerInFullVelkariteGetsItsWingsAndABarrierGlowsOnceItIsHighEnough() {
        ServerPlayer server = game.clientServerPlayer;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        List<Item> set = List.of(ModItems.VELKARITE_HELMET.get(), ModItems.VELKARITE_CHESTPLATE.get(), ModItems.VELKARITE_LEGGINGS.get(), ModItems.VELKARITE_BOOTS.get());
        List<EquipmentSlot> slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        // The four Velkarite pieces go on the local player in matching slots by index, so the two
        // lists must stay in the same order.
        for (int i = 0; i < 4; i++) player.m_8061_(slots.get(i), new ItemStack(set.get(i)));
        ResourceLocation wings = ResourceLocation.m_214293_("titan_mod", "textures/models/armor/velkarite_wings.png");
        ResourceLocation glow = ResourceLocation.m_214293_("minecraft", "textures/entity/creeper_armor.png");

        render(player);
        assertTrue(drawn.contains(wings));
        assertFalse(drawn.contains(glow));

        // The offhand item and the 1e9 damage are applied to the server player, not the local one,
        // so the glow can only appear on the next render if that state reaches the client player.
        server.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42747_));
        server.m_6469_(game.overworld.m_269111_().m_269425_(), 1e9F);
        render(player);
        assertTrue(drawn.contains(wings));
        assertTrue(drawn.contains(glow));
        // Empties the armour slots again because the local player belongs to the loader shared by
        // the whole class.
        for (EquipmentSlot slot : slots) player.m_8061_(slot, ItemStack.f_41583_);
    }
}
