/*
 * Summons a group of snow guardian servants under the frost spell type, with cost, timings and
 * servant limit read from ModConfig. SpellResult runs the shared summon result and adds focus
 * enchantment levels to potency and duration. It sizes the group from the staff, then places,
 * binds, buffs and spawns each guardian. If the staff matches one fixed registry id, every
 * guardian also gets two endless effects. commonResultHit is a separate burst of particles and
 * sound at the caster.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.EffectsUtil;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SnowGuardianServant;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class SnowGuardianSpell extends SummonSpell {

    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.SNOW_GUARDIAN_SOUL_COST);
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.SNOW_GUARDIAN_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.SNOW_GUARDIAN_COOLDOWN);
    }

    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.SNOW_GUARDIAN_SUMMON_DOWN_DURATION);
    }

    public SpellType getSpellType() {
        return SpellType.FROST;
    }

    public int summonLimit() {
        return ModConfig.get(ModConfig.COMMON.SNOW_GUARDIAN_SERVANT_LIMIT);
    }

    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    /**
     * True when the staff is of the frost spell type, using the inherited typeStaff check.
     */
    private boolean isFrostStaff(ItemStack stack) {
        return typeStaff(stack, SpellType.FROST);
    }

    /**
     * Compares the item's registry id, as text, with one fixed id. Any other item, or one without
     * a key, gives false.
     */
    private boolean isFrostbloom(ItemStack stack) {
        if (BuiltInRegistries.ITEM.getKey(stack.getItem()) != null) {
            String itemKey = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            return itemKey.equals("goety_revelation:frostbloom_staff");
        }
        return false;
    }

    /**
     * Matches only SnowGuardianServant instances.
     */
    public Predicate<LivingEntity> summonPredicate() {
        return livingEntity -> livingEntity instanceof SnowGuardianServant;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        this.commonResult(worldIn, caster);
        int potencyLevel = spellStat.getPotency();
        int durationLevel = spellStat.getDuration();
        // Same enchantment math as other summons: duration gains DURATION levels plus one. For
        // example, a base of 1 with DURATION 1 gives 3, which later multiplies the lifespan.
        if (WandUtil.enchantedFocus(caster)) {
            potencyLevel += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            durationLevel += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }

        // Sneaking skips the summons, the cool-down and the sound, but commonResult above has
        // already run.
        if (!isShifting(caster)) {
            // Two guardians by default. A frost staff, or failing that the id-matched staff, adds
            // 1 + nextInt(2), giving 3 or 4. A new java.util.Random is drawn from here, not the
            // caster's random source.
            int summonCount = 2;
            boolean isFrostStaff = isFrostStaff(staff);
            boolean isFrostbloom = isFrostbloom(staff);

            if (isFrostStaff) {
                summonCount += 1 + new Random().nextInt(2);
            } else if (isFrostbloom) {
                summonCount += 1 + new Random().nextInt(2);
            }

            for (int j = 0; j < summonCount; j++) {
                SnowGuardianServant snowGuardianServant = new SnowGuardianServant(ModEntityType.SNOW_GUARDIAN_SERVANT.get(), worldIn);
                // The spot comes only from the summon radius around the caster's block, with no
                // separate water search.
                BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), snowGuardianServant, worldIn);
                snowGuardianServant.setTrueOwner(caster);
                snowGuardianServant.moveTo(blockPos, 0.0F, 0.0F);
                snowGuardianServant.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * durationLevel);
                snowGuardianServant.setPersistenceRequired();
                // Difficulty is sampled at the guardian's own spot, not at the caster's position.
                DifficultyInstance difficulty = worldIn.getCurrentDifficultyAt(blockPos);
                snowGuardianServant.finalizeSpawn(worldIn, difficulty, MobSpawnType.MOB_SUMMONED, null);
                this.buffSummon(caster, snowGuardianServant, potencyLevel);

                // This bonus applies whenever the id-matched staff is held, even though the count
                // branch above tests the frost type first. It adds endless CHILL_HIDE and
                // REGENERATION at amplifier 1 (level II), with the ambient and visible-particle
                // flags both off.
                if (isFrostbloom) {
                    snowGuardianServant.addEffect(new MobEffectInstance(GoetyEffects.CHILL_HIDE, EffectsUtil.infiniteEffect(), 1, false, false));
                    snowGuardianServant.addEffect(new MobEffectInstance(MobEffects.REGENERATION, EffectsUtil.infiniteEffect(), 1, false, false));
                }

                // Added to the world only once fully set up, and the ten POOF particles after it
                // use its placed position.
                worldIn.addFreshEntity(snowGuardianServant);

                for (int l = 0; l < 10; ++l) {
                    worldIn.sendParticles(ParticleTypes.POOF, snowGuardianServant.getX(), snowGuardianServant.getY(), snowGuardianServant.getZ(), 1, 0.0F, 0.0F, 0.0F, 0.0F);
                }

                this.summonAdvancement(caster, snowGuardianServant);
            }

            // The summon cool-down and the sound happen once per cast, after the whole group.
            this.SummonDown(caster);
            this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }
    }

    public void commonResultHit(ServerLevel worldIn, LivingEntity caster) {
        RandomSource random = caster.getRandom();
        // The bound nextInt(35) + 10 is drawn again on every pass, so the puff count is not one
        // fixed draw. It is at least 10, since the bound never falls below that, and at most 44.
        for (int i = 0; i < random.nextInt(35) + 10; i++) {
            worldIn.sendParticles(ParticleTypes.POOF, caster.getX(), caster.getEyeY(), caster.getZ(), 1, 0.0F, 0.0F, 0.0F, 0.0F);
        }
        this.playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
    }

    @Override
    public boolean conditionsMet(ServerLevel world, LivingEntity caster) {
        return super.conditionsMet(world, caster);
    }
}
