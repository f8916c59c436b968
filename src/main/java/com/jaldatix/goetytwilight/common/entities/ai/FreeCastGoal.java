/*
 * Runs a lich servant's spellcasting with spells taken from focuses in the focus bags in its curio
 * slots, and from configured innate spells. canUse rebuilds the spell pool, checks that the owner
 * can pay soul costs, draws a spell by weight and builds a separate wand stack that holds its
 * focus. start, tick and stop then drive that spell through its start, use, result and stop hooks.
 * Each result resets that spell's weight, and all weights recover while casting, so a recently
 * used spell is less likely to be drawn. A per-spell cooldown on the lich and a short global
 * cooldown after each cast space the casts out.
 */
package com.jaldatix.goetytwilight.common.entities.ai;

import com.Polarice3.Goety.api.items.magic.IFocus;
import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.api.magic.IBreathingSpell;
import com.Polarice3.Goety.api.magic.IChargingSpell;
import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.items.handler.FocusBagItemHandler;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.common.items.magic.FocusBag;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.SummonSpell;
import com.Polarice3.Goety.utils.SEHelper;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;
import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellConfig;
import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellEntry;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

public class FreeCastGoal extends Goal {
    /**
     * Cap on a spell's live weight as it recovers.
     */
    private static final int MAX_WEIGHT = 1000;
    /**
     * Serves as both the period, in ticks of the lich's tickCount, and the amount added each time,
     * so a weight gains 20 for every 20 ticks of casting.
     */
    private static final int WEIGHT_RECOVERY = 20;
    /**
     * Weight given to focus-bag spells, and used when a spell has no stored weight.
     */
    private static final int DEFAULT_WEIGHT = 10;
    /**
     * Upper bound in ticks for any cast; endless charging spells and charging spells with no shot
     * count run exactly this long.
     */
    private static final int MAX_CAST_DURATION = 150;
    /**
     * Set on every stop and counted down once per canUse call, not once per tick.
     */
    private static final int GLOBAL_COOLDOWN = 20;
    private static final int SOUL_TICK_INTERVAL = 20;

    private final LichServant lich;
    /**
     * Rebuilt on every canUse; spellIndexMap maps each spell to its position in this list, so the
     * two are cleared and refilled together.
     */
    private final List<SpellEntry> spellEntries = new ArrayList<>();
    private final Map<ISpell, Integer> spellIndexMap = new HashMap<>();
    /**
     * Live selection weights; unlike the two collections above, these carry over between rebuilds,
     * so resets and recovery span several casts.
     */
    private final Map<ISpell, Integer> spellWeights = new HashMap<>();

    private SpellEntry currentEntry = null;
    /**
     * Built in canUse from the held wand, the entry's staff and its focus, and passed to every
     * spell hook as the wand.
     */
    private ItemStack virtualWand = ItemStack.EMPTY;

    private int totalCastTime = 0;
    private int castingTimeRemaining = 0;
    /**
     * Ticks elapsed in the current cast; 0 means startSpell has not run yet.
     */
    private int castTimeCounter = 0;
    private int shotTimer = 0;
    private int soulTickCounter = 0;
    private int shotsFired = 0;
    /**
     * Ensures a non-charging spell gives one result per cast.
     */
    private boolean spellResultCalled = false;

    private int globalCooldown = 0;

    public FreeCastGoal(LichServant lich) {
        this.lich = lich;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (globalCooldown > 0) {
            globalCooldown--;
            return false;
        }

        LivingEntity target = lich.getTarget();
        if (target == null || !target.isAlive()) return false;

        // A wand in either hand is required, even when the entry supplies its own staff.
        ItemStack wand = findSpellBook();
        if (wand.isEmpty()) return false;

        // Rebuilding on each poll means focuses removed from bags, or changed innate config, take
        // effect before the next draw.
        rebuildSpellPool();
        if (!canAffordAnySpell()) return false;
        if (!selectSpell()) return false;

        // start reads currentEntry and virtualWand as set here, so canUse must succeed first.
        virtualWand = buildVirtualWand(wand, currentEntry.focusStack(), currentEntry.staffStack());
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = lich.getTarget();
        if (target == null || !target.isAlive()) return false;
        if (currentEntry == null) return false;
        // tick counts this down from totalCastTime; reaching zero ends the cast.
        if (castingTimeRemaining <= 0) return false;
        var spell = currentEntry.spell();
        // The spell must still be in a bag or in the innate config, matched by class.
        if (!isSpellStillValid(spell)) return false;
        if (spell != null && lich.level() instanceof ServerLevel sl && !spell.conditionsMet(sl, lich)) return false;
        return true;
    }

