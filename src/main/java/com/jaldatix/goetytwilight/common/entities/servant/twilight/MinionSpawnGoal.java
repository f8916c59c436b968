/*
 * Runs a lich servant's summoning spell as a chant goal that starts only while the lich has a
 * target, its cooldown has run out, it has fewer than 8 minions, it is not already casting and the
 * config allows it. After a 40-tick chant the lich swings and places 2 or 3 servants on random
 * ground spots around itself, with stronger variants when it has the unholy blood upgrade and
 * extra summons tied to its upgrades. Each summon gets the lich's target, its minion owner and a
 * limited life. Each is also registered with the lich, so the minion count and the 600-tick
 * cooldown gate the next cast.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.golem.RedstoneCube;
import com.Polarice3.Goety.common.entities.ally.undead.skeleton.SkeletonServant;
import com.Polarice3.Goety.common.entities.ally.undead.skeleton.WitherSkeletonServant;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.Polarice3.Goety.common.entities.hostile.servants.Inferno;
import com.Polarice3.Goety.common.entities.hostile.servants.Malghast;
import com.Polarice3.Goety.common.entities.neutral.ZPiglinBruteServant;
import com.Polarice3.Goety.common.entities.util.SummonCircle;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.EnumSet;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import twilightforest.init.TFSounds;

class MinionSpawnGoal extends AbstractChantGoal {

    public MinionSpawnGoal(LichServant lich) {
        super(lich, EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        boolean underMinionLimit = lich.getMinionCount() < 8;
        return lich.getTarget() != null && lich.getMinionSpawnCooldown() <= 0 && underMinionLimit && !lich.getIsCasting() && ModConfig.get(ModConfig.COMMON.LICH_SERVANT_MINION_SPAWN_ENABLED);
    }

    @Override
    protected int getChantDuration() {
        return 40;
    }

    @Override
    protected void onChantTick() {
        spawnChantParticles(0.37F, 0.99F, 0.89F);
    }

    @Override
    protected void onChantComplete() {
        lich.swing(InteractionHand.MAIN_HAND);
        spawnMinions();
    }

    private void spawnMinions() {
        int spawnedCount = 0;
        // Makes 2 or 3 placement tries; a blocked spot still uses up a try, and the loop also
        // stops as soon as the lich reaches 8 minions.
        int spawnAttempts = 2 + lich.level().random.nextInt(2);
        for (int i = 0; i < spawnAttempts && lich.getMinionCount() < 8; i++) {
            // A coin flip picks a bow-wielding skeleton or a melee servant. The unholy blood
            // upgrade swaps in wither skeletons and zombified piglin brutes with iron swords,
            // while plain zombies get no gear.
            boolean spawnSkeleton = lich.level().random.nextBoolean();
            if (spawnSkeleton) {
                if (lich.hasUnholyBloodUpgrade()) {
                    if (trySummon(ModEntityType.WITHER_SKELETON_SERVANT.get(), () -> new WitherSkeletonServant(ModEntityType.WITHER_SKELETON_SERVANT.get(), lich.level()), s -> equipBow(s)))
                        spawnedCount++;
                } else {
                    if (trySummon(ModEntityType.SKELETON_SERVANT.get(), () -> new SkeletonServant(ModEntityType.SKELETON_SERVANT.get(), lich.level()), s -> equipBow(s)))
                        spawnedCount++;
                }
            } else {
                if (lich.hasUnholyBloodUpgrade()) {
                    if (trySummon(ModEntityType.ZPIGLIN_BRUTE_SERVANT.get(), () -> new ZPiglinBruteServant(ModEntityType.ZPIGLIN_BRUTE_SERVANT.get(), lich.level()), s -> equipIronSword(s)))
                        spawnedCount++;
                } else {
                    if (trySummon(ModEntityType.ZOMBIE_SERVANT.get(), () -> new ZombieServant(ModEntityType.ZOMBIE_SERVANT.get(), lich.level()), null))
                        spawnedCount++;
                }
            }
        }

        // With the unholy blood upgrade, one extra summon follows the loop on every cast: an
        // Inferno 10% of the time, otherwise a Malghast.
        if (lich.hasUnholyBloodUpgrade()) {
            boolean spawnInferno = lich.level().random.nextFloat() < 0.1F;
            if (spawnInferno) {
                trySummon(ModEntityType.INFERNO.get(), () -> new Inferno(ModEntityType.INFERNO.get(), lich.level()), null);
            } else {
                trySummon(ModEntityType.MALGHAST.get(), () -> new Malghast(ModEntityType.MALGHAST.get(), lich.level()), null);
            }
        }

        // The redstone monstrosity upgrade adds a 10% chance of a redstone cube.
        if (lich.hasRedstoneMonstrosityUpgrade() && lich.level().random.nextFloat() < 0.1F) {
            trySummon(ModEntityType.REDSTONE_CUBE.get(), () -> new RedstoneCube(ModEntityType.REDSTONE_CUBE.get(), lich.level()), null);
        }

        // The cooldown is set even when every placement failed.
        lich.setMinionSpawnCooldown(600);
    }

    /**
     * Picks a uniform angle and a distance of 2 to 5 blocks; for example, angle 0 and distance 3
     * gives a spot 3 blocks east. The height is then replaced by the top motion-blocking surface
     * of that column, so the lich's own y is only a starting point.
     */
    private BlockPos randomSpawnPos() {
        double angle = lich.level().random.nextDouble() * 2.0 * Math.PI;
        double distance = 2.0 + lich.level().random.nextDouble() * 3.0;
        double x = lich.getX() + Math.cos(angle) * distance;
        double y = lich.getY();
        double z = lich.getZ() + Math.sin(angle) * distance;
        BlockPos pos = BlockPos.containing(x, y, z);
        return lich.level().getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, pos);
    }

    /**
     * Returns false without building the mob when its spawn box, centred on the chosen block,
     * would collide. On a server level the servant is not added directly but handed to a
     * SummonCircle with a 20-tick life span, along with the sound and a magic trail from the
     * lich's eyes. Otherwise it is added at once with its spawn animation. Either way the lich
     * counts the new minion before the method returns true.
     */
    private <T extends Mob & IOwned> boolean trySummon(EntityType<T> type, Supplier<T> factory, Consumer<T> equipment) {
        BlockPos pos = randomSpawnPos();
        if (lich.level().noCollision(type.getSpawnAABB(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5))) {
            T servant = factory.get();
            servant.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            servant.setTarget(lich.getTarget());
            servant.setTrueOwner(lich.getMinionOwner());
            servant.setLimitedLife(600);
            if (equipment != null) {
                equipment.accept(servant);
            }
            if (lich.level() instanceof ServerLevel serverLevel) {
                SummonCircle summonCircle = new SummonCircle(serverLevel, pos, servant, false, true, lich);
                summonCircle.setLifeSpan(20);
                serverLevel.addFreshEntity(summonCircle);
                // Pitch is ((a − b) × 0.7 + 1) × 2 for two random floats, so it falls between
                // about 0.6 and 3.4.
                serverLevel.playSound(null, summonCircle.getX(), summonCircle.getY(), summonCircle.getZ(), TFSounds.MINION_SUMMON.get(), lich.getSoundSource(), 1.0F, ((lich.getRandom().nextFloat() - lich.getRandom().nextFloat()) * 0.7F + 1.0F) * 2.0F);
                makeMagicTrail(lich.getEyePosition(), Vec3.atBottomCenterOf(pos), 0.0F, 0.0F, 0.0F);
            } else {
                lich.level().addFreshEntity(servant);
                servant.spawnAnim();
                servant.playSound(TFSounds.MINION_SUMMON.get(), 1.0F, ((lich.getRandom().nextFloat() - lich.getRandom().nextFloat()) * 0.7F + 1.0F) * 2.0F);
            }
            lich.increaseMinionCount(servant);
            return true;
        }
        return false;
    }

    /**
     * A zero drop chance keeps the summoned weapon from dropping as loot; equipIronSword does the
     * same for swords.
     */
    private void equipBow(net.minecraft.world.entity.Mob servant) {
        ItemStack bow = new ItemStack(Items.BOW);
        servant.setItemInHand(InteractionHand.MAIN_HAND, bow);
        servant.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
    }

    private void equipIronSword(net.minecraft.world.entity.Mob servant) {
        ItemStack ironSword = new ItemStack(Items.IRON_SWORD);
        servant.setItemInHand(InteractionHand.MAIN_HAND, ironSword);
        servant.setDropChance(EquipmentSlot.MAINHAND, 0.0F);
    }
}
