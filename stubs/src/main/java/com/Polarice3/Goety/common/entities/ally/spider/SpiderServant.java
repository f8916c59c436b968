// Stand-in for Goety (a spider servant: climbs walls, its owner may ride it): only what the mod calls.
package com.Polarice3.Goety.common.entities.ally.spider;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SpiderServant extends Summoned {
    public SpiderServant(EntityType<? extends Summoned> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 16.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.3D)
                .add(Attributes.ATTACK_DAMAGE, 2.0D);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0D, true));
    }

    /** A spider climbs whenever it walks into a wall. */
    @Override
    public boolean onClimbable() {
        return this.horizontalCollision;
    }

    /** Seats the player on the spider (on the server). */
    protected void doPlayerRide(Player player) {
        if (!this.level().isClientSide) {
            player.startRiding(this);
        }
    }
}
