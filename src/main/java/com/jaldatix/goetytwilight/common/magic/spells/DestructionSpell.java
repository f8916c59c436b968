/*
 * Fires one destruction projectile along the caster's look direction. Its costs and cooldown come
 * from config. The twilightforest destruction enchantment is offered only when that mod is loaded.
 * SpellResult adds potency and velocity bonuses from an enchanted focus and checks for an ILL-type
 * staff. It also sets a block-breaking flag from the destruction enchantment. throwDestruction
 * hands these values and the staff stack to the entity before spawning it at the caster's eyes. A
 * fired sound follows, with a random pitch.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.projectile.DestructionEntity;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.fml.ModList;

import twilightforest.init.TFEnchantments;
import twilightforest.init.TFSounds;

public class DestructionSpell extends Spell {
    @Override
    public SpellStat defaultStats() {
        // Range starts at 16, velocity at 1.0 and potency at 0, so bonuses come only from the
        // focus.
        return super.defaultStats().setRange(16).setVelocity(1.0f)
            .setPotency(0);
    }

    @Override
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.DESTRUCTION_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.DESTRUCTION_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.DESTRUCTION_COOLDOWN);
    }

    @Override
    public SoundEvent CastingSound() {
        return ModSounds.CAST_SPELL.get();
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.ILL;
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.VELOCITY);

        // The destruction enchantment is listed only when twilightforest is loaded. Otherwise the
        // list holds just potency and velocity.
        if (ModList.get().isLoaded("twilightforest")) {
            list.add(TFEnchantments.DESTRUCTION);
        }

        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        float velocity = spellStat.getVelocity();

        if (WandUtil.enchantedFocus(caster)) {
            potency += WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // Each velocity level adds 0.2, so level 3 turns 1.0 into 1.6.
            velocity += WandUtil.getLevels(ModEnchantments.VELOCITY, caster) * 0.2F;
        }

        boolean useOminousStaff = this.typeStaff(staff, SpellType.ILL);
        boolean hasDestruction = false;
        
        // Block breaking needs both an enchanted focus and the loaded mod, and then at least one
        // destruction level.
        if (WandUtil.enchantedFocus(caster) && ModList.get().isLoaded("twilightforest")) {
            hasDestruction = WandUtil.getLevels(TFEnchantments.DESTRUCTION, caster) > 0;
        }

        this.throwDestruction(worldIn, caster, staff, potency, velocity, useOminousStaff, hasDestruction);

        // Volume is 0.5. The pitch is 1 divided by a value in [1.2, 1.6), so it falls between
        // about 0.625 and 0.833.
        this.playSound(worldIn, caster, TFSounds.BLOCK_AND_CHAIN_FIRED.get(), 0.5f, 1.0f / (worldIn.random.nextFloat() * 0.4F + 1.2F));
    }

    private void throwDestruction(ServerLevel world, LivingEntity caster, ItemStack staff, int potency, float velocity, boolean useOminousStaff, boolean hasDestruction) {
        double x = caster.getLookAngle().x;
        double y = caster.getLookAngle().y;
        double z = caster.getLookAngle().z;
        
        DestructionEntity destruction = new DestructionEntity(ModEntityType.DESTRUCTION.get(), world, caster);
        destruction.setPotency(potency);
        // The computed velocity reaches the entity only through this setter. The shoot call below
        // uses a fixed speed of 1.5.
        destruction.setVelocity(velocity);
        destruction.setUseOminousStaff(useOminousStaff);
        destruction.setCanDestroyBlocks(hasDestruction);
        // The entity is given the casting staff's stack.
        destruction.setStack(staff);
        
        // The projectile spawns at the caster's eye height, directly above the caster's own
        // position, with no forward offset.
        destruction.setPos(caster.getX(), caster.getY() + caster.getEyeHeight(), caster.getZ());
        // Zero inaccuracy keeps the projectile exactly on the caster's look direction.
        destruction.shoot(x, y, z, 1.5F, 0.0F);
        
        world.addFreshEntity(destruction);
    }
}
