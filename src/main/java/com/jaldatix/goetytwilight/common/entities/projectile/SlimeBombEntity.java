/*
 * Twilight Forest slime projectile that leaves a slime trail and bursts on any hit or on any
 * damage taken. On striking a non-allied living entity other than its thrower, it deals 4 plus
 * potency thrown damage, optionally slows the target and wears a player's armor. Bursting happens
 * on the server: die plays the squish, broadcasts entity event 3 and discards, and clients answer
 * event 3 with slime particles. Potency, velocity and the staff flag are plain fields set after
 * construction.
 */
package com.jaldatix.goetytwilight.common.entities.projectile;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import twilightforest.entity.projectile.SlimeProjectile;

public class SlimeBombEntity extends SlimeProjectile {
    private int potency = 0;
    private float velocity = 1.0f;
    private boolean useWildStaff = false;

    public SlimeBombEntity(EntityType<? extends SlimeBombEntity> type, Level world) {
        super(type, world);
    }

    public SlimeBombEntity(EntityType<? extends SlimeBombEntity> type, Level world, LivingEntity thrower) {
        super(type, world, thrower);
    }

    public void setPotency(int potency) {
        this.potency = potency;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public void setUseWildStaff(boolean useWildStaff) {
        this.useWildStaff = useWildStaff;
    }

    @Override
    public void tick() {
        super.tick();
        this.makeTrail(ParticleTypes.ITEM_SLIME, 2);
    }

    @Override
    protected double getDefaultGravity() {
        // Higher velocity falls more slowly: 1.0 gives 0.006 per tick, 1.5 gives 0.003, and
        // anything above 2.0 turns negative and lifts the bomb.
        return 0.006F * (2.0F - this.velocity);
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Any incoming damage bursts the bomb, and the hit is always reported as applied.
        super.hurt(source, amount);
        this.die();
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void handleEntityEvent(byte id) {
        // Event 3 is broadcast by die; it spawns eight slime particles with small random spread
        // and upward speed.
        if (id == 3) {
            for (int i = 0; i < 8; ++i) {
                this.level().addParticle(ParticleTypes.ITEM_SLIME, this.getX(), this.getY(), this.getZ(), random.nextGaussian() * 0.05D, random.nextDouble() * 0.2D, random.nextGaussian() * 0.05D);
            }
        } else {
            super.handleEntityEvent(id);
        }
    }

    protected boolean canHitEntity(Entity entity) {
        if (this.getOwner() != null) {
            // The owner mob's current target always reaches the vanilla check. Allies, two
            // Enemies, projectiles of the same owner and owner-stacked IOwned entities are
            // excluded.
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
            if (entity instanceof IOwned ownedEntity && this.getOwner() instanceof IOwned ownedOwner) {
                return !MobUtil.ownerStack(ownedEntity, ownedOwner);
            }
        }
        return super.canHitEntity(entity);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        Entity target = result.getEntity();

        // Runs after the parent class's hit handling, and only on the server for living targets.
        if (!this.level().isClientSide() && target instanceof LivingEntity livingTarget) {
            if (MobUtil.areAllies(this.getOwner(), livingTarget)) {
                return;
            }
            
            if (livingTarget == this.getOwner()) {
                return;
            }

            // E.g. potency 3 gives 7 damage.
            float damage = 4.0F + potency;
            
            target.hurt(this.damageSources().thrown(this, this.getOwner()), damage);

            if (useWildStaff) {
                // 如果使用野性法杖，添加减速效果
                livingTarget.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 3 * 20, 0));
            }

            // Each worn armor piece loses 0 or 1 durability at random.
            if (target instanceof Player player) {
                for (ItemStack stack : player.getArmorSlots()) {
                    stack.hurtAndBreak(random.nextInt(2), player, EquipmentSlot.HEAD);
                }
            }
        }
    }

    @Override
    protected void onHit(HitResult result) {
        // Dying here removes the bomb on every hit, including ally or thrower hits that skipped
        // damage.
        super.onHit(result);
        this.die();
    }

    private void die() {
        if (!this.level().isClientSide()) {
            // Pitch is 1 divided by a value in [0.8, 1.2), roughly 0.83 to 1.25.
            this.playSound(SoundEvents.SLIME_SQUISH, 1.0F, 1.0F / (this.random.nextFloat() * 0.4F + 0.8F));
            this.level().broadcastEntityEvent(this, (byte) 3);
            this.discard();
        }
    }

    /**
     * Returns a new slime ball stack on every call.
     */
    public ItemStack getItem() {
        return new ItemStack(Items.SLIME_BALL);
    }
}
