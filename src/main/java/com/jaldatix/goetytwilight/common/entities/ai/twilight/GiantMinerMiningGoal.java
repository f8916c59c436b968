package com.jaldatix.goetytwilight.common.entities.ai.twilight;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.GiantMinerServant;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModTags;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;

/**
 * With a pickaxe and no target, the miner walks to the nearest giant ore the miner found in range
 * and swings at it (setMining), which the miner's tick turns into loot. The spot it mines from is
 * kept as workingPos, so it walks back there after carrying its loot away and finding no ore
 * around it.
 */
public class GiantMinerMiningGoal extends Goal {
    private final GiantMinerServant miner;

    public GiantMinerMiningGoal(GiantMinerServant miner) {
        this.miner = miner;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        ItemStack mainHand = this.miner.getMainHandItem();
        return ModConfig.get(ModConfig.COMMON.GIANT_MINER_MINING_ENABLED) && this.miner.getTarget() == null
                && (mainHand.is(ItemTags.PICKAXES) || mainHand.getItem() instanceof PickaxeItem)
                && (!this.miner.blockPosList.isEmpty() || this.miner.workingPos != null);
    }

    @Override
    public void tick() {
        double reach = this.miner.getBbWidth() * 2.0F;
        if (this.miner.blockPosList.isEmpty()) {
            this.miner.setMining(false);
            BlockPos pos = this.miner.workingPos;
            if (pos == null) {
                return;
            }
            // Back at its working spot with still no ore around, it gives the spot up.
            if (pos.closerToCenterThan(this.miner.position(), reach)) {
                this.miner.workingPos = null;
            } else if (this.miner.getNavigation().isDone()) {
                this.miner.getNavigation().moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, 1.0D);
            }
            return;
        }
        BlockPos ore = this.miner.miningTargetPos;
        if (ore == null || !this.miner.level().getBlockState(ore).is(ModTags.Blocks.GIANT_ORES)) {
            ore = this.miner.blockPosList.stream().min(Comparator.comparingDouble(pos -> pos.distToCenterSqr(this.miner.getX(), this.miner.getY(), this.miner.getZ()))).get();
            this.miner.miningTargetPos = ore;
        }
        this.miner.getLookControl().setLookAt(ore.getX() + 0.5D, ore.getY() + 0.5D, ore.getZ() + 0.5D);
        if (ore.closerToCenterThan(this.miner.position(), reach)) {
            this.miner.getNavigation().stop();
            this.miner.workingPos = this.miner.blockPosition();
            this.miner.setMining(true);
        } else {
            this.miner.setMining(false);
            if (this.miner.getNavigation().isDone()) {
                this.miner.getNavigation().moveTo(ore.getX() + 0.5D, ore.getY(), ore.getZ() + 0.5D, 1.0D);
            }
        }
    }

    @Override
    public void stop() {
        this.miner.setMining(false);
        this.miner.miningTargetPos = null;
        this.miner.getNavigation().stop();
    }
}
