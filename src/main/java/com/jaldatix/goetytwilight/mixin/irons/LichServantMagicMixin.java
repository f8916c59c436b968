/*
 * Makes LichServant an Iron's Spells mob caster by giving it an IMagicEntity implementation backed
 * by its own MagicData. initiateCastSpell checks pre-cast conditions on the server, stores extra
 * cast data for teleport and dash spells, and starts the cast in MagicData; castComplete ends it.
 * On the client, setSyncedSpellData watches the synced casting flag and replays the same start and
 * completion calls when the flag flips.
 */
package com.jaldatix.goetytwilight.mixin.irons;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;

import io.redspace.ironsspellbooks.api.entity.IMagicEntity;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.magic.SpellSelectionManager;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.CastType;
import io.redspace.ironsspellbooks.api.spells.SpellData;
import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.SyncedSpellData;
import io.redspace.ironsspellbooks.spells.ender.TeleportSpell;
import io.redspace.ironsspellbooks.spells.fire.BurningDashSpell;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LichServant.class)
public abstract class LichServantMagicMixin implements IMagicEntity {

    @Unique
    private final MagicData goetytwilight$ironsMagicData = new MagicData(true);

    @Unique
    @Nullable
    private SpellData goetytwilight$castingSpell;

    @Unique
    private boolean goetytwilight$hasUsedSingleAttack;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void goetytwilight$onConstructed(EntityType<?> entityType, Level level, CallbackInfo ci) {
        // Runs after the constructor body, so the SyncedSpellData is bound to the finished entity;
        // getMagicData hands out this same instance.
        goetytwilight$ironsMagicData.setSyncedData(new SyncedSpellData((LichServant) (Object) this));
    }

    @Override
    public MagicData getMagicData() {
        return goetytwilight$ironsMagicData;
    }

    public void setSyncedSpellData(SyncedSpellData syncedSpellData) {
        LichServant self = (LichServant) (Object) this;
        if (!self.level().isClientSide) {
            // Only the client applies incoming synced data here; on the server the call is
            // ignored.
            return;
        }
        // Read before setSyncedData replaces the state, because the start and end of a cast are
        // found by comparing this old flag with the new one.
        boolean wasCasting = goetytwilight$ironsMagicData.isCasting();
        goetytwilight$ironsMagicData.setSyncedData(syncedSpellData);
        goetytwilight$castingSpell = goetytwilight$ironsMagicData.getCastingSpell();
        if (goetytwilight$castingSpell == null)
            return;

        // A change from casting to idle finishes the cast locally. A change from idle to casting
        // starts it locally, and an instant spell then runs its client pre-cast and completes in
        // the same call.
        if (!goetytwilight$ironsMagicData.isCasting() && wasCasting) {
            castComplete();
        } else if (goetytwilight$ironsMagicData.isCasting() && !wasCasting) {
            AbstractSpell spell = goetytwilight$ironsMagicData.getCastingSpell().getSpell();
            initiateCastSpell(spell, goetytwilight$ironsMagicData.getCastingSpellLevel());
            if (goetytwilight$castingSpell.getSpell().getCastType() == CastType.INSTANT) {
                goetytwilight$castingSpell.getSpell().onClientPreCast(self.level(), goetytwilight$castingSpell.getLevel(), self, InteractionHand.MAIN_HAND, goetytwilight$ironsMagicData);
                castComplete();
            }
        }
    }

    @Override
    public boolean isCasting() {
        return goetytwilight$ironsMagicData.isCasting();
    }

    @Override
    public void initiateCastSpell(AbstractSpell spell, int spellLevel) {
        LichServant self = (LichServant) (Object) this;
        if (spell == SpellRegistry.none()) {
            goetytwilight$castingSpell = null;
            return;
        }

        goetytwilight$castingSpell = new SpellData(spell, spellLevel);
        
        if (self.getTarget() != null) {
            goetytwilight$forceLookAtTarget(self.getTarget());
        }

        // Pre-cast conditions are only checked on the server; a refusal clears the spell before
        // MagicData is touched, so no cast starts.
        if (!self.level().isClientSide && !spell.checkPreCastConditions(self.level(), spellLevel, self, goetytwilight$ironsMagicData)) {
            goetytwilight$castingSpell = null;
            return;
        }

        // Teleport and frost step aim for a spot 10 blocks behind the target, blood step for one 3
        // blocks behind it, and burning dash gets a direction override.
        if (spell == SpellRegistry.TELEPORT_SPELL.get() || spell == SpellRegistry.FROST_STEP_SPELL.get()) {
            setTeleportLocationBehindTarget(10);
        } else if (spell == SpellRegistry.BLOOD_STEP_SPELL.get()) {
            setTeleportLocationBehindTarget(3);
        } else if (spell == SpellRegistry.BURNING_DASH_SPELL.get()) {
            setBurningDashDirectionData();
        }
        goetytwilight$ironsMagicData.initiateCast(spell, spellLevel, spell.getEffectiveCastTime(spellLevel, self), CastSource.MOB, SpellSelectionManager.MAINHAND);
        if (!self.level().isClientSide) {
            spell.onServerPreCast(self.level(), spellLevel, self, goetytwilight$ironsMagicData);
        }
    }

