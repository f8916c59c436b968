// Stand-in for Minecraft (every layer definition the model set bakes from: the game's and the registered ones): only what the mod calls.
package net.minecraft.client.model.geom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.SpiderModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public class LayerDefinitions {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> REGISTERED = new LinkedHashMap<>();

    /**
     * The host's side of EntityRenderersEvent.RegisterLayerDefinitions, as NeoForge keeps them; a
     * later registration of a layer replaces the earlier one.
     */
    public static synchronized void register(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
        REGISTERED.put(location, definition);
    }

    /** The game's layers, then the registered ones, each supplier run now. */
    public static synchronized Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> roots = new LinkedHashMap<>();
        LayerDefinition innerArmor = LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(0.5F), 0.0F), 64, 32);
        LayerDefinition outerArmor = LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F), 64, 32);
        roots.put(ModelLayers.PLAYER_INNER_ARMOR, innerArmor);
        roots.put(ModelLayers.PLAYER_OUTER_ARMOR, outerArmor);
        roots.put(ModelLayers.SKELETON_INNER_ARMOR, innerArmor);
        roots.put(ModelLayers.SKELETON_OUTER_ARMOR, outerArmor);
        roots.put(ModelLayers.PLAYER, LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64));
        roots.put(ModelLayers.SPIDER, SpiderModel.createSpiderBodyLayer());
        REGISTERED.forEach((location, definition) -> roots.put(location, definition.get()));
        return roots;
    }
}
