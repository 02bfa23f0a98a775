/*
 * Removes the upper bound on a ranged attribute once, during common setup. It takes the
 * RangedAttribute held in Attributes.f_22276_ and looks up its field f_22318_ by reflection. It
 * then writes Double.MAX_VALUE into that field and logs the value read back.
 */
package net.torrario.titan_mod;

import java.lang.reflect.Field;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = "titan_mod", bus = Mod.EventBusSubscriber.Bus.MOD)
public class HealthCapRemover {

    @SubscribeEvent
    public static void removeHealthCap(FMLCommonSetupEvent event) {
        // enqueueWork defers the lambda so it runs on the main thread after the parallel setup
        // phase, not on the thread that delivered the event.
        event.enqueueWork(() -> {
            try {
                // If the value is not a RangedAttribute at runtime, the ClassCastException lands in
                // the catch below.
                RangedAttribute healthAttribute = (RangedAttribute) Attributes.f_22276_;

                // Use Forge's ObfuscationReflectionHelper instead of Java reflection
                Field maxValueField = ObfuscationReflectionHelper.findField(RangedAttribute.class, "f_22318_");
                maxValueField.setAccessible(true);

                // Set the new max value to a very large number
                maxValueField.setDouble(healthAttribute, Double.MAX_VALUE);

                // The printout reads the field back rather than printing the constant, so the log
                // shows the value actually stored.
                System.out.println("Successfully removed 1024 health cap "
                        + "New max: " + maxValueField.getDouble(healthAttribute));

            } catch (Exception e) {
                // Any failure here (field not found, wrong type, access refused) is only printed.
                // Setup continues and the attribute keeps its old bound.
                System.err.println("Failed to remove health cap: " + e);
                e.printStackTrace();
            }
        });
    }
}
