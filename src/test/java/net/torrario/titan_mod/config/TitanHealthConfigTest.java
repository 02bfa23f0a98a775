/*
 * Writes a config file before loading so titans created afterwards use its values. Each of the
 * eight titans gets a distinct health of (index + 1) × 1e9, and the spider titan gets attack 77.
 * The file is then replaced with only a creeper health and reloaded, and a fresh creeper titan
 * must report 1.5e10. Health is read through HighHealthEntity.getTrueMaxHealth on a newly created
 * entity each time.
 */
package net.torrario.titan_mod.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.torrario.titan_mod.customapi.HighHealthEntity;
import net.torrario.titan_mod.entity.ModEntites;
import org.junit.jupiter.api.Test;

class TitanHealthConfigTest {

    /**
     * Each pair is a registry path and its config key. Order fixes the expected health:
     * spider_titan is index 1, so it expects 2e9.
     */
    static final String[][] TITANS = {{"creeper_titan", "creeperTitanHealth"}, {"spider_titan", "spiderTitanHealth"},
            {"snow_golem_titan", "snowGolemTitanHealth"}, {"wither_skeleton_titan", "witherSkeletonTitanHealth"},
            {"slime_titan", "slimeTitanHealth"}, {"iron_golem_titan", "ironGolemTitanHealth"},
            {"ghast_titan", "ghastTitanHealth"}, {"zombie_titan", "zombieTitanHealth"}};

    static double maxHealth(StandInLoader game, String titan) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_214293_("titan_mod", titan));
        return ((HighHealthEntity) type.m_20615_(game.overworld)).getTrueMaxHealth();
    }

    @Test
    void titansTakeTheirStatsFromTheConfigFileAndTheirHealthFromAReload() throws Exception {
        Path file = FMLPaths.CONFIGDIR.get().resolve("titan_mod.json");
        Files.createDirectories(file.getParent());
        StringBuilder json = new StringBuilder("{\"damageMultiplier\": 1.0, \"spiderTitanAttackDamage\": 77");
        // Appending doubles gives entries like "creeperTitanHealth": 1.0E9, which the loader must
        // read back exactly.
        for (int i = 0; i < TITANS.length; i++) json.append(", \"").append(TITANS[i][1]).append("\": ").append((i + 1) * 1e9);
        Files.writeString(file, json.append('}'));
        StandInLoader game = StandInLoader.load(Dist.DEDICATED_SERVER);

        for (int i = 0; i < TITANS.length; i++) assertEquals((i + 1) * 1e9, maxHealth(game, TITANS[i][0]), TITANS[i][0]);
        assertEquals(77, ModEntites.SPIDER_TITAN.get().m_20615_(game.overworld).m_21133_(Attributes.f_22281_));

        Files.writeString(file, "{\"creeperTitanHealth\": 1.5e10}");
        game.execute("titan_mod reload");
        assertEquals(1.5e10, maxHealth(game, "creeper_titan"));
        // Removed so later loads do not inherit these huge values.
        Files.delete(file);
    }
}