    @Override
    public void start() {
        castTimeCounter = 0;
        shotTimer = 0;
        soulTickCounter = 0;
        shotsFired = 0;
        spellResultCalled = false;

        // calcCastDuration reads virtualWand, so virtualWand must already be built.
        totalCastTime = calcCastDuration();
        castingTimeRemaining = totalCastTime;

        lich.getNavigation().stop();

        {
            var startSpell = currentEntry.spell();
            // The cooldown is applied at start, so a cast that is cut short still puts its spell
            // on cooldown; a charging spell with default cooldown 40 gets 80.
            int cooldown = (startSpell instanceof IChargingSpell cs) ? cs.defaultSpellCooldown() * 2 : startSpell.defaultSpellCooldown();
            lich.setFreeCastSpellCooldown(startSpell, cooldown);
            var startSound = startSpell.CastingSound(lich);
            if (startSound != null && lich.level() instanceof ServerLevel sl) {
                sl.playSound(null, lich.getX(), lich.getY(), lich.getZ(), startSound, SoundSource.PLAYERS, startSpell.castingVolume(), startSpell.castingPitch());
            }
        }

        lich.setCastingWand(virtualWand, totalCastTime);
        lich.setIsCasting(true);
        super.start();
    }

    @Override
    public void stop() {
        // stopSpell receives the tick count reached, and its exceptions are swallowed so the reset
        // below always runs.
        if (currentEntry != null && lich.level() instanceof ServerLevel sl) {
            try {
                currentEntry.spell().stopSpell(sl, lich, virtualWand, currentEntry.focusStack(), castTimeCounter, getSpellStat(currentEntry.spell()));
            } catch (Exception ignored) {}
        }

        currentEntry = null;
        virtualWand = ItemStack.EMPTY;
        lich.clearCastingWand();
        castTimeCounter = 0;
        totalCastTime = 0;
        castingTimeRemaining = 0;
        shotTimer = 0;
        soulTickCounter = 0;
        shotsFired = 0;
        spellResultCalled = false;
        // Restarts on every stop, whether the cast finished, lost its target or could not be paid
        // for.
        globalCooldown = GLOBAL_COOLDOWN;
        lich.setIsCasting(false);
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
        lich.getLookControl().setLookAt(target, 30.0F, 30.0F);
        // Charging spells also turn the lich directly at a capped rate, on top of the look
        // control.
        if (currentEntry.spell() instanceof IChargingSpell) {
            updatePreciseOrientation(target);
        }
        lich.getNavigation().stop();

        if (!(lich.level() instanceof ServerLevel sl)) return;

        var spell = currentEntry.spell();
        SpellStat stats = getSpellStat(spell);

        // startSpell runs once, on the first server tick, before the counter advances.
        if (castTimeCounter == 0) {
            spell.startSpell(sl, lich, virtualWand, stats);
        }

        castTimeCounter++;
        spell.useSpell(sl, lich, virtualWand, castTimeCounter, stats);

        if (spell instanceof IChargingSpell cs) {
            tickChargingSpell(sl, cs, stats);
        } else {
            // The result fires once, when the counter reaches totalCastTime - 1. With
            // totalCastTime 20 it fires on tick 19, and castingTimeRemaining reaches 0 on tick 20,
            // which ends the cast; with totalCastTime 1 it fires on the first tick.
            if (!spellResultCalled && castTimeCounter >= totalCastTime - 1) {
                spellResultCalled = true;
                // Souls are taken just before the result; if the owner cannot pay, the cast stops
                // without a result.
                if (!chargeSouls()) { stop(); return; }
                spell.SpellResult(sl, lich, virtualWand, stats);
                resetSpellWeight();
            }
        }

        spell.useParticle(lich.level(), lich, virtualWand);

        if (castingTimeRemaining > 0) castingTimeRemaining--;
        lich.decreaseCastingTimeRemaining();

        // Recovery follows the lich's own tick count and runs only while this goal ticks; a weight
        // of 10 reaches 110 after 100 ticks.
        if (lich.tickCount % WEIGHT_RECOVERY == 0) {
            spellWeights.replaceAll((s, w) -> Math.min(w + WEIGHT_RECOVERY, MAX_WEIGHT));
        }
    }