    @Override
    public void cancelCast() {
        if (isCasting()) {
            castComplete();
        }
    }

    @Override
    public void castComplete() {
        LichServant self = (LichServant) (Object) this;
        // The server runs the spell's completion hook, while the client only resets its casting
        // state; both sides then drop the stored spell.
        if (!self.level().isClientSide) {
            if (goetytwilight$castingSpell != null) {
                goetytwilight$castingSpell.getSpell().onServerCastComplete(self.level(), goetytwilight$castingSpell.getLevel(), self, goetytwilight$ironsMagicData, false);
            }
        } else {
            goetytwilight$ironsMagicData.resetCastingState();
        }
        goetytwilight$castingSpell = null;
    }

    public void notifyDangerousProjectile(Projectile projectile) {
    }

    public boolean setTeleportLocationBehindTarget(int distance) {
        LichServant self = (LichServant) (Object) this;
        LivingEntity target = self.getTarget();
        boolean valid = false;
        Vec3 teleportPos = self.position();
        if (target != null) {
            Vec3 rotation = target.getLookAngle().normalize().scale(-distance);
            teleportPos = rotation.add(target.position());
            // Up to 24 spots are tried. Attempt i stands distance / (i/7 + 1) from the target
            // using integer division, so for distance 10 attempts 0-6 use 10 blocks, 7-13 use 5,
            // 14-20 about 3.3 and 21-23 use 2.5. Attempt 0 is straight behind the target's facing,
            // each later attempt turns 45 degrees further, and the jitter grows by 0.15 per
            // attempt.
            for (int i = 0; i < 24; i++) {
                Vec3 randomness = Utils.getRandomVec3(0.15f * i).multiply(1, 0, 1);
                teleportPos = Utils.moveToRelativeGroundLevel(self.level(), target.position().subtract(new Vec3(0, 0, (float) distance / ((i / 7) + 1)).yRot(-((target.getYRot() + i * 45) * Mth.DEG_TO_RAD))).add(randomness), 5);
                teleportPos = new Vec3(teleportPos.x, teleportPos.y + 0.1f, teleportPos.z);
                AABB reposBB = self.getBoundingBox().move(teleportPos.subtract(self.position()));
                // A spot is accepted when the servant's bounding box, moved there and shrunk by
                // 0.05 on each side, meets no suffocating block; if none of the attempts pass, the
                // current position is stored and false is returned.
                if (!self.level().collidesWithSuffocatingBlock(self, reposBB.inflate(-0.05f))) {
                    valid = true;
                    break;
                }
            }
            if (!valid) {
                teleportPos = self.position();
            }
        }
        goetytwilight$ironsMagicData.setAdditionalCastData(new TeleportSpell.TeleportData(teleportPos));
        return valid;
    }

    public void setBurningDashDirectionData() {
        goetytwilight$ironsMagicData.setAdditionalCastData(new BurningDashSpell.BurningDashDirectionOverrideCastData());
    }

    public boolean isDrinkingPotion() {
        return false;
    }

    public boolean getHasUsedSingleAttack() {
        return goetytwilight$hasUsedSingleAttack;
    }

    public void setHasUsedSingleAttack(boolean hasUsedSingleAttack) {
        goetytwilight$hasUsedSingleAttack = hasUsedSingleAttack;
    }

    public void startDrinkingPotion() {
    }

    @Unique
    private void goetytwilight$forceLookAtTarget(LivingEntity target) {
        if (target == null) return;
        LichServant self = (LichServant) (Object) this;
        double dx = target.getX() - self.getX();
        double dz = target.getZ() - self.getZ();
        double dy = target.getEyeY() - self.getEyeY();
        double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
        // Converts the direction to yaw, where 0 faces +z: a target straight along +z gives
        // atan2(1, 0) = 90 degrees, minus 90 = 0. Pitch is negated so that a target above gives a
        // negative, upward pitch.
        float yaw = (float)(Mth.atan2(dz, dx) * (180F / (float)Math.PI)) - 90.0F;
        float pitch = (float)(-(Mth.atan2(dy, horizontalDistance) * (180F / (float)Math.PI)));
        self.setXRot(pitch % 360.0F);
        self.setYRot(yaw % 360.0F);
    }
}
