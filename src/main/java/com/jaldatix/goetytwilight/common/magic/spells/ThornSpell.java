/*
 * Grows chains of thorn blocks at spell targets. With a DarkWand of WILD type, the targets are up
 * to eight non-player living entities in a box around the caster. Otherwise the target is a single
 * living entity from a ray trace, or the ray-trace location when no entity is hit. Each target
 * point gets a central cluster and one or two clusters offset horizontally. Each cluster drops to
 * the ground and then walks a chain of 3 to 5 steps that mostly go up or down. Every placed
 * block's ThornBlockEntity receives the duration, potency and wild-staff flag.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.blocks.ThornBlock;
import com.jaldatix.goetytwilight.common.blocks.entities.ThornBlockEntity;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import twilightforest.block.ThornsBlock;

public class ThornSpell extends Spell {
    @Override
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.THORN_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.THORN_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.THORN_COOLDOWN);
    }

    @Nullable
    @Override
    public SoundEvent CastingSound() {
        return ModSounds.WILD_PREPARE_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.WILD;
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        list.add(ModEnchantments.RANGE);
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        int range = spellStat.getRange();

        // Duration gains 20 ticks per level, while potency and range gain 1 per level.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) * 20;
            range += WandUtil.getLevels(ModEnchantments.RANGE, caster);
        }

        // The spell stats are added to fixed bases. A stat duration of 60 with Duration II gives
        // 100, so finalDuration is 300. A stat range of 8 gives a finalRange of 24.
        int finalDuration = 200 + duration;
        int finalPotency = potency;
        int finalRange = 16 + range;

        // This checks the wand returned by findWand, not the staff argument. Only a DarkWand whose
        // spell type is WILD counts.
        boolean isWildStaff = WandUtil.findWand(caster).getItem() instanceof DarkWand darkWand
                && darkWand.getSpellType() == SpellType.WILD;

        List<LivingEntity> targets = new ArrayList<>();

        if (isWildStaff) {
            // The caster's bounding box is grown by finalRange on every side. The caster, players
            // and dead entities are excluded.
            AABB aabb = caster.getBoundingBox().inflate(finalRange);
            List<LivingEntity> nearbyEntities = worldIn.getEntitiesOfClass(LivingEntity.class, aabb,
                    entity -> entity != caster && !(entity instanceof Player) && entity.isAlive());

            // The first eight entities are taken in the order getEntitiesOfClass returns them, not
            // the nearest eight.
            for (int i = 0; i < Math.min(8, nearbyEntities.size()); i++) {
                targets.add(nearbyEntities.get(i));
            }
        } else {
            HitResult rayTraceResult = rayTrace(worldIn, caster, finalRange, 1.0D);

            // An entity hit that is not a LivingEntity adds nothing, so no thorns grow. Block hits
            // and misses add a null marker instead.
            if (rayTraceResult instanceof EntityHitResult entityHitResult) {
                if (entityHitResult.getEntity() instanceof LivingEntity livingTarget) {
                    targets.add(livingTarget);
                }
            } else {
                targets.add(null);
            }
        }

        for (LivingEntity target : targets) {
            if (target != null) {
                generateThornsAroundEntity(worldIn, target, finalDuration, finalPotency, isWildStaff);
            } else {
                // For a null marker the ray trace is run again, and the thorns grow at the block
                // containing its hit or end location.
                HitResult rayTraceResult = rayTrace(worldIn, caster, finalRange, 1.0D);
                BlockPos pos = BlockPos.containing(rayTraceResult.getLocation());
                generateThornsAtPosition(worldIn, pos, finalDuration, finalPotency, isWildStaff);
            }
        }

        // The sound plays even when the target list is empty, for example with a wild staff and no
        // entities nearby.
        worldIn.playSound(null, caster.getX(), caster.getY(), caster.getZ(),
                SoundEvents.GRASS_PLACE, this.getSoundSource(), 1.0F, 1.0F);
    }

    private void generateThornsAroundEntity(ServerLevel world, LivingEntity target, int duration, int potency, boolean isWildStaff) {
        BlockPos targetPos = target.blockPosition();
        RandomSource random = world.getRandom();

        generateClusterFormation(world, targetPos, duration, potency, isWildStaff, random);
    }

    private void generateThornsAtPosition(ServerLevel world, BlockPos pos, int duration, int potency, boolean isWildStaff) {
        RandomSource random = world.getRandom();

        generateClusterFormation(world, pos, duration, potency, isWildStaff, random);
    }

    private void generateClusterFormation(ServerLevel world, BlockPos centerPos, int duration, int potency, boolean isWildStaff, RandomSource random) {
        generateThornCluster(world, centerPos, duration, potency, isWildStaff, random);

        // One or two extra clusters are placed, each 1 or 2 blocks away in a random horizontal
        // direction. They can overlap each other or the centre cluster.
        int clusterCount = 1 + random.nextInt(2);

        for (int i = 0; i < clusterCount; i++) {
            Direction direction = Direction.Plane.HORIZONTAL.getRandomDirection(random);
            BlockPos offsetPos = centerPos.relative(direction, 1 + random.nextInt(2));

            generateThornCluster(world, offsetPos, duration, potency, isWildStaff, random);
        }
    }

    private void generateThornCluster(ServerLevel world, BlockPos pos, int duration, int potency, boolean isWildStaff, RandomSource random) {
        BlockPos groundPos = findGroundPosition(world, pos);

        // The cluster is skipped unless the ground position is air and the block below it is
        // occupied.
        if (world.isEmptyBlock(groundPos) && isSuitablePosition(world, groundPos)) {
            // This is the requested chain length of 3 to 5. Failed steps still count toward it, so
            // fewer blocks may be placed.
            int clusterSize = 3 + random.nextInt(3);

            generateConnectedThorns(world, groundPos, duration, potency, isWildStaff, random, clusterSize);
        }
    }

    private void generateConnectedThorns(ServerLevel world, BlockPos startPos, int duration, int potency, boolean isWildStaff, RandomSource random, int count) {
        BlockPos currentPos = startPos;
        setThornBlock(world, currentPos, duration, potency, isWildStaff);

        for (int i = 1; i < count; i++) {
            Direction direction;
            // nextInt(10) < 7 gives a 70% chance of going straight up or down. The other 30% picks
            // any of the six directions, which can also be vertical.
            if (random.nextInt(10) < 7) {
                direction = random.nextBoolean() ? Direction.UP : Direction.DOWN;
            } else {
                direction = Direction.getRandom(random);
            }

            BlockPos nextPos = currentPos.relative(direction);

            // A blocked step leaves currentPos unchanged, so the next attempt starts again from
            // the last placed block.
            if (world.isEmptyBlock(nextPos) && isSuitablePosition(world, nextPos)) {
                setThornBlock(world, nextPos, duration, potency, isWildStaff);
                currentPos = nextPos;

                world.blockUpdated(nextPos, ModBlocks.THORN_BLOCK.get());

                // Neighbouring thorns of this mod's ThornBlock or Twilight Forest's ThornsBlock
                // also get a block update. The first block of a chain gets no explicit update
                // here.
                for (Direction dir : Direction.values()) {
                    BlockPos neighborPos = nextPos.relative(dir);
                    BlockState neighborState = world.getBlockState(neighborPos);
                    if (neighborState.getBlock() instanceof ThornBlock
                            || neighborState.getBlock() instanceof ThornsBlock) {
                        world.blockUpdated(neighborPos, neighborState.getBlock());
                    }
                }
            }
        }
    }

    private void setThornBlock(ServerLevel world, BlockPos pos, int duration, int potency, boolean isWildStaff) {
        // One of the three axes is picked at random for each block.
        Direction.Axis axis = Direction.Axis.values()[world.getRandom().nextInt(Direction.Axis.values().length)];
        BlockState thornState = ModBlocks.THORN_BLOCK.get().defaultBlockState()
                .setValue(BlockStateProperties.AXIS, axis);

        // Flag 3 combines the neighbour-update bit and the send-to-clients bit.
        world.setBlock(pos, thornState, 0x03);

        // The settings are applied only if the placed block created a ThornBlockEntity; otherwise
        // they are skipped silently.
        if (world.getBlockEntity(pos) instanceof ThornBlockEntity thornEntity) {
            thornEntity.setDuration(duration);
            thornEntity.setPotency(potency);
            thornEntity.setWildStaff(isWildStaff);
        }
    }

    private BlockPos findGroundPosition(ServerLevel world, BlockPos pos) {
        // A mutable copy is used so that walking downward leaves the caller's position untouched.
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos(pos.getX(), pos.getY(), pos.getZ());

        // The walk descends through air until it reaches a non-air block or the minimum build
        // height. Starting at y 70 above ground topped at y 64, it stops at 64 and then steps up
        // to 65.
        while (mutablePos.getY() > world.getMinBuildHeight() && world.isEmptyBlock(mutablePos)) {
            mutablePos.move(Direction.DOWN);
        }

        // If the walk ended on air at the minimum build height, it stays there. The caller's
        // isSuitablePosition check then decides whether to skip it.
        if (!world.isEmptyBlock(mutablePos)) {
            mutablePos.move(Direction.UP);
        }

        return mutablePos;
    }

    private boolean isSuitablePosition(ServerLevel world, BlockPos pos) {
        BlockPos belowPos = pos.below();
        // A position counts as supported when the block below is not air or reports as solid.
        return !world.isEmptyBlock(belowPos) || world.getBlockState(belowPos).isSolid();
    }
}
