/*
 * Defines a sturdier redcap goblin servant that holds an ironwood pickaxe, carries three TNT and
 * wears ironwood boots. Its attribute builder starts from the goblin's and overrides health and
 * armor. Its own setConfigurableAttributes sets all four base values from sapper config keys. Its
 * summon predicate and limit count only sappers, against their own configured limit.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.utils.MobUtil;
import com.jaldatix.goetytwilight.config.ModConfig;

import java.util.function.Predicate;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import twilightforest.init.TFItems;

public class RedcapSapperServant extends RedcapGoblinServant {

    public RedcapSapperServant(EntityType<? extends Summoned> type, Level world) {
        super(type, world);
        // heldPick and heldTNT are set up by the parent, so these lines must stay after super. The
        // TNT stack is resized to 3 rather than replaced.
        this.heldPick = new ItemStack(TFItems.IRONWOOD_PICKAXE.get());
        this.heldTNT.setCount(3);
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        // Parent equipment comes first, then the boots go in the feet slot, replacing whatever the
        // parent put there.
        super.populateDefaultEquipmentSlots(random, difficulty);
        this.setItemSlot(EquipmentSlot.FEET, new ItemStack(TFItems.IRONWOOD_BOOTS.get()));
    }

    public static AttributeSupplier.Builder registerAttributes() {
        // Re-adding an attribute to the builder replaces its earlier value, so health and armor
        // become the sapper's while speed and damage stay the goblin's.
        return RedcapGoblinServant.registerAttributes()
                .add(Attributes.MAX_HEALTH, ModConfig.get(ModConfig.COMMON.REDCAP_SAPPER_SERVANT_HEALTH))
                .add(Attributes.ARMOR, ModConfig.get(ModConfig.COMMON.REDCAP_SAPPER_SERVANT_ARMOR));
    }

    @Override
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MAX_HEALTH),
                ModConfig.get(ModConfig.COMMON.REDCAP_SAPPER_SERVANT_HEALTH));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.MOVEMENT_SPEED),
                ModConfig.get(ModConfig.COMMON.REDCAP_SAPPER_SERVANT_SPEED));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ATTACK_DAMAGE),
                ModConfig.get(ModConfig.COMMON.REDCAP_SAPPER_SERVANT_DAMAGE));
        MobUtil.setBaseAttributes(this.getAttribute(Attributes.ARMOR),
                ModConfig.get(ModConfig.COMMON.REDCAP_SAPPER_SERVANT_ARMOR));
    }

    @Override
    public Predicate<Entity> summonPredicate() {
        // Only sappers match, so other redcap servants don't count toward this limit.
        return entity -> entity instanceof RedcapSapperServant;
    }

    @Override
    public int getSummonLimit(LivingEntity owner) {
        return ModConfig.get(ModConfig.COMMON.REDCAP_SAPPER_SERVANT_LIMIT);
    }
}
