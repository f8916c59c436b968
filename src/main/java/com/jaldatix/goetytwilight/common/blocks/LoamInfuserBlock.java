/*
 * Defines the loam infuser block, which keeps three boolean state flags, tracks redstone power in
 * POWERED and hands its per-tick work to a LoamInfuserBlockEntity on the server only. POWERED is
 * set at placement and then kept in step with the neighbor signal by neighborChanged. On the
 * client, POWERED and CHARGED are only read to decide whether to emit particles.
 */
package com.jaldatix.goetytwilight.common.blocks;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.blocks.EnchanteableBlock;
import com.jaldatix.goetytwilight.common.blocks.entities.LoamInfuserBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public class LoamInfuserBlock extends EnchanteableBlock {

   public static final BooleanProperty LIT = BlockStateProperties.LIT;
   public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
   public static final BooleanProperty CHARGED = BooleanProperty.create("charged");

   public LoamInfuserBlock() {
      super(BlockBehaviour.Properties.of()
            .mapColor(MapColor.TERRACOTTA_BROWN)
            .strength(3.0F, 3.0F)
            .sound(SoundType.GRAVEL)
            .lightLevel(state -> 4));
      // All three flags start false; createBlockStateDefinition must register them before this
      // default state can set them.
      this.registerDefaultState(this.stateDefinition.any()
            .setValue(LIT, false)
            .setValue(POWERED, false)
            .setValue(CHARGED, false));
   }

   protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
      builder.add(LIT, POWERED, CHARGED);
   }

   public void neighborChanged(BlockState state, Level level, BlockPos pos, Block blockIn, BlockPos fromPos, boolean isMoving) {
      if (!level.isClientSide) {
         boolean isPowered = state.getValue(POWERED);
         boolean hasSignal = level.hasNeighborSignal(pos);
         
         // Writing only when the signal differs avoids a block update on every neighbor change;
         // flag 3 notifies neighbors and sends the new state to clients.
         if (hasSignal != isPowered) {
            level.setBlock(pos, state.setValue(POWERED, hasSignal), 3);
         }
      }
   }

   @Nullable
   public BlockEntity newBlockEntity(BlockPos pPos, BlockState pState) {
      return new LoamInfuserBlockEntity(pPos, pState);
   }

   @Nullable
   public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> blockEntityType) {
      // The same ticker is returned for every block entity type and for both sides; the instanceof
      // check skips anything that is not an infuser, and the side check limits it to the server.
      return (world, pos, blockState, blockEntity) -> {
         if (!world.isClientSide && blockEntity instanceof LoamInfuserBlockEntity infuserEntity) {
            // tick runs before commonTick on every server tick of the infuser.
            infuserEntity.tick();
            infuserEntity.commonTick();
         }
      };
   }

   public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
      // Client-side effect with a 1 in 5 chance per call, only while the block is powered or
      // charged; the particle's y lands between 0.5 and 1.0 above the block's base.
      if ((state.getValue(POWERED) || state.getValue(CHARGED)) && random.nextInt(5) == 0) {
         double x = pos.getX() + random.nextDouble();
         double y = pos.getY() + random.nextDouble() * 0.5D + 0.5D;
         double z = pos.getZ() + random.nextDouble();
         level.addParticle(ModParticleTypes.SUMMON.get(), x, y, z, 0, 0.05D, 0);
      }
   }

   public RenderShape getRenderShape(BlockState state) {
      return RenderShape.MODEL;
   }

   public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
      return this.defaultBlockState()
            .setValue(POWERED, context.getLevel().hasNeighborSignal(context.getClickedPos()));
   }

   public PushReaction getPistonPushReaction(BlockState state) {
      // Pistons break this block instead of moving it.
      return PushReaction.DESTROY;
   }
}
