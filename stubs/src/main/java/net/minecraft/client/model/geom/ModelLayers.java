// Stand-in for Minecraft (the game's own model layer names): only what the mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation PLAYER = register("player", "main");
    public static final ModelLayerLocation SPIDER = register("spider", "main");
    public static final ModelLayerLocation PLAYER_INNER_ARMOR = register("player", "inner_armor");
    public static final ModelLayerLocation PLAYER_OUTER_ARMOR = register("player", "outer_armor");
    public static final ModelLayerLocation SKELETON_INNER_ARMOR = register("skeleton", "inner_armor");
    public static final ModelLayerLocation SKELETON_OUTER_ARMOR = register("skeleton", "outer_armor");

    /**
     * Unlike the game's, this records nothing and never rejects a duplicate layer.
     */
    private static ModelLayerLocation register(String model, String layer) {
        return new ModelLayerLocation(ResourceLocation.withDefaultNamespace(model), layer);
    }
}
