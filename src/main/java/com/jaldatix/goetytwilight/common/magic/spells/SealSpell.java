package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.IChargingSpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.events.ModEvents;
import com.jaldatix.goetytwilight.common.network.client.CastingSealPacket;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.network.ModNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;

/**
 * Charging spell that, while held, marks living entities around the caster as sealed through
 * ModEvents. ACTIVE_SEALS is keyed by caster UUID; each inner map goes from sealed entity UUID to
 * the wall-clock millis when that entity was first sealed by this caster.
 */
public class SealSpell extends Spell implements IChargingSpell {
    // Map to store active seal environments for each caster
    private static final Map<UUID, Map<UUID, Long>> ACTIVE_SEALS = new HashMap<>();

    @Override
    public SpellStat defaultStats() {
        return super.defaultStats()
                .setRange(32)
                .setRadius(0)
                .setDuration(200);
    }

    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.SEAL_SOUL_COST);
    }

    public SpellType getSpellType() {
        return SpellType.NONE;
    }

    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.RADIUS);
        return list;
    }

    @Override
    public SoundEvent CastingSound(LivingEntity entityLiving) {
        return ModSounds.CAST_SPELL.get();
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.SEAL_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.SEAL_COOLDOWN);
    }

    public int Cooldown() {
        return 10;
    }

    @Override
    public boolean everCharge() {
        return true;
    }

    public int defaultCastUp() {
        return 0;
    }

    @Override
    public int castUp(LivingEntity caster, ItemStack staff) {
        return this.defaultCastUp();
    }

    public int shotsNumber() {
        return 0;
    }

    @Override
    public int shotsNumber(LivingEntity caster, ItemStack staff) {
        return this.shotsNumber();
    }

    @Override
    public boolean conditionsMet(ServerLevel world, LivingEntity caster) {
        return true;
    }

    @Override
    public void startSpell(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat stats) {
        super.startSpell(world, caster, staff, stats);

        if (!world.isClientSide) {
            // Send initial activation packet to nearby players
            if (caster instanceof ServerPlayer) {
                ItemStack focusStack = this.getFocusStack(caster, staff);
                // Activation packet carries charge 0; later packets carry the current charging
                // ticks, and the final one carries false.
                ModNetwork.sendToPlayersNear(world, caster, 
                    new CastingSealPacket(caster.getUUID(), true, 0, focusStack));
            }

            // Initialize seal environment tracking
            ACTIVE_SEALS.put(caster.getUUID(), new HashMap<>());
        }
    }

    @Override
    public void stopSpell(ServerLevel world, LivingEntity caster, ItemStack staff, ItemStack focus, int chargingTicks, SpellStat stats) {
        super.stopSpell(world, caster, staff, focus, chargingTicks, stats);

        if (!world.isClientSide) {
            // Send deactivation packet to nearby players
            if (caster instanceof ServerPlayer) {
                ModNetwork.sendToPlayersNear(world, caster, 
                    new CastingSealPacket(caster.getUUID(), false, chargingTicks, focus));
            }

            // Clean up seal environment
            removeSealsForCaster(caster.getUUID());
        }
    }

    @Override
    public void useSpell(ServerLevel world, LivingEntity caster, ItemStack staff, int chargingTicks, SpellStat stats) {
        // Entities are rescanned only every 10 ticks, starting at tick 0, while the casting packet
        // below goes out every tick.
        if (chargingTicks % 10 == 0) { // Update every half-second
            // The RADIUS enchantment level is added directly to the 32-block reach.
            int radiusLevel = WandUtil.getLevels(ModEnchantments.RADIUS, caster);

            // Apply changes to entities in range
            updateSealEnvironment(world, caster, radiusLevel);
        }

        // Send the ongoing casting state to nearby players
        if (!world.isClientSide && caster instanceof ServerPlayer) {
            ItemStack focusStack = this.getFocusStack(caster, staff);
            ModNetwork.sendToPlayersNear(world, caster, 
                new CastingSealPacket(caster.getUUID(), true, chargingTicks, focusStack));
        }
    }

    @Override
    public void SpellResult(ServerLevel world, LivingEntity caster, ItemStack staff, SpellStat stats) {
        if (!world.isClientSide) {
            // Radius is truncated to int; defaultStats sets it to 0, so the base reach is 32
            // unless the stats change it.
            int radiusLevel = (int) stats.getRadius();

            // Initialize the environment
            createSealEnvironment(world, caster, radiusLevel);
        }
    }

    /**
     * Updates the seal environment for entities in range
     */
    private void updateSealEnvironment(ServerLevel world, LivingEntity caster, int radiusLevel) {
        // Only the horizontal reach grows with level; vertical reach is fixed at 10. Example:
        // level 2 gives a box 68 wide, 20 tall and 68 deep, centred on the caster.
        int range = 32 + radiusLevel; // Base range plus potential level-based extension

        // Find all entities within the seal range
        AABB area = new AABB(
            caster.getX() - range, caster.getY() - 10, caster.getZ() - range,
            caster.getX() + range, caster.getY() + 10, caster.getZ() + range
        );

        List<Entity> entities = world.getEntities(caster, area);

        // Update seal environment for each entity
        Map<UUID, Long> casterSeals = ACTIVE_SEALS.getOrDefault(caster.getUUID(), new HashMap<>());

        // Entities already in casterSeals keep their first timestamp and are not added to
        // ModEvents again.
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && entity != caster && !MobUtil.areAllies(caster, livingEntity)) {
                UUID entityUUID = livingEntity.getUUID();

                // Register new entities in seal environment
                if (!casterSeals.containsKey(entityUUID)) {
                    // Add to ModEvents collection for effect handling
                    ModEvents.addSealedEntity(entityUUID);
                    casterSeals.put(entityUUID, System.currentTimeMillis());
                }
            }
        }

        // Check for entities that are no longer in range and remove them
        casterSeals.entrySet().removeIf(entry -> {
            // An entry is dropped, and released from ModEvents, when the entity is no longer found
            // in this level or was not in the latest scan.
            UUID entityUUID = entry.getKey();
            Entity entity = world.getEntity(entityUUID);
            if (entity == null || !entities.contains(entity)) {
                // Remove from ModEvents collection
                ModEvents.removeSealedEntity(entityUUID);
                return true; // Remove from casterSeals map
            }
            return false;
        });

        // Update the active seals map
        ACTIVE_SEALS.put(caster.getUUID(), casterSeals);
    }

    /**
     * Creates the initial seal environment
     */
    private void createSealEnvironment(ServerLevel world, LivingEntity caster, int radiusLevel) {
        // Same reach and box as updateSealEnvironment. Entities marked here are recorded in
        // ACTIVE_SEALS too, so stopSpell releases them.
        int range = 32 + radiusLevel; // Base range plus potential level-based extension

        // Find all entities within the seal range
        AABB area = new AABB(
            caster.getX() - range, caster.getY() - 10, caster.getZ() - range,
            caster.getX() + range, caster.getY() + 10, caster.getZ() + range
        );

        List<Entity> entities = world.getEntities(caster, area);

        // Mark entities as sealed
        Map<UUID, Long> casterSeals = ACTIVE_SEALS.computeIfAbsent(caster.getUUID(), k -> new HashMap<>());
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && entity != caster && !MobUtil.areAllies(caster, livingEntity)) {
                ModEvents.addSealedEntity(livingEntity.getUUID());
                casterSeals.putIfAbsent(livingEntity.getUUID(), System.currentTimeMillis());
            }
        }
    }

    /**
     * Removes all seals for a specific caster
     */
    private void removeSealsForCaster(UUID casterUUID) {
        // Returns null when this caster has no tracked map, in which case nothing is released.
        Map<UUID, Long> casterSeals = ACTIVE_SEALS.remove(casterUUID);

        if (casterSeals != null) {
            // Remove all seals from ModEvents collection
            for (UUID entityUUID : casterSeals.keySet()) {
                ModEvents.removeSealedEntity(entityUUID);
            }
        }
    }

    /**
     * Helper method to get the focus item stack from a caster
     */
    private ItemStack getFocusStack(LivingEntity caster, ItemStack staff) {
        // A focus found on the caster takes priority. The staff is used only when it is itself a
        // MagicFocus, and otherwise EMPTY is used, so packets never get a null stack.
        ItemStack focusStack = WandUtil.findFocus(caster);
        if (!focusStack.isEmpty()) {
            return focusStack;
        }

        if (staff.getItem() instanceof MagicFocus) {
            return staff;
        }

        return ItemStack.EMPTY;
    }
}
