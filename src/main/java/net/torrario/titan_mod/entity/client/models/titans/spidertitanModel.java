/*
 * Builds and animates a many-legged creature model with three root groups: head, neck and body.
 * createBodyLayer defines a tree of empty pivot parts that carry textured boxes beneath them, and
 * the constructor reads that same tree back by name from the baked root, so every name and parent
 * chain must match in both places. Each frame m_6973_ first resets every part, then sets the
 * clamped head rotation, then plays the walk animation from limb movement and the idle and in-air
 * animations from the entity's animation states. m_7695_ draws everything in one pass from the
 * root.
 */
package net.torrario.titan_mod.entity.client.models.titans;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.torrario.titan_mod.entity.animations.ModAnimationsDefinitions;
import net.torrario.titan_mod.entity.custom.titans.Lesser.mature.spider_titan_all.SpiderTitan;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

/**
 * The type parameter accepts any Entity, but m_6973_ casts to SpiderTitan, so the model must only
 * be paired with that entity type or the cast throws on the first frame.
 */
public class spidertitanModel<T extends Entity> extends HierarchicalModel<T> {
	/**
	 * Layer key with namespace titan_mod, path spider_titan and variant main.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			ResourceLocation.m_214293_("titan_mod", "spider_titan"), "main");
	/**
	 * Top of the part tree; m_142109_ returns it for the per-frame reset, and m_7695_ draws the
	 * whole model through it.
	 */
	private final ModelPart root;
	/**
	 * Empty pivot whose rotation from applyHeadRotation carries head2 and bone4 with it.
	 */
	private final ModelPart head;
	private final ModelPart head2;
	private final ModelPart bone4;
	/**
	 * Parent of neck2 and of six leg groups, so any transform on it would move those legs as well.
	 */
	private final ModelPart neck;
	private final ModelPart neck2;
	private final ModelPart leg3;
	private final ModelPart leg16;
	private final ModelPart leg15;
	private final ModelPart leg14;
	private final ModelPart leg13;
	private final ModelPart leg5;
	private final ModelPart leg25;
	private final ModelPart leg26;
	private final ModelPart leg27;
	private final ModelPart leg28;
	private final ModelPart leg6;
	private final ModelPart leg29;
	private final ModelPart leg30;
	private final ModelPart leg31;
	private final ModelPart leg32;
	private final ModelPart leg7;
	private final ModelPart leg33;
	private final ModelPart leg34;
	private final ModelPart leg36;
	private final ModelPart leg35;
	private final ModelPart leg1;
	private final ModelPart leg24;
	private final ModelPart leg23;
	private final ModelPart leg22;
	private final ModelPart leg21;
	private final ModelPart leg8;
	private final ModelPart leg37;
	private final ModelPart leg38;
	private final ModelPart leg39;
	private final ModelPart leg40;
	/**
	 * Parent of the abdomen parts and of the leg2 and leg4 groups.
	 */
	private final ModelPart body;
	private final ModelPart body2;
	private final ModelPart body4;
	private final ModelPart body3;
	private final ModelPart bone2;
	private final ModelPart bone;
	private final ModelPart bone3;
	private final ModelPart leg2;
	private final ModelPart leg20;
	private final ModelPart leg19;
	private final ModelPart leg18;
	private final ModelPart leg17;
	private final ModelPart leg4;
	private final ModelPart leg12;
	private final ModelPart leg11;
	private final ModelPart leg10;
	private final ModelPart leg9;

