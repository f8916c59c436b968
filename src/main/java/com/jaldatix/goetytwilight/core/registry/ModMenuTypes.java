/*
 * Registers three menu types under the goetytwilight namespace through one DeferredRegister,
 * building each with NeoForge's IMenuTypeExtension so the client can rebuild the menu from extra
 * data the server sends when opening it.
 */
package com.jaldatix.goetytwilight.core.registry;

import com.jaldatix.goetytwilight.common.compat.curios.LichServantCuriosMenu;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServantMenu;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SkeletonDruidServantMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(BuiltInRegistries.MENU, "goetytwilight");

    /**
     * The factory receives the window id, the player's inventory and the network buffer, so the
     * buffer must be read in the order the server wrote it.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<LichServantMenu>> LICH_SERVANT_MENU =
            MENUS.register("lich_servant_menu", () -> IMenuTypeExtension.create(LichServantMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<SkeletonDruidServantMenu>> SKELETON_DRUID_SERVANT_MENU =
            MENUS.register("skeleton_druid_servant_menu", () -> IMenuTypeExtension.create(SkeletonDruidServantMenu::new));

    /**
     * This menu is built by a static fromNetwork factory rather than a constructor, but it takes
     * the same three arguments.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<LichServantCuriosMenu>> LICH_SERVANT_CURIOS_MENU =
            MENUS.register("lich_servant_curios_menu", () -> IMenuTypeExtension.create(LichServantCuriosMenu::fromNetwork));
}
