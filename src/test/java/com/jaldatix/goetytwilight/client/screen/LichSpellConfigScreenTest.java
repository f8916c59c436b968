/*
 * Checks the lich spell config screen end to end. Using the config item opens the screen, which
 * draws the entry list and the selected entry's fields. Editing one weight and saving must send a
 * save packet, then a sync packet back to the player. It must also update InnateSpellConfig, write
 * the data file and message the operator. The test replaces the global config and the client's
 * level and player. The after-each hook restores the entries read at the start and clears the
 * client.
 */
package com.jaldatix.goetytwilight.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellConfig;
import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellEntry;
import com.jaldatix.goetytwilight.core.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LichSpellConfigScreenTest {
    /**
     * Buttons are found by message text, which here equals this key plus a suffix such as
     * ".weight".
     */
    private static final String KEY = "gui.goetytwilight.lich_spell_config";
    private final Minecraft mc = Minecraft.getInstance();
    /**
     * Read in the test before the config is replaced, and saved back after it.
     */
    private List<InnateSpellEntry> before;

    @AfterEach
    void leave() {
        InnateSpellConfig.saveToConfig(before);
        mc.player = null;
        mc.level = null;
    }

    private static InnateSpellEntry entry(String focus, int weight) {
        // Only the focus and weight vary, so toNbt comparisons differ only in those two fields.
        return new InnateSpellEntry("goetytwilight:" + focus, "goety:dark_wand", weight, 1, 0, 16, 0.0D, 0, 1.5F);
    }

    /** The player uses the config item on the client. */
    private Screen open() {
        // The item is used in the client level, where it opens the screen on the shared Minecraft
        // instance.
        ModItems.LICH_SPELL_CONFIG.get().use(mc.level, mc.player, InteractionHand.MAIN_HAND);
        return assertInstanceOf(LichSpellConfigScreen.class, mc.screen);
    }

    private List<String> drawn(Screen screen) {
        GuiGraphics g = new GuiGraphics(mc, null);
        screen.render(g, 0, 0, 0.0F);
        // Each string becomes "text@x,y" with coordinates cut to int.
        return g.drawnStrings().stream().map(s -> s.text() + "@" + (int) s.x() + "," + (int) s.y()).toList();
    }

    private static void click(Screen screen, String message) {
        AbstractWidget widget = screen.children().stream().filter(w -> w.getMessage().getString().equals(message)).findFirst().orElseThrow();
        // Clicks one pixel inside the widget's top-left corner with button 0.
        screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0);
    }

    @Test
    void screenShowsTheEntriesAndAnOperatorsSavedEditIsStoredAndSynced() throws Exception {
        // A server player with permission level 2; the client player below shares its UUID, so the
        // two stand for the same player.
        ServerPlayer op = TestGame.newPlayer(TestGame.newLevel(), "op", 0, 64, 0);
        op.setPermissionLevel(2);
        before = InnateSpellConfig.getSpellEntries();
        InnateSpellConfig.saveToConfig(List.of(entry("frost_bomb_focus", 3), entry("acid_rain_focus", 2)));
        mc.level = new ClientLevel(Level.OVERWORLD, 1L);
        mc.player = new Player(mc.level, "op") {};
        mc.player.setUUID(op.getUUID());
        Screen screen = open();
        List<String> shown = drawn(screen);
        // List rows are drawn 12 pixels apart from y 30. The first entry's fields stand at x 227:
        // focus, wand, weight 3 and the 1.5 value.
        assertTrue(shown.containsAll(List.of("1. frost_bomb_focus@10,30", "2. acid_rain_focus@10,42", "goetytwilight:frost_bomb_focus@227,34",
                "goety:dark_wand@227,56", "3@227,78", "1.5@227,144")), shown.toString());

        // 10,43 falls on the second row, which starts at y 42, and selects acid_rain_focus.
        screen.mouseClicked(10, 43, 0);
        click(screen, KEY + ".weight");
        // The key press and the typed '7' turn the weight 2 into 7, as the stored entry below
        // shows.
        screen.keyPressed(259, 0, 0);
        screen.charTyped('7', 0);
        // Counted before saving so only the save's own packets are compared.
        int since = NetworkRegistry.delivered().size();
        click(screen, KEY + ".save");

        // Saving closes the screen.
        assertNull(mc.screen);
        // Exactly two packets, in this order, both for the player named op.
        assertEquals(List.of("SSaveInnateSpellConfigPacket op", "CSyncInnateSpellConfigPacket op"), NetworkRegistry.delivered().stream().skip(since)
                .map(d -> d.payload().getClass().getSimpleName() + " " + d.player().getName().getString()).toList());
        // The first entry is unchanged and only the edited weight differs.
        assertEquals(List.of(entry("frost_bomb_focus", 3).toNbt(), entry("acid_rain_focus", 7).toNbt()),
                InnateSpellConfig.getSpellEntries().stream().map(InnateSpellEntry::toNbt).toList());
        // The file in the config directory holds the new weight as the second element of its
        // Entries list.
        assertEquals(entry("acid_rain_focus", 7).toNbt(),
                NbtIo.read(FMLPaths.CONFIGDIR.get().resolve("goetytwilight-innate_spells.dat")).getList("Entries", 10).get(1));
        assertEquals(List.of(Component.translatable("message.goetytwilight.lich_spell_config.saved")), op.getMessages());
        // Reopening shows 7, read back from the stored config.
        screen = open();
        screen.mouseClicked(10, 43, 0);
        assertTrue(drawn(screen).contains("7@227,78"));
    }
}
