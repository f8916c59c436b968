/*
 * Runs one Iron's Spellbooks spell cast at a time for a lich servant that has a living target,
 * using a spellbook equipped in a Curios slot. canUse picks a random spell whose per-spell
 * cooldown on the lich has run out and stores its SpellData. start begins the cast on the lich's
 * magic entity and sets the lich's casting state with a wand copy. tick advances the cast
 * duration, fires the spell callbacks and ends the cast. stop clears this shared state and blocks
 * new choices for a short global cooldown.
 */
package com.jaldatix.goetytwilight.common.compat.irons;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;

import io.redspace.ironsspellbooks.api.entity.IMagicEntity;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.spells.SpellSlot;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;

public class IronsSpellbookCastGoal extends Goal {
    /**
     * Number of canUse calls after each stop during which no spell is chosen.
     */
    private static final int GLOBAL_COOLDOWN = 20;

    private final LichServant lich;
    private final IMagicEntity magicEntity;
    /**
     * Spell chosen in canUse and read by start and tick; null means no cast is pending, and stop
     * resets it to null.
     */
    private SpellData castingSpellData = null;
    private int globalCooldown = 0;

    public IronsSpellbookCastGoal(LichServant lich) {
        this.lich = lich;
        // Assumes LichServant implements IMagicEntity; if it does not, this cast throws
        // ClassCastException when the goal is built.
        this.magicEntity = (IMagicEntity) lich;
        // MOVE and LOOK keep other goals using those flags from running during a cast.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        // Counts down by one per canUse call, so the pause lasts 20 polls of this goal.
        if (globalCooldown > 0) {
            globalCooldown--;
            return false;
        }
        LivingEntity target = lich.getTarget();
        if (target == null || !target.isAlive()) return false;
        if (magicEntity.isCasting()) return false;

        ItemStack spellbook = IronsSpellbookHelper.findEquippedSpellbook(lich);
        if (spellbook.isEmpty()) return false;

        List<SpellSlot> spells = IronsSpellbookHelper.getCastableSpells(spellbook);
        if (spells.isEmpty()) return false;

        List<SpellSlot> available = new ArrayList<>();
        for (SpellSlot slot : spells) {
            String spellId = slot.getSpell().getSpellId().toString();
            // Cooldowns are keyed by the spell id's string form, the same key tick writes after a
            // finished cast.
            if (lich.getIronsSpellCooldown(spellId) <= 0) {
                available.add(slot);
            }
        }
        if (available.isEmpty()) return false;

        // Uniform pick among ready spells; with three ready spells each has a one-in-three chance.
        SpellSlot chosen = available.get(lich.getRandom().nextInt(available.size()));
        castingSpellData = chosen.spellData();
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = lich.getTarget();
        if (target == null || !target.isAlive()) return false;
        if (castingSpellData == null) return false;
        // The goal lasts only while the magic entity reports a cast, which initiateCastSpell in
        // start begins.
        return magicEntity.isCasting();
    }

    @Override
    public void start() {
        if (castingSpellData == null) return;

        lich.getNavigation().stop();

        AbstractSpell spell = castingSpellData.getSpell();
        int spellLevel = castingSpellData.getLevel();
        // At least one tick, so a spell with cast time 0 still gives setCastingWand a positive
        // duration.
        int castDuration = Math.max(1, spell.getEffectiveCastTime(spellLevel, lich));

        lich.setIsCasting(true);
        lich.setCastingWand(findVirtualWand(), castDuration);

        magicEntity.initiateCastSpell(spell, spellLevel);
        super.start();
    }

    @Override
    public void stop() {
        if (magicEntity.isCasting()) {
            magicEntity.cancelCast();
        }
        castingSpellData = null;
        lich.clearCastingWand();
        lich.setIsCasting(false);
        globalCooldown = GLOBAL_COOLDOWN;
        super.stop();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = lich.getTarget();
        if (target == null || !target.isAlive()) {
            stop();
            return;
        }
        if (castingSpellData == null) {
            stop();
            return;
        }

        // Looking at the target and stopping navigation on every tick keeps the lich still and
        // facing its target while casting.
        lich.getLookControl().setLookAt(target, 30.0f, 30.0f);
        lich.getNavigation().stop();

        // The spell callbacks below need a ServerLevel; on the client only the look and navigation
        // steps run.
        if (!(lich.level() instanceof ServerLevel serverLevel)) return;

        AbstractSpell spell = castingSpellData.getSpell();
        int spellLevel = castingSpellData.getLevel();
        MagicData magicData = magicEntity.getMagicData();

        // Advances the remaining cast duration for this tick before it is tested below.
        magicData.handleCastDuration();

        if (magicEntity.isCasting()) {
            spell.onServerCastTick(serverLevel, spellLevel, lich, magicData);
        }

        if (magicData.getCastDurationRemaining() <= 0) {
            CastType castType = spell.getCastType();
            // LONG and INSTANT spells fire onCast once at the end; CONTINUOUS spells fire during
            // the cast in the block below.
            if (castType == CastType.LONG || castType == CastType.INSTANT) {
                spell.onCast(serverLevel, spellLevel, lich, CastSource.MOB, magicData);
            }
            magicEntity.castComplete();
            // A cooldown of at least 1 makes canUse skip this spell on its next pick.
            lich.setIronsSpellCooldown(spell.getSpellId().toString(), Math.max(1, spell.getSpellCooldown()));
            stop();
            return;
        }

        if (spell.getCastType() == CastType.CONTINUOUS) {
            // Fires every 10 ticks: remaining values 19 and 9 trigger, since 20 and 10 are
            // multiples of 10.
            if ((magicData.getCastDurationRemaining() + 1) % 10 == 0) {
                spell.onCast(serverLevel, spellLevel, lich, CastSource.MOB, magicData);
            }
        }

        // Ends the cast early when the target is dying or the spell's own AI check says to stop.
        if (target.isDeadOrDying() || spell.shouldAIStopCasting(spellLevel, lich, target)) {
            magicEntity.cancelCast();
            stop();
        }
    }

    /**
     * Returns a copy of the first IWand item in the main hand, else the offhand, else an empty
     * stack; the copy, not the held stack, goes to setCastingWand.
     */
    private ItemStack findVirtualWand() {
        ItemStack main = lich.getMainHandItem();
        if (main.getItem() instanceof IWand) {
            return main.copy();
        }
        ItemStack off = lich.getOffhandItem();
        if (off.getItem() instanceof IWand) {
            return off.copy();
        }
        return ItemStack.EMPTY;
    }
}
