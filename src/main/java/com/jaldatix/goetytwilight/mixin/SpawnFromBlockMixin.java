/*
 * Takes over Goety's block-to-servant conversion and spawns a MazeSlimeServant in place of the
 * block. It acts when the targeted block is a Twilight Forest maze slime block, or a vanilla slime
 * block inside a labyrinth structure. The handler runs before spawnServant's own body, and
 * whenever it sets a return value the original body is skipped. For every other block, and on the
 * client, it returns without a value so Goety's own logic runs.
 */
package com.jaldatix.goetytwilight.mixin;

import com.Polarice3.Goety.common.magic.construct.SpawnFromBlock;
import com.Polarice3.Goety.utils.BlockFinder;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MazeSlimeServant;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import twilightforest.init.TFBlocks;
import twilightforest.init.TFStructures;

@Mixin(value = SpawnFromBlock.class, remap = false)
public class SpawnFromBlockMixin {

    @Inject(method = "spawnServant", at = @At("HEAD"), cancellable = true, remap = false)
    private static void goetytwilight$spawnMazeSlimeServant(Player player, ItemStack stack, Level level, BlockPos pos, CallbackInfoReturnable<Boolean> cir) {
        BlockState state = level.getBlockState(pos);
        boolean isMazeSlime = state.is(TFBlocks.MAZE_SLIME_BLOCK.get());
        // The && short-circuits, so the structure lookup is only done when the block is a plain
        // slime block.
        boolean isGoetySlime = state.is(Blocks.SLIME_BLOCK) && BlockFinder.findStructure(level, pos, TFStructures.LABYRINTH);

        if (!level.isClientSide && (isMazeSlime || isGoetySlime)) {
            if (SpawnFromBlock.conditionsMet(level, player)) {
                MazeSlimeServant servant = ModEntityType.MAZE_SLIME_SERVANT.get().create(level);
                if (servant != null) {
                    servant.setTrueOwner(player);
                    servant.finalizeSpawn((ServerLevelAccessor) level, level.getCurrentDifficultyAt(servant.blockPosition()), MobSpawnType.MOB_SUMMONED, null);
                    // Centres the slime on the consumed block's x and z (+0.5) and lifts it 0.05
                    // above the block's base.
                    servant.moveTo(pos.getX() + 0.5, pos.getY() + 0.05, pos.getZ() + 0.5, 0.0F, 0.0F);
                    servant.setSize(2, true);
                    // The block is removed, the item used up and the advancement fired only when
                    // the entity was actually added to the level.
                    if (level.addFreshEntity(servant)) {
                        level.levelEvent(2001, pos, Block.getId(state));
                        level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
                        stack.shrink(1);
                        if (player instanceof ServerPlayer serverPlayer) {
                            CriteriaTriggers.SUMMONED_ENTITY.trigger(serverPlayer, servant);
                        }
                        cir.setReturnValue(true);
                        return;
                    }
                }
            } else {
                player.displayClientMessage(Component.translatable("info.goety.summon.limit"), true);
            }
            // Reached on a failed limit check, a null entity or a rejected addFreshEntity: the
            // call still reports true and skips the original, but leaves the block and the stack
            // untouched.
            cir.setReturnValue(true);
        }
    }
}
