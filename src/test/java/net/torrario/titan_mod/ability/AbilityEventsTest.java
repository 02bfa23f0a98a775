/*
 * Drives the ability system through the game's own paths: item NBT through AbilityNbt, category
 * gating through AbilityItemGate, and ability effects set off by world ticks, player ticks,
 * damage, attacks, right clicks and block breaks posted on the Forge event bus. One game is loaded
 * for the whole class, and each test spawns its own players and zombies into the shared overworld.
 * Stacks come from forged, which unlocks and selects the given abilities, so a test only equips
 * the stack and fires the event that should run it.
 */
package net.torrario.titan_mod.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.ability.abilitys.tier1.Abilities;
import net.torrario.titan_mod.ability.abilitys.tier1.Mining3x3Ability;
import net.torrario.titan_mod.item.ModItems;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AbilityEventsTest {

    /**
     * Shared by every test; nothing here removes the entities a test adds, so each test works only
     * on entities it spawned itself.
     */
    private static StandInLoader game;

    @BeforeAll
    static void load() {
        game = StandInLoader.load(Dist.DEDICATED_SERVER);
    }

    /**
     * A random UUID makes each call a distinct player, and adding it to the overworld is what lets
     * the world-tick tests reach it.
     */
    private static ServerPlayer player() {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "p"));
        game.overworld.addFreshEntity(p);
        return p;
    }

    /**
     * Every id is unlocked first and then all are selected in the given order; with no ids the
     * selection is empty.
     */
    private static ItemStack forged(Item item, ResourceLocation... selected) {
        ItemStack s = new ItemStack(item);
        for (var id : selected) AbilityNbt.addUnlocked(s, id);
        AbilityNbt.setSelected(s, List.of(selected));
        return s;
    }

    @Test
    void stackKeepsUnlockedSelectedSlotsAndModes() {
        ItemStack s = new ItemStack(ModItems.ALUMINUM_PICKAXE.get());
        // A fresh stack reports 0 slots.
        assertEquals(0, AbilityNbt.getSlots(s));

        AbilityNbt.addUnlocked(s, Abilities.OreFocus.ID);
        AbilityNbt.addUnlocked(s, Mining3x3Ability.ID);
        // The repeated add must not duplicate OreFocus: the unlocked list read below holds it
        // once, in first-added order.
        AbilityNbt.addUnlocked(s, Abilities.OreFocus.ID);
        AbilityNbt.setSelected(s, List.of(Mining3x3Ability.ID));
        AbilityNbt.setSlots(s, 2);
        AbilityNbt.setMode(s, Mining3x3Ability.ID, 3);

        // Reading every value back from a copy shows that unlocked, selected, slots and modes all
        // live in the stack's tag.
        ItemStack copy = s.m_41777_();
        assertEquals(List.of(Abilities.OreFocus.ID, Mining3x3Ability.ID), AbilityNbt.getUnlocked(copy));
        assertEquals(List.of(Mining3x3Ability.ID), AbilityNbt.getSelected(copy));
        assertEquals(2, AbilityNbt.getSlots(copy));
        assertEquals(3, AbilityNbt.getMode(copy, Mining3x3Ability.ID));

        // Setting mode 0 removes the entry from the "modes" compound instead of storing a zero.
        AbilityNbt.setMode(s, Mining3x3Ability.ID, 0);
        assertFalse(s.m_41698_(AbilityNbt.KEY).m_128469_("modes").m_128441_(Mining3x3Ability.ID.toString()));

        // A hand-written selected list with an unparseable string: getSelected drops it and keeps
        // Parry, even though Parry was never unlocked on this stack.
        ListTag raw = new ListTag();
        raw.add(StringTag.m_129297_("Not An Id!"));
        raw.add(StringTag.m_129297_(Abilities.Parry.ID.toString()));
        s.m_41698_(AbilityNbt.KEY).m_128365_("selected", raw);
        assertEquals(List.of(Abilities.Parry.ID), AbilityNbt.getSelected(s));
    }

    @Test
    void itemClassDecidesTheCategoriesItTakes() {
        ItemStack pickaxe = new ItemStack(ModItems.ALUMINUM_PICKAXE.get());
        ItemStack sword = new ItemStack(ModItems.REFINED_IRON_SWORD.get());
        ItemStack boots = new ItemStack(ModItems.ALUMINUM_BOOTS.get());
        ItemStack flamethrower = new ItemStack(ModItems.SHADE_FLAMETHROWER.get());

        // Every stack gets UTILITY; the pickaxe adds MINING, the sword COMBAT, the boots ARMOR and
        // MOVEMENT, the flamethrower FLAMETHROWER, and the plain vanilla item gets nothing more.
        // EnumSet equality ignores order.
        assertEquals(EnumSet.of(AbilityCategory.MINING, AbilityCategory.UTILITY), AbilityItemGate.categoriesFor(pickaxe));
        assertEquals(EnumSet.of(AbilityCategory.UTILITY, AbilityCategory.COMBAT), AbilityItemGate.categoriesFor(sword));
        assertEquals(EnumSet.of(AbilityCategory.UTILITY, AbilityCategory.ARMOR, AbilityCategory.MOVEMENT), AbilityItemGate.categoriesFor(boots));
        assertEquals(EnumSet.of(AbilityCategory.UTILITY, AbilityCategory.FLAMETHROWER), AbilityItemGate.categoriesFor(flamethrower));
        assertEquals(EnumSet.of(AbilityCategory.UTILITY), AbilityItemGate.categoriesFor(new ItemStack(Items.f_42415_)));
    }

    @Test
    void playerTickRunsTheAbilitySelectedOnWornArmor() {
        ServerPlayer p = player();
        p.m_8061_(EquipmentSlot.FEET, forged(ModItems.ALUMINUM_BOOTS.get(), Abilities.NightEye.ID));

        // One overworld tick is enough for the selected NightEye on worn boots to apply f_19611_.
        game.overworld.tick();

        assertTrue(p.m_21023_(MobEffects.f_19611_));
    }

    /**
     * NightEye is only unlocked on the boots, and Fireguard is selected on a pickaxe whose
     * categories leave it out, so neither effect may appear after the tick.
     */
    @Test
    void onlySelectedAbilitiesThatFitTheStackRun() {
        ServerPlayer p = player();
        ItemStack boots = new ItemStack(ModItems.ALUMINUM_BOOTS.get());
        AbilityNbt.addUnlocked(boots, Abilities.NightEye.ID);
        p.m_8061_(EquipmentSlot.FEET, boots);
        p.m_8061_(EquipmentSlot.MAINHAND, forged(ModItems.ALUMINUM_PICKAXE.get(), Abilities.Fireguard.ID));

        game.overworld.tick();

        assertFalse(p.m_21023_(MobEffects.f_19611_));
        assertFalse(p.m_21023_(MobEffects.f_19607_));
    }

    @Test
    void cooldownLetsPhoenixSaveThePlayerOnlyOnce() {
        ServerPlayer p = player();
        p.m_8061_(EquipmentSlot.FEET, forged(ModItems.ALUMINUM_BOOTS.get(), Abilities.Phoenix.ID));

        // A 100-point hit would kill, but Phoenix leaves the player at 1 health with f_19617_ and
        // starts its cooldown.
        p.m_6469_(p.m_269291_().m_269425_(), 100f);
        assertEquals(1f, p.m_21223_());
        assertTrue(p.m_21023_(MobEffects.f_19617_));
        assertFalse(Cooldowns.ready(p, Abilities.Phoenix.ID));
        // Ten player ticks are too few to end the cooldown, so the second 100-point hit kills.
        for (int i = 0; i < 10; i++) p.m_8119_();

        p.m_6469_(p.m_269291_().m_269425_(), 100f);
        assertTrue(p.m_21224_());
    }

    @Test
    void sneakRightClickFiresSecondWindOnceUntilItsCooldownEnds() {
        // a player holding the sneak key
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "sneaker")) {
            @Override public boolean m_6047_() { return true; }
        };
        game.overworld.addFreshEntity(p);
        p.m_8061_(EquipmentSlot.MAINHAND, forged(ModItems.REFINED_IRON_SWORD.get(), Abilities.SecondWind.ID));

        PlayerInteractEvent.RightClickItem first = new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND);
        // post returns true when the event is cancelled, so the first sneaking right click is
        // taken by SecondWind, with SUCCESS as the result.
        assertTrue(MinecraftForge.EVENT_BUS.post(first));
        assertEquals(InteractionResult.SUCCESS, first.getCancellationResult());
        assertTrue(p.m_21023_(MobEffects.f_19605_));

        p.m_21219_();
        // After m_21219_, the second right click is not cancelled and f_19605_ is absent, so the
        // cooldown blocks a second firing.
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND)));
        assertFalse(p.m_21023_(MobEffects.f_19605_));
    }

    @Test
    void parryArmedByAHitTakenStrengthensTheNextAttackOnce() {
        ServerPlayer p = player();
        p.m_8061_(EquipmentSlot.MAINHAND, forged(ModItems.REFINED_IRON_SWORD.get(), Abilities.Parry.ID));
        for (int i = 0; i < 20; i++) p.m_8119_(); // waits out the swing
        Zombie zombie = new Zombie(EntityType.f_20501_, game.overworld);
        game.overworld.addFreshEntity(zombie);

        // Without a hit taken first, the attack event leaves the zombie at full health: parry is
        // not armed.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, zombie));
        assertEquals(zombie.m_21233_(), zombie.m_21223_());

        // Half the attack-damage attribute; with attack damage 6, the bonus would be 3 and the
        // zombie left at max minus 3.
        float bonus = (float) p.m_21133_(Attributes.f_22281_) * 0.5f;
        // Taking a hit from the zombie arms the parry for the attack that follows.
        p.m_6469_(zombie.m_269291_().m_269333_(zombie), 1f);
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, zombie));
        assertEquals(zombie.m_21233_() - bonus, zombie.m_21223_());
        assertTrue(zombie.m_21023_(MobEffects.f_19613_));

        // A second hit taken and a second attack leave health where it was, so the bonus is not
        // dealt again.
        p.m_6469_(zombie.m_269291_().m_269333_(zombie), 1f);
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, zombie));
        assertEquals(zombie.m_21233_() - bonus, zombie.m_21223_());
    }

    @Test
    void aSwingRightAfterAnotherIsWeakerAndBreaksNoGuard() {
        ServerPlayer p = player();
        p.m_8061_(EquipmentSlot.MAINHAND, forged(ModItems.REFINED_IRON_SWORD.get(), Abilities.GuardBreak.ID));
        for (int i = 0; i < 20; i++) p.m_8119_(); // waits out the swing
        Zombie first = new Zombie(EntityType.f_20501_, game.overworld), second = new Zombie(EntityType.f_20501_, game.overworld);
        game.overworld.addFreshEntity(first);
        game.overworld.addFreshEntity(second);

        // Both zombies start at the same max health, so comparing their health compares the damage
        // each swing dealt.
        p.m_5706_(first);
        p.m_5706_(second);

        assertTrue(first.m_21023_(MobEffects.f_19613_));
        assertFalse(second.m_21023_(MobEffects.f_19613_));
        assertTrue(second.m_21223_() > first.m_21223_());
    }

    /** A sprinting player in Momentum boots, primed by a tick and past the swing. */
    private ServerPlayer primedSprinter() {
        ServerPlayer p = new ServerPlayer(game.server, game.overworld, new GameProfile(UUID.randomUUID(), "sprinter")) {
            @Override public boolean m_20142_() { return true; }
        };
        game.overworld.addFreshEntity(p);
        p.m_8061_(EquipmentSlot.FEET, forged(ModItems.ALUMINUM_BOOTS.get(), Abilities.Momentum.ID));
        // One END-phase player tick, posted straight on the bus, lets Momentum see the sprint
        // without ticking the whole world.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        for (int i = 0; i < 20; i++) p.m_8119_(); // waits out the swing
        return p;
    }

    @Test
    void momentumWornOnArmorStrengthensTheAttackAfterASprint() {
        ServerPlayer p = primedSprinter();
        Zombie zombie = new Zombie(EntityType.f_20501_, game.overworld);
        game.overworld.addFreshEntity(zombie);
        // The attack event alone deals only Momentum's bonus: 0.3 times the attack-damage
        // attribute, so 1.5 with attack damage 5.
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, zombie));

        assertEquals(zombie.m_21233_() - (float) p.m_21133_(Attributes.f_22281_) * 0.3f, zombie.m_21223_(), 1e-4);
    }

    @Test
    void momentumsBonusHitAddsToTheSwingThatFollowsIt() {
        ServerPlayer p = primedSprinter();
        Zombie zombie = new Zombie(EntityType.f_20501_, game.overworld);
        game.overworld.addFreshEntity(zombie);
        // A real swing adds the normal hit to the bonus, 1.3 times attack damage in all, so 6.5
        // with attack damage 5; the 1e-4 tolerance absorbs float rounding.
        p.m_5706_(zombie);

        assertEquals(zombie.m_21233_() - (float) p.m_21133_(Attributes.f_22281_) * 1.3f, zombie.m_21223_(), 1e-4);
    }

    @Test
    void aCancelledBreakStopsTheAbilitiesAfterIt() {
        ServerPlayer p = player();
        // PrecisionBreak is selected before Mining3x3, and the block is built with m_60978_(60f).
        p.m_8061_(EquipmentSlot.MAINHAND, forged(ModItems.ALUMINUM_PICKAXE.get(), Abilities.PrecisionBreak.ID, Mining3x3Ability.ID));
        BlockPos origin = new BlockPos(0, 60, 0);
        Block hard = new Block(BlockBehaviour.Properties.m_284310_().m_60978_(60f));
        game.overworld.m_46597_(origin, hard.m_49966_());
        game.overworld.m_46597_(origin.m_7494_(), Blocks.f_50069_.m_49966_());

        // The break is refused, and the stone above the origin also survives, so Mining3x3, which
        // comes after the refusal, never ran.
        assertFalse(p.f_8941_.m_9280_(origin));
        assertTrue(game.overworld.m_8055_(origin).m_60713_(hard));
        assertTrue(game.overworld.m_8055_(origin.m_7494_()).m_60713_(Blocks.f_50069_));
    }

    @Test
    void hurtAbilitiesOnTheAttackersWeaponRaiseTheDamageItDeals() {
        ServerPlayer p = player();
        p.m_8061_(EquipmentSlot.MAINHAND, forged(ModItems.REFINED_IRON_SWORD.get(), Abilities.ArmorPierce.ID));
        Zombie zombie = new Zombie(EntityType.f_20501_, game.overworld);
        game.overworld.addFreshEntity(zombie);
        float before = zombie.m_21223_();

        zombie.m_6469_(p.m_269291_().m_269075_(p), 10f);

        // The zombie loses 11 from a 10-point hit, so ArmorPierce on the attacker's held sword
        // adds 1 to the damage that lands.
        assertEquals(11f, before - zombie.m_21223_(), 1e-4);
    }
}
