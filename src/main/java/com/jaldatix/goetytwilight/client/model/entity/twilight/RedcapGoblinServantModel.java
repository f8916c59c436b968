package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.RedcapGoblinServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

import twilightforest.client.JappaPackReloadListener;

/**
 * The redcap's humanoid body, shared by the redcap goblin and the sapper. The two armour layers
 * are the same part tree grown by 0.5 (leggings) and 1.0 (the other pieces).
 */
public class RedcapGoblinServantModel extends HumanoidModel<RedcapGoblinServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("redcap_goblin_servant"), "main");
    public static final ModelLayerLocation ARMOR_INNER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("redcap_goblin_servant"), "inner_armor");
    public static final ModelLayerLocation ARMOR_OUTER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("redcap_goblin_servant"), "outer_armor");

    public RedcapGoblinServantModel(ModelPart root) {
        super(root);
    }

    /**
     * The Jappa pack's texture is 64x64, the classic one 64x32.
     */
    public static LayerDefinition checkForPack() {
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, JappaPackReloadListener.INSTANCE.isJappaPackLoaded() ? 64 : 32);
    }

    public static LayerDefinition createInnerArmor() {
        return LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(0.5F), 0.0F), 64, 32);
    }

    public static LayerDefinition createOuterArmor() {
        return LayerDefinition.create(HumanoidModel.createMesh(new CubeDeformation(1.0F), 0.0F), 64, 32);
    }
}
