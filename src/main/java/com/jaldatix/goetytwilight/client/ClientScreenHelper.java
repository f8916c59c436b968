/*
 * Opens a new LichSpellConfigScreen on the client, replacing whatever screen is showing, through
 * one static call.
 */
package com.jaldatix.goetytwilight.client;

import com.jaldatix.goetytwilight.client.screen.LichSpellConfigScreen;

import net.minecraft.client.Minecraft;

public class ClientScreenHelper {

    public static void openLichSpellConfigScreen() {
        Minecraft.getInstance().setScreen(new LichSpellConfigScreen());
    }
}
