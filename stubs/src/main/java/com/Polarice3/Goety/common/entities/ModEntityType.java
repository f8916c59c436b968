// Stand-in for Goety (its entity types, registered under goety ids): only what the mod calls.
package com.Polarice3.Goety.common.entities;

import com.Polarice3.Goety.common.entities.ally.golem.RedstoneCube;
import com.Polarice3.Goety.common.entities.ally.illager.raider.AllyVex;
import com.Polarice3.Goety.common.entities.ally.undead.skeleton.SkeletonServant;
import com.Polarice3.Goety.common.entities.ally.undead.skeleton.WitherSkeletonServant;
import com.Polarice3.Goety.common.entities.ally.undead.zombie.ZombieServant;
import com.Polarice3.Goety.common.entities.hostile.servants.Inferno;
import com.Polarice3.Goety.common.entities.hostile.servants.Malghast;
import com.Polarice3.Goety.common.entities.neutral.ZPiglinBruteServant;
import com.Polarice3.Goety.common.entities.util.SummonCircle;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Goety's entity types. Goety is a host that is already loaded: as soon as this class loads, its
 * register runs through the same register event as a mod's, and its living types get their
 * attributes through the same attribute event.
 */
public class ModEntityType {
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, "goety");

    public static final DeferredHolder<EntityType<?>, EntityType<ZombieServant>> ZOMBIE_SERVANT = ENTITY_TYPES.register("zombie_servant",
            () -> EntityType.Builder.of(ZombieServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("zombie_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<SkeletonServant>> SKELETON_SERVANT = ENTITY_TYPES.register("skeleton_servant",
            () -> EntityType.Builder.of(SkeletonServant::new, MobCategory.MONSTER).sized(0.6F, 1.99F).build("skeleton_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<WitherSkeletonServant>> WITHER_SKELETON_SERVANT = ENTITY_TYPES.register("wither_skeleton_servant",
            () -> EntityType.Builder.of(WitherSkeletonServant::new, MobCategory.MONSTER).sized(0.7F, 2.4F).build("wither_skeleton_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<ZPiglinBruteServant>> ZPIGLIN_BRUTE_SERVANT = ENTITY_TYPES.register("zpiglin_brute_servant",
            () -> EntityType.Builder.of(ZPiglinBruteServant::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("zpiglin_brute_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<Inferno>> INFERNO = ENTITY_TYPES.register("inferno",
            () -> EntityType.Builder.of(Inferno::new, MobCategory.MONSTER).sized(0.6F, 1.8F).build("inferno"));
    public static final DeferredHolder<EntityType<?>, EntityType<Malghast>> MALGHAST = ENTITY_TYPES.register("malghast",
            () -> EntityType.Builder.of(Malghast::new, MobCategory.MONSTER).sized(1.0F, 1.0F).build("malghast"));
    public static final DeferredHolder<EntityType<?>, EntityType<RedstoneCube>> REDSTONE_CUBE = ENTITY_TYPES.register("redstone_cube",
            () -> EntityType.Builder.of(RedstoneCube::new, MobCategory.MONSTER).sized(1.0F, 1.0F).build("redstone_cube"));
    public static final DeferredHolder<EntityType<?>, EntityType<AllyVex>> VEX_SERVANT = ENTITY_TYPES.register("vex_servant",
            () -> EntityType.Builder.of(AllyVex::new, MobCategory.MONSTER).sized(0.4F, 0.8F).build("vex_servant"));
    public static final DeferredHolder<EntityType<?>, EntityType<SummonCircle>> SUMMON_CIRCLE = ENTITY_TYPES.register("summon_circle",
            () -> EntityType.Builder.<SummonCircle>of(SummonCircle::new, MobCategory.MISC).sized(1.0F, 0.25F).build("summon_circle"));

    static {
        // This is a fresh bus rather than the loader's mod event bus that a Goety mod registers
        // on, so the two events posted below reach only this register and addAttributes.
        IEventBus bus = BusBuilder.builder().build();
        ENTITY_TYPES.register(bus);
        bus.addListener(EntityAttributeCreationEvent.class, ModEntityType::addAttributes);
        bus.post(new RegisterEvent(BuiltInRegistries.ENTITY_TYPE));
        bus.post(new EntityAttributeCreationEvent());
    }

    private static void addAttributes(EntityAttributeCreationEvent event) {
        event.put(ZOMBIE_SERVANT.get(), ZombieServant.setCustomAttributes().build());
        event.put(SKELETON_SERVANT.get(), SkeletonServant.setCustomAttributes().build());
        event.put(WITHER_SKELETON_SERVANT.get(), WitherSkeletonServant.setCustomAttributes().build());
        event.put(ZPIGLIN_BRUTE_SERVANT.get(), ZPiglinBruteServant.setCustomAttributes().build());
        event.put(INFERNO.get(), Inferno.setCustomAttributes().build());
        event.put(MALGHAST.get(), Malghast.setCustomAttributes().build());
        event.put(REDSTONE_CUBE.get(), RedstoneCube.setCustomAttributes().build());
        event.put(VEX_SERVANT.get(), AllyVex.setCustomAttributes().build());
    }
}
