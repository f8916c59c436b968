/*
 * Casts a spell that spawns a SorrowTearControllerEntity ten blocks above a point, aiming first at
 * a living target and falling back to the block hit by a ray trace. defaultStats supplies the base
 * duration, range, radius and potency. SpellResult adds enchantment levels from the caster's focus
 * to these values and passes them into the controller, which handles everything that happens after
 * the spawn. Soul cost, cast time and cooldown are read from the common config on every call.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.projectile.SorrowTearControllerEntity;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class SorrowSpell extends Spell {
    @Override
    public SpellStat defaultStats() {
        return super.defaultStats()
                .setDuration(100)
                .setRange(16)
                .setRadius(3)
                .setPotency(5);
    }

    @Override
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.SORROW_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.SORROW_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.SORROW_COOLDOWN);
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NONE;
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        // A new list is built on every call. Every entry here except BURNING has a matching bonus
        // step in SpellResult, and BURNING is added there too.
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.RANGE);
        list.add(ModEnchantments.DURATION);
        list.add(ModEnchantments.RADIUS);
        list.add(ModEnchantments.BURNING);
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int range = spellStat.getRange();
        int duration = spellStat.getDuration();
        float potency = spellStat.getPotency();
        int burning = spellStat.getBurning();
        double radius = spellStat.getRadius();

        // Bonuses apply only with an enchanted focus. Duration gains 40 ticks per level and the
        // others gain 1 per level, so the base duration of 100 with Duration II becomes 180.
        if (WandUtil.enchantedFocus(caster)) {
            range += WandUtil.getLevels(ModEnchantments.RANGE, caster);
            duration += WandUtil.getLevels(ModEnchantments.DURATION, caster) * 40;
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            radius += WandUtil.getLevels(ModEnchantments.RADIUS, caster);
            burning += WandUtil.getLevels(ModEnchantments.BURNING, caster);
        }

        // The ray trace runs every time but is used only when getTarget finds no living entity.
        HitResult rayTraceResult = this.rayTrace(worldIn, caster, range, radius);
        LivingEntity target = this.getTarget(caster, range);

        if (target != null) {
            // The controller spawns 10 blocks above the target's feet. Potency is held as a float
            // and truncated back to an int here.
            SorrowTearControllerEntity controller = new SorrowTearControllerEntity(worldIn,
                    target.getX(), target.getY() + 10, target.getZ(),
                    (int) potency, burning, duration, radius, caster);
            worldIn.addFreshEntity(controller);
        } else if (rayTraceResult instanceof BlockHitResult blockHitResult) {
            BlockPos blockPos = blockHitResult.getBlockPos();
            // The 0.5 offsets centre the controller on the hit block's column.
            SorrowTearControllerEntity controller = new SorrowTearControllerEntity(worldIn,
                    blockPos.getX() + 0.5F, blockPos.getY() + 10, blockPos.getZ() + 0.5F,
                    (int) potency, burning, duration, radius, caster);
            worldIn.addFreshEntity(controller);
        }

        // The sound plays even when neither branch spawns a controller, for example when the ray
        // trace hits no block.
        this.playSound(worldIn, caster, SoundEvents.GHAST_SCREAM, 1.0F, 1.0F);
    }
}
