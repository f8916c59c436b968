/*
 * Registers the mod's single creative tab. It lists every registered mod item except the one whose
 * path is thorn_block, followed by every spawn egg from ModSpawnEggs.
 */
package com.jaldatix.goetytwilight.core.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "goetytwilight");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> GOETY_TWILIGHT_TAB = CREATIVE_MODE_TABS.register("goety_twilight_tab", () ->
            CreativeModeTab.builder()
                    .icon(() -> new ItemStack(ModItems.FROST_BOMB_FOCUS.get()))
                    .title(Component.translatable("itemGroup.goetytwilight"))
                    .displayItems((parameters, output) -> {
                        ModItems.ITEMS.getEntries().forEach(item -> {
                            // Matching on the registry path alone keeps that one entry out of the
                            // tab while it stays registered.
                            if (!item.getId().getPath().equals("thorn_block")) {
                                output.accept(item.get());
                            }
                        });
                        ModSpawnEggs.ITEMS.getEntries().forEach(spawnEgg -> output.accept(spawnEgg.get()));
                    })
                    .build()
    );
}
