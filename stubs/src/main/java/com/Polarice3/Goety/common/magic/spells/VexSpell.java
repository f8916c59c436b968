// Stand-in for Goety (the spell that summons vex servants): only what the mod calls.
package com.Polarice3.Goety.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ally.illager.raider.AllyVex;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

/** Summons three vex servants around the caster, each living the summon lifespan times the duration. */
public class VexSpell extends SummonSpell {
    private static final int VEXES = 3;

    @Override
    public int defaultSoulCost() {
        return 18;
    }

    @Override
    public int defaultCastDuration() {
        return 20;
    }

    @Override
    public int defaultSpellCooldown() {
        return 340;
    }

    @Override
    public int SummonDownDuration() {
        return 300;
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.ILL;
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.PREPARE_SUMMON.get();
    }

    @Override
    public Predicate<LivingEntity> summonPredicate() {
        return entity -> entity instanceof AllyVex;
    }

    @Override
    public int summonLimit() {
        return 10;
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.DURATION);
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        commonResult(worldIn, caster);
        if (isShifting(caster)) {
            return;
        }
        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += durationEnchantmentLevel(caster);
        }
        for (int i = 0; i < VEXES; i++) {
            BlockPos pos = caster.blockPosition().offset(-2 + caster.getRandom().nextInt(5), 1, -2 + caster.getRandom().nextInt(5));
            AllyVex vex = new AllyVex(ModEntityType.VEX_SERVANT.get(), worldIn);
            vex.setTrueOwner(caster);
            vex.moveTo(pos, 0.0F, 0.0F);
            vex.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);
            buffSummon(caster, vex, potency);
            SummonSap(caster, vex);
            setTarget(caster, vex);
            worldIn.addFreshEntity(vex);
            summonAdvancement(caster, vex);
        }
        playSound(worldIn, caster, SoundEvents.EVOKER_CAST_SPELL);
        SummonDown(caster);
    }
}
