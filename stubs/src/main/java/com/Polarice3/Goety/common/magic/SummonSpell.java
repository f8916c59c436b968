// Stand-in for Goety (the base of spells that summon servants, with the summon helpers): only what the mod calls.
package com.Polarice3.Goety.common.magic;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.EffectsUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * A summon spell's servants are the living entities that summonPredicate accepts and whose true
 * owner is the caster. Summon stats start with a duration of 1 (a lifespan multiplier).
 */
public abstract class SummonSpell extends Spell {
    /** Ticks of Summon Down the caster gets after a summon. */
    public abstract int SummonDownDuration();

    /** Which creatures count as this spell's servants. */
    public abstract Predicate<LivingEntity> summonPredicate();

    /** How many of this spell's servants one caster may have at once. */
    public abstract int summonLimit();

    @Override
    public SpellStat defaultStats() {
        return super.defaultStats().setDuration(1);
    }

    /** Castable while the caster has fewer servants of this spell than summonLimit. */
    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        return servants(worldIn, caster).size() < summonLimit();
    }

    /**
     * The part every summon cast shares: a sneaking caster recalls its servants of this spell,
     * each moved to the caster's position, and then commonResultHit runs. A caster that is not
     * sneaking is left alone.
     */
    public void commonResult(ServerLevel worldIn, LivingEntity caster) {
        if (isShifting(caster)) {
            for (LivingEntity servant : servants(worldIn, caster)) {
                servant.moveTo(caster.getX(), caster.getY(), caster.getZ(), servant.getYRot(), servant.getXRot());
            }
            commonResultHit(worldIn, caster);
        }
    }

    /** What a recall shows at the caster: the summon sound. */
    public void commonResultHit(ServerLevel worldIn, LivingEntity caster) {
        playSound(worldIn, caster, ModSounds.SUMMON_SPELL.get());
    }

    /** Gives the caster Summon Down for SummonDownDuration ticks (nothing when that is 0 or less). */
    public void SummonDown(LivingEntity caster) {
        int duration = SummonDownDuration();
        if (duration > 0) {
            caster.addEffect(new MobEffectInstance(GoetyEffects.SUMMON_DOWN, duration, 0));
        }
    }

    /** Potency above 0 gives the servant a lasting, hidden Buff of amplifier potency - 1. */
    public void buffSummon(LivingEntity caster, LivingEntity summon, int potency) {
        if (potency > 0) {
            summon.addEffect(new MobEffectInstance(GoetyEffects.BUFF, EffectsUtil.infiniteEffect(), potency - 1, false, false));
        }
    }

    /** A caster that is Sapped passes it on: the servant gets Sapped for the caster's remaining time. */
    public void SummonSap(LivingEntity caster, LivingEntity summon) {
        MobEffectInstance sapped = caster.getEffect(GoetyEffects.SAPPED);
        if (sapped != null) {
            summon.addEffect(new MobEffectInstance(GoetyEffects.SAPPED, sapped.getDuration(), sapped.getAmplifier()));
        }
    }

    /**
     * Points a new servant at the caster's fight: a mob caster's target, or the last creature a
     * player caster hurt, when it is alive and not on the caster's side.
     */
    public void setTarget(LivingEntity caster, LivingEntity summon) {
        if (!(summon instanceof Mob servant)) {
            return;
        }
        LivingEntity target = caster instanceof Mob mob ? mob.getTarget() : caster.getLastHurtMob();
        if (target != null && target.isAlive() && target != summon && target != caster && !caster.isAlliedTo(target)) {
            servant.setTarget(target);
        }
    }

    /** A player caster fires the "summoned an entity" advancement trigger. */
    public void summonAdvancement(LivingEntity caster, LivingEntity summon) {
        if (caster instanceof ServerPlayer player) {
            CriteriaTriggers.SUMMONED_ENTITY.trigger(player, summon);
        }
    }

    /** The caster's servants of this spell in the level. */
    private List<LivingEntity> servants(ServerLevel worldIn, LivingEntity caster) {
        List<LivingEntity> servants = new ArrayList<>();
        for (Entity entity : worldIn.getAllEntities()) {
            if (entity instanceof LivingEntity living && !living.isRemoved() && living.isAlive() && summonPredicate().test(living)
                    && living instanceof IOwned owned && owned.getTrueOwner() == caster) {
                servants.add(living);
            }
        }
        return servants;
    }
}
