package net.torrario.titan_mod.entity.custom.normalspawns.preiststier2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInLoader;
import net.torrario.titan_mod.entity.ModEntites;
import net.torrario.titan_mod.entity.client.renderers.preists.SpiderPriestRenderer;
import org.junit.jupiter.api.Test;

class SpiderPriestTest {

    @Test
    void theSpiderPriestHasItsTypeAttributesAndRendererLikeTheOtherPriests() {
        StandInLoader game = StandInLoader.load(Dist.CLIENT);
        SpiderPriest priest = ModEntites.SPIDER_PREIST.get().m_20615_(game.overworld);
        game.overworld.m_7967_(priest);

        assertEquals(70F, priest.m_21233_());
        assertEquals(SpiderPriestRenderer.class.getName(), game.entityRenderers().get(StandInLoader.keyOf(ModEntites.SPIDER_PREIST.get())));
    }
}