    /**
     * Shots begin once the counter reaches castUp. Endless chargers pay souls every
     * SOUL_TICK_INTERVAL ticks from then on, while other spells pay per shot. shotTimer climbs to
     * the interval from Cooldown, which receives shotsFired so the interval can vary per shot; a
     * non-positive interval becomes 3. With castUp 10 and interval 4, shots fire at counters 13,
     * 17 and 21.
     */
    private void tickChargingSpell(ServerLevel sl, IChargingSpell cs, SpellStat stats) {
        int wait = Math.max(0, cs.castUp(lich, virtualWand));
        if (castTimeCounter < wait) return;

        if (cs.everCharge()) {
            soulTickCounter++;
            if (soulTickCounter >= SOUL_TICK_INTERVAL) {
                soulTickCounter = 0;
                if (!chargeSouls()) { stop(); return; }
            }
        }

        shotTimer++;
        int interval = cs.Cooldown(lich, virtualWand, shotsFired);
        if (interval <= 0) interval = 3;
        if (shotTimer < interval) return;
        shotTimer = 0;

        if (!cs.everCharge() && !chargeSouls()) { stop(); return; }
        currentEntry.spell().SpellResult(sl, lich, virtualWand, stats);
        shotsFired++;
        resetSpellWeight();

        // Breathing spells also show their breath effect after each shot.
        if (currentEntry.spell() instanceof IBreathingSpell bs) {
            bs.showWandBreath(lich, virtualWand, getSpellStat(currentEntry.spell()));
        }
    }

    /**
     * Starts from WandUtil's base stats for the lich and adds the entry's nonzero bonuses.
     * Focus-bag entries carry all-zero bonuses, and a spell not in the index gets only the base
     * stats.
     */
    private SpellStat getSpellStat(ISpell spell) {
        SpellStat stat = WandUtil.getStats(lich, spell);
        Integer idx = spellIndexMap.get(spell);
        if (idx != null && idx < spellEntries.size()) {
            SpellEntry entry = spellEntries.get(idx);
            if (entry.potency() != 0) stat.increasePotency(entry.potency());
            if (entry.duration() != 0) stat.increaseDuration(entry.duration());
            if (entry.range() != 0) stat.increaseRange(entry.range());
            if (entry.radius() != 0) stat.increaseRadius(entry.radius());
            if (entry.burning() != 0) stat.increaseBurning(entry.burning());
            if (entry.velocity() != 0) stat.increaseVelocity(entry.velocity());
        }
        return stat;
    }

    /**
     * Casting is free when the cost toggle is off, the owner is not a player, or the owner is in
     * creative. Otherwise, returns true if the owner has enough souls for at least one available
     * spell, each cost being at least 1 and computed with an empty stack in place of a wand.
     */
    private boolean canAffordAnySpell() {
        if (!ModConfig.get(ModConfig.COMMON.LICH_SERVANT_FREE_CAST_SOUL_COST_ENABLED)) return true;
        LivingEntity owner = lich.getTrueOwner();
        if (!(owner instanceof Player player)) return true;
        if (player.getAbilities().instabuild) return true;
        for (SpellEntry entry : spellEntries) {
            if (!isSpellAvailable(entry.spell())) continue;
            int cost = Math.max(1, entry.spell().soulCost(player, ItemStack.EMPTY));
            if (SEHelper.getSoulsAmount(player, cost)) return true;
        }
        return false;
    }

