/*
 * Checks that each servant menu type opens the screen registered for it and that the screen draws
 * the expected items with a background under every slot. The open helper builds the menu from a
 * buffer carrying only the servant's entity id, sets the screen on the shared Minecraft instance,
 * renders it once and inspects the recorded item draws and blits. The test puts a level, player,
 * lich and druid on that instance first, because open reads the player's inventory from it. The
 * after-each hook clears them again.
 */
package com.jaldatix.goetytwilight.client.gui.screen.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;
import com.jaldatix.goetytwilight.common.entities.servant.twilight.SkeletonDruidServant;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;
import com.jaldatix.goetytwilight.core.registry.ModMenuTypes;

import io.netty.buffer.Unpooled;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ServantScreensTest {
    /**
     * The client singleton outlives each test instance, so anything written to its player and
     * level fields stays there until cleared.
     */
    private final Minecraft mc = Minecraft.getInstance();

    @AfterEach
    void leave() {
        // Cleared so a later test never finds this test's player or level on the shared instance.
        mc.player = null;
        mc.level = null;
    }

    /** Opens and draws the screen registered for the menu type, as the client does on the server's word (the servant's id). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private GuiGraphics open(MenuType<?> type, Entity servant, Class<?> screen, String... items) {
        // Only the servant's entity id goes into the buffer. The servants must therefore already
        // be in mc.level when open runs.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.GAME);
        buf.writeInt(servant.getId());
        // Container id 1 and the local player's inventory; that inventory's slots show on every
        // screen, which is why the stick appears in each expected list.
        AbstractContainerMenu menu = type.create(1, mc.player.getInventory(), buf);
        // The raw cast lets the constructor looked up by menu type accept this menu without
        // matching generics. The title text is never checked.
        mc.setScreen(((MenuScreens.ScreenConstructor) MenuScreens.getConstructor(type)).create(menu, mc.player.getInventory(), Component.literal("t")));
        // Fails if the menu type is registered to a different screen class.
        assertInstanceOf(screen, mc.screen);
        GuiGraphics g = new GuiGraphics(mc, null);
        // One frame at mouse 0,0 and partial tick 0.
        mc.screen.render(g, 0, 0, 0.0F);
        // Each item draw becomes "count id x y" with coordinates cut to int. The whole list must
        // match in order, so an extra or missing item fails; "1 minecraft:stick 133 189" is the
        // stick from hotbar slot 0.
        assertEquals(List.of(items), g.drawnItems().stream().map(i -> i.stack() + " " + (int) i.x() + " " + (int) i.y()).toList());
        // The first blit is taken as the background, and slot positions are offsets from its
        // corner.
        GuiGraphics.Blit bg = g.blits().get(0);
        for (Slot slot : menu.slots) {
            float x = bg.x() + slot.x, y = bg.y() + slot.y;
            // Each slot's 16×16 square must lie wholly inside some blit, either the background or
            // a frame. A failure names the slot's offset.
            assertTrue(g.blits().stream().anyMatch(b -> b.x() <= x && b.y() <= y && x + 16 <= b.x() + b.width() && y + 16 <= b.y() + b.height()),
                    slot.x + " " + slot.y);
        }
        return g;
    }

    @Test
    void eachServantMenuOpensItsScreenWhichDrawsItsSlots() {
        TestGame.boot();
        ClientLevel level = new ClientLevel(Level.OVERWORLD, 1L);
        mc.level = level;
        // Player is abstract, hence the empty anonymous subclass.
        mc.player = new Player(level, "me") {};
        level.addFreshEntity(mc.player);
        mc.player.getInventory().setItem(0, new ItemStack(Items.STICK));
        LichServant lich = ModEntityType.LICH_SERVANT.get().create(level);
        level.addFreshEntity(lich);
        lich.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        // The ghast tear sits in the first ring curio slot, so only the curios screen may draw it.
        lich.getCuriosItemHandler().getCurios().get("ring").getStacks().setStackInSlot(0, new ItemStack(Items.GHAST_TEAR));
        SkeletonDruidServant druid = ModEntityType.SKELETON_DRUID_SERVANT.get().create(level);
        level.addFreshEntity(druid);
        druid.getInventory().setItem(4, new ItemStack(Items.WHEAT_SEEDS));

        // The lich's main screen shows the chestplate and the stick but not the ring curio.
        open(ModMenuTypes.LICH_SERVANT_MENU.get(), lich, LichServantScreen.class, "1 minecraft:iron_chestplate 214 62", "1 minecraft:stick 133 189");
        // The druid screen draws the stick at y 179 rather than 189, so its player inventory sits
        // 10 pixels higher.
        open(ModMenuTypes.SKELETON_DRUID_SERVANT_MENU.get(), druid, SkeletonDruidServantScreen.class, "1 minecraft:wheat_seeds 205 54",
                "1 minecraft:stick 133 179");
        GuiGraphics g = open(ModMenuTypes.LICH_SERVANT_CURIOS_MENU.get(), lich, LichServantCuriosScreen.class, "1 minecraft:ghast_tear 241 45",
                "1 minecraft:stick 133 189");
        // The first 11 menu slots are taken as the curio slots.
        List<Slot> curios = ((AbstractContainerScreen<?>) mc.screen).getMenu().slots.subList(0, 11);
        // Every blit after the background must sit one pixel up and left of a curio slot, offset
        // by 125,27, in slot order. So there is one frame per curio slot and no other blit; a slot
        // at 8,18 expects a blit at 132,44.
        assertEquals(curios.stream().map(s -> (125 + s.x - 1) + " " + (27 + s.y - 1)).toList(),
                g.blits().stream().skip(1).map(b -> (int) b.x() + " " + (int) b.y()).toList());
    }
}
