// Stand-in for Goety (helpers about mobs: allies, owners, summons): only what the mod calls.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.entities.IOwned;
import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class MobUtil {
    /** The life, in ticks, that one unit of a summon spell's duration gives: one minute. */
    public static final int SUMMON_LIFESPAN = 1200;
    private static final ResourceLocation SHIELD = ResourceLocation.withDefaultNamespace("shield");

    public static int getSummonLifespan(Level level) {
        return SUMMON_LIFESPAN;
    }

    /** Sets the base value of the attribute, when the creature has it. */
    public static void setBaseAttributes(@Nullable AttributeInstance instance, double value) {
        if (instance != null) {
            instance.setBaseValue(value);
        }
    }

    /** Allies either way round, or creatures that share an owner somewhere up their owner chains. */
    public static boolean areAllies(@Nullable Entity first, @Nullable Entity second) {
        if (first == null || second == null) {
            return false;
        }
        if (first == second || first.isAlliedTo(second) || second.isAlliedTo(first)) {
            return true;
        }
        return first instanceof IOwned owned0 && second instanceof IOwned owned1 && ownerStack(owned0, owned1);
    }

    /**
     * Whether the two owned creatures belong to one household: one of them, or one of their owners
     * (following owners of owners), appears in the other's owner chain.
     */
    public static boolean ownerStack(IOwned first, IOwned second) {
        List<Object> chain = ownerChain(first);
        for (Object link : ownerChain(second)) {
            if (chain.contains(link)) {
                return true;
            }
        }
        return false;
    }

    private static List<Object> ownerChain(IOwned owned) {
        List<Object> chain = new ArrayList<>();
        Object link = owned;
        while (link != null && !chain.contains(link)) {
            chain.add(link);
            link = link instanceof IOwned next ? next.getTrueOwner() : null;
        }
        return chain;
    }

    /** Who owns what a caster summons: the top of the caster's owner chain, or the caster itself. */
    public static LivingEntity getSummonOwner(LivingEntity caster) {
        LivingEntity owner = caster;
        List<LivingEntity> seen = new ArrayList<>();
        while (owner instanceof IOwned owned && owned.getTrueOwner() != null && !seen.contains(owner)) {
            seen.add(owner);
            owner = owned.getTrueOwner();
        }
        return owner;
    }

    /**
     * Whether the attacker may pick the target. Never itself, the dead, an ally or its owner's
     * household. An owned creature that is not hostile picks only monsters and mobs that go for it
     * or its owner; anything else picks any such living creature.
     */
    public static boolean isOwnedTargetable(LivingEntity attacker, LivingEntity target) {
        if (target == attacker || !target.isAlive() || areAllies(attacker, target)) {
            return false;
        }
        if (attacker instanceof IOwned owned) {
            LivingEntity owner = owned.getTrueOwner();
            if (target == owner) {
                return false;
            }
            if (!owned.isHostile()) {
                return target instanceof Enemy
                        || target instanceof Mob mob && (mob.getTarget() == attacker || owner != null && mob.getTarget() == owner);
            }
        }
        return true;
    }

    /**
     * A creature raising a shield (using the item registered as minecraft:shield) has it knocked
     * down. The host keeps no item cooldowns, so the ticks it stays down are not kept.
     */
    public static void disableShield(LivingEntity target, int ticks) {
        if (target.isUsingItem() && SHIELD.equals(BuiltInRegistries.ITEM.getKey(target.getUseItem().getItem()))) {
            target.stopUsingItem();
        }
    }

    /** Lowers the entity through empty space until it stands on a block that is not air. */
    public static void moveDownToGround(Entity entity) {
        Level level = entity.level();
        BlockPos pos = entity.blockPosition();
        int lowest = level.getMinBuildHeight();
        while (pos.getY() > lowest && level.getBlockState(pos.below()).isAir()) {
            pos = pos.below();
        }
        if (pos.getY() != entity.blockPosition().getY()) {
            entity.setPos(entity.getX(), pos.getY(), entity.getZ());
        }
    }
}