	/**
	 * Each lookup follows the parent chain used in createBodyLayer; for example leg16 is read from
	 * leg3, which is read from neck, because leg16 was added under leg3. A name or parent that
	 * does not match the layer breaks construction.
	 */
	public spidertitanModel(ModelPart root) {
		this.root = root;
		this.head = root.m_171324_("head");
		this.head2 = head.m_171324_("head2");
		this.bone4 = head2.m_171324_("bone4");
		this.neck = root.m_171324_("neck");
		this.neck2 = neck.m_171324_("neck2");
		this.leg3 = neck.m_171324_("leg3");
		this.leg16 = leg3.m_171324_("leg16");
		this.leg15 = leg3.m_171324_("leg15");
		this.leg14 = leg3.m_171324_("leg14");
		this.leg13 = leg3.m_171324_("leg13");
		this.leg5 = neck.m_171324_("leg5");
		this.leg25 = leg5.m_171324_("leg25");
		this.leg26 = leg5.m_171324_("leg26");
		this.leg27 = leg5.m_171324_("leg27");
		this.leg28 = leg5.m_171324_("leg28");
		this.leg6 = neck.m_171324_("leg6");
		this.leg29 = leg6.m_171324_("leg29");
		this.leg30 = leg6.m_171324_("leg30");
		this.leg31 = leg6.m_171324_("leg31");
		this.leg32 = leg6.m_171324_("leg32");
		this.leg7 = neck.m_171324_("leg7");
		this.leg33 = leg7.m_171324_("leg33");
		this.leg34 = leg7.m_171324_("leg34");
		this.leg36 = leg7.m_171324_("leg36");
		this.leg35 = leg7.m_171324_("leg35");
		this.leg1 = neck.m_171324_("leg1");
		this.leg24 = leg1.m_171324_("leg24");
		this.leg23 = leg1.m_171324_("leg23");
		this.leg22 = leg1.m_171324_("leg22");
		this.leg21 = leg1.m_171324_("leg21");
		this.leg8 = neck.m_171324_("leg8");
		this.leg37 = leg8.m_171324_("leg37");
		this.leg38 = leg8.m_171324_("leg38");
		this.leg39 = leg8.m_171324_("leg39");
		this.leg40 = leg8.m_171324_("leg40");
		// Abdomen chain: body2 hangs under body, while body3 and body4 hang under body2, and the
		// three bones hang under body3.
		this.body = root.m_171324_("body");
		this.body2 = body.m_171324_("body2");
		this.body4 = body2.m_171324_("body4");
		this.body3 = body2.m_171324_("body3");
		this.bone2 = body3.m_171324_("bone2");
		this.bone = body3.m_171324_("bone");
		this.bone3 = body3.m_171324_("bone3");
		this.leg2 = body.m_171324_("leg2");
		this.leg20 = leg2.m_171324_("leg20");
		this.leg19 = leg2.m_171324_("leg19");
		this.leg18 = leg2.m_171324_("leg18");
		this.leg17 = leg2.m_171324_("leg17");
		this.leg4 = body.m_171324_("leg4");
		this.leg12 = leg4.m_171324_("leg12");
		this.leg11 = leg4.m_171324_("leg11");
		this.leg10 = leg4.m_171324_("leg10");
		this.leg9 = leg4.m_171324_("leg9");
	}

