// Stand-in for Goety (draws worn armour on any model, each piece on the model's part of that name): only what the mod calls.
package com.Polarice3.Goety.client.render.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/**
 * Each worn armour piece is drawn from the humanoid armour models, its parts placed at the parent
 * model's parts of the same names (head, body, right_arm, left_arm, right_leg, left_leg); a part the
 * parent model lacks gets no armour. Only a hierarchical parent model has named parts to find.
 */
public class HierarchicalArmorLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private static final Map<EquipmentSlot, String[]> PARTS = Map.of(
            EquipmentSlot.HEAD, new String[] {"head"},
            EquipmentSlot.CHEST, new String[] {"body", "right_arm", "left_arm"},
            EquipmentSlot.LEGS, new String[] {"body", "right_leg", "left_leg"},
            EquipmentSlot.FEET, new String[] {"right_leg", "left_leg"});

    private final HumanoidModel<T> innerModel;
    private final HumanoidModel<T> outerModel;

    public HierarchicalArmorLayer(RenderLayerParent<T, M> renderer, EntityRendererProvider.Context context) {
        super(renderer);
        this.innerModel = new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_INNER_ARMOR));
        this.outerModel = new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (!(getParentModel() instanceof HierarchicalModel<?> parent)) {
            return;
        }
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.HEAD}) {
            ItemStack stack = entity.getItemBySlot(slot);
            if (!(stack.getItem() instanceof ArmorItem armor) || armor.getEquipmentSlot() != slot) {
                continue;
            }
            HumanoidModel<T> model = slot == EquipmentSlot.LEGS ? innerModel : outerModel;
            ResourceLocation texture = armorTexture(armor, slot == EquipmentSlot.LEGS);
            for (String name : PARTS.get(slot)) {
                Optional<ModelPart> target = parent.getAnyDescendantWithName(name);
                if (target.isEmpty()) {
                    continue;
                }
                ModelPart piece = armorPart(model, name);
                poseStack.pushPose();
                // Follow the parent part's chain of pivots down to it, then draw the piece there.
                translateTo(parent.root(), target.get(), poseStack);
                piece.x = 0.0F;
                piece.y = 0.0F;
                piece.z = 0.0F;
                piece.setRotation(0.0F, 0.0F, 0.0F);
                piece.visible = true;
                piece.render(poseStack, bufferSource.getBuffer(RenderType.armorCutoutNoCull(texture)), packedLight,
                        OverlayTexture.NO_OVERLAY, -1);
                poseStack.popPose();
            }
        }
    }

    private static ModelPart armorPart(HumanoidModel<?> model, String name) {
        return switch (name) {
            case "head" -> model.head;
            case "body" -> model.body;
            case "right_arm" -> model.rightArm;
            case "left_arm" -> model.leftArm;
            case "right_leg" -> model.rightLeg;
            default -> model.leftLeg;
        };
    }

    /** Applies the pose of every part from the root down to the target, the target's last. */
    private static void translateTo(ModelPart root, ModelPart target, PoseStack poseStack) {
        // The parts come parent before child, so the target's ancestors come in order.
        root.getAllParts().filter(part -> part.getAllParts().anyMatch(descendant -> descendant == target))
                .forEach(part -> part.translateAndRotate(poseStack));
    }

    private static ResourceLocation armorTexture(ArmorItem armor, boolean inner) {
        ResourceLocation name = armor.getMaterial().unwrapKey().map(ResourceKey::location)
                .orElseGet(() -> BuiltInRegistries.ITEM.getKey(armor));
        if (name == null) {
            // An armour item that was never registered has no name of its own.
            name = ResourceLocation.withDefaultNamespace("armor");
        }
        return ResourceLocation.fromNamespaceAndPath(name.getNamespace(),
                "textures/models/armor/" + name.getPath() + "_layer_" + (inner ? 2 : 1) + ".png");
    }
}
