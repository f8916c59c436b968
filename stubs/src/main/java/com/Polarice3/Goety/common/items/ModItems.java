// Stand-in for Goety (Goety's items the mod names: wands, staffs and materials; registered when the class loads): only what the mod calls.
package com.Polarice3.Goety.common.items;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModItems {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "goety");

    public static final DeferredHolder<Item, Item> DARK_WAND = item("dark_wand", () -> new DarkWand(SpellType.NONE));
    public static final DeferredHolder<Item, Item> NECRO_STAFF = item("necro_staff", () -> new DarkWand(SpellType.NECROMANCY));
    public static final DeferredHolder<Item, Item> NAMELESS_STAFF = item("nameless_staff", () -> new DarkWand(SpellType.NECROMANCY));
    public static final DeferredHolder<Item, Item> GEO_STAFF = item("geo_staff", () -> new DarkWand(SpellType.GEOMANCY));
    public static final DeferredHolder<Item, Item> WILD_STAFF = item("wild_staff", () -> new DarkWand(SpellType.WILD));
    public static final DeferredHolder<Item, Item> HOWLING_SOUL = item("howling_soul", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> UNHOLY_BLOOD = item("unholy_blood", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> SOUL_RUBY = item("soul_ruby", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BLAZING_HELM = item("blazing_helm", () -> new Item(new Item.Properties().stacksTo(1)));
    public static final DeferredHolder<Item, Item> SOUL_JAR = item("soul_jar", () -> new Item(new Item.Properties().stacksTo(16)));

    static {
        // Goety is a host that is already loaded: its register runs, through the same register
        // event as a mod's, as soon as this class loads.
        IEventBus bus = BusBuilder.builder().build();
        ITEMS.register(bus);
        bus.post(new RegisterEvent(BuiltInRegistries.ITEM));
    }

    private static DeferredHolder<Item, Item> item(String name, Supplier<Item> item) {
        return ITEMS.register(name, item);
    }
}