	/**
	 * Every group part gets an empty cube list and only a pose, so only leaf parts and head2,
	 * body3 and body4 carry boxes.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The head pivot at (0, 15, -3) plus head2's offset (0, 9, 3) puts head2's origin at (0,
		// 24, 0), the same point neck2 reaches through 15 + 9.
		PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 15.0F, -3.0F));

		// The 8x8x8 box uses texture origin (32, 4); its unwrapped width is 2 × (8 + 8) = 32, so
		// it spans u 32 to 64, exactly to the right edge of the 64-wide texture.
		PartDefinition head2 = head.m_171599_("head2",
				CubeListBuilder.m_171558_().m_171514_(32, 4).m_171488_(-4.0F, -13.0F, -11.0F, 8.0F, 8.0F, 8.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 9.0F, 3.0F));

		// bone4 is pitched -0.5236 rad (-30°) around x, and its four zero-depth 1x2 quads each add
		// their own rotation on top of that.
		PartDefinition bone4 = head2.m_171599_("bone4", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-1.4F, -4.25F, -13.75F, -0.5236F, 0.0F, 0.0F));

		bone4.m_171599_("cube_r1",
				CubeListBuilder.m_171558_().m_171514_(40, 18).m_171488_(-2.0F, -2.0F, 0.0F, 1.0F, 2.0F, 0.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -2.4286F, -0.7375F, 1.4583F));

		// cube_r2 and cube_r4 share x rotation -1.4686 and have opposite y and z rotations, just
		// as cube_r3 and cube_r1 do with -2.4286. Changing one member of a pair without the other
		// makes the pair lopsided.
		bone4.m_171599_("cube_r2",
				CubeListBuilder.m_171558_().m_171514_(46, 18).m_171480_().m_171488_(1.0F, -2.0F, 0.0F, 1.0F, 2.0F, 0.0F,
						new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(4.4F, -0.75F, 1.0F, -1.4686F, 0.7375F, -1.4583F));

		bone4.m_171599_("cube_r3",
				CubeListBuilder.m_171558_().m_171514_(45, 18).m_171480_().m_171488_(1.0F, -2.0F, 0.0F, 1.0F, 2.0F, 0.0F,
						new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(2.8F, 0.0F, 0.0F, -2.4286F, 0.7375F, -1.4583F));

		bone4.m_171599_("cube_r4",
				CubeListBuilder.m_171558_().m_171514_(46, 18).m_171488_(-2.0F, -2.0F, 0.0F, 1.0F, 2.0F, 0.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.6F, -0.75F, 1.0F, -1.4686F, -0.7375F, 1.4583F));

		// Besides neck2, every leg group except leg2 and leg4 is attached here.
		PartDefinition neck = partdefinition.m_171599_("neck", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 15.0F, 0.0F));

		neck.m_171599_("neck2",
				CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-3.0F, -12.0F, -3.0F, 6.0F, 6.0F, 6.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 9.0F, 0.0F));

		// The four segments sit at x = 4, 10, 16 and 22, a step of 6 that equals the box width.
		// With the box starting at x 3, the segment at 4 covers 7 to 13 and the one at 10 covers
		// 13 to 19, so the pieces join end to end. The tip at 22 is thinned to 1x1.
		PartDefinition leg3 = neck.m_171599_("leg3", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-4.0F, -1.0F, 4.0F));

		leg3.m_171599_("leg16",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(3.0F, -10.0F, -6.0F, 6.0F, 2.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(10.0F, 9.0F, 2.0F));

		leg3.m_171599_("leg15",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171488_(3.0F, -10.0F, -6.0F, 6.0F, 2.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(16.0F, 9.0F, 2.0F));

		leg3.m_171599_("leg14",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171488_(3.0F, -9.0F, -6.0F, 6.0F, 1.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(22.0F, 9.0F, 2.0F));

		leg3.m_171599_("leg13",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(3.0F, -10.0F, -6.0F, 6.0F, 2.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(4.0F, 9.0F, 2.0F));

		// Counterpart extending toward negative x: the boxes run from x -9 to -3 and the segments
		// sit at -4, -10, -16 and -22. Each box on this side is wrapped in m_171480_ and
		// m_171555_(false), while the positive-x legs leave them out.
		PartDefinition leg5 = neck.m_171599_("leg5", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.0F, 0.0F, 4.0F));

		leg5.m_171599_("leg25",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171480_().m_171488_(-9.0F, -10.0F, -6.0F, 6.0F, 2.0F,
						2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-4.0F, 9.0F, -1.0F));

		leg5.m_171599_("leg26",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171480_().m_171488_(-9.0F, -9.0F, -6.0F, 6.0F, 1.0F,
						1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-22.0F, 9.0F, -1.0F));

		leg5.m_171599_("leg27",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171480_().m_171488_(-9.0F, -10.0F, -6.0F, 6.0F, 2.0F,
						1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-16.0F, 9.0F, -1.0F));

		leg5.m_171599_("leg28",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171480_().m_171488_(-9.0F, -10.0F, -6.0F, 6.0F, 2.0F,
						2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-10.0F, 9.0F, -1.0F));

		// Same layout as leg3 but shifted by 8 along x, with segments at -4, 2, 8 and 14, so the
		// thin tip, leg31, lands at 14.
		PartDefinition leg6 = neck.m_171599_("leg6", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.0F, 0.0F, 1.0F));

		leg6.m_171599_("leg29",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(3.0F, -10.0F, -6.0F, 6.0F, 2.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(2.0F, 9.0F, 2.0F));

		leg6.m_171599_("leg30",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171488_(3.0F, -10.0F, -6.0F, 6.0F, 2.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(8.0F, 9.0F, 2.0F));

		leg6.m_171599_("leg31",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171488_(3.0F, -9.0F, -6.0F, 6.0F, 1.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(14.0F, 9.0F, 2.0F));

		leg6.m_171599_("leg32",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(3.0F, -10.0F, -6.0F, 6.0F, 2.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(-4.0F, 9.0F, 2.0F));

		// Negative-x counterpart of leg6, with segments at -4, -10, -16 and -22 and the 1x1 tip
		// leg33 farthest out.
		PartDefinition leg7 = neck.m_171599_("leg7", CubeListBuilder.m_171558_(), PartPose.m_171419_(4.0F, -1.0F, 4.0F));

		leg7.m_171599_("leg33",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(-9.0F, -9.0F, -6.0F, 6.0F, 1.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(-22.0F, 9.0F, 2.0F));

		leg7.m_171599_("leg34",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171480_().m_171488_(-9.0F, -10.0F, -6.0F, 6.0F, 2.0F,
						2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-4.0F, 9.0F, 2.0F));

		leg7.m_171599_("leg36",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171480_().m_171488_(-9.0F, -10.0F, -6.0F, 6.0F, 2.0F,
						2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-10.0F, 9.0F, 2.0F));

		leg7.m_171599_("leg35",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171480_().m_171488_(-9.0F, -10.0F, -6.0F, 6.0F, 2.0F,
						1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-16.0F, 9.0F, 2.0F));

		// Yawed -0.3491 rad (-20°), while leg8 below uses +0.3491, so this pair splays out
		// symmetrically. Its segments step by 6 from 4 down to -14.
		PartDefinition leg1 = neck.m_171599_("leg1", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-5.0F, 0.0F, 5.0F, 0.0F, -0.3491F, 0.0F));

		leg1.m_171599_("leg24",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171480_().m_171488_(-9.0F, -10.0F, -6.0F, 6.0F, 2.0F,
						2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(4.0F, 9.0F, -4.0F));

		leg1.m_171599_("leg23",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171480_().m_171488_(-9.0F, -9.0F, -6.0F, 6.0F, 1.0F,
						1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-14.0F, 9.0F, -4.0F));

		leg1.m_171599_("leg22",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171480_().m_171488_(-9.0F, -10.0F, -6.0F, 6.0F, 2.0F,
						1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-8.0F, 9.0F, -4.0F));

		leg1.m_171599_("leg21",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171480_().m_171488_(-9.0F, -10.0F, -6.0F, 6.0F, 2.0F,
						2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-2.0F, 9.0F, -4.0F));

		// Positive-x mirror of leg1, with segments stepping from -4 to 14.
		PartDefinition leg8 = neck.m_171599_("leg8", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(5.0F, 0.0F, 5.0F, 0.0F, 0.3491F, 0.0F));

		leg8.m_171599_("leg37",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(3.0F, -10.0F, -6.0F, 6.0F, 2.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(-4.0F, 9.0F, -4.0F));

		leg8.m_171599_("leg38",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(3.0F, -10.0F, -6.0F, 6.0F, 2.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(2.0F, 9.0F, -4.0F));

		leg8.m_171599_("leg39",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171488_(3.0F, -10.0F, -6.0F, 6.0F, 2.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(8.0F, 9.0F, -4.0F));

		leg8.m_171599_("leg40",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171488_(3.0F, -9.0F, -6.0F, 6.0F, 1.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(14.0F, 9.0F, -4.0F));

		// body's z of 9 and body2's z of -9 cancel, so body2's origin lands at (0, 24, 0) like
		// head2 and neck2.
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 15.0F, 9.0F));

		PartDefinition body2 = body.m_171599_("body2", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 9.0F, -9.0F));

		// body4 spans z 3 to 10 in body2's space.
		body2.m_171599_("body4",
				CubeListBuilder.m_171558_().m_171514_(5, 17).m_171488_(-5.0F, -13.0F, 3.0F, 10.0F, 8.0F, 7.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The same 10x8x7 box as body4, shifted by z 7, spans z 10 to 17, so it sits directly
		// behind body4 and doubles the abdomen length to 14. Both boxes share texture origin (5,
		// 17).
		PartDefinition body3 = body2.m_171599_("body3",
				CubeListBuilder.m_171558_().m_171514_(5, 17).m_171488_(-5.0F, -13.0F, 3.0F, 10.0F, 8.0F, 7.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 0.0F, 7.0F));

		// Two quads share this one builder; the texture origin is set again before the second box
		// so both read from (17, 14).
		body3.m_171599_("bone2",
				CubeListBuilder.m_171558_().m_171514_(17, 14).m_171480_().m_171488_(0.0F, -2.0F, 1.0F, 1.0F, 2.0F,
						0.0F, new CubeDeformation(0.0F)).m_171555_(false).m_171514_(17, 14).m_171480_().m_171488_(1.0F,
								-2.0F, -2.0F, 1.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171423_(3.0F, -13.0F, 6.0F, 0.0F, 0.0F, 0.6981F));

		// bone and bone3 roll by -1.0036 and -0.6981 rad, while bone2 rolls by +0.6981, so bone2
		// and bone3 lean to opposite sides at equal angles.
		body3.m_171599_("bone",
				CubeListBuilder.m_171558_().m_171514_(17, 14).m_171488_(-1.0F, -2.0F, 1.0F, 1.0F, 2.0F, 0.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.0F, -13.0F, 3.0F, 0.0F, 0.0F, -1.0036F));

		body3.m_171599_("bone3",
				CubeListBuilder.m_171558_().m_171514_(17, 14).m_171488_(-1.0F, -2.0F, 1.0F, 1.0F, 2.0F, 0.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.0F, -13.0F, 6.0F, 0.0F, 0.0F, -0.6981F));

		// Yawed -0.2618 rad (-15°), and leg4 uses +0.2618. Unlike the front legs, this pair hangs
		// from body, not neck.
		PartDefinition leg2 = body.m_171599_("leg2", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(4.0F, 0.0F, -5.0F, 0.0F, -0.2618F, 0.0F));

		leg2.m_171599_("leg20",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(3.0F, -10.0F, -6.0F, 6.0F, 2.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(2.0F, 9.0F, 6.0F));

		leg2.m_171599_("leg19",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171488_(3.0F, -10.0F, -6.0F, 6.0F, 2.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(8.0F, 9.0F, 6.0F));

		leg2.m_171599_("leg18",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171488_(3.0F, -9.0F, -6.0F, 6.0F, 1.0F, 1.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(14.0F, 9.0F, 6.0F));

		leg2.m_171599_("leg17",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171488_(3.0F, -10.0F, -6.0F, 6.0F, 2.0F, 2.0F,
						new CubeDeformation(0.0F)),
				PartPose.m_171419_(-4.0F, 9.0F, 6.0F));

		// Negative-x counterpart of leg2, with segments stepping by 6 from 4 down to -14 and the
		// thin tip, leg11, at -14.
		PartDefinition leg4 = body.m_171599_("leg4", CubeListBuilder.m_171558_(),
				PartPose.m_171423_(-4.0F, 0.0F, -5.0F, 0.0F, 0.2618F, 0.0F));

		leg4.m_171599_("leg12",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171480_().m_171488_(-9.0F, -10.0F, -6.0F, 6.0F, 2.0F,
						2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(4.0F, 9.0F, 6.0F));

		leg4.m_171599_("leg11",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171480_().m_171488_(-9.0F, -9.0F, -6.0F, 6.0F, 1.0F,
						1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-14.0F, 9.0F, 6.0F));

		leg4.m_171599_("leg10",
				CubeListBuilder.m_171558_().m_171514_(19, 1).m_171480_().m_171488_(-9.0F, -10.0F, -6.0F, 6.0F, 2.0F,
						1.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-8.0F, 9.0F, 6.0F));

		leg4.m_171599_("leg9",
				CubeListBuilder.m_171558_().m_171514_(18, 0).m_171480_().m_171488_(-9.0F, -10.0F, -6.0F, 6.0F, 2.0F,
						2.0F, new CubeDeformation(0.0F)).m_171555_(false),
				PartPose.m_171419_(-2.0F, 9.0F, 6.0F));

		// Every texture origin and box above must unwrap within this 64x32 sheet.
		return LayerDefinition.m_171565_(meshdefinition, 64, 32);
	}

	/**
	 * Runs before each render, with animation state read from the entity cast to SpiderTitan.
	 */
	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		// Returns every part of the tree to its layer pose, so this frame's head rotation and
		// keyframes start from the definition in createBodyLayer instead of building on the
		// previous frame.
		this.m_142109_().m_171331_().forEach((part) -> {
			part.m_233569_();
		});