    /**
     * Uses the same exemptions, but computes the cost with virtualWand. It checks the balance
     * first, then deducts the cost and sends the owner a soul update.
     */
    private boolean chargeSouls() {
        LivingEntity owner = lich.getTrueOwner();
        if (!(owner instanceof Player player)) return true;
        if (!ModConfig.get(ModConfig.COMMON.LICH_SERVANT_FREE_CAST_SOUL_COST_ENABLED)) return true;
        if (player.getAbilities().instabuild) return true;
        int cost = Math.max(1, currentEntry.spell().soulCost(player, virtualWand));
        if (!SEHelper.getSoulsAmount(player, cost)) return false;
        SEHelper.decreaseSouls(player, cost);
        SEHelper.sendSEUpdatePacket(player);
        return true;
    }

    /**
     * Puts the current spell's weight back to its entry weight after each result.
     */
    private void resetSpellWeight() {
        var spell = currentEntry.spell();
        Integer idx = spellIndexMap.get(spell);
        if (idx != null && idx < spellEntries.size()) {
            spellWeights.put(spellEntries.get(idx).spell(), spellEntries.get(idx).weight());
        }
    }

    /**
     * A charging spell with a finite shot count lasts shots times the first-shot interval plus
     * castUp; 5 shots at interval 4 with castUp 10 gives 30. A non-charging spell uses
     * castDuration, at least 1. Every result is finally clamped to 1..150.
     */
    private int calcCastDuration() {
        var spell = currentEntry.spell();
        int raw;
        if (spell instanceof IChargingSpell cs) {
            if (cs.everCharge()) {
                raw = MAX_CAST_DURATION;
            } else {
                int shots = cs.shotsNumber(lich, virtualWand);
                if (shots <= 0) {
                    raw = MAX_CAST_DURATION;
                } else {
                    // The same 3-tick fallback as tickChargingSpell for a non-positive interval.
                    int interval = cs.Cooldown(lich, virtualWand, 0);
                    if (interval <= 0) interval = 3;
                    int startup = Math.max(0, cs.castUp(lich, virtualWand));
                    raw = Math.min(shots * interval + startup, MAX_CAST_DURATION);
                }
            }
        } else {
            raw = Math.max(1, spell.castDuration(lich, virtualWand));
        }
        return Math.max(1, Math.min(raw, MAX_CAST_DURATION));
    }

    /**
     * With a staff, a fresh stack of the staff's item becomes the base; otherwise the held wand
     * does. A new stack of that item receives the base's component patch, and the focus goes into
     * this new stack rather than the held wand.
     */
    private ItemStack buildVirtualWand(ItemStack realWand, ItemStack focus, ItemStack staff) {
        ItemStack source = (staff != null && !staff.isEmpty()) ? new ItemStack(staff.getItem()) : realWand;
        ItemStack virtual = new ItemStack(source.getItem());
        virtual.applyComponents(source.getComponentsPatch());
        if (focus != null && !focus.isEmpty()) {
            try {
                SoulUsingItemHandler handler = SoulUsingItemHandler.get(virtual);
                if (handler != null) {
                    // Any existing focus is taken out first so the slot can take the entry's
                    // focus; on an exception the wand is returned as built so far.
                    if (!handler.getSlot().isEmpty()) handler.extractItem();
                    handler.insertItem(focus.copy());
                }
            } catch (Exception ignored) {}
        }
        return virtual;
    }

