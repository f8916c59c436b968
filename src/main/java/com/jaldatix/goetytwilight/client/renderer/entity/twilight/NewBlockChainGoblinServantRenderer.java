/*
 * Renders the block-chain goblin servant with the new goblin model, then adds the spiked block and
 * chain through the static helper on the classic renderer, so both renderers share one
 * chain-drawing routine. The body, block and chain all draw from the single block goblin texture.
 * The block and chain models are baked once when the renderer is built and reused on every frame.
 */
package com.jaldatix.goetytwilight.client.renderer.entity.twilight;

import com.jaldatix.goetytwilight.client.model.entity.twilight.ChainModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.NewBlockChainGoblinServantModel;
import com.jaldatix.goetytwilight.client.model.entity.twilight.SpikeBlockModel;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.BlockChainGoblinServant;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import twilightforest.TwilightForestMod;

/**
 * Jappa-pack renderer for the block-chain goblin servant: the new goblin model with the same
 * swinging block and chain as BlockChainGoblinServantRenderer.
 */
public class NewBlockChainGoblinServantRenderer extends MobRenderer<BlockChainGoblinServant, NewBlockChainGoblinServantModel> {
    private static final ResourceLocation TEXTURE = TwilightForestMod.getModelTexture("blockgoblin.png");

    /**
     * Kept as fields so that each frame reuses the same baked parts instead of baking layers
     * again.
     */
    private final SpikeBlockModel blockModel;
    private final ChainModel chainModel;

    public NewBlockChainGoblinServantRenderer(EntityRendererProvider.Context context) {
        super(context, new NewBlockChainGoblinServantModel(context.bakeLayer(NewBlockChainGoblinServantModel.LAYER_LOCATION)), 0.4F);
        this.blockModel = new SpikeBlockModel(context.bakeLayer(SpikeBlockModel.LAYER_LOCATION));
        this.chainModel = new ChainModel(context.bakeLayer(ChainModel.LAYER_LOCATION));
    }

    @Override
    public void render(BlockChainGoblinServant entity, float entityYaw, float partialTicks, PoseStack stack, MultiBufferSource buffer, int light) {
        // The living-entity renderer pushes and pops its own pose while drawing the body, so the
        // chain helper starts from the same entity origin that was passed in.
        super.render(entity, entityYaw, partialTicks, stack, buffer, light);
        // The same texture and light are passed on, so the block and chain are lit like the body.
        BlockChainGoblinServantRenderer.renderChain(this.blockModel, this.chainModel, entity, TEXTURE, partialTicks, stack, buffer, light);
    }

    @Override
    public ResourceLocation getTextureLocation(BlockChainGoblinServant entity) {
        return TEXTURE;
    }
}
