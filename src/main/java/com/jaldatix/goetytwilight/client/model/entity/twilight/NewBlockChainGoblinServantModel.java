/*
 * Supplies the block-and-chain goblin servant's alternate model: the stock humanoid parts, with no
 * inflation or vertical shift, on a 64x64 texture. The inherited humanoid animation poses it.
 */
package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.BlockChainGoblinServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/**
 * The block-and-chain goblin's humanoid body for the Jappa pack, laid out on a 64x64 sheet.
 */
public class NewBlockChainGoblinServantModel extends HumanoidModel<BlockChainGoblinServant> {
    /**
     * A separate key lets this 64x64 mesh be baked and fetched without touching other layers.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("new_block_chain_goblin_servant"), "main");

    public NewBlockChainGoblinServantModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64);
    }
}
