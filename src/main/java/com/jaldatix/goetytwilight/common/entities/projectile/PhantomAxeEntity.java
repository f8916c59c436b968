/*
 * A spinning thrown weapon that carries an item stack, an axe flag and a potency in synced entity
 * data so clients can see them. The full constructor places it at the owner's eye height and plays
 * a throw sound. Each tick counts its life on the server, sends crit particles and advances a
 * 20-degree spin. When it hits, onHitEntity works out damage from either the potency or the held
 * tool's stats, skips allies, picks a damage source and applies knockback and fire. canHitEntity
 * filters out allied, same-faction or same-owner entities first. Unless it is flagged as a held
 * tool, the projectile is discarded on any non-allied hit.
 */
package com.jaldatix.goetytwilight.common.entities.projectile;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.ItemHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.lang.reflect.Method;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.fml.ModList;

public class PhantomAxeEntity extends ThrowableProjectile {
    /**
     * Synced so the client side sees the same stack as the server; onHitEntity reads it for
     * held-tool stats and item effects.
     */
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK = 
            SynchedEntityData.defineId(PhantomAxeEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<Boolean> DATA_IS_AXE = 
            SynchedEntityData.defineId(PhantomAxeEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> DATA_POTENCY = 
            SynchedEntityData.defineId(PhantomAxeEntity.class, EntityDataSerializers.INT);

    /**
     * Lifetime in ticks, compared against ticksExisted on the server only, so an unhit projectile
     * lasts 1000 ticks.
     */
    private int duration = 1000;
    private int ticksExisted = 0;
    /**
     * Kept apart from getOwner(): only the full constructor sets it, so the registry constructor
     * leaves it null, and the ally check in onHitEntity reads this field.
     */
    private LivingEntity owner;
    /**
     * Plain field, not synced data. It decides whether damage comes from potency or from the
     * tool's own stats, and whether a hit discards the entity.
     */
    private boolean isHeldTool = false;
    /**
     * Nothing in this class reads it apart from the accessors at the end.
     */
    private float baseVelocity = 1.6F;

    /**
     * Kept in the range 0 to 360 by the wrap in tick and copied into the X rotation each tick.
     */
    private float spinAngle = 0.0F;        // 旋转角度
    private float prevSpinAngle = 0.0F;

    /**
     * Registry constructor; owner, item and flags keep their defaults until the setters are
     * called.
     */
    public PhantomAxeEntity(EntityType<? extends PhantomAxeEntity> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The potency only counts when isHeldTool is false; a held tool takes its damage from the
     * stack instead.
     */
    public PhantomAxeEntity(Level worldIn, LivingEntity ownerIn, ItemStack itemStack, boolean isAxe, int potency, boolean isHeldTool) {
        super(ModEntityType.PHANTOM_AXE.get(), worldIn);
        this.owner = ownerIn;
        this.setOwner(ownerIn);
        // 从角色眼睛位置发射斧头
        this.setPos(ownerIn.getX(), ownerIn.getEyeY() - 0.1F, ownerIn.getZ());
        this.setItem(itemStack);
        this.setIsAxe(isAxe);
        this.setPotency(potency);
        this.isHeldTool = isHeldTool;        // 设置初始旋转角度
        this.setXRot(0);             // 开始时平放
        this.spinAngle = 0;        // 初始水平
        this.prevSpinAngle = 0;    // 前一个水平

        // 播放投掷声音
        this.playSound(SoundEvents.TRIDENT_THROW.value(), 1.0f, 1.0f);
    }

    /**
     * Defaults: an empty stack, the axe flag on and potency 0, which hold until the setters run.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_ITEM_STACK, ItemStack.EMPTY);
        builder.define(DATA_IS_AXE, true);
        builder.define(DATA_POTENCY, 0);
    }

    public void setItem(ItemStack stack) {
        this.entityData.set(DATA_ITEM_STACK, stack);
    }

    public ItemStack getItem() {
        return this.entityData.get(DATA_ITEM_STACK);
    }

    public void setIsAxe(boolean isAxe) {
        this.entityData.set(DATA_IS_AXE, isAxe);
    }

    public boolean isAxe() {
        return this.entityData.get(DATA_IS_AXE);
    }

    public void setPotency(int potency) {
        this.entityData.set(DATA_POTENCY, potency);
    }

    public int getPotency() {
        return this.entityData.get(DATA_POTENCY);
    }

    /**
     * The timer, particles and discard run only on the server, while both sides run the spin so
     * the client can animate it.
     */
    @Override
    public void tick() {
        super.tick();
        
        // 计时器
        if (!this.level().isClientSide) {
            this.ticksExisted++;
            
            // 生成粒子效果
            if (this.ticksExisted % 3 == 0) {
                ServerLevel serverLevel = (ServerLevel) this.level();
                serverLevel.sendParticles(ParticleTypes.CRIT, this.getX(), this.getY(), this.getZ(), 
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
            
            // 检查是否应该消失
            if (this.ticksExisted >= this.duration) {
                this.discard();
                // Returns right after discard so a removed entity doesn't update its rotation.
                return;
            }
        }

        // 旋转效果
        this.prevSpinAngle = this.spinAngle;
        // The previous rotations are stored before the new angle is set, so rendering can
        // interpolate between the two.
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();
        // At 20 degrees per tick a full turn takes 18 ticks; on the 18th step 340 becomes 360 and
        // wraps to 0.
        this.spinAngle += 20.0F;
        if (this.spinAngle >= 360.0F) {
            this.spinAngle -= 360.0F;
        }
        this.setXRot(spinAngle);
    }

    /**
     * Thrown projectile: potency 3 gives 4 + 3 = 7 damage. Held tool: the base 4 is replaced by
     * the tool's value, and if the stack is empty it stays 4 with no potency added.
     */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();

        float damage = 4.0F;
        if (!isHeldTool) {
            damage += this.getPotency();
        }
        float knockbackBonus = 0.0F;
        int fireAspectLevel = 0;
        Entity owner = this.getOwner();

        // Handle held tools
        if (isHeldTool) {
            ItemStack toolStack = this.getItem();
            if (!toolStack.isEmpty()) {
                if (toolStack.getItem() instanceof SwordItem sword) {
                    // For swords, axes and pickaxes damage is 1 plus the tier's attack bonus, so a
                    // tier bonus of 2 gives 3 damage.
                    damage = 1.0F + sword.getTier().getAttackDamageBonus();
                    // The Knockback level feeds the push applied after a successful hit; the Fire
                    // Aspect level on the next line sets the burn time.
                    knockbackBonus += sword.getEnchantmentLevel(toolStack, level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.KNOCKBACK));
                    fireAspectLevel = sword.getEnchantmentLevel(toolStack, level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.FIRE_ASPECT));
                } else if (toolStack.getItem() instanceof AxeItem axe) {
                    damage = 1.0F + axe.getTier().getAttackDamageBonus();
                    knockbackBonus += axe.getEnchantmentLevel(toolStack, level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.KNOCKBACK));
                    fireAspectLevel = axe.getEnchantmentLevel(toolStack, level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.FIRE_ASPECT));
                } else if (toolStack.getItem() instanceof PickaxeItem pickaxe) {
                    damage = 1.0F + pickaxe.getTier().getAttackDamageBonus();
                    knockbackBonus += pickaxe.getEnchantmentLevel(toolStack, level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.KNOCKBACK));
                    fireAspectLevel = pickaxe.getEnchantmentLevel(toolStack, level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.FIRE_ASPECT));
                } else if (toolStack.getItem().getClass().getName().contains("tetra")) {
                    // Tetra mod tool - try to get damage using reflection
                    try {
                        // Throws when Tetra is absent or its API differs; the catch below then
                        // falls back to maxDamage / 100.
                        Class<?> modularItemClass = Class.forName("se.mickelus.tetra.items.modular.IModularItem");
                        if (modularItemClass.isInstance(toolStack.getItem())) {
                            // Try to get damage value using tetra's class
                            Object modularItem = modularItemClass.cast(toolStack.getItem());
                            Method getAttributeValue = modularItemClass.getMethod("getAttributeValue", 
                                    ItemStack.class, 
                                    Attribute.class);
                            
                            // Try to get damage using ATTACK_DAMAGE attribute
                            Double tetraDamage = (Double) getAttributeValue.invoke(
                                    modularItem, 
                                    toolStack, 
                                    Attributes.ATTACK_DAMAGE);
                            
                            // A null or non-positive value falls back to durability-based damage:
                            // a tool with 250 max damage deals 2.5.
                            if (tetraDamage != null && tetraDamage > 0.0) {
                                damage = tetraDamage.floatValue();
                            } else {
                                // Fallback: try to estimate damage based on maxDamage
                                damage = toolStack.getMaxDamage() / 100.0f;
                            }
                        } else {
                            // If not a modular item, use default calculation
                            damage = toolStack.getMaxDamage() / 100.0f;
                        }
                    } catch (Exception e) {
                        // Exception occurred, use default calculation
                        damage = toolStack.getMaxDamage() / 100.0f;
                    }
                    
                    // Try to read enchantment information
                    knockbackBonus += EnchantmentHelper.getItemEnchantmentLevel(
                            level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.KNOCKBACK), 
                            toolStack);
                    fireAspectLevel = EnchantmentHelper.getItemEnchantmentLevel(
                            level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.FIRE_ASPECT),
                            toolStack);
                } else {
                    // Unknown tool type, use default calculation
                    damage = toolStack.getMaxDamage() / 100.0f;
                }
            }
        }

        // 不会对同伴造成伤害
        if (target instanceof LivingEntity livingTarget && MobUtil.areAllies(this.owner, livingTarget)) {
            return;
        }
        
        // Create damage source and deal damage
        DamageSource damageSource = ModDamageSource.sword(this, owner == null ? this : owner);
        
        // Special damage handling
        if (owner instanceof Player player) {
            damageSource = this.damageSources().playerAttack(player);
        } else if (owner instanceof Mob mob) {
            damageSource = this.damageSources().mobAttack(mob);
        }
        // If axe, try to disable shield
        // Applied before damage and whether or not hurt() succeeds.
        if (target instanceof LivingEntity livingTarget && this.isAxe()) {
            MobUtil.disableShield(livingTarget, 100);
        }
        
        // Play hit sound - use trident hit sound
        SoundEvent hitSound = SoundEvents.TRIDENT_HIT;
        
        // Deal damage
        if (target.hurt(damageSource, damage)) {
            // Successfully hit target
            if (target instanceof LivingEntity livingTarget) {
                // Post-attack enchantment effects and the item's effect apply only when the owner
                // is a living entity.
                if (owner instanceof LivingEntity) {
                    if (this.level() instanceof ServerLevel serverLevel) {
                        EnchantmentHelper.doPostAttackEffects(serverLevel, livingTarget, damageSource);
                    }
                    ItemHelper.setItemEffect(this.getItem(), livingTarget);
                }
                
                // Apply additional effects based on tool type - using calculated values
                if (knockbackBonus > 0) {
                    // The vector points from the target toward the projectile, and knockback
                    // pushes the target the opposite way. Knockback II gives a strength of 2 × 0.5
                    // = 1.0.
                    double dx = this.getX() - livingTarget.getX();
                    double dz = this.getZ() - livingTarget.getZ();
                    livingTarget.knockback(knockbackBonus * 0.5F, dx, dz);
                }
                
                // Fire aspect
                if (fireAspectLevel > 0) {
                    // Four seconds per level: Fire Aspect II burns for 8 seconds.
                    livingTarget.igniteForSeconds(fireAspectLevel * 4);
                }
            }
        }
        // Play hit sound
        this.playSound(hitSound, 1.0f, 1.0f);
        
        // Handle behavior after hit
        if (!isHeldTool) {
            // Only discard projectile entry, held tools remain
            this.discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        // The base handler runs first, and then the ground-hit sound plays.
        super.onHitBlock(result);
        
        // Play block hit sound - use trident ground hit sound
        this.playSound(SoundEvents.TRIDENT_HIT_GROUND, 1.0f, 1.0f);
        
        // Handle behavior after hitting block
        if (!isHeldTool) {
            // Only discard projectile entry, held tools remain
            this.discard();
        }
    }
    
    /**
     * The base class calls this for every hit, and super.onHit passes it on to onHitEntity or
     * onHitBlock. Afterwards a trident sound plays that matches the hit type.
     */
    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        
        // Play different sounds based on hit type
        if (result.getType() == HitResult.Type.ENTITY) {
            this.playSound(SoundEvents.TRIDENT_HIT, 1.0f, 1.0f);
        } else if (result.getType() == HitResult.Type.BLOCK) {
            this.playSound(SoundEvents.TRIDENT_HIT_GROUND, 1.0f, 1.0f);
        }
    }
    
    /**
     * Checks run in order, and the first match decides. A mob owner's current target is always
     * passed to the vanilla check, even if it is an ally. Next come allies of the owner, Enemy
     * hitting Enemy, projectiles with the same owner, and owned entities linked by
     * MobUtil.ownerStack.
     */
    @Override
    protected boolean canHitEntity(Entity entity) {
        if (this.getOwner() != null) {
            if (this.getOwner() instanceof Mob mob && mob.getTarget() == entity) {
                return super.canHitEntity(entity);
            }
            
            if (MobUtil.areAllies(this.getOwner(), entity)) {
                return false;
            }
            
            if (this.getOwner() instanceof Enemy && entity instanceof Enemy) {
                return false;
            }
            
            if (entity instanceof Projectile projectile && projectile.getOwner() == this.getOwner()) {
                return false;
            }
            
            if (entity instanceof IOwned owned && this.getOwner() instanceof IOwned owner) {
                return !MobUtil.ownerStack(owned, owner);
            }
        }
        return super.canHitEntity(entity);
    }

    /**
     * A small drop per tick, so the spinning throw arcs only slightly.
     */
    @Override
    protected double getDefaultGravity() {
        // 重力很小
        return 0.05F;
    }

    // 支持盾牌破坏
    public boolean canDisableShield() {
        return true;
    }

    /**
     * Uses the Twilight Forest knightmetal axe when that mod is loaded and the item is registered,
     * and a vanilla iron axe otherwise.
     */
    public static ItemStack getDefaultAxe() {
        // Check if TF knightmetal axe exists
        if (ModList.get().isLoaded("twilightforest")) {
            ResourceLocation knightAxeLocation = ResourceLocation.fromNamespaceAndPath("twilightforest", "knightmetal_axe");
            if (BuiltInRegistries.ITEM.containsKey(knightAxeLocation)) {
                return new ItemStack(BuiltInRegistries.ITEM.get(knightAxeLocation));
            }
        }
        // Fallback to vanilla iron axe if TF item doesn't exist
        return new ItemStack(Items.IRON_AXE);
    }
    
    /**
     * Stores the value only; nothing in this class applies it to motion.
     */
    public void setBaseVelocity(float velocity) {
        this.baseVelocity = velocity;
    }
    
    public float getBaseVelocity() {
        return this.baseVelocity;
    }
}
