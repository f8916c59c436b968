/*
 * Fires a single TwilightEntity projectile from just in front of the caster's eyes along the look
 * direction. The projectile carries potency, velocity, radius, burning and whether the caster was
 * crouching. On an enchanted focus, Potency, Velocity, Radius and Burning levels raise those four
 * stats before the entity is built. conditionsMet is overridden to return true, so this class adds
 * no casting precondition.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.projectile.TwilightEntity;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;

public class TwilightSpell extends Spell {
    @Override
    public SpellStat defaultStats() {
        // The defaults give a velocity of 1 and zero radius and burning, so an unenchanted cast
        // passes 0 for both.
        return super.defaultStats().setRange(16).setVelocity(1.0F).setRadius(0.0).setBurning(0);
    }

    public int defaultSoulCost() {
        return ModConfig.get(ModConfig.COMMON.TWILIGHT_SOUL_COST);
    }

    public SpellType getSpellType() {
        return SpellType.NONE;
    }

    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.POTENCY);
        list.add(ModEnchantments.VELOCITY);
        list.add(ModEnchantments.RADIUS);
        list.add(ModEnchantments.BURNING);
        return list;
    }

    @Override
    public SoundEvent CastingSound(LivingEntity entity) {
        return ModSounds.CAST_SPELL.get();
    }

    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.TWILIGHT_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.TWILIGHT_COOLDOWN);
    }

    @Override
    public boolean conditionsMet(ServerLevel worldIn, LivingEntity caster) {
        // Always returns true and skips the parent's checks, so this spell is never blocked here.
        return true;
    }

    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        if (!worldIn.isClientSide) {
            // 获取法术属性
            int potency = spellStat.getPotency();
            float velocity = spellStat.getVelocity();
            // The radius is truncated to int before Radius levels are added to it.
            int radius = (int) spellStat.getRadius();
            int burning = spellStat.getBurning();
            
            // 应用附魔效果
            if (WandUtil.enchantedFocus(caster)) {
                // Each level count comes from WandUtil.getLevels for the caster and is read only
                // inside this enchanted-focus branch.
                int potencyLevels = WandUtil.getLevels(ModEnchantments.POTENCY, caster);
                int velocityLevels = WandUtil.getLevels(ModEnchantments.VELOCITY, caster);
                int radiusLevels = WandUtil.getLevels(ModEnchantments.RADIUS, caster);
                int burningLevels = WandUtil.getLevels(ModEnchantments.BURNING, caster);
                
                potency += potencyLevels;
                // Each Velocity level adds 0.5. The shot speed is 1.5 + 0.5·velocity and the
                // spread is 1 − 0.1·velocity, so velocity 1 gives speed 2.0 with spread 0.9, and
                // velocity 2 gives 2.5 with 0.8.
                velocity += velocityLevels * 0.5F;
                radius += radiusLevels;
                // Burning and potency rise by one per level and are passed unchanged into the
                // projectile.
                burning += burningLevels;
            }
            
            // 检查是否按住Shift键
            boolean sneaking = caster.isCrouching();
            
            // 获取施法者的朝向（视线方向）
            Vec3 lookVec = caster.getViewVector(1.0F);
            
            // 创建暮色弹射物实体
            TwilightEntity twilightOrb = new TwilightEntity(worldIn, caster, potency, velocity, radius, burning, sneaking);
            
            // 设置弹射物位置在施法者前方一点
            twilightOrb.setPos(
                caster.getX() + lookVec.x / 2.0,
                caster.getEyeY() - 0.1, // 稍微低于眼睛高度
                caster.getZ() + lookVec.z / 2.0
            );
            
            // 设置弹射物速度（沿着朝向）- 速度与velocity属性相关
            twilightOrb.shoot(lookVec.x, lookVec.y, lookVec.z, 1.5F + velocity * 0.5F, 1.0F - velocity * 0.1F);
            
            // 将弹射物添加到世界中
            worldIn.addFreshEntity(twilightOrb);
        }
    }
}
