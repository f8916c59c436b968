/*
 * Spends a completed charge on pushing time forward around the caster. It advances the level's day
 * time by a potency-scaled amount and pushes the new time to every player in that level. It then
 * runs random ticks and block-entity tickers at randomly sampled positions near the caster.
 * Potency and radius start from the default stats and rise with Potency and Radius enchantment
 * levels. While charging, startSpell, useSpell and stopSpell each send nearby players a
 * CastingTimeFieldPacket: active with cast time 0 at start, active with the current cast time
 * during use, and inactive at stop.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.common.magic.EverChargeSpell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.network.client.CastingTimeFieldPacket;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetTimePacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

import twilightforest.init.TFBlocks;
import twilightforest.util.WorldUtil;

public class TimeBombSpell extends EverChargeSpell {

    @Override
    public SpellStat defaultStats() {
        // With these defaults potency 1 gives a 10-tick time jump and 1200 tick samples, and
        // radius 16 gives a 32-block sampling radius.
        return super.defaultStats().setRange(16).setRadius(16)
                .setPotency(1);
    }

    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.TIME_BOMB_SOUL_COST);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.TIME_BOMB_COOLDOWN);
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.TIME_BOMB_CAST_DURATION);
    }

    public SoundEvent CastingSound() {
        return ModSounds.CAST_SPELL.get();
    }

    public SpellType getSpellType() {
        return SpellType.NONE;
    }

    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.RADIUS);
        return list;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        int potency = spellStat.getPotency();
        double radius = spellStat.getRadius();
        
        // Bonuses are added only when WandUtil.enchantedFocus reports true. Each Radius level adds
        // 2 blocks and each Potency level adds 1.
        if (WandUtil.enchantedFocus(caster)) {
            int potencyLevels = WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            int radiusLevels = WandUtil.getLevels(ModEnchantments.RADIUS, caster);
            potency += potencyLevels;
            radius += radiusLevels * 2;
        }
        
        // With potency 3 (base 1 plus 2 levels), the day time moves forward by 30 ticks.
        accelerateGameTime(worldIn, potency);
        
        // The sampling radius is 16 plus the stat radius, truncated to int. The default 16 gives
        // 32; two Radius levels give 16 + 16 + 4 = 36.
        applyTimeEffect(worldIn, caster.blockPosition(), potency, (int)(16 + radius));
    }
    
    private void applyTimeEffect(ServerLevel level, BlockPos centerPos, int potency, int radius) {
        // There are 1200 samples per potency level, so potency 3 gives 3600. Zero or negative
        // potency still yields 1200. Positions are drawn independently, so one block can be ticked
        // several times, and all the work happens within this single call.
        int tickCount = 1200 * Math.max(1, potency);
        for(int i = 0; i < tickCount; ++i) {
            BlockPos randomPos = WorldUtil.randomOffset(level.random, centerPos, radius);
            BlockState state = level.getBlockState(randomPos);
            // Time log cores are excluded, so this spell never ticks them.
            if (!state.is(TFBlocks.TIME_LOG_CORE.get())) {
                // Only states that would receive natural random ticks get one here.
                if (state.isRandomlyTicking()) {
                    state.randomTick(level, randomPos, level.random);
                }

                BlockEntity blockEntity = level.getBlockEntity(randomPos);
                if (blockEntity != null) {
                    // A null ticker means this block entity has no ticker for this side, and it is
                    // left alone.
                    BlockEntityTicker<BlockEntity> ticker = state.getTicker(level, blockEntity.getType());
                    if (ticker != null) {
                        ticker.tick(level, randomPos, state, blockEntity);
                    }
                }
            }
        }
    }
    
    private void accelerateGameTime(ServerLevel level, int potency) {
        long currentTime = level.getDayTime();
        // The product is computed in int and then added to the long time: potency 1 adds 10 ticks,
        // potency 5 adds 50.
        long newTime = currentTime + (potency * 1 * 10);
        
        level.setDayTime(newTime);
        
        // The explicit packet lets clients show the jump without waiting for the server's regular
        // time updates.
        syncTimeToClients(level);
    }
    
    private void syncTimeToClients(ServerLevel level) {
        MinecraftServer server = level.getServer();
        // Without a server, no packet is sent, although the day time has already been changed.
        if (server != null) {
            // One packet carries game time, the new day time and the daylight-cycle rule. It is
            // built once and sent to each player in this level only, so players in other levels
            // get nothing.
            ClientboundSetTimePacket packet = new ClientboundSetTimePacket(
                level.getGameTime(),
                level.getDayTime(),
                level.getGameRules().getBoolean(GameRules.RULE_DAYLIGHT)
            );
            
            for (ServerPlayer player : level.players()) {
                player.connection.send(packet);
            }
        }
    }
    
    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        // This reports the current castTime to nearby players. It only does so for player casters
        // on the server.
        if (!worldIn.isClientSide && caster instanceof ServerPlayer) {
            ItemStack focusStack = getFocusStack(caster, staff);
            
            ModNetwork.sendToPlayersNear(worldIn, caster, 
                new CastingTimeFieldPacket(caster.getUUID(), true, castTime, focusStack));
        }
    }
    
    @Override
    public void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        // The base start logic runs before nearby players are told the charge began at cast time
        // 0.
        super.startSpell(worldIn, caster, staff, spellStat);
        
        if (!worldIn.isClientSide && caster instanceof ServerPlayer) {
            ItemStack focusStack = getFocusStack(caster, staff);
            
            ModNetwork.sendToPlayersNear(worldIn, caster, 
                new CastingTimeFieldPacket(caster.getUUID(), true, 0, focusStack));
        }
    }
    
    @Override
    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
        super.stopSpell(worldIn, caster, staff, focus, castTime, spellStat);
        
        if (!worldIn.isClientSide && caster instanceof ServerPlayer) {
            // This uses the focus passed in by the caller rather than looking it up again with
            // getFocusStack.
            ModNetwork.sendToPlayersNear(worldIn, caster, 
                new CastingTimeFieldPacket(caster.getUUID(), false, castTime, focus));
        }
    }
    
    /**
     * Prefers the focus WandUtil.findFocus returns. If that is empty, it falls back to the staff
     * itself when it is a MagicFocus, and otherwise returns ItemStack.EMPTY, never null.
     */
    private ItemStack getFocusStack(LivingEntity caster, ItemStack staff) {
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