		// The head is set before the keyframe animations run, so any head channels in those
		// definitions act after this rotation.
		this.applyHeadRotation(netHeadYaw, headPitch, ageInTicks);

		// Walk playback follows limbSwing and limbSwingAmount instead of time, so a creature
		// standing still gets no walk motion. The 2f and 2.5f are passed through unchanged.
		this.m_267799_(ModAnimationsDefinitions.spider_titanAnimation.walk, limbSwing, limbSwingAmount, 2f, 2.5f);

		// Idle and in-air each play only while their state on the entity is running, and both
		// advance by ageInTicks at speed 1.
		this.m_233385_(((SpiderTitan) entity).idleAnimationState, ModAnimationsDefinitions.spider_titanAnimation.idile,
				ageInTicks, 1f);

		this.m_233385_(((SpiderTitan) entity).inAirAnimationState, ModAnimationsDefinitions.spider_titanAnimation.inair,
				ageInTicks, 1f);
	}

	/**
	 * Clamps, then converts degrees to radians. For example, a yaw of 50 is cut to 30 and becomes
	 * 30 × π / 180 ≈ 0.5236 rad, and a pitch of -40 is raised to -25 and becomes ≈ -0.4363 rad.
	 */
	private void applyHeadRotation(float netHeadYaw, float headPitch, float ageInTicks) {
		// Limit the yaw to 30 degrees in any direction
		netHeadYaw = Mth.m_14036_(netHeadYaw, -30.0f, 30.0f);
		// Limit the pitch to 25 degrees up and 45 degrees down
		headPitch = Mth.m_14036_(headPitch, -25.0f, 45.0f);

		// Yaw goes into f_104204_ and pitch into f_104203_ on the head pivot, which turns head2
		// and bone4 with it.
		this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
		this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
	}

	/**
	 * Passes light, overlay and colour straight to the root, whose children are drawn with it, so
	 * no part needs drawing on its own.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {

		root.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);

	}

	/**
	 * Gives the base class the same root that m_6973_ walks and m_7695_ draws.
	 */
	@Override
	public ModelPart m_142109_() {
		return root;
	}
}
