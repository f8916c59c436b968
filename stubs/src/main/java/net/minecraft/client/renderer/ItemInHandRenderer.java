// Stand-in for Minecraft (draws the items a living entity holds): only what the mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix4f;

/** No item models here: each held item it is asked to draw is recorded, with the pose it was placed at. */
public class ItemInHandRenderer {
    private final List<RenderedItem> renderedItems = new ArrayList<>();

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight) {
        if (!stack.isEmpty()) {
            synchronized (renderedItems) {
                renderedItems.add(new RenderedItem(entity, stack, displayContext, leftHand, new Matrix4f(poseStack.last().pose())));
            }
        }
    }

    public List<RenderedItem> renderedItems() {
        synchronized (renderedItems) {
            return Collections.unmodifiableList(new ArrayList<>(renderedItems));
        }
    }

    public record RenderedItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, Matrix4f pose) {
    }
}
