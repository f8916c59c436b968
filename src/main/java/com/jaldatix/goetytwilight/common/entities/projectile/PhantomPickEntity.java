/*
 * Spinning thrown-tool projectile that keeps its carried item, pick flag and potency in synced
 * entity data, while its age counter, owner reference and held-tool flag are plain fields. Each
 * server tick counts age, emits a crit particle every third tick and removes the entity after 1000
 * ticks; both sides then advance a spin angle that replaces the X rotation. On an entity hit,
 * damage comes either from potency or, for a held tool, from the carried tool's tier and
 * enchantments. Allies are then skipped, a damage source is picked by owner type, and knockback
 * and fire follow. canHitEntity decides which entities reach that hit logic at all.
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

public class PhantomPickEntity extends ThrowableProjectile {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK = SynchedEntityData.defineId(PhantomPickEntity.class, EntityDataSerializers.ITEM_STACK);
    private static final EntityDataAccessor<Boolean> DATA_IS_PICK = SynchedEntityData.defineId(PhantomPickEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> DATA_POTENCY = SynchedEntityData.defineId(PhantomPickEntity.class, EntityDataSerializers.INT);
    /**
     * Lifetime in server ticks: 1000 ticks is 50 seconds at 20 ticks per second, after which tick
     * discards the entity even if it never hit anything.
     */
    private int duration = 1000;
    private int ticksExisted = 0;
    /**
     * Set only by the throwing constructor; the ally check in onHitEntity reads this field, while
     * every other owner check uses getOwner().
     */
    private LivingEntity owner;
    /**
     * When true, damage comes from the carried tool and hits on entities or blocks do not discard
     * the entity, so only the lifetime limit removes it.
     */
    private boolean isHeldTool = false;
    private float baseVelocity = 1.6f;
    /**
     * Spin in degrees, kept in [0, 360) by tick; prevSpinAngle holds the previous tick's value.
     */
    private float spinAngle;
    private float prevSpinAngle;

    public PhantomPickEntity(EntityType<? extends PhantomPickEntity> type, Level worldIn) {
        super(type, worldIn);
    }

    public PhantomPickEntity(Level worldIn, LivingEntity ownerIn, ItemStack itemStack, boolean isPick, int potency, boolean isHeldTool) {
        super(ModEntityType.PHANTOM_PICK.get(), worldIn);
        this.owner = ownerIn;
        this.setOwner(ownerIn);
        // Starts at the owner's eye height minus 0.1; no velocity is set here.
        this.setPos(ownerIn.getX(), ownerIn.getEyeY() - 0.1F, ownerIn.getZ());
        this.setItem(itemStack);
        this.setIsPick(isPick);
        this.setPotency(potency);
        this.isHeldTool = isHeldTool;
        // Pitch starts at 0 because tick overwrites the X rotation with the spin angle anyway.
        this.setXRot(0);
        this.spinAngle = 0;
        this.prevSpinAngle = 0;
        this.playSound(SoundEvents.TRIDENT_THROW.value(), 1.0F, 1.0F);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_ITEM_STACK, ItemStack.EMPTY);
        builder.define(DATA_IS_PICK, true);
        builder.define(DATA_POTENCY, 0);
    }

    public void setItem(ItemStack stack) {
        this.entityData.set(DATA_ITEM_STACK, stack);
    }

    public ItemStack getItem() {
        return this.entityData.get(DATA_ITEM_STACK);
    }

    public void setIsPick(boolean isPick) {
        this.entityData.set(DATA_IS_PICK, isPick);
    }

    public boolean isPick() {
        return this.entityData.get(DATA_IS_PICK);
    }

    public void setPotency(int potency) {
        this.entityData.set(DATA_POTENCY, potency);
    }

    public int getPotency() {
        return this.entityData.get(DATA_POTENCY);
    }

    @Override
    public void tick() {
        super.tick();

        // Aging, particles and expiry run only on the server, which the ServerLevel cast below
        // depends on.
        if (!this.level().isClientSide) {
            ticksExisted++;

            // Fires on ticks 3, 6, 9 and so on: one crit particle with no spread and no speed.
            if (ticksExisted % 3 == 0) {
                ServerLevel serverLevel = (ServerLevel) this.level();
                serverLevel.sendParticles(
                        ParticleTypes.CRIT,
                        this.getX(), this.getY(), this.getZ(),
                        1, 0.0, 0.0, 0.0, 0.0
                );
            }

            // Returning after discard skips the spin update for the removed entity.
            if (ticksExisted >= duration) {
                this.discard();
                return;
            }
        }

        // Old values are copied before the change, so previous and current differ by exactly one
        // step.
        this.prevSpinAngle = this.spinAngle;
        this.yRotO = this.getYRot();
        this.xRotO = this.getXRot();

        // 20 degrees per tick is a full turn every 18 ticks; for example 340 + 20 = 360 wraps back
        // to 0.
        this.spinAngle += 20.0F;
        if (this.spinAngle >= 360.0F) {
            this.spinAngle -= 360.0F;
        }

        // The spin is written into the X rotation, so pitch shows the spin rather than the flight
        // direction.
        this.setXRot(this.spinAngle);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();

        // Non-held picks deal 4 plus potency, e.g. potency 3 gives 7; a held tool starts from 4,
        // which is replaced below whenever its stack is not empty.
        float damage = 4.0F;
        if (!isHeldTool) {
            damage = 4.0F + this.getPotency();
        }

        float knockbackBonus = 0.0F;
        int fireLevel = 0;

        Entity owner = this.getOwner();

        if (isHeldTool) {
            ItemStack toolStack = this.getItem();

            if (!toolStack.isEmpty()) {
                // Swords, axes and pickaxes share one rule: tier attack bonus plus 1 (a bonus of
                // 2.0 gives 3.0), with Knockback and Fire Aspect levels read from the stack.
                if (toolStack.getItem() instanceof SwordItem swordItem) {
                    damage = swordItem.getTier().getAttackDamageBonus() + 1.0F;

                    int knockbackLevel = swordItem.getEnchantmentLevel(toolStack, this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.KNOCKBACK));
                    knockbackBonus += knockbackLevel;

                    fireLevel = swordItem.getEnchantmentLevel(toolStack, this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.FIRE_ASPECT));
                } else if (toolStack.getItem() instanceof AxeItem axeItem) {
                    damage = axeItem.getTier().getAttackDamageBonus() + 1.0F;

                    int knockbackLevel = axeItem.getEnchantmentLevel(toolStack, this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.KNOCKBACK));
                    knockbackBonus += knockbackLevel;

                    fireLevel = axeItem.getEnchantmentLevel(toolStack, this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.FIRE_ASPECT));
                } else if (toolStack.getItem() instanceof PickaxeItem pickItem) {
                    damage = pickItem.getTier().getAttackDamageBonus() + 1.0F;

                    int knockbackLevel = pickItem.getEnchantmentLevel(toolStack, this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.KNOCKBACK));
                    knockbackBonus += knockbackLevel;

                    fireLevel = pickItem.getEnchantmentLevel(toolStack, this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.FIRE_ASPECT));
                } else if (toolStack.getItem().getClass().getName().contains("tetra")) {
                    try {
                        Class<?> modularItemClass = Class.forName("se.mickelus.tetra.items.modular.IModularItem");
                        if (modularItemClass.isInstance(toolStack.getItem())) {
                            Object modularItem = modularItemClass.cast(toolStack.getItem());

                            Method getAttributeValue = modularItemClass.getMethod("getAttributeValue", ItemStack.class, Attribute.class);

                            Double attackDamage = (Double) getAttributeValue.invoke(modularItem, toolStack, Attributes.ATTACK_DAMAGE);
                            if (attackDamage != null && attackDamage > 0) {
                                damage = attackDamage.floatValue();
                            } else {
                                damage = toolStack.getMaxDamage() / 100.0f;
                            }
                        } else {
                            damage = toolStack.getMaxDamage() / 100.0f;
                        }
                    } catch (Exception e) {
                        damage = toolStack.getMaxDamage() / 100.0f;
                    }

                    // Levels come from EnchantmentHelper here because the item is only known
                    // reflectively, not as a typed tool.
                    knockbackBonus += EnchantmentHelper.getItemEnchantmentLevel(
                            this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.KNOCKBACK),
                            toolStack
                    );

                    fireLevel = EnchantmentHelper.getItemEnchantmentLevel(
                            this.level().registryAccess().registryOrThrow(Registries.ENCHANTMENT).getHolderOrThrow(Enchantments.FIRE_ASPECT),
                            toolStack
                    );
                } else {
                    damage = toolStack.getMaxDamage() / 100.0f;
                }
            }
        }

        // Allies are checked after the damage is computed, and this return skips both the hit
        // sound and the discard below.
        if (target instanceof LivingEntity livingTarget && MobUtil.areAllies(this.owner, livingTarget)) {
            return;
        }

        // The fallback source names the owner as attacker, or the projectile itself when there is
        // no owner; player and mob owners get the standard attack sources instead.
        DamageSource damageSource = ModDamageSource.sword(this, owner == null ? this : owner);
        if (owner instanceof Player player) {
            damageSource = this.damageSources().playerAttack(player);
        } else if (owner instanceof Mob mob) {
            damageSource = this.damageSources().mobAttack(mob);
        }

        SoundEvent hitSound = SoundEvents.TRIDENT_HIT;
        // Knockback, fire and post-attack effects run only when hurt reports that the damage
        // applied.
        if (target.hurt(damageSource, damage)) {
            if (target instanceof LivingEntity livingTarget) {
                // Enchantment post-attack effects and the item effect need a living owner, so
                // ownerless picks skip them.
                if (owner instanceof LivingEntity) {
                    if (this.level() instanceof ServerLevel serverLevel) {
                        EnchantmentHelper.doPostAttackEffects(serverLevel, livingTarget, damageSource);
                    }

                    ItemHelper.setItemEffect(this.getItem(), livingTarget);
                }

                // Pushes the target away from the projectile with half the Knockback level, e.g.
                // Knockback II gives strength 1.0.
                if (knockbackBonus > 0.0F) {
                    double dx = this.getX() - target.getX();
                    double dz = this.getZ() - target.getZ();
                    livingTarget.knockback(knockbackBonus * 0.5F, dx, dz);
                }

                // Burns 4 seconds per Fire Aspect level, e.g. level 2 burns 8 seconds.
                if (fireLevel > 0) {
                    target.igniteForSeconds(fireLevel * 4);
                }
            }
        }

        // Played whether or not the damage applied.
        this.playSound(hitSound, 1.0F, 1.0F);

        if (!this.isHeldTool) {
            this.discard();
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        this.playSound(SoundEvents.TRIDENT_HIT_GROUND, 1.0F, 1.0F);

        if (!this.isHeldTool) {
            this.discard();
        }
    }

    @Override
    protected void onHit(HitResult result) {
        // super.onHit first dispatches to onHitEntity or onHitBlock, so this sound plays after
        // theirs.
        super.onHit(result);

        if (result.getType() == HitResult.Type.ENTITY) {
            this.playSound(SoundEvents.TRIDENT_HIT, 1.0F, 1.0F);
        } else if (result.getType() == HitResult.Type.BLOCK) {
            this.playSound(SoundEvents.TRIDENT_HIT_GROUND, 1.0F, 1.0F);
        }
    }

    @Override
    protected boolean canHitEntity(Entity entity) {
        // Filtering applies only when there is an owner; ownerless picks use the vanilla rule
        // alone.
        if (this.getOwner() != null) {
            // The owner mob's current target always goes through to the vanilla check, even if it
            // would otherwise count as an ally or fellow Enemy.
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
            // For two IOwned entities the answer is the negation of MobUtil.ownerStack, and the
            // vanilla check is not consulted.
            if (entity instanceof IOwned ownedEntity && this.getOwner() instanceof IOwned ownedOwner) {
                return !MobUtil.ownerStack(ownedEntity, ownedOwner);
            }
        }
        return super.canHitEntity(entity);
    }

    @Override
    protected double getDefaultGravity() {
        return 0.05F;
    }

    public boolean canDisableShield() {
        return false;
    }

    /**
     * Prefers the Twilight Forest knightmetal pickaxe when that mod is loaded and the item is
     * registered; otherwise returns an iron pickaxe.
     */
    public static ItemStack getDefaultPick() {
        if (ModList.get().isLoaded("twilightforest")) {
            ResourceLocation knightPickLocation = ResourceLocation.fromNamespaceAndPath("twilightforest", "knightmetal_pickaxe");
            if (BuiltInRegistries.ITEM.containsKey(knightPickLocation)) {
                return new ItemStack(BuiltInRegistries.ITEM.get(knightPickLocation));
            }
        }

        return new ItemStack(Items.IRON_PICKAXE);
    }

    public void setBaseVelocity(float velocity) {
        this.baseVelocity = velocity;
    }

    public float getBaseVelocity() {
        return this.baseVelocity;
    }
}
