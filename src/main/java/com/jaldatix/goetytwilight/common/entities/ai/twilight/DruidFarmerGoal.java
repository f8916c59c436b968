/*
 * Runs a server-side farming routine for a druid servant as a vanilla AI goal: it picks one job at
 * a time, walks to a block, and acts on it there. pickState ranks the jobs in this order: tilling
 * near water, planting empty soil, harvesting mature crops, emptying inventory slots from index 9
 * into the linked chest, and fetching seeds or a hoe from that chest. Scans fill a queue sorted by
 * distance, and the head of that queue becomes targetPos. tick dispatches on state; each handler
 * either moves toward targetPos or acts there, then advances through the queue, rescans or stops.
 * Targets that fail or leave the druid stuck are blacklisted for 400 ticks in a bounded map, and
 * stop() sets a randomized cooldown before canUse scans again.
 */
package com.jaldatix.goetytwilight.common.entities.ai.twilight;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.SkeletonDruidServant;
import com.jaldatix.goetytwilight.common.util.PlantUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import it.unimi.dsi.fastutil.longs.Long2LongMap;
import it.unimi.dsi.fastutil.longs.Long2LongOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class DruidFarmerGoal extends Goal {

    /**
     * Current job. It is IDLE only between stop() and the next pickState, and a tick in IDLE ends
     * the goal.
     */
    private enum State { IDLE, TILL_PLANT, HARVEST, STORE_CHEST, FETCH_SEEDS }

    private final SkeletonDruidServant druid;
    private State state = State.IDLE;
    /**
     * Block being worked on; for chest jobs it is the chest position. When it is null,
     * canContinueToUse returns false.
     */
    @Nullable
    private BlockPos targetPos;

    // Reusable scan collections.
    private final ArrayDeque<BlockPos> pendingTargets = new ArrayDeque<>();
    /**
     * Scratch list that each scan fills with immutable copies before queueTargets sorts it. All
     * three scans share it, so it holds only the latest scan's result.
     */
    private final List<BlockPos> candidateList = new ArrayList<>();
    /**
     * Packed positions of water blocks seen during the till scan, read afterwards by
     * isNearAnyWater.
     */
    private final LongOpenHashSet waterSet = new LongOpenHashSet();
    /**
     * Maps a packed position to the game time it was marked. An entry counts as blacklisted for
     * 400 ticks, and the map keeps at most 16 entries.
     */
    private final Long2LongOpenHashMap failedTargets = new Long2LongOpenHashMap();
    /**
     * Mutable cursors reused across scans, so the loops allocate only for the candidates they
     * keep.
     */
    private final BlockPos.MutableBlockPos scanPos = new BlockPos.MutableBlockPos();
    private final BlockPos.MutableBlockPos scanPosAbove = new BlockPos.MutableBlockPos();
    private final BlockPos.MutableBlockPos waterProbe = new BlockPos.MutableBlockPos();

    /**
     * Game time before which canUse refuses to scan; only stop() sets it.
     */
    private long nextCheckTime;
    /**
     * Ticks since start, reEvaluate or abortCurrentTask. It is not reset when finishCurrentTarget
     * just takes the next queued target, so the 600-tick cap covers a whole run through the queue.
     */
    private int workTime;
    /**
     * Position seen on the previous isStuck call, plus the count of consecutive calls with almost
     * no movement.
     */
    @Nullable
    private Vec3 lastStuckPos;
    private int stuckTicks;

    private static final int MAX_WORK_TIME = 600;
    private static final int MAX_FAILED_TARGETS = 16;

    public DruidFarmerGoal(SkeletonDruidServant druid) {
        this.druid = druid;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (druid.level().isClientSide) return false;
        if (!ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_FARMING_ENABLED)) return false;
        if (druid.getTarget() != null || druid.getLastHurtByMob() != null) return false;

        LivingEntity owner = druid.getTrueOwner();
        // A following druid farther than 10 blocks from its owner (squared distance 100) does not
        // farm.
        if (owner != null && druid.isFollowing() && druid.distanceToSqr(owner) >= 100) return false;

        long gameTime = druid.level().getGameTime();
        if (gameTime < nextCheckTime) return false;

        // pickState also sets state and targetPos, so a true result leaves a job ready for start
        // and tick.
        return pickState();
    }

    @Override
    public boolean canContinueToUse() {
        if (druid.level().isClientSide) return false;
        if (druid.getTarget() != null || druid.getLastHurtByMob() != null) return false;
        if (targetPos == null) return false;
        // At exactly 600 the goal still runs; tick stops it once workTime passes 600.
        return workTime <= MAX_WORK_TIME;
    }

    @Override
    public void start() {
        // Only the counters are reset here; state and targetPos come from the pickState call in
        // canUse.
        workTime = 0;
        lastStuckPos = null;
        stuckTicks = 0;
    }

    @Override
    public void stop() {
        state = State.IDLE;
        targetPos = null;
        pendingTargets.clear();
        // Cooldown of 80 to 119 ticks before canUse may scan again.
        nextCheckTime = druid.level().getGameTime() + 80L + druid.getRandom().nextInt(40);
    }

    @Override
    public void tick() {
        workTime++;
        // The config is checked every tick, so disabling farming ends the goal in the middle of a
        // job.
        if (!ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_FARMING_ENABLED)) {
            stop();
            return;
        }
        if (workTime > MAX_WORK_TIME) {
            stop();
            return;
        }
        // The stuck target is blacklisted before reEvaluate clears targetPos; markFailedTarget
        // ignores null.
        if (isStuck()) {
            markFailedTarget(targetPos);
            reEvaluate();
            return;
        }
        switch (state) {
            case TILL_PLANT -> tickTillPlant();
            case HARVEST -> tickHarvest();
            case STORE_CHEST -> tickStoreChest();
            case FETCH_SEEDS -> tickFetchSeeds();
            // IDLE, or any state without a handler, ends the goal.
            default -> stop();
        }
    }

    /** Anti-stuck: if not reached and not moving for too long, abort and blacklist. */
    private boolean isStuck() {
        // Within reach the druid is never considered stuck, however long it stands still.
        if (targetPos == null || targetPos.closerToCenterThan(druid.position(), reachDistance())) return false;
        // A finished path that did not reach the target counts as stuck only after 40 work ticks,
        // which gives moveTo time to start a path.
        if (druid.getNavigation().isDone() && workTime > 40) return true;
        Vec3 pos = druid.position();
        // Movement under 0.1 blocks (squared 0.01) since the previous call counts as standing
        // still. 81 such calls in a row make the druid stuck.
        if (lastStuckPos != null && pos.distanceToSqr(lastStuckPos) < 0.01) {
            stuckTicks++;
        } else {
            stuckTicks = 0;
        }
        lastStuckPos = pos;
        return stuckTicks > 80;
    }

    /**
     * Shared reach for every job: a target counts as reached when its center is closer than 2.5
     * blocks.
     */
    private double reachDistance() {
        return 2.5;
    }

    private boolean isFailedTarget(BlockPos pos) {
        long key = pos.asLong();
        if (!failedTargets.containsKey(key)) return false;
        // Expired entries are removed lazily on lookup, so a position becomes eligible again 400
        // ticks after it was marked.
        if (druid.level().getGameTime() - failedTargets.get(key) >= 400L) {
            failedTargets.remove(key);
            return false;
        }
        return true;
    }

    private void markFailedTarget(@Nullable BlockPos pos) {
        if (pos == null) return;
        // Marking a position that is already listed refreshes its time.
        failedTargets.put(pos.asLong(), druid.level().getGameTime());
        // When a 17th entry arrives, a linear scan evicts the entry with the smallest mark time,
        // which keeps the map at 16.
        if (failedTargets.size() > MAX_FAILED_TARGETS) {
            long oldestUpdatedAt = Long.MAX_VALUE;
            long oldestKey = 0L;
            for (Long2LongMap.Entry entry : failedTargets.long2LongEntrySet()) {
                if (entry.getLongValue() < oldestUpdatedAt) {
                    oldestUpdatedAt = entry.getLongValue();
                    oldestKey = entry.getLongKey();
                }
            }
            failedTargets.remove(oldestKey);
        }
    }

    /**
     * Keeps the queue and tries its next usable entry. It rescans through pickState only when the
     * queue yields nothing, and calls stop() if no job remains.
     */
    private void reEvaluate() {
        targetPos = null;
        workTime = 0;
        lastStuckPos = null;
        stuckTicks = 0;

        if (takeNextTarget()) return;
        if (!pickState()) stop();
    }

    /**
     * Polls entries until one is not blacklisted. Blacklisted entries are dropped from the queue,
     * not kept for later.
     */
    private boolean takeNextTarget() {
        while (!pendingTargets.isEmpty()) {
            BlockPos next = pendingTargets.pollFirst();
            if (!isFailedTarget(next)) {
                targetPos = next;
                return true;
            }
        }
        return false;
    }

    private void finishCurrentTarget() {
        // Once the queue is exhausted, reEvaluate finds it empty and falls through to a fresh
        // pickState.
        if (!takeNextTarget()) reEvaluate();
    }

    /**
     * Unlike reEvaluate, this discards the whole queue. It is used when the job itself has become
     * impossible, such as no seeds or no free slot.
     */
    private void abortCurrentTask() {
        pendingTargets.clear();
        targetPos = null;
        workTime = 0;
        lastStuckPos = null;
        stuckTicks = 0;
        if (!pickState()) stop();
    }

    /**
     * Tries jobs in a fixed priority and returns at the first one that yields a target; a
     * successful scan replaces pendingTargets and sets targetPos. Example: a druid with seeds but
     * no hoe skips the till scan, and with no empty soil in range goes on to harvesting.
     */
    private boolean pickState() {
        ItemStack tool = druid.getMainHandItem();

        if (tool.getItem() instanceof HoeItem
                && !druid.findSeedStack().isEmpty()
                && scanTillableTargets()) {
            state = State.TILL_PLANT;
            return true;
        }

        // This scan also runs with a hoe when tilling found nothing, so existing soil still gets
        // planted.
        if (!druid.findSeedStack().isEmpty() && scanFarmlandTargets()) {
            state = State.TILL_PLANT;
            return true;
        }

        // With the harvest slots full, storing comes first.
        if (hasInventorySpace() && scanHarvestTargets()) {
            state = State.HARVEST;
            return true;
        }

        // Store mature crop drops before considering refill. This applies with or without a hoe.
        if (isChestValid()
                && druid.hasHarvestItems()
                && !isFailedTarget(druid.getChestPos())) {
            // Chest jobs target the chest itself and are skipped while the chest is blacklisted
            // after a trip that moved nothing.
            targetPos = druid.getChestPos();
            state = State.STORE_CHEST;
            return true;
        }

        // Refill from chest when there is no field work and no items to deposit.
        if (isChestValid()
                && (druid.findSeedStack().isEmpty() || !(druid.getMainHandItem().getItem() instanceof HoeItem))
                && chestHasSupplies()
                && !isFailedTarget(druid.getChestPos())) {
            // Fetching needs a missing seed or hoe and at least one seed or hoe in the chest,
            // whichever of the two is missing.
            targetPos = druid.getChestPos();
            state = State.FETCH_SEEDS;
            return true;
        }

        return false;
    }

    // ── TILL_PLANT ──

    private void tickTillPlant() {
        if (targetPos == null) {
            reEvaluate();
            return;
        }
        // Both planting and tilling need a seed, so running out drops the whole queue.
        if (druid.findSeedStack().isEmpty()) {
            abortCurrentTask();
            return;
        }
        // Without a hoe only plantable soil can be worked; with a hoe the target may still need
        // tilling.
        if (!PlantUtil.isPlantableSoil(druid.level(), targetPos) && !(druid.getMainHandItem().getItem() instanceof HoeItem)) {
            abortCurrentTask();
            return;
        }

        if (!isReachedTarget(reachDistance())) {
            BlockPos pos = targetPos;
            Level level = druid.level();
            BlockState farmland = level.getBlockState(pos);
            BlockState above = level.getBlockState(pos.above());
            // While walking, the target is rechecked. It is skipped without blacklisting if
            // something other than vegetation sits on it, or if it is neither plantable soil nor
            // tillable with the held item.
            if ((!above.isAir() && !PlantUtil.isVegetation(above))
                    || (!PlantUtil.isPlantableSoil(level, pos, farmland)
                    && !PlantUtil.isTillable(level, pos, farmland, druid.getMainHandItem()))) {
                finishCurrentTarget();
                return;
            }
            moveTo(pos);
            return;
        }

        BlockPos pos = targetPos;
        Level level = druid.level();
        BlockState state = level.getBlockState(pos);

        // Soil that is already plantable just gets a seed; a failed planting blacklists the block
        // for 400 ticks.
        if (PlantUtil.isPlantableSoil(level, pos)) {
            if (plantAt(pos)) {
                finishCurrentTarget();
            } else {
                markFailedTarget(pos);
                finishCurrentTarget();
            }
            return;
        }

        // Plants on top are broken with drops first, because plantAt needs the block above to be
        // empty after tilling.
        clearVegetation(pos);
        UseOnContext ctx = tillContext(pos);
        // A null result means the block cannot be tilled in this context; control then reaches the
        // final finishCurrentTarget without blacklisting.
        BlockState tilled = PlantUtil.getTillResult(state, ctx);
        if (tilled != null && level instanceof ServerLevel serverLevel) {
            druid.swing(InteractionHand.MAIN_HAND);
            level.playSound(null, pos, SoundEvents.HOE_TILL, SoundSource.BLOCKS, 1.0f, 1.0f);
            level.setBlock(pos, tilled, 11);
            ItemStack hoe = druid.getMainHandItem();
            // Each tilled block costs one point of hoe durability.
            hoe.hurtAndBreak(1, serverLevel, druid, item -> {});
            // Try to plant immediately after hoeing
            if (plantAt(pos)) {
                finishCurrentTarget();
            } else {
                markFailedTarget(pos);
                finishCurrentTarget();
            }
            return;
        }

        finishCurrentTarget();
    }

    private void clearVegetation(BlockPos pos) {
        BlockPos above = pos.above();
        BlockState aboveState = druid.level().getBlockState(above);
        if (!aboveState.isAir() && !aboveState.liquid() && PlantUtil.isVegetation(aboveState)) {
            druid.level().destroyBlock(above, true, druid);
        }
    }

    private UseOnContext tillContext(BlockPos pos) {
        // Builds a use context with no player that hits the block's top face at the block center,
        // as if the druid clicked it with its main-hand item.
        return new UseOnContext(druid.level(), null, InteractionHand.MAIN_HAND,
                druid.getMainHandItem(), new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /** Plant a seed directly above farmland. */
    private boolean plantAt(BlockPos farmlandPos) {
        BlockPos abovePos = farmlandPos.above();
        // Any block above, including vegetation, makes planting fail here.
        if (!druid.level().isEmptyBlock(abovePos)) return false;
        ItemStack seed = druid.findSeedStack();
        // The stack found is checked again with isPlantableSeed before it is used.
        if (seed.isEmpty() || !druid.isPlantableSeed(seed)) return false;

        UseOnContext plantCtx = new UseOnContext(druid.level(), null, InteractionHand.MAIN_HAND,
                seed, new BlockHitResult(Vec3.atCenterOf(farmlandPos), Direction.UP, farmlandPos, false));
        // Placement is delegated to the seed item's own useOn; a result of SUCCESS or CONSUME
        // counts as planted.
        InteractionResult result = seed.useOn(plantCtx);
        if (result == InteractionResult.SUCCESS || result == InteractionResult.CONSUME) {
            druid.swing(InteractionHand.MAIN_HAND);
            druid.level().playSound(null, abovePos, SoundEvents.CROP_PLANTED, SoundSource.BLOCKS, 1.0f, 1.0f);
            return true;
        }
        return false;
    }

    /** Scan for tillable blocks near water. Uses reusable scan positions. */
    private boolean scanTillableTargets() {
        int range = ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_FARM_RANGE);
        BlockPos center = druid.blockPosition();
        Level level = druid.level();
        ItemStack hoe = druid.getMainHandItem();
        waterSet.clear();
        candidateList.clear();

        // Scans five layers, from one above to three below the druid, over a square of side
        // 2*range+1. With range 8 that is 17*17*5 = 1445 block reads.
        for (int dy = 1; dy >= -3; dy--) {
            for (int dx = -range; dx <= range; dx++) {
                for (int dz = -range; dz <= range; dz++) {
                    scanPos.setWithOffset(center, dx, dy, dz);
                    BlockState state = level.getBlockState(scanPos);

                    // Water is only used as proximity context while walking the scan volume.
                    if (state.getFluidState().is(FluidTags.WATER)) waterSet.add(scanPos.asLong());

                    // Already plantable soil belongs to the farmland scan and blacklisted blocks
                    // are skipped. Tillability is checked later, and only for candidates that
                    // survive.
                    if (PlantUtil.isPlantableSoil(level, scanPos, state) || isFailedTarget(scanPos)) continue;

                    scanPosAbove.setWithOffset(scanPos, 0, 1, 0);
                    BlockState above = level.getBlockState(scanPosAbove);
                    if (above.isAir() || PlantUtil.isVegetation(above)) {
                        candidateList.add(scanPos.immutable());
                    }
                }
            }
        }

        // With no water anywhere in the volume no candidate can qualify, so the filtering pass is
        // skipped.
        if (waterSet.isEmpty()) return false;

        // Filtering waits until the scan is complete, so water found in later layers or columns
        // still counts for earlier candidates.
        candidateList.removeIf(candidate -> !isNearAnyWater(candidate)
                || !PlantUtil.isTillable(level, candidate, level.getBlockState(candidate), hoe));
        return queueTargets(candidateList, center);
    }

    /**
     * Looks for water in a 9 by 9 area at the candidate's own level and one above, up to 162
     * lookups per candidate; water below the candidate is not considered.
     */
    private boolean isNearAnyWater(BlockPos candidate) {
        if (waterSet.isEmpty()) return false;
        for (int wy = 0; wy <= 1; wy++) {
            for (int wx = -4; wx <= 4; wx++) {
                for (int wz = -4; wz <= 4; wz++) {
                    waterProbe.setWithOffset(candidate, wx, wy, wz);
                    if (waterSet.contains(waterProbe.asLong())) return true;
                }
            }
        }
        return false;
    }

    private boolean queueTargets(List<BlockPos> targets, BlockPos center) {
        if (targets.isEmpty()) return false;
        // Sorted by squared distance to the druid's block at scan time. The nearest becomes
        // targetPos and the rest wait in order.
        targets.sort(Comparator.comparingDouble(center::distSqr));
        pendingTargets.clear();
        pendingTargets.addAll(targets);
        targetPos = pendingTargets.pollFirst();
        return true;
    }

    private boolean scanFarmlandTargets() {
        int range = ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_FARM_RANGE);
        BlockPos center = druid.blockPosition();
        Level level = druid.level();
        candidateList.clear();

        for (int dy = 1; dy >= -3; dy--) {
            for (int dx = -range; dx <= range; dx++) {
                for (int dz = -range; dz <= range; dz++) {
                    scanPos.setWithOffset(center, dx, dy, dz);
                    BlockState state = level.getBlockState(scanPos);
                    if (!PlantUtil.isPlantableSoil(level, scanPos, state) || isFailedTarget(scanPos)) continue;

                    scanPosAbove.setWithOffset(scanPos, 0, 1, 0);
                    // Only soil with an empty block above is queued, matching what plantAt
                    // requires.
                    if (level.isEmptyBlock(scanPosAbove)) {
                        candidateList.add(scanPos.immutable());
                    }
                }
            }
        }
        return queueTargets(candidateList, center);
    }

    // ── HARVEST ──

    private void tickHarvest() {
        if (targetPos == null) {
            reEvaluate();
            return;
        }
        // Any empty or not-full harvest slot counts as space, whatever its item.
        if (!hasInventorySpace()) {
            abortCurrentTask();
            return;
        }
        if (!isReachedTarget(reachDistance())) {
            // A target that is no longer a mature crop is skipped without blacklisting.
            if (!PlantUtil.isMatureCrop(druid.level().getBlockState(targetPos))) {
                finishCurrentTarget();
                return;
            }
            moveTo(targetPos);
            return;
        }

        BlockPos pos = targetPos;
        Level level = druid.level();
        BlockState cropState = level.getBlockState(pos);
        if (PlantUtil.isMatureCrop(cropState) && level instanceof ServerLevel serverLevel) {
            druid.swing(InteractionHand.MAIN_HAND);
            // Drops are computed from the mature state before the block changes, with the druid as
            // breaker and its main-hand item as tool.
            List<ItemStack> drops = Block.getDrops(cropState, serverLevel, pos, level.getBlockEntity(pos), druid, druid.getMainHandItem());

            // A crop with an AGE property is reset to age 0 in place, so it stays planted. Other
            // mature crops are removed without dropping items, because their drops were already
            // collected.
            if (cropState.getBlock() instanceof CropBlock && cropState.hasProperty(CropBlock.AGE)) {
                level.setBlock(pos, cropState.setValue(CropBlock.AGE, 0), 11);
                level.gameEvent(druid, GameEvent.BLOCK_CHANGE, pos);
                level.levelEvent(2001, pos, Block.getId(cropState));
            } else {
                level.destroyBlock(pos, false, druid);
            }
            level.playSound(null, pos, cropState.getSoundType().getBreakSound(), SoundSource.BLOCKS, 1.0f, 1.0f);

            // Each drop goes to the harvest slots; whatever does not fit is spawned at the druid.
            for (ItemStack drop : drops) {
                ItemStack remainder = druid.addToHarvestSlots(drop);
                if (!remainder.isEmpty()) druid.spawnAtLocation(remainder);
            }
        }
        // Reached whether or not anything was harvested, so a crop that is not mature on arrival
        // is simply passed over.
        finishCurrentTarget();
    }

    private boolean hasInventorySpace() {
        SimpleContainer inventory = druid.getInventory();
        // Only slots from index 9 to the end are checked. A single stack of 63 out of 64 is enough
        // to count as space.
        for (int i = 9; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.isEmpty() || stack.getCount() < stack.getMaxStackSize()) return true;
        }
        return false;
    }

    private boolean scanHarvestTargets() {
        int range = ModConfig.get(ModConfig.COMMON.SKELETON_DRUID_FARM_RANGE);
        BlockPos center = druid.blockPosition();
        Level level = druid.level();
        candidateList.clear();

        for (int dy = 1; dy >= -3; dy--) {
            for (int dx = -range; dx <= range; dx++) {
                for (int dz = -range; dz <= range; dz++) {
                    scanPos.setWithOffset(center, dx, dy, dz);
                    BlockState state = level.getBlockState(scanPos);
                    // Any mature crop in the same five-layer volume qualifies; neither the block
                    // above nor water is checked.
                    if (!PlantUtil.isMatureCrop(state) || isFailedTarget(scanPos)) continue;
                    candidateList.add(scanPos.immutable());
                }
            }
        }
        return queueTargets(candidateList, center);
    }

    // ── STORE_CHEST ──

    private void tickStoreChest() {
        // If the chest is no longer valid (unset, in another dimension or unloaded), the link is
        // cleared before rescanning.
        if (!isChestValid()) {
            druid.setChestPos(null);
            reEvaluate();
            return;
        }
        // While walking, the trip ends early if the block is no longer a container or there is
        // nothing left to store.
        if (!isReachedTarget(reachDistance())) {
            Container chest = getChest(druid.level(), targetPos);
            if (chest == null) {
                druid.setChestPos(null);
                reEvaluate();
                return;
            }
            if (!druid.hasHarvestItems()) {
                reEvaluate();
                return;
            }
            moveTo(targetPos);
            return;
        }

        Container chest = getChest(druid.level(), targetPos);
        if (chest == null) {
            druid.setChestPos(null);
            reEvaluate();
            return;
        }

        // Lid events bracket the transfer.
        toggleChest(chest, true);
        boolean moved = false;
        for (int i = 9; i < druid.getInventory().getContainerSize(); i++) {
            ItemStack slot = druid.getInventory().getItem(i);
            if (slot.isEmpty()) continue;
            ItemStack before = slot.copy();
            // The remainder is written back, so the slot ends up holding exactly what did not fit.
            ItemStack remainder = addToContainer(chest, slot);
            druid.getInventory().setItem(i, remainder);
            // Example: a slot of 32 with room for 20 in the chest leaves 12, which counts as
            // moved.
            if (remainder.getCount() < before.getCount() || remainder.isEmpty()) moved = true;
        }
        toggleChest(chest, false);

        if (moved) {
            druid.playSound(SoundEvents.CHEST_CLOSE, 0.6f, 1.0f);
        } else {
            // Nothing could be stored: back off this chest for a while.
            markFailedTarget(druid.getChestPos());
        }

        // reEvaluate always follows, so one visit makes a single transfer pass.
        reEvaluate();
    }

    private void tickFetchSeeds() {
        if (!isChestValid()) {
            druid.setChestPos(null);
            reEvaluate();
            return;
        }
        if (!isReachedTarget(reachDistance())) {
            Container chest = getChest(druid.level(), targetPos);
            if (chest == null) {
                druid.setChestPos(null);
                reEvaluate();
                return;
            }
            // Uses the container at targetPos, and gives up the trip if it no longer holds a seed
            // or a hoe.
            if (!chestHasSupplies(chest)) {
                reEvaluate();
                return;
            }
            moveTo(targetPos);
            return;
        }

        Container chest = getChest(druid.level(), targetPos);
        if (chest == null) {
            druid.setChestPos(null);
            reEvaluate();
            return;
        }

        toggleChest(chest, true);
        boolean moved = false;
        for (int i = 0; i < chest.getContainerSize(); i++) {
            ItemStack stack = chest.getItem(i);
            if (stack.isEmpty() || !druid.isPlantableSeed(stack)) continue;
            int count = stack.getCount();
            // The whole stack is split out and offered to the seed slots, and any part that does
            // not fit is grown back into the chest slot. Example: 40 seeds with room for 25 leaves
            // 15 in the chest and marks the trip as moved.
            ItemStack taken = stack.split(count);
            ItemStack remainder = druid.addToSeedSlots(taken);
            if (!remainder.isEmpty()) stack.grow(remainder.getCount());
            if (remainder.getCount() < count) moved = true;
            chest.setChanged();
            // The scan ends as soon as findSeedStack returns a non-empty stack.
            if (!druid.findSeedStack().isEmpty()) break;
        }

        // A hoe is taken from the chest only when the main hand has none, and only one. What the
        // hand held goes into the chest, or drops at the druid when it does not fit.
        if (!(druid.getMainHandItem().getItem() instanceof HoeItem)) {
            for (int i = 0; i < chest.getContainerSize(); i++) {
                ItemStack stack = chest.getItem(i);
                if (!(stack.getItem() instanceof HoeItem)) continue;
                ItemStack held = druid.getMainHandItem();
                druid.setItemSlot(EquipmentSlot.MAINHAND, stack.copyWithCount(1));
                stack.shrink(1);
                druid.spawnAtLocation(addToContainer(chest, held));
                chest.setChanged();
                moved = true;
                break;
            }
        }
        toggleChest(chest, false);

        if (moved) {
            druid.playSound(SoundEvents.CHEST_CLOSE, 0.6f, 1.0f);
        } else {
            // Nothing taken: also blacklist the chest briefly.
            markFailedTarget(druid.getChestPos());
        }

        reEvaluate();
    }

    // ── Shared ──

    private boolean chestHasSupplies() {
        // Looks up the linked chest position; the result is false when it is unset or not a
        // container.
        return chestHasSupplies(getChest(druid.level(), druid.getChestPos()));
    }

    private boolean chestHasSupplies(@Nullable Container chest) {
        if (chest == null) return false;
        for (int i = 0; i < chest.getContainerSize(); i++) {
            ItemStack stack = chest.getItem(i);
            // A single seed or hoe anywhere in the chest is enough.
            if (druid.isPlantableSeed(stack) || stack.getItem() instanceof HoeItem) return true;
        }
        return false;
    }

    private boolean isChestValid() {
        BlockPos chestPos = druid.getChestPos();
        if (chestPos == null) return false;
        // The stored dimension id string must equal the druid's current dimension, and the chest
        // counts only while its position is loaded.
        if (!druid.level().dimension().location().toString().equals(druid.getChestDim())) return false;
        return druid.level().isLoaded(chestPos);
    }

    private ItemStack addToContainer(Container container, ItemStack stack) {
        // Walks the slots in order. The first empty slot takes the whole remaining stack, and
        // matching slots before it are topped up first. Example: 10 items, with slot 0 holding 60
        // of 64 and slot 1 empty, put 4 into slot 0 and 6 into slot 1.
        for (int i = 0; i < container.getContainerSize() && !stack.isEmpty(); i++) {
            ItemStack existing = container.getItem(i);
            if (existing.isEmpty()) {
                container.setItem(i, stack.copyAndClear());
                container.setChanged();
                return ItemStack.EMPTY;
            }
            if (ItemStack.isSameItem(existing, stack) && ItemStack.isSameItemSameComponents(existing, stack)) {
                // The fill limit is the smaller of the container's and the item's max stack size.
                int maxSize = Math.min(container.getMaxStackSize(), existing.getMaxStackSize());
                int add = Math.min(stack.getCount(), maxSize - existing.getCount());
                if (add > 0) {
                    existing.grow(add);
                    stack.shrink(add);
                    container.setChanged();
                }
            }
        }
        // Returns the same stack object shrunk to what did not fit; it is empty when everything
        // fit.
        return stack;
    }

    @Nullable
    private Container getChest(Level level, @Nullable BlockPos pos) {
        if (pos == null) return null;
        BlockState state = level.getBlockState(pos);
        Block block = state.getBlock();
        if (block instanceof ChestBlock chestBlock) {
            // ChestBlock.getContainer joins a double chest into one container, so transfers span
            // both halves.
            return ChestBlock.getContainer(chestBlock, state, level, pos, true);
        }
        // Other block-entity blocks work when their block entity is a Container.
        if (block instanceof BaseEntityBlock) {
            if (level.getBlockEntity(pos) instanceof Container container) return container;
        }
        return null;
    }

    private void toggleChest(Container container, boolean open) {
        if (container instanceof ChestBlockEntity chest) {
            // Events go to targetPos, which for chest jobs is the linked chest; containers that
            // are not chest block entities get no event.
            if (targetPos != null) {
                druid.level().blockEvent(targetPos, chest.getBlockState().getBlock(), 1, open ? 1 : 0);
                druid.level().updateNeighborsAt(targetPos, chest.getBlockState().getBlock());
                druid.level().updateNeighborsAt(targetPos.below(), chest.getBlockState().getBlock());
            }
        }
    }

    private void moveTo(BlockPos pos) {
        // A new path is requested only once the previous one is done, so calling this every tick
        // does not restart pathing. The destination is the top of the block, at speed 0.7.
        if (druid.getNavigation().isDone()) {
            druid.getNavigation().moveTo(pos.getX() + 0.5, pos.getY() + 1, pos.getZ() + 0.5, 0.7);
        }
        // The look target is refreshed on every call, toward the block center.
        druid.getLookControl().setLookAt(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
    }

    private boolean isReachedTarget(double distance) {
        // Distance is measured from the druid's position to the center of the target block.
        return targetPos != null && targetPos.closerToCenterThan(druid.position(), distance);
    }
}
