/*
 * Throws spectral tools when SpellResult runs. Velocity and potency start from the spell stats and
 * rise with Velocity and Potency enchantment levels, read through WandUtil when the focus is
 * enchanted and from the staff otherwise. A player holding an axe or pickaxe throws a copy of it,
 * main hand first, after the tool loses 10 durability. Without a held tool, a standing caster
 * throws one default axe with a small random spread, and a sneaking caster throws eight default
 * picks outward in a ring. Tetra tools are recognised only when that mod is loaded, by class name
 * and by reflective reads of their tool data.
 */
package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.enchantments.ModEnchantments;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.utils.WandUtil;
import com.jaldatix.goetytwilight.common.entities.projectile.PhantomAxeEntity;
import com.jaldatix.goetytwilight.common.entities.projectile.PhantomPickEntity;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

/**
 * 幻之斧法术
 * 发射虚幻的斧头，可以附魔
 * 如果手持斧头或镐子，发射对应工具的虚幻版本
 * 按下Shift键时向四周投掷8把虚幻镐子
 * 支持Tetra工具
 */
public class PhantomAxeSpell extends Spell {

    @Override
    public SpellStat defaultStats() {
        // Baseline before enchantments: velocity 1.6 is the speed later passed to shoot, and
        // potency starts at 0 so only Potency levels raise it.
        return super.defaultStats().setVelocity(1.6F).setPotency(0);
    }

    @Override
    public int defaultSoulCost() {
        // Soul cost, cast duration and cooldown come from the common config each time they are
        // asked for, not from constants here.
        return ModConfig.get(ModConfig.COMMON.PHANTOM_AXE_SOUL_COST);
    }

    @Override
    public int defaultCastDuration() {
        return ModConfig.get(ModConfig.COMMON.PHANTOM_AXE_CAST_DURATION);
    }

    @Override
    public int defaultSpellCooldown() {
        return ModConfig.get(ModConfig.COMMON.PHANTOM_AXE_COOLDOWN);
    }

    @Override
    public SpellType getSpellType() {
        return SpellType.NONE;
    }

    @Override
    public List<ResourceKey<Enchantment>> acceptedEnchantments() {
        // Only Velocity and Potency are accepted, the two levels SpellResult adds, and a new list
        // is built on every call.
        List<ResourceKey<Enchantment>> list = new ArrayList<>();
        list.add(ModEnchantments.VELOCITY);
        list.add(ModEnchantments.POTENCY);
        return list;
    }

    @Override
    public SoundEvent CastingSound() {
        return SoundEvents.ENDER_PEARL_THROW;
    }

    /**
     * Folds enchantment levels into the stats, then picks exactly one throw. Each Velocity level
     * adds a third to speed: with the default 1.6 and Velocity 3, velocity becomes 1.6 + 3 / 3.0 =
     * 2.6, while Potency 2 lifts potency from 0 to 2. Because the held-tool test comes first, a
     * sneaking player holding a pickaxe throws that pickaxe, not the ring of eight.
     */
    @Override
    public void SpellResult(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat) {
        if (!worldIn.isClientSide) {
            int potency = spellStat.getPotency();
            float velocity = spellStat.getVelocity();
            
            // When WandUtil.enchantedFocus reports true, both levels come from WandUtil.getLevels
            // for the caster; otherwise they are read off the staff stack.
            if (WandUtil.enchantedFocus(caster)) {
                int velocityLevel = WandUtil.getLevels(ModEnchantments.VELOCITY, caster);
                int potencyLevel = WandUtil.getLevels(ModEnchantments.POTENCY, caster);
                
                // Float division keeps fractions, so Velocity 1 adds about 0.33 rather than 0.
                velocity += velocityLevel / 3.0F;
                potency += potencyLevel;
            } else {
                // Each enchantment key is resolved to its registry holder first; registryOrThrow
                // and getHolderOrThrow throw if the registry or entry is absent, which ends the
                // cast there.
                int velocityLevel = staff.getEnchantmentLevel(
                        caster.level().registryAccess()
                                .registryOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT)
                                .getHolderOrThrow(ModEnchantments.VELOCITY));
                int potencyLevel = staff.getEnchantmentLevel(
                        caster.level().registryAccess()
                                .registryOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT)
                                .getHolderOrThrow(ModEnchantments.POTENCY));
                
                velocity += velocityLevel / 3.0F;
                potency += potencyLevel;
            }
            
