// Stand-in for Minecraft (bakes model layers into parts from the layer definitions): only what the mod calls.
package net.minecraft.client.model.geom;

import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private Map<ModelLayerLocation, LayerDefinition> roots = Map.of();

    /** A fresh part tree for the layer; throws for a layer that no definition was registered for. */
    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) {
            throw new IllegalArgumentException("No model for layer " + location);
        }
        return definition.bakeRoot();
    }

    /** Re-reads the layer definitions, as a resource reload does (no resource packs here). */
    public void onResourceManagerReload() {
        roots = Map.copyOf(LayerDefinitions.createRoots());
    }
}