    /**
     * Bag spells come first, one entry per spell, keeping the first focus found. Innate spells are
     * added only when no bag supplies them. Bag weights keep their live value through putIfAbsent,
     * while innate weights are reset to their configured value on each rebuild. Weights for spells
     * no longer in the pool are then dropped.
     */
    private void rebuildSpellPool() {
        spellEntries.clear();
        spellIndexMap.clear();

        Map<ISpell, ItemStack> focusSpells = new HashMap<>();
        try {
            CuriosApi.getCuriosInventory(lich).ifPresent(inv ->
                inv.getCurios().forEach((slot, handler) -> {
                    for (int i = 0; i < handler.getStacks().getSlots(); i++) {
                        ItemStack curio = handler.getStacks().getStackInSlot(i);
                        if (curio.getItem() instanceof FocusBag) {
                            collectSpellsFromBag(curio, focusSpells);
                        }
                    }
                })
            );
        } catch (Exception ignored) {}

        // HashMap iteration order decides the indexes, which can therefore differ between
        // rebuilds.
        for (var entry : focusSpells.entrySet()) {
            int idx = spellEntries.size();
            spellEntries.add(new SpellEntry(entry.getKey(), entry.getValue(), ItemStack.EMPTY, DEFAULT_WEIGHT, 0, 0, 0, 0, 0, 0.0F));
            spellIndexMap.put(entry.getKey(), idx);
            spellWeights.putIfAbsent(entry.getKey(), DEFAULT_WEIGHT);
        }

        for (InnateSpellEntry innateEntry : InnateSpellConfig.getSpellEntries()) {
            var spell = innateEntry.getSpell();
            ItemStack focus = innateEntry.getFocusStack();
            // Innate entries without a spell or a focus are skipped.
            if (spell == null || focus == null || focus.isEmpty()) continue;
            if (!spellIndexMap.containsKey(spell)) {
                int idx = spellEntries.size();
                spellEntries.add(new SpellEntry(spell, focus, innateEntry.resolveStaff(), innateEntry.getWeight(),
                    innateEntry.getPotency(), innateEntry.getDuration(), innateEntry.getRange(), innateEntry.getRadius(), innateEntry.getBurning(), innateEntry.getVelocity()));
                spellIndexMap.put(spell, idx);
                spellWeights.put(spell, innateEntry.getWeight());
            }
        }

        spellWeights.keySet().removeIf(s -> !spellIndexMap.containsKey(s));
    }

    private boolean isSpellStillValid(ISpell spell) {
        if (spell == null) return false;
        if (isSpellInBags(spell)) return true;
        return isSpellInInnateConfig(spell);
    }

    private boolean isSpellInInnateConfig(ISpell spell) {
        for (InnateSpellEntry entry : InnateSpellConfig.getSpellEntries()) {
            // Matches by class, not by instance.
            if (entry.getSpell() != null && entry.getSpell().getClass() == spell.getClass()) {
                return true;
            }
        }
        return false;
    }