            // 检查是否手持斧头或镐子
            boolean isHoldingTool = this.isHoldingAxeOrPickaxe(caster);
            // Sneaking only matters when no tool is held.
            boolean isSneaking = caster.isShiftKeyDown();
            
            if (isHoldingTool) {
                // 发射手持的工具
                launchHeldTool(worldIn, caster, potency, velocity);
            } else if (!isSneaking) {
                // 没有手持工具且没有按下Shift键：发射一把虚幻原版斧头
                launchPhantomAxe(worldIn, caster, potency, velocity);
            } else {
                // 按下Shift键：投掷8把虚幻镐子
                launchPhantomPicks(worldIn, caster, potency, velocity);
            }
        }
    }
    
    /**
     * 检查玩家是否手持斧头或镐子（包括Tetra工具）
     */
    private boolean isHoldingAxeOrPickaxe(LivingEntity caster) {
        // Only players are inspected, so any other caster gets false and takes the axe or ring
        // branch. launchHeldTool repeats this main-then-off-hand order, and the two must stay in
        // step for the hand it throws to be the one that passed here.
        if (caster instanceof Player player) {
            ItemStack mainHand = player.getMainHandItem();
            ItemStack offHand = player.getOffhandItem();
            
            // 检查主手
            if (isAxeOrPickaxe(mainHand)) {
                return true;
            }
            
            // 检查副手
            if (isAxeOrPickaxe(offHand)) {
                return true;
            }
        }
        
        return false;
    }
    
    
    /**
     * 检查一个物品是否是斧头或镐子
     */
    private boolean isAxeOrPickaxe(ItemStack stack) {
        // An empty stack, such as a bare hand, is never a tool.
        if (stack.isEmpty()) {
            return false;
        }
        
        // 检查原版斧头和镐子
        Item item = stack.getItem();
        if (item instanceof AxeItem || item instanceof PickaxeItem) {
            return true;
        }
        
        // 检查Tetra工具
        if (ModList.get().isLoaded("tetra")) {
            // Tetra items are examined only when that mod is loaded; isTetraTool repeats the check
            // itself.
            return isTetraTool(stack);
        }
        
        return false;
    }
    
    
    /**
     * 检测一个物品是否可作为Tetra斧头（通过类名判断）
     */
    public boolean isTetraAxe(ItemStack stack) {
        // Decides by class name alone: the two tetra modular headed item classes, or any
        // TieredItem whose class name contains tetra. It is also the fallback answer for
        // isTetraPick.
        if (stack.isEmpty() || !ModList.get().isLoaded("tetra")) {
            return false;
        }
        
        Item item = stack.getItem();
        
        // 方法1：通过类名严格判断
        // ModularDoubleHeadedItem 是斧头或镐子
        if (item.getClass().getName().equals("se.mickelus.tetra.items.modular.impl.ModularDoubleHeadedItem")) {
            return true;
        }
        
        // ModularSingleHeadedItem 是斧头或镐子
        if (item.getClass().getName().equals("se.mickelus.tetra.items.modular.impl.ModularSingleHeadedItem")) {
            return true;
        }
        
        // 方法2：类名包含tetra且是TieredItem（可能的变体）
        String itemClassName = item.getClass().getName().toLowerCase();
        if (itemClassName.contains("tetra") && item instanceof TieredItem) {
            return true;
        }
        
        return false;
    }
    
    
    /**
     * 检测一个物品是否是Tetra镐子（通过反射读取PICKAXE_DIG等级）
     * 无法通过反射确定时，使用isTetraAxe的逻辑
     */
    public boolean isTetraPick(ItemStack stack) {
        // Only tetra TieredItems implementing IModularItem get the reflective check:
        // getToolData(stack) yields the tool data, and its getLevel for the PICKAXE_DIG action
        // decides, so a level of 1 or more means a pick and 0 means not.
        if (stack.isEmpty() || !ModList.get().isLoaded("tetra")) {
            return false;
        }
        
        Item item = stack.getItem();
        
        // 方法1：类名包含tetra且是TieredItem
        if (item.getClass().getName().contains("tetra") && item instanceof TieredItem) {
            // 方法2：通过反射获取PICKAXE_DIG等级
            try {
                // Class.forName throws when a tetra or NeoForge class cannot be loaded, and
                // getMethod or getField throw when a name or signature differs. Each such failure
                // lands in the catch and returns the isTetraAxe answer.
                Class<?> modularItemClass = Class.forName("se.mickelus.tetra.items.modular.IModularItem");
                if (modularItemClass.isInstance(item)) {
                    java.lang.reflect.Method getToolDataMethod = modularItemClass.getMethod("getToolData", ItemStack.class);
                    Object toolData = getToolDataMethod.invoke(item, stack);
                    
                    if (toolData != null) {
                        // 获取PICKAXE_DIG的等级
                        Class<?> toolDataClass = Class.forName("se.mickelus.tetra.module.data.ToolData");
                        Method getLevelMethod = toolDataClass.getMethod("getLevel", Class.forName("net.neoforged.neoforge.common.ToolAction"));
                        Class<?> toolActionsClass = Class.forName("net.neoforged.neoforge.common.ToolActions");
                        // PICKAXE_DIG is read as a static field, hence the null receiver.
                        Object pickaxeDig = toolActionsClass.getField("PICKAXE_DIG").get(null);
                        Object level = getLevelMethod.invoke(toolData, pickaxeDig);
                        
                        // A null or non-Integer level, null tool data, or an item that is not an
                        // IModularItem all fall through to the isTetraAxe result below.
                        if (level instanceof Integer intLevel) {
                            return intLevel.intValue() > 0;
                        }
                    }
                }
            } catch (Exception e) {
                // 反射失败，使用isTetraAxe的逻辑
                return isTetraAxe(stack);
            }
        }
        
        // 无法通过反射确定，使用isTetraAxe的逻辑
        return isTetraAxe(stack);
    }
    
    /**
     * 检测物品是否是Tetra工具（通过反射，包括斧头和镐子）
     */
    public boolean isTetraTool(ItemStack stack) {
        // Tetra TieredItems whose class name contains Modular, Double or Single are accepted at
        // once. Others must implement IModularItem, and if that interface cannot be loaded the
        // class-name test decides instead.
        if (stack.isEmpty() || !ModList.get().isLoaded("tetra")) {
            return false;
        }
        
        Item item = stack.getItem();
        
        // 方法1：检查类名是否包含tetra且是TieredItem
        if (item.getClass().getName().contains("tetra") && item instanceof TieredItem) {
            String className = item.getClass().getName();
            if (!className.contains("Modular") && !className.contains("Double") && !className.contains("Single")) {
                // 通过反射检查是否实现了IModularItem接口
                try {
                    Class<?> modularItemClass = Class.forName("se.mickelus.tetra.items.modular.IModularItem");
                    return modularItemClass.isInstance(item);
                } catch (ClassNotFoundException e) {
                    // 如果找不到IModularItem类，至少检查类名是否包含tetra
                    return className.contains("tetra");
                }
            }
            return true;
        }
        
        // 方法2：通过类名判断
        String className = item.getClass().getName();
        // Both exact names contain tetra, so reaching here means the item is not a TieredItem;
        // these two classes are still accepted.
        if (className.equals("se.mickelus.tetra.items.modular.impl.ModularDoubleHeadedItem") ||
            className.equals("se.mickelus.tetra.items.modular.impl.ModularSingleHeadedItem")) {
            return true;
        }
        
        return false;
    }
    
    /**
     * 发射手持的工具
     */
    private void launchHeldTool(ServerLevel worldIn, LivingEntity caster, int potency, float velocity) {
        // The look vector is read once and used for both the spawn offset and the throw direction.
        Vec3 lookVec = caster.getViewVector(1.0F);
        
        if (caster instanceof Player player) {
            ItemStack mainHand = player.getMainHandItem();
            ItemStack offHand = player.getOffhandItem();
            
            // 优先使用主手
            if (isAxeOrPickaxe(mainHand)) {
                // 消耗工具耐久
                // A tool that breaks now is still thrown, as it was before it broke.
                ItemStack unbroken = mainHand.copy();
                // hurtAndBreak takes 10 durability from the held stack in place and charges the
                // main-hand slot. When the stack survives, mainHand still refers to it, so the
                // thrown copy carries the damage just taken.
                mainHand.hurtAndBreak(10, player, EquipmentSlot.MAINHAND);
                // An emptied stack would have no item to classify or throw, so the reference swaps
                // to the copy taken before the damage.
                if (mainHand.isEmpty()) mainHand = unbroken;
                
                // 判断是斧头还是镐子（支持原版和Tetra工具）
                boolean isAxe = mainHand.getItem() instanceof AxeItem
                        || ModList.get().isLoaded("tetra") && isTetraAxe(mainHand);
                // The flags start from the vanilla classes and the tetra class-name checks;
                // isTetraAxe accepts any tetra TieredItem, so such items already count as axes
                // here.
                boolean isPick = mainHand.getItem() instanceof PickaxeItem
                        || ModList.get().isLoaded("tetra") && isTetraPick(mainHand);
                
                // 检查Tetra工具
                if (ModList.get().isLoaded("tetra") && (isTetraAxe(mainHand) || isTetraPick(mainHand))) {
                    // The reflective pass can only add flags. AXE_DIG is read only when neither
                    // flag is set yet, PICKAXE_DIG only while isPick is false, and a dig level
                    // above 0 sets the flag. Any reflection failure is swallowed and the flags
                    // from the checks above stand.
                    try {
                        // 通过反射判断Tetra工具是斧头还是镐子
                        Item item = mainHand.getItem();
                        Class<?> modularItemClass = Class.forName("se.mickelus.tetra.items.modular.IModularItem");
                        if (modularItemClass.isInstance(item)) {
                            java.lang.reflect.Method getToolDataMethod = modularItemClass.getMethod("getToolData", ItemStack.class);
                            Object toolData = getToolDataMethod.invoke(item, mainHand);
                            
                            if (toolData != null) {
                                Class<?> toolDataClass = Class.forName("se.mickelus.tetra.module.data.ToolData");
                                Method getLevelMethod = toolDataClass.getMethod("getLevel", Class.forName("net.neoforged.neoforge.common.ToolAction"));
                                Class<?> toolActionsClass = Class.forName("net.neoforged.neoforge.common.ToolActions");
                                
                                if (!isAxe && !isPick) {
                                    // 优先检查AXE_DIG
                                    Object axeDig = toolActionsClass.getField("AXE_DIG").get(null);
                                    Object axeLevel = getLevelMethod.invoke(toolData, axeDig);
                                    if (axeLevel instanceof Integer intAxeLevel && intAxeLevel.intValue() > 0) {
                                        isAxe = true;
                                    }
                                }
                                
                                if (!isPick) {
                                    Object pickaxeDig = toolActionsClass.getField("PICKAXE_DIG").get(null);
                                    Object pickLevel = getLevelMethod.invoke(toolData, pickaxeDig);
                                    if (pickLevel instanceof Integer intPickLevel && intPickLevel.intValue() > 0) {
                                        isPick = true;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // 反射失败，使用类名判断
                    }
                }
                
                // Axe wins when both flags are set, so a tool with both dig actions becomes a
                // PhantomAxeEntity. The spawn sits half a look vector ahead horizontally and 0.1
                // below eye level: looking straight along +x gives an offset of 0.5 on x and 0 on
                // z.
                if (isAxe) {
                    PhantomAxeEntity phantomTool = new PhantomAxeEntity(worldIn, caster, mainHand.copy(), true, potency, true);
                    phantomTool.setPos(caster.getX() + lookVec.x / 2.0, caster.getEyeY() - 0.1, caster.getZ() + lookVec.z / 2.0);
                    phantomTool.shoot(lookVec.x, lookVec.y, lookVec.z, velocity, 1.0F);
                    worldIn.addFreshEntity(phantomTool);
                } else if (isPick) {
                    PhantomPickEntity phantomTool = new PhantomPickEntity(worldIn, caster, mainHand.copy(), true, potency, true);
                    phantomTool.setPos(caster.getX() + lookVec.x / 2.0, caster.getEyeY() - 0.1, caster.getZ() + lookVec.z / 2.0);
                    phantomTool.shoot(lookVec.x, lookVec.y, lookVec.z, velocity, 1.0F);
                    worldIn.addFreshEntity(phantomTool);
                }
            }
            // 其次使用副手
            else if (isAxeOrPickaxe(offHand)) {
                // 消耗工具耐久
                // A tool that breaks now is still thrown, as it was before it broke.
                ItemStack unbroken = offHand.copy();
                // The off-hand branch mirrors the main-hand one step for step and differs only in
                // the stack it reads and the OFFHAND slot it charges, so a change to one branch
                // needs the same change in the other.
                offHand.hurtAndBreak(10, player, EquipmentSlot.OFFHAND);
                if (offHand.isEmpty()) offHand = unbroken;
                
                // 判断是斧头还是镐子（支持原版和Tetra工具）
                boolean isAxe = offHand.getItem() instanceof AxeItem
                        || ModList.get().isLoaded("tetra") && isTetraAxe(offHand);
                boolean isPick = offHand.getItem() instanceof PickaxeItem
                        || ModList.get().isLoaded("tetra") && isTetraPick(offHand);
                
                // 检查Tetra工具
                if (ModList.get().isLoaded("tetra") && (isTetraAxe(offHand) || isTetraPick(offHand))) {
                    try {
                        // 通过反射判断Tetra工具是斧头还是镐子
                        Item item = offHand.getItem();
                        Class<?> modularItemClass = Class.forName("se.mickelus.tetra.items.modular.IModularItem");
                        if (modularItemClass.isInstance(item)) {
                            java.lang.reflect.Method getToolDataMethod = modularItemClass.getMethod("getToolData", ItemStack.class);
                            Object toolData = getToolDataMethod.invoke(item, offHand);
                            
                            if (toolData != null) {
                                Class<?> toolDataClass = Class.forName("se.mickelus.tetra.module.data.ToolData");
                                Method getLevelMethod = toolDataClass.getMethod("getLevel", Class.forName("net.neoforged.neoforge.common.ToolAction"));
                                Class<?> toolActionsClass = Class.forName("net.neoforged.neoforge.common.ToolActions");
                                
                                if (!isAxe && !isPick) {
                                    // 优先检查AXE_DIG
                                    Object axeDig = toolActionsClass.getField("AXE_DIG").get(null);
                                    Object axeLevel = getLevelMethod.invoke(toolData, axeDig);
                                    if (axeLevel instanceof Integer intAxeLevel && intAxeLevel.intValue() > 0) {
                                        isAxe = true;
                                    }
                                }
                                
                                if (!isPick) {
                                    Object pickaxeDig = toolActionsClass.getField("PICKAXE_DIG").get(null);
                                    Object pickLevel = getLevelMethod.invoke(toolData, pickaxeDig);
                                    if (pickLevel instanceof Integer intPickLevel && intPickLevel.intValue() > 0) {
                                        isPick = true;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // 反射失败，使用类名判断
                    }
                }
                
                // Same axe-first choice, spawn offset and speed as the main-hand throw.
                if (isAxe) {
                    PhantomAxeEntity phantomTool = new PhantomAxeEntity(worldIn, caster, offHand.copy(), true, potency, true);
                    phantomTool.setPos(caster.getX() + lookVec.x / 2.0, caster.getEyeY() - 0.1, caster.getZ() + lookVec.z / 2.0);
                    phantomTool.shoot(lookVec.x, lookVec.y, lookVec.z, velocity, 1.0F);
                    worldIn.addFreshEntity(phantomTool);
                } else if (isPick) {
                    PhantomPickEntity phantomTool = new PhantomPickEntity(worldIn, caster, offHand.copy(), true, potency, true);
                    phantomTool.setPos(caster.getX() + lookVec.x / 2.0, caster.getEyeY() - 0.1, caster.getZ() + lookVec.z / 2.0);
                    phantomTool.shoot(lookVec.x, lookVec.y, lookVec.z, velocity, 1.0F);
                    worldIn.addFreshEntity(phantomTool);
                }
            }
        }
    }
    
    /**
     * 发射一把虚幻原版斧头
     */
    private void launchPhantomAxe(ServerLevel worldIn, LivingEntity caster, int potency, float velocity) {
        // 创建虚幻斧头实体，使用默认斧头
        PhantomAxeEntity phantomAxe = new PhantomAxeEntity(worldIn, caster, PhantomAxeEntity.getDefaultAxe(), true, potency, false);
        // Unlike the held-tool throw, this spawns at the caster's own horizontal position with no
        // forward offset.
        phantomAxe.setPos(caster.getX(), caster.getEyeY() - 0.1, caster.getZ());
        
        // 获取玩家朝向
        Vec3 lookVec = caster.getViewVector(1.0F);
        // Turns the look vector back into yaw and pitch in degrees. Looking along +z gives
        // atan2(1, 0) = 90 degrees, minus 90 is yaw 0, and looking straight down gives pitch
        // -(-90) = 90.
        float rotationYaw = (float)(net.minecraft.util.Mth.atan2(lookVec.z, lookVec.x) * (180D / Math.PI)) - 90.0F;
        float rotationPitch = (float)-(net.minecraft.util.Mth.atan2(lookVec.y, Math.sqrt(lookVec.x * lookVec.x + lookVec.z * lookVec.z)) * (180D / Math.PI));
        
        // 随机偏移朝向（锥角5度）
        float spread = 5.0F;
        // nextFloat lies in [0, 1), so each angle shifts by up to 2.5 degrees either way; a draw
        // of 0.9 adds (0.9 - 0.5) * 5 = 2 degrees.
        float spreadYaw = rotationYaw + (worldIn.random.nextFloat() - 0.5F) * spread;
        float spreadPitch = rotationPitch + (worldIn.random.nextFloat() - 0.5F) * spread;
        
        // shootFromRotation takes pitch before yaw, and the jittered angles, not the raw look
        // vector, set the direction.
        phantomAxe.shootFromRotation(caster, spreadPitch, spreadYaw, 0.0F, velocity, 1.0F);
        worldIn.addFreshEntity(phantomAxe);
    }
    
    /**
     * 投掷8把虚幻镐子（按下Shift键时）
     */
    private void launchPhantomPicks(ServerLevel worldIn, LivingEntity caster, int potency, float velocity) {
        // 从四面八方水平投掷8把镐子
        for (int i = 0; i < 8; ++i) {
            // 每把镐子朝向不同方向（每45度一把）
            float throwAngle = i * (float) Math.PI / 4.0F;
            // Angles step by pi/4, so i from 0 to 7 covers 0, 45 and on up to 315 degrees. For i =
            // 2 the angle is pi/2: cos gives 0 and sin gives 1, so the pick spawns one block
            // toward +z and flies that way.
            double sx = caster.getX() + net.minecraft.util.Mth.cos(throwAngle) * 1.0D;
            // Height is 0.82 of the bounding box: a 1.8-tall caster releases the picks about 1.48
            // above its feet.
            double sy = caster.getY() + caster.getBbHeight() * 0.82D;
            double sz = caster.getZ() + net.minecraft.util.Mth.sin(throwAngle) * 1.0D;
            
            // 水平方向投掷
            double vx = net.minecraft.util.Mth.cos(throwAngle);
            // Zero vertical velocity keeps every pick level, whatever the caster's pitch.
            double vy = 0.0D;
            double vz = net.minecraft.util.Mth.sin(throwAngle);
            
            // Each pick gets the default pick stack; the caster's hands are neither checked nor
            // damaged on this path.
            PhantomPickEntity phantomPick = new PhantomPickEntity(worldIn, caster, PhantomPickEntity.getDefaultPick(), true, potency, false);
            phantomPick.setPos(sx, sy, sz);
            // Ring picks fly at three quarters of the spell velocity, so the default 1.6 becomes
            // 1.2.
            phantomPick.shoot(vx, vy, vz, velocity * 0.75F, 1.0F);
            worldIn.addFreshEntity(phantomPick);
        }
    }
    
}
