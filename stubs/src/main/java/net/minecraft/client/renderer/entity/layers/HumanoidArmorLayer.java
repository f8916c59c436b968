// Stand-in for Minecraft (draws worn armour on a humanoid model): only what the mod calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;

    /** The inner model draws leggings, the outer one the other pieces. */
    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel, ModelManager modelManager) {
        // The model manager is ignored here; Minecraft takes the armour trim atlas from it.
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        renderArmorPiece(poseStack, bufferSource, entity, EquipmentSlot.CHEST, packedLight, outerModel);
        renderArmorPiece(poseStack, bufferSource, entity, EquipmentSlot.LEGS, packedLight, innerModel);
        renderArmorPiece(poseStack, bufferSource, entity, EquipmentSlot.FEET, packedLight, outerModel);
        renderArmorPiece(poseStack, bufferSource, entity, EquipmentSlot.HEAD, packedLight, outerModel);
    }

    private void renderArmorPiece(PoseStack poseStack, MultiBufferSource bufferSource, T entity, EquipmentSlot slot, int packedLight,
            A model) {
        ItemStack stack = entity.getItemBySlot(slot);
        if (!(stack.getItem() instanceof ArmorItem armor) || armor.getEquipmentSlot() != slot) {
            return;
        }
        getParentModel().copyPropertiesTo(model);
        setPartVisibility(model, slot);
        ResourceLocation texture = armorTexture(armor, slot == EquipmentSlot.LEGS);
        // One untinted texture is drawn per piece, with no trim and no enchantment glint, whereas
        // Minecraft draws each of the material's layers, tinting dyeable ones, then any trim and
        // the glint.
        model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.armorCutoutNoCull(texture)), packedLight,
                OverlayTexture.NO_OVERLAY, -1);
    }

    private static void setPartVisibility(HumanoidModel<?> model, EquipmentSlot slot) {
        model.setAllVisible(false);
        switch (slot) {
            case HEAD -> {
                model.head.visible = true;
                model.hat.visible = true;
            }
            case CHEST -> {
                model.body.visible = true;
                model.rightArm.visible = true;
                model.leftArm.visible = true;
            }
            case LEGS -> {
                model.body.visible = true;
                model.rightLeg.visible = true;
                model.leftLeg.visible = true;
            }
            case FEET -> {
                model.rightLeg.visible = true;
                model.leftLeg.visible = true;
            }
            default -> {
            }
        }
    }

    /** textures/models/armor/NAME_layer_1.png (layer 2 for leggings), NAME being the material's id, or else the item's. */
    static ResourceLocation armorTexture(ArmorItem armor, boolean inner) {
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
