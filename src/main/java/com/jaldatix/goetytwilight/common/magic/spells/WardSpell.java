/*
 * A charging geomancy spell that pulses every 20 charge ticks. Each pulse applies one status
 * effect to every non-allied living entity in a box around the caster, with the effect chosen by
 * the staff's type. The radius is the caster's Radius enchantment levels, doubled on a geomancy
 * staff. The ward type and radius are sent to nearby players in a CastingWardPacket at start and
 * on each pulse, and stop sends an inactive packet. When no staff rule matches, the ward type is
 * re-rolled at random on every call, so the start packet and each pulse can differ.
 */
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
import com.jaldatix.goetytwilight.common.network.client.CastingWardPacket;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;

import twilightforest.init.TFMobEffects;

public class WardSpell extends Spell implements IChargingSpell {

    // 表示不同类型的结界效果
    public enum WardType {
        /**
         * The packets carry the ordinal() of these constants, so reordering them changes the
         * values sent.
         */
        MOSQUITO_SWARM,  // 蚊子群
        AIR_FLAME,       // 气乘火
        DARK_TENTACLES,  // 黑暗触手
        ICE_STORM        // 寒冰风暴
    }
    
    @Override
    public SpellStat defaultStats() {
        // applyWardEffect uses its own hard-coded 32-block base rather than reading this range.
        return super.defaultStats().setRange(32).setRadius(0).setDuration(200);
    }

    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.WARD_SOUL_COST);
    }

    public SpellType getSpellType() {
        return SpellType.GEOMANCY;
    }

    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.RADIUS);
        return list;
    }

    @Override
    public SoundEvent CastingSound(LivingEntity entity) {
        return ModSounds.CAST_SPELL.get();
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.WARD_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.WARD_COOLDOWN);
    }

    public int Cooldown() {
        return 10;
    }
    
    @Override
    public boolean everCharge() {
        // Returning true marks this spell as one that keeps charging.
        return true;
    }
    
    public int defaultCastUp() {
        return 0;
    }
    
    public int shotsNumber() {
        return 0;
    }
    
    @Override
    public void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        super.startSpell(worldIn, caster, staff, spellStat);
        
        if (!worldIn.isClientSide && caster instanceof ServerPlayer) {
            ItemStack focusStack = getFocusStack(caster, staff);
            
            // When the staff matches no rule, this random choice is independent of the type each
            // pulse picks.
            WardType wardType = determineWardType(staff, caster);
            
            // This reads raw Radius levels without an enchantedFocus check; a geomancy staff
            // doubles them, so 3 levels become 6.
            int radius = WandUtil.getLevels(ModEnchantments.RADIUS, caster);
            boolean useGeoStaff = typeStaff(staff, SpellType.GEOMANCY);
            if (useGeoStaff) {
                radius *= 2;
            }
            
            ModNetwork.sendToPlayersNear(worldIn, caster, 
                new CastingWardPacket(caster.getUUID(), true, 0, focusStack, wardType.ordinal(), radius, useGeoStaff));
        }
    }
    
    @Override
    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStat) {
        super.stopSpell(worldIn, caster, staff, focus, castTime, spellStat);
        
        if (!worldIn.isClientSide && caster instanceof ServerPlayer) {
            ModNetwork.sendToPlayersNear(worldIn, caster, 
                new CastingWardPacket(caster.getUUID(), false, castTime, focus, 0, 0, false));
        }
    }
    
    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat) {
        // Pulses fire when castTime is a multiple of 20, which includes a call with castTime 0.
        if (castTime % 20 == 0) {
            int radius = WandUtil.getLevels(ModEnchantments.RADIUS, caster);
            boolean useGeoStaff = typeStaff(staff, SpellType.GEOMANCY);
            
            WardType wardType = determineWardType(staff, caster);
            
            if (useGeoStaff) {
                radius *= 2;
            }
            
            // The effect is applied for any caster; only the packet that follows is limited to
            // player casters.
            applyWardEffect(worldIn, caster, radius, wardType);
            
            if (!worldIn.isClientSide && caster instanceof ServerPlayer) {
                ItemStack focusStack = getFocusStack(caster, staff);
                ModNetwork.sendToPlayersNear(worldIn, caster, 
                    new CastingWardPacket(caster.getUUID(), true, castTime, focusStack, wardType.ordinal(), radius, useGeoStaff));
            }
        }
    }
    
    /**
     * 根据法杖确定结界类型，无匹配时随机选择
     */
    private WardType determineWardType(ItemStack staff, LivingEntity caster) {
        // The Frostbloom test comes first, so such a staff gives ICE_STORM whatever type it also
        // has.
        if (isFrostbloomStaff(staff)) {
            return WardType.ICE_STORM;
        }
        
        if (typeStaff(staff, SpellType.WILD)) {
            return WardType.MOSQUITO_SWARM;
        } else if (typeStaff(staff, SpellType.NETHER)) {
            return WardType.AIR_FLAME;
        } else if (typeStaff(staff, SpellType.ILL)) {
            return WardType.DARK_TENTACLES;
        } else if (typeStaff(staff, SpellType.FROST)) {
            return WardType.ICE_STORM;
        }

        // A fresh Random is created per call, giving a uniform pick among the four types.
        Random random = new Random();
        WardType[] values = WardType.values();
        return values[random.nextInt(values.length)];
    }
    
    private boolean isFrostbloomStaff(ItemStack staff) {
        String className = staff.getItem().getClass().getSimpleName();
        // This matches on the item class's simple name, so any item class whose name contains this
        // text counts.
        return className.contains("FrostbloomStaff");
    }
    
    /**
     * 应用结界效果
     */
    private void applyWardEffect(ServerLevel worldIn, LivingEntity caster, int radius, WardType wardType) {
        // The box reaches 32 + radius blocks horizontally and a fixed 10 blocks vertically, so
        // radius 6 gives a 76 × 20 × 76 box.
        int range = 32 + radius;
        AABB boundingBox = new AABB(
            caster.getX() - range,
            caster.getY() - 10,
            caster.getZ() - range,
            caster.getX() + range,
            caster.getY() + 10,
            caster.getZ() + range
        );
        
        // The caster is excluded here, and the loop checks for it again.
        List<Entity> entities = worldIn.getEntities(caster, boundingBox);
        
        for (Entity entity : entities) {
            if (entity instanceof LivingEntity livingEntity && entity != caster) {
                // Entities MobUtil.areAllies reports as allied with the caster are left untouched.
                if (!MobUtil.areAllies(caster, livingEntity)) {
                    // The 100-tick effects are renewed on every 20-tick pulse, so they persist
                    // while charging and for up to 5 seconds after.
                    switch (wardType) {
                        case MOSQUITO_SWARM:
                            livingEntity.addEffect(new MobEffectInstance(MobEffects.HUNGER, 100, 0));
                            break;
                        case AIR_FLAME:
                            livingEntity.igniteForSeconds(5.0F);
                            break;
                        case DARK_TENTACLES:
                            livingEntity.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 100, 0));
                            break;
                        case ICE_STORM:
                            // Amplifier 3 applies Frosty at level 4.
                            livingEntity.addEffect(new MobEffectInstance(TFMobEffects.FROSTY, 100, 3));
                            break;
                    }
                }
            }
        }
    }
    
    /**
     * Prefers WandUtil.findFocus, then the staff itself if it is a MagicFocus, and otherwise
     * ItemStack.EMPTY, never null.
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
