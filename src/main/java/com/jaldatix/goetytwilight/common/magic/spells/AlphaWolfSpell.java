/*
 * Summons wolf servants next to the caster: Mist Wolves by default, or Winter Wolves in a cold
 * Twilight biome, with a frost staff or with the frostbloom staff. SpellResult first adds focus
 * enchantment levels to potency and duration. It then does nothing more if the caster is shifting,
 * and otherwise picks the wolf kind and a count of one or two from the biome and the staff. Each
 * wolf goes through the same ordered setup: placement, owner, limited life, finalizeSpawn, buffs,
 * then insertion into the world. summonPredicate matches both wolf classes, so they are counted
 * together against the single limit returned by summonLimit.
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
import com.jaldatix.goetytwilight.common.entities.servant.twilight.MistWolfServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.WinterWolfServant;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;

import twilightforest.init.TFBiomes;

public class AlphaWolfSpell extends SummonSpell {
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.ALPHA_WOLF_SOUL_COST);
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.ALPHA_WOLF_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.ALPHA_WOLF_COOLDOWN);
    }

    public SpellType getSpellType() {
        return SpellType.WILD;
    }

    public int SummonDownDuration() {
        return ModConfig.get(ModConfig.COMMON.ALPHA_WOLF_SUMMON_DOWN_DURATION);
    }

    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        // Adds no conditions of its own and only defers to SummonSpell.
        return super.conditionsMet(worldIn, caster);
    }

    public Predicate<LivingEntity> summonPredicate() {
        return entity -> entity instanceof MistWolfServant || entity instanceof WinterWolfServant;
    }

    public int summonLimit(){
        return ModConfig.get(ModConfig.COMMON.WOLF_SERVANT_LIMIT);
    }

    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    /**
     * 判断是否为增强奥术法杖
     */
    private boolean isWildWand(ItemStack stack) {
        return typeStaff(stack, SpellType.WILD);
    }

    /**
     * 判断是否为寒冰法杖
     */
    private boolean isFrostWand(ItemStack stack) {
        return typeStaff(stack, SpellType.FROST);
    }

    /**
     * 判断是否为霜花召唤杖
     */
    private boolean isFrostbloom(ItemStack stack) {
        // Compares the item's registry id as a string, so this works without a compile-time
        // reference to that item class, and it returns false when no key is found.
        if (BuiltInRegistries.ITEM.getKey(stack.getItem()) != null) {
            String itemKey = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            return itemKey.equals("goety_revelation:frostbloom_staff");
        }
        return false;
    }

    /**
     * 判断当前位置是否在寒冷生物群系
     */
    private boolean isColdBiome(ServerLevel world, BlockPos pos) {
        Holder<Biome> biome = world.getBiome(pos);
        // A biome holder without a key yields null here and counts as not cold.
        ResourceKey<Biome> biomeKey = biome.unwrapKey().orElse(null);
        if (biomeKey != null) {
            // Only the Twilight Forest snowy forest and glacier biomes count as cold. Other snowy
            // biomes do not.
            return biomeKey.equals(TFBiomes.SNOWY_FOREST) || biomeKey.equals(TFBiomes.GLACIER);
        }
        return false;
    }

    public void commonResultHit(ServerLevel worldIn, LivingEntity caster) {
        RandomSource random = caster.getRandom();
        // The loop bound is re-rolled on every check, so the number of particles varies from cast
        // to cast rather than being one draw between 10 and 44.
        for (int i = 0; i < random.nextInt(35) + 10; ++i) {
            worldIn.sendParticles(ParticleTypes.POOF, caster.getX(), caster.getEyeY(), caster.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
        }
        playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        commonResult(worldIn, caster);
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        // With an enchanted focus, potency gains the Potency level and duration gains the Duration
        // level plus one. For example, Duration 2 adds 3.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) + 1;
        }

        // A shifting caster still gets commonResult but summons nothing, and SummonDown is not
        // applied.
        if (!isShifting(caster)) {
            // 检测当前环境条件
            boolean inColdBiome = isColdBiome(worldIn, caster.blockPosition());
            boolean useWildWand = isWildWand(staff);
            boolean useFrostWand = isFrostWand(staff);
            boolean useFrostbloom = isFrostbloom(staff);

            int summonCount = 1;
            // Choosing the wolf kind: frostbloom forces Winter Wolves and two of them. A wild
            // staff that is not frostbloom gives two wolves whose kind still follows the biome and
            // frost checks. Anything else gives one wolf.
            boolean summonWinterWolf = inColdBiome || useFrostWand;  // 寒冷生物群系或使用寒冰法杖

            // 增强奥术召唤两个
            if (useWildWand && !useFrostbloom) {
                summonCount = 2;
            }

            // 霜花召唤杖必定召唤两个冬狼
            if (useFrostbloom) {
                summonCount = 2;
                summonWinterWolf = true;
            }

            for (int i = 0; i < summonCount; i++) {
                if (summonWinterWolf) {
                    // 召唤冬狼
                    WinterWolfServant wolf = new WinterWolfServant(ModEntityType.WINTER_WOLF_SERVANT.get(), worldIn);
                    // The land placement is computed first and then replaced by a water placement
                    // if the caster is underwater.
                    BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), wolf, worldIn);
                    if (caster.isUnderWater()) {
                        blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                    }
                    // The owner is set before finalizeSpawn, buffSummon, SummonSap and setTarget,
                    // all of which receive the caster.
                    wolf.setTrueOwner(caster);
                    wolf.moveTo(blockPos, 0.0F, 0.0F);
                    MobUtil.moveDownToGround(wolf);
                    // Lifetime is the level's summon lifespan multiplied by the adjusted duration,
                    // so raising duration by one adds one full lifespan unit.
                    wolf.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                    wolf.setPersistenceRequired();
                    DifficultyInstance difficultyInstance = worldIn.getCurrentDifficultyAt(blockPos);
                    wolf.finalizeSpawn(worldIn, difficultyInstance, MobSpawnType.MOB_SUMMONED, null);
                    buffSummon(caster, wolf, potency);
                    // 霜花召唤杖给予冬狼寒冷气场和移速效果
                    if (useFrostbloom) {
                        // Frostbloom wolves get endless Speed II and Frosty Aura, with ambient and
                        // particles both off.
                        wolf.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, EffectsUtil.infiniteEffect(), 1, false, false));
                        wolf.addEffect(new MobEffectInstance(GoetyEffects.FROSTY_AURA, EffectsUtil.infiniteEffect(), 0, false, false));
                    }
                    SummonSap(caster, wolf);
                    setTarget(caster, wolf);

                    // The wolf is added to the world only after all setup, so it enters already
                    // owned, buffed and targeting.
                    worldIn.addFreshEntity(wolf);
                    for (int j = 0; j < 10; j++) {
                        worldIn.sendParticles(ParticleTypes.POOF, wolf.getX(), wolf.getY(), wolf.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                    }
                    summonAdvancement(caster, wolf);
                } else {
                    // 召唤迷雾狼
                    MistWolfServant wolf = new MistWolfServant(ModEntityType.MIST_WOLF_SERVANT.get(), worldIn);
                    BlockPos blockPos = BlockFinder.SummonRadius(caster.blockPosition(), wolf, worldIn);
                    if (caster.isUnderWater()) {
                        blockPos = BlockFinder.SummonWaterRadius(caster, worldIn);
                    }
                    wolf.setTrueOwner(caster);
                    wolf.moveTo(blockPos, 0.0F, 0.0F);
                    MobUtil.moveDownToGround(wolf);
                    wolf.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
                    wolf.setPersistenceRequired();
                    DifficultyInstance difficultyInstance = worldIn.getCurrentDifficultyAt(blockPos);
                    wolf.finalizeSpawn(worldIn, difficultyInstance, MobSpawnType.MOB_SUMMONED, null);
                    buffSummon(caster, wolf, potency);
                    SummonSap(caster, wolf);
                    setTarget(caster, wolf);

                    worldIn.addFreshEntity(wolf);
                    for (int j = 0; j < 10; j++) {
                        worldIn.sendParticles(ParticleTypes.POOF, wolf.getX(), wolf.getY(), wolf.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                    }
                    summonAdvancement(caster, wolf);
                }
            }
            // SummonDown is applied once per cast, even when two wolves were summoned.
            SummonDown(caster);
            playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
        }
    }
}
