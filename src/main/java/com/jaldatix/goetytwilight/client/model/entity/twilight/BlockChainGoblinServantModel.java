package com.jaldatix.goetytwilight.client.model.entity.twilight;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.BlockChainGoblinServant;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

import twilightforest.client.JappaPackReloadListener;

/**
 * The block-and-chain goblin's humanoid body. The spiked block and chain are separate models.
 */
public class BlockChainGoblinServantModel extends HumanoidModel<BlockChainGoblinServant> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(GoetyTwilight.location("block_chain_goblin_servant"), "main");

    public BlockChainGoblinServantModel(ModelPart root) {
        super(root);
    }

    /**
     * The Jappa pack's texture is 64x64, the classic one 64x32. The pack is checked when the
     * layer definitions are built, so a resource reload picks up a change.
     */
    public static LayerDefinition checkForPack() {
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, JappaPackReloadListener.INSTANCE.isJappaPackLoaded() ? 64 : 32);
    }
}
