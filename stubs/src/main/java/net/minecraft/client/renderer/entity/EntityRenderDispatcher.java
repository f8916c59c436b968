// Stand-in for Minecraft (holds the renderer of every entity type): only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class EntityRenderDispatcher {
    private final BlockRenderDispatcher blockRenderDispatcher;
    private final ItemInHandRenderer itemInHandRenderer;
    private final EntityModelSet entityModels;
    private final ModelManager modelManager;
    private final Font font;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    public EntityRenderDispatcher(BlockRenderDispatcher blockRenderDispatcher, ItemInHandRenderer itemInHandRenderer,
            EntityModelSet entityModels, ModelManager modelManager, Font font) {
        this.blockRenderDispatcher = blockRenderDispatcher;
        this.itemInHandRenderer = itemInHandRenderer;
        this.entityModels = entityModels;
        this.modelManager = modelManager;
        this.font = font;
    }

    /** The renderer built for the entity's type, or null when none was registered. */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }

    public ItemInHandRenderer getItemInHandRenderer() {
        return itemInHandRenderer;
    }

    /**
     * Builds every registered renderer afresh, as a resource reload does, then posts
     * EntityRenderersEvent.AddLayers on the loaded mod's bus with the same context.
     */
    public void onResourceManagerReload() {
        EntityRendererProvider.Context context =
                new EntityRendererProvider.Context(this, blockRenderDispatcher, itemInHandRenderer, entityModels, modelManager, font);
        renderers = EntityRenderers.createEntityRenderers(context);
        ModLoader game = ModLoader.get();
        if (game != null) {
            game.postModEvent(new EntityRenderersEvent.AddLayers(context));
        }
    }
}
