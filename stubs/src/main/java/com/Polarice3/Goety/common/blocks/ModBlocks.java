// Stand-in for Goety (Goety's blocks and their items that the mod names; registered when the class loads): only what the mod calls.
package com.Polarice3.Goety.common.blocks;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

/** The mod only names the item of the redstone monstrosity head, so its block is not kept here. */
public class ModBlocks {
    private static final DeferredRegister<Item> BLOCK_ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "goety");

    public static final DeferredHolder<Item, Item> REDSTONE_MONSTROSITY_HEAD_ITEM = BLOCK_ITEMS.register("redstone_monstrosity_head",
            () -> new Item(new Item.Properties()));

    static {
        // Goety is a host that is already loaded: its register runs as soon as this class loads.
        IEventBus bus = BusBuilder.builder().build();
        BLOCK_ITEMS.register(bus);
        bus.post(new RegisterEvent(BuiltInRegistries.ITEM));
    }
}
