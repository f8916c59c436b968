/*
 * Replaces Goety's vex summoning spell with a summon of TwilightWraithServants when it is cast
 * inside the Twilight Forest dimension with a necromancy staff. Outside that dimension, or with
 * any other staff, the handler returns without cancelling and the normal vex spell runs. Otherwise
 * the original body is cancelled and this handler performs the whole cast.
 */
package com.jaldatix.goetytwilight.mixin;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.VexSpell;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.TwilightWraithServant;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import twilightforest.init.TFDimension;

@Mixin(VexSpell.class)
public class VexSpellMixin {

    @Inject(method = "SpellResult", at = @At("HEAD"), cancellable = true, remap = false)
    private void onSpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat, CallbackInfo ci) {
        if (worldIn.dimension() != TFDimension.DIMENSION_KEY) {
            return;
        }

        VexSpell spell = (VexSpell) (Object) this;

        boolean isNecroStaff = staff.is(ModItems.NECRO_STAFF.get());
        boolean isNamelessStaff = staff.is(ModItems.NAMELESS_STAFF.get());
        if (!isNecroStaff && !isNamelessStaff && !spell.typeStaff(staff, SpellType.NECROMANCY)) {
            return;
        }

        // Cancelling at HEAD means none of VexSpell's own result code runs, so commonResult, the
        // sound and SummonDown below have to be called here.
        ci.cancel();

        spell.commonResult(worldIn, caster);

        int potency = spellStat.getPotency();
        int duration = spellStat.getDuration();

        // With an enchanted focus, potency gains the caster's potency level and duration gains its
        // duration enchantment level; for example, base duration 1 plus level 2 gives 3.
        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getPotencyLevel(caster);
            duration += spell.durationEnchantmentLevel(caster);
        }

        // While the caster is shifting nothing is summoned, though commonResult above has already
        // run.
        if (!spell.isShifting(caster)) {
            int totalAmount = isNamelessStaff ? 6 : 3;

            for (int i = 0; i < totalAmount; i++) {
                // nextInt(5) yields 0 to 4, so each wraith lands in a 5 by 5 area from -2 to +2
                // blocks around the caster on x and z, one block above its feet.
                BlockPos pos = caster.blockPosition().offset(-2 + caster.getRandom().nextInt(5), 1, -2 + caster.getRandom().nextInt(5));

                TwilightWraithServant summoned = new TwilightWraithServant(ModEntityType.TWILIGHT_WRAITH_SERVANT.get(), worldIn);

                summoned.setTrueOwner(MobUtil.getSummonOwner(caster));
                summoned.moveTo(pos, 0.0F, 0.0F);
                summoned.finalizeSpawn(worldIn, caster.level().getCurrentDifficultyAt(pos), MobSpawnType.MOB_SUMMONED, null);
                // Lifetime is the level's summon lifespan multiplied by the duration, so a
                // duration of 3 gives three lifespans.
                summoned.setLimitedLife(MobUtil.getSummonLifespan(worldIn) * duration);

                spell.buffSummon(caster, summoned, potency);
                spell.SummonSap(caster, summoned);
                spell.setTarget(caster, summoned);

                worldIn.addFreshEntity(summoned);
                spell.summonAdvancement(caster, summoned);
            }

            spell.playSound(worldIn, caster, SoundEvents.EVOKER_CAST_SPELL);
            spell.SummonDown(caster);
        }
    }
}
