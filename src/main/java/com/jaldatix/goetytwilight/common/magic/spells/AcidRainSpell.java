/*
 * Runs a held, charging spell that pulses every 10 ticks of casting. Each pulse damages living
 * entities near the caster that are not its allies, and when the staff is of the wild spell type
 * it also applies Busted and wears down their equipment. startSpell, each pulse in useSpell and
 * stopSpell all build a CastingAcidRainPacket and hand it to ModNetwork.sendToPlayersNear, only
 * for a ServerPlayer caster. The start packet and the pulse packets carry true, and the stop
 * packet carries false with the final castTime. createAcidRainEnvironment does the world effects,
 * calculateDurabilityLoss sizes the equipment wear, and getFocusStack chooses which item goes into
 * the packets.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.IChargingSpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.network.client.CastingAcidRainPacket;
import com.jaldatix.goetytwilight.config.ModConfig;
import com.jaldatix.goetytwilight.core.network.ModNetwork;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.AABB;

import twilightforest.init.TFDamageTypes;

public class AcidRainSpell extends Spell implements IChargingSpell {
    /**
     * The range stat of 32 is not read by createAcidRainEnvironment, which uses its own literal
     * 32, so changing it here does not resize the damage area.
     */
    @Override
    public SpellStat defaultStats() {
        // 设置范围和持续时间
        return super.defaultStats()
                .setRange(32)
                .setRadius(0.0)
                .setDuration(200)  // 法术持续时间
                .setPotency(0);
    }

    /**
     * Soul cost, cast duration and cooldown are read from ModConfig on every call, so config
     * changes apply without rebuilding the spell.
     */
    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.ACID_RAIN_SOUL_COST);
    }

    public SpellType getSpellType() {
        return SpellType.WILD;
    }

    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.RADIUS);
        return list;
    }

    @Override
    public SoundEvent CastingSound(LivingEntity entityLiving) {
        return ModSounds.CAST_SPELL.get();
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.ACID_RAIN_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.ACID_RAIN_COOLDOWN);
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

    /**
     * Ignores the caster and the staff and always returns 0 through defaultCastUp, so enchantments
     * or staff type cannot change it.
     */
    @Override
    public int castUp(LivingEntity caster, ItemStack staff) {
        return this.defaultCastUp();
    }

    public int shotsNumber() {
        return 0;
    }

    /**
     * Like castUp, this always yields 0 whatever is passed in.
     */
    @Override
    public int shotsNumber(LivingEntity caster, ItemStack staff) {
        return this.shotsNumber();
    }

    @Override
    public void startSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStats) {
        // The superclass start runs before the packet is sent, and the packet carries castTime 0
        // because no casting ticks have passed yet.
        super.startSpell(worldIn, caster, staff, spellStats);
        
        // 只在服务器端执行
        if (!worldIn.isClientSide && caster instanceof ServerPlayer) {
            // 获取法器物品
            ItemStack focusStack = getFocusStack(caster, staff);
            
            // 发送激活酸雨环境的数据包
            ModNetwork.sendToPlayersNear(worldIn, caster, new CastingAcidRainPacket(caster.getUUID(), true, 0, focusStack));
        }
    }
    
    /**
     * The stop packet carries the real castTime and the focus passed in, not the looked-up focus.
     */
    @Override
    public void stopSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, ItemStack focus, int castTime, SpellStat spellStats) {
        // Unlike the start and pulse packets, this one sends false together with the castTime
        // reached and the focus argument as given.
        super.stopSpell(worldIn, caster, staff, focus, castTime, spellStats);
        
        // 只在服务器端执行
        if (!worldIn.isClientSide && caster instanceof ServerPlayer) {
            // 发送停止酸雨环境的数据包
            ModNetwork.sendToPlayersNear(worldIn, caster, new CastingAcidRainPacket(caster.getUUID(), false, castTime, focus));
        }
    }
    
    /**
     * Pulses only when castTime is a multiple of 10. For example, castTime 25 does nothing and
     * castTime 30 deals damage and resends the active packet, so the pulse rate is fixed and
     * independent of potency.
     */
    @Override
    public void useSpell(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStats) {
        // 每10刻执行一次
        if (castTime % 10 == 0) {
            // 获取法术强度和范围
            int potency = WandUtil.getLevels(ModEnchantments.POTENCY, caster);
            // Potency and radius are the caster's enchantment levels from WandUtil, not the
            // SpellStat values, so setPotency(0) and setRadius(0.0) in defaultStats have no effect
            // on a pulse.
            int radius = WandUtil.getLevels(ModEnchantments.RADIUS, caster);
            boolean useWildStaff = typeStaff(staff, SpellType.WILD);
            
            // 创建酸雨环境
            createAcidRainEnvironment(worldIn, caster, potency, radius, useWildStaff);
            
            // 每10刻发送一次数据包，保持环境效果
            if (!worldIn.isClientSide && caster instanceof ServerPlayer) {
                // 获取法器物品
                ItemStack focusStack = getFocusStack(caster, staff);
                
                // 发送激活酸雨环境的数据包
                ModNetwork.sendToPlayersNear(worldIn, caster, new CastingAcidRainPacket(caster.getUUID(), true, castTime, focusStack));
            }
        }
    }
    
    /**
     * 创建酸雨环境
     */
    private void createAcidRainEnvironment(ServerLevel worldIn, LivingEntity caster, int potency, int radius, boolean useWildStaff) {
        // 获取施法者周围的实体
        int range = 32 + radius;
        // The box reaches range blocks out in X and Z and a fixed 10 blocks up and down. With a
        // Radius level of 2, range is 34, so the box is 68 wide, 68 deep and 20 tall, centred on
        // the caster.
        AABB boundingBox = new AABB(
                caster.getX() - range, caster.getY() - 10, caster.getZ() - range,
                caster.getX() + range, caster.getY() + 10, caster.getZ() + range
        );
        
        // Passing the caster as the excluded entity keeps it out of the list before the loop's own
        // checks run.
        List<Entity> entities = worldIn.getEntities(caster, boundingBox);
        
        // 处理实体伤害
        for (Entity entity : entities) {
            // Each pulse deals 1 + potency acid-rain damage, so potency 2 gives 3. Resetting
            // invulnerableTime first lets the hit land even if the target was hurt moments
            // earlier.
            if (entity instanceof LivingEntity livingEntity && entity != caster && !MobUtil.areAllies(caster, livingEntity)) {
                // 计算伤害：每次给予1点伤害，加上potency加成
                float damage = 1.0f + potency;
                
                // 设置实体的无敌刻为0，确保每次都能受到伤害
                livingEntity.invulnerableTime = 0;
                
                // 对目标造成伤害
                livingEntity.hurt(
                    TFDamageTypes.getDamageSource(worldIn, TFDamageTypes.ACID_RAIN),
                    damage
                );
            }
        }
        
        // 增强奥术效果
        if (useWildStaff) {
            // A second pass over the same list applies the wild-staff extras, using the same
            // filter as the damage pass. Busted lasts 120 ticks at amplifier 0.
            for (Entity entity : entities) {
                if (entity instanceof LivingEntity livingEntity && entity != caster && !MobUtil.areAllies(caster, livingEntity)) {
                    // 添加busted效果
                    livingEntity.addEffect(new MobEffectInstance(GoetyEffects.BUSTED, 120, 0));
                    
                    // 破坏手持物品和护甲
                    if (livingEntity instanceof Player player) {
                        // 处理主手物品
                        ItemStack mainHandItem = player.getMainHandItem();
                        // A player loses durability on the main hand, the off hand and every
                        // humanoid armour slot on each pulse, and empty slots are skipped.
                        if (!mainHandItem.isEmpty()) {
                            // 每次造成保底3点耐久度损失，另加总耐久度的2%
                            int durabilityLoss = calculateDurabilityLoss(mainHandItem);
                            // Passing the slot lets hurtAndBreak handle the item breaking in that
                            // slot.
                            mainHandItem.hurtAndBreak(durabilityLoss, player, EquipmentSlot.MAINHAND);
                        }
                        
                        // 处理副手物品
                        ItemStack offHandItem = player.getOffhandItem();
                        if (!offHandItem.isEmpty()) {
                            int durabilityLoss = calculateDurabilityLoss(offHandItem);
                            offHandItem.hurtAndBreak(durabilityLoss, player, EquipmentSlot.OFFHAND);
                        }
                        
                        // 处理护甲
                        for (EquipmentSlot slot : EquipmentSlot.values()) {
                            // The HUMANOID_ARMOR type selects the head, chest, legs and feet
                            // slots, so the hand slots are not worn a second time here.
                            if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR) {
                                ItemStack armorItem = player.getItemBySlot(slot);
                                if (!armorItem.isEmpty()) {
                                    int durabilityLoss = calculateDurabilityLoss(armorItem);
                                    armorItem.hurtAndBreak(durabilityLoss, player, slot);
                                }
                            }
                        }
                    } else {
                        // 对非玩家实体，随机破坏一个装备槽的物品
                        EquipmentSlot[] slots = EquipmentSlot.values();
                        // A non-player gets one slot chosen at random from all equipment slots,
                        // hands included. If that slot is empty, the entity takes no wear on that
                        // pulse.
                        if (slots.length > 0) {
                            EquipmentSlot randomSlot = 
                                slots[worldIn.random.nextInt(slots.length)];
                            ItemStack slotItem = livingEntity.getItemBySlot(randomSlot);
                            if (!slotItem.isEmpty()) {
                                int durabilityLoss = calculateDurabilityLoss(slotItem);
                                slotItem.hurtAndBreak(durabilityLoss, livingEntity, randomSlot);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 计算物品耐久度损失
     * @param itemStack 要损失耐久度的物品
     * @return 损失的耐久度数值
     */
    private int calculateDurabilityLoss(ItemStack itemStack) {
        // 计算物品总耐久度
        int maxDamage = itemStack.getMaxDamage();
        // Items with no durability get the flat minimum of 3.
        if (maxDamage <= 0) {
            return 3; // 无耐久的物品，直接返回保底值
        }
        
        // 计算2%的耐久度损失
        double percentageLoss = maxDamage * 0.02;
        
        // 保底3点损失，加上百分比损失
        int totalLoss = 3 + (int) Math.ceil(percentageLoss);
        
        // The loss is 3 plus 2% of max durability, rounded up. For example, max 250 gives 3 + 5 =
        // 8, and max 1561 gives 3 + ceil(31.22) = 35.
        return totalLoss;
    }
    
    /**
     * 获取施法者的法器，如果没有且施法用的物品栈是法器则返回它，否则返回空物品
     */
    private ItemStack getFocusStack(LivingEntity caster, ItemStack staff) {
        // 先检查施法者是否有法器
        ItemStack focusStack = WandUtil.findFocus(caster);
        // A focus found on the caster wins. Failing that, the staff stack itself is used if it is
        // a MagicFocus, and otherwise the packet carries an empty stack.
        if (!focusStack.isEmpty()) {
            return focusStack;
        }
        
        // 检查施法用的物品栈是否是法器
        if (staff.getItem() instanceof MagicFocus) {
            return staff;
        }
        
        // 返回空物品
        return ItemStack.EMPTY;
    }
}
