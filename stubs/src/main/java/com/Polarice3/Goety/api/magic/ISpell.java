// Stand-in for Goety (a spell, as a focus casts it): only what the mod calls.
package com.Polarice3.Goety.api.magic;

import com.Polarice3.Goety.common.magic.SpellStat;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

/**
 * A spell. A wand casts it in steps: startSpell on the first use tick, useSpell on every use
 * tick, SpellResult when the cast lands (after castDuration for an instant spell, once per shot
 * for a charging one), stopSpell when the caster lets go. The bodies live in Spell.
 */
public interface ISpell {
    /** Soul energy one cast costs before any change by the caster or staff. */
    int defaultSoulCost();

    /** Ticks an instant spell is held before it lands. */
    int defaultCastDuration();

    /** Ticks the focus cools down after a cast. */
    int defaultSpellCooldown();

    SpellType getSpellType();

    /** The numbers a cast starts from, before focus enchantments. A fresh object on every call. */
    SpellStat defaultStats();

    /** The focus enchantments this spell reads. */
    List<ResourceKey<Enchantment>> acceptedEnchantments();

    /** The sound played when the cast starts, or null for none. */
    @Nullable
    SoundEvent CastingSound();

    @Nullable
    SoundEvent CastingSound(LivingEntity caster);

    float castingVolume();

    float castingPitch();

    /** Soul energy this caster pays for one cast with that staff. */
    int soulCost(LivingEntity caster, ItemStack staff);

    /** Ticks this caster holds the staff before the spell lands. */
    int castDuration(LivingEntity caster, ItemStack staff);

    /** Whether the caster may cast it now; checked before the cast and while it is held. */
    boolean conditionsMet(ServerLevel worldIn, LivingEntity caster);

    void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat);

    void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat);

    void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat);

    void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat);

    /** Casting particles on each use tick, on either side. */
    void useParticle(Level worldIn, LivingEntity caster, ItemStack staff);
}