    private boolean isSpellInBags(ISpell spell) {
        if (spell == null) return false;
        try {
            var curioOpt = CuriosApi.getCuriosInventory(lich);
            if (curioOpt.isEmpty()) return false;
            var inv = curioOpt.get();
            for (var handler : inv.getCurios().values()) {
                for (int i = 0; i < handler.getStacks().getSlots(); i++) {
                    ItemStack curio = handler.getStacks().getStackInSlot(i);
                    if (curio.getItem() instanceof FocusBag) {
                        try {
                            FocusBagItemHandler focusHandler = FocusBagItemHandler.get(curio);
                            // Bag slot 0 is skipped, as it is in collectSpellsFromBag.
                            for (int j = 1; j < focusHandler.getSlots(); j++) {
                                ItemStack focusStack = focusHandler.getStackInSlot(j);
                                if (!focusStack.isEmpty() && focusStack.getItem() instanceof IFocus focus) {
                                    if (focus.getSpell() != null && focus.getSpell().getClass() == spell.getClass()) {
                                        return true;
                                    }
                                }
                            }
                        } catch (Exception ignored) {}
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private void collectSpellsFromBag(ItemStack bag, Map<ISpell, ItemStack> focusSpells) {
        try {
            FocusBagItemHandler handler = FocusBagItemHandler.get(bag);
            for (int i = 1; i < handler.getSlots(); i++) {
                ItemStack focusStack = handler.getStackInSlot(i);
                if (!focusStack.isEmpty() && focusStack.getItem() instanceof IFocus focus) {
                    ISpell spell = focus.getSpell();
                    if (spell != null) focusSpells.putIfAbsent(spell, focusStack);
                }
            }
        } catch (Exception ignored) {}
    }

    private boolean isSpellAvailable(ISpell spell) {
        // A spell is drawable only when its lich cooldown is over, its conditions are met, and,
        // for summon spells, the lich lacks SUMMON_DOWN.
        if (lich.getFreeCastSpellCooldown(spell) > 0) return false;
        if (lich.level() instanceof ServerLevel sl && !spell.conditionsMet(sl, lich)) return false;
        if (spell instanceof SummonSpell && lich.hasEffect(GoetyEffects.SUMMON_DOWN)) return false;
        return true;
    }

    /**
     * Makes a weighted draw over the available spells. With weights 10 and 30 the total is 40; a
     * roll of 25 passes cumulative 10 but falls under 40, so the second spell is drawn. The final
     * line covers a roll that passes every bucket.
     */
    private boolean selectSpell() {
        List<SpellEntry> pool = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        int total = 0;
        for (SpellEntry entry : spellEntries) {
            if (!isSpellAvailable(entry.spell())) continue;
            int w = spellWeights.getOrDefault(entry.spell(), DEFAULT_WEIGHT);
            pool.add(entry);
            weights.add(w);
            total += w;
        }
        // When every weight is zero, nothing is drawn.
        if (pool.isEmpty() || total <= 0) return false;
        int roll = lich.getRandom().nextInt(total);
        int cumulative = 0;
        for (int i = 0; i < pool.size(); i++) {
            cumulative += weights.get(i);
            if (roll < cumulative) {
                currentEntry = pool.get(i);
                return true;
            }
        }
        currentEntry = pool.get(pool.size() - 1);
        return true;
    }

    private ItemStack findSpellBook() {
        ItemStack mainHand = lich.getMainHandItem();
        // The main hand is checked before the off hand.
        if (mainHand.getItem() instanceof IWand) return mainHand;
        ItemStack offHand = lich.getOffhandItem();
        if (offHand.getItem() instanceof IWand) return offHand;
        return ItemStack.EMPTY;
    }

    /**
     * Turns the lich toward the target's eyes by at most 6 degrees per tick on each axis. The yaw
     * difference is wrapped into -180..180 first: current 170 with target -170 gives -340, wrapped
     * to 20, clamped to 6, so the new yaw is 176.
     */
    private void updatePreciseOrientation(LivingEntity target) {
        if (target == null) return;
        double dx = target.getX() - lich.getX();
        double dy = target.getEyeY() - lich.getEyeY();
        double dz = target.getZ() - lich.getZ();
        double dh = Math.sqrt(dx * dx + dz * dz);
        // atan2 measures from +X, and subtracting 90 converts that to Minecraft yaw; pitch is
        // negated, since negative pitch looks up.
        float targetYaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float targetPitch = (float) -(Math.atan2(dy, dh) * 180.0 / Math.PI);
        float curYaw = lich.getYRot();
        float curPitch = lich.getXRot();
        float maxYaw = 6.0F;
        float maxPitch = 6.0F;
        float dyaw = targetYaw - curYaw;
        float dpitch = targetPitch - curPitch;
        while (dyaw > 180.0F) dyaw -= 360.0F;
        while (dyaw < -180.0F) dyaw += 360.0F;
        dyaw = Math.max(-maxYaw, Math.min(maxYaw, dyaw));
        dpitch = Math.max(-maxPitch, Math.min(maxPitch, dpitch));
        lich.setYRot(curYaw + dyaw);
        lich.setXRot(curPitch + dpitch);
        // The previous rotation is set to the same value, so the turn is not interpolated from the
        // old angle.
        lich.yRotO = curYaw + dyaw;
        lich.xRotO = curPitch + dpitch;
    }

    /**
     * One drawable spell, with its focus, an optional staff, a base weight and stat bonuses added
     * in getSpellStat.
     */
    private record SpellEntry(
            ISpell spell,
            ItemStack focusStack,
            ItemStack staffStack,
            int weight,
            int potency,
            int duration,
            int range,
            double radius,
            int burning,
            float velocity
    ) {}
}
