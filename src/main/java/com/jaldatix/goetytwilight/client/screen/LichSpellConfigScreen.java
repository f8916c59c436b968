/*
 * Lets a player edit the innate spell entries on the client. Nine edit boxes show the selected
 * entry, and every change of selection first writes the boxes back into the working list with
 * store() and then fills them from the new entry with load(). Save stores once more, sends the
 * list in one packet and closes the screen; Cancel closes without sending, so all edits are
 * dropped.
 */
package com.jaldatix.goetytwilight.client.screen;

import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellConfig;
import com.jaldatix.goetytwilight.common.magic.innate.InnateSpellEntry;
import com.jaldatix.goetytwilight.common.network.server.SSaveInnateSpellConfigPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.network.PacketDistributor;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Edits a copy of the innate spell list the client last got from the server: the entries are
 * listed on the left, the selected one is edited in the boxes on the right, and Save sends the
 * whole list. The server keeps it only from an operator.
 */
public class LichSpellConfigScreen extends Screen {
    private static final String KEY = "gui.goetytwilight.lich_spell_config";
    /**
     * The order matches the InnateSpellEntry constructor and the box indices used by load() and
     * store(): 0 and 1 are item ids, 2 to 8 are numbers, with index 6 parsed as a double, 8 as a
     * float and the rest as ints.
     */
    private static final String[] FIELDS = {"focus", "staff", "weight", "potency", "duration", "range", "radius",
            "burning", "velocity"};
    /**
     * The y of the first list row and of the first edit box.
     */
    private static final int LIST_TOP = 30;
    /**
     * The list shows at most this many entries, 12 pixels apart.
     */
    private static final int ROWS = 14;

    /**
     * Edits touch only this copy until Save sends it.
     */
    private final List<InnateSpellEntry> entries = new ArrayList<>(InnateSpellConfig.getSpellEntries());
    private final EditBox[] boxes = new EditBox[FIELDS.length];
    /**
     * Equals entries.size() only when the list is empty, which load() and store() treat as having
     * no entry to edit.
     */
    private int selected;

    public LichSpellConfigScreen() {
        super(Component.translatable(KEY));
    }

    @Override
    protected void init() {
        int panelX = this.width / 2 - 40;
        for (int i = 0; i < FIELDS.length; i++) {
            // The two item ids take a row each; the seven numbers sit two to a row.
            int x = i < 2 ? panelX + 50 : panelX + 50 + (i - 2) % 2 * 110;
            // Field 5 (range) gets x = panelX + 160 and y = 30 + (2 + 1) * 22 = 96, the right-hand
            // box of the second row of numbers.
            int y = LIST_TOP + (i < 2 ? i : 2 + (i - 2) / 2) * 22;
            // Id boxes stretch to 10 pixels short of the right edge of the screen; number boxes
            // are 50 wide.
            EditBox box = new EditBox(this.font, x, y, i < 2 ? this.width - panelX - 60 : 50, 16,
                    Component.translatable(KEY + "." + FIELDS[i]));
            box.setMaxLength(i < 2 ? 256 : 16);
            // Kept in boxes so that load() and store() can reach each field by its index.
            this.boxes[i] = this.addRenderableWidget(box);
        }
        int y = this.height - 28;
        // select() clamps the index, so pressing < on the first entry or > on the last leaves the
        // selection where it is.
        this.addRenderableWidget(Button.builder(Component.literal("<"), b -> select(this.selected - 1))
                .bounds(10, y, 20, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal(">"), b -> select(this.selected + 1))
                .bounds(34, y, 20, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable(KEY + ".add"), b -> {
            // A new entry has empty ids, weight 1 and every other number 0; select() stores the
            // boxes into the old selection before moving to it.
            this.entries.add(new InnateSpellEntry("", "", 1, 0, 0, 0, 0.0D, 0, 0.0F));
            select(this.entries.size() - 1);
        }).bounds(58, y, 50, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable(KEY + ".remove"), b -> {
            // Guards the empty list. The index stays put so the next entry takes its place, or
            // steps back one when the last was removed: removing index 4 of 5 leaves 4 entries and
            // selection 3.
            if (this.selected < this.entries.size()) {
                this.entries.remove(this.selected);
                this.selected = Math.max(0, Math.min(this.selected, this.entries.size() - 1));
                // load() without store(), so the removed entry's box values are not written over
                // the entry that now sits at this index.
                load();
            }
        }).bounds(112, y, 50, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable(KEY + ".save"), b -> {
            // Without this, edits still in the boxes would not reach the list that is sent.
            store();
            // List.copyOf gives the packet an unmodifiable snapshot that later changes to the
            // working list cannot alter.
            PacketDistributor.sendToServer(new SSaveInnateSpellConfigPacket(List.copyOf(this.entries)));
            this.onClose();
        }).bounds(this.width - 130, y, 58, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), b -> this.onClose())
                .bounds(this.width - 68, y, 58, 20).build());
        // The boxes are new on every init, so they are filled from the working list here.
        load();
    }

    /**
     * Keeps what the boxes hold for the selected entry, then shows the entry at index.
     */
    private void select(int index) {
        // Storing before changing the index ties the box contents to the entry they came from; the
        // other order would write them into the newly chosen entry.
        store();
        // With an empty list, max(0, -1) keeps the index at 0.
        this.selected = Mth.clamp(index, 0, Math.max(0, this.entries.size() - 1));
        load();
    }

    private void load() {
        InnateSpellEntry entry = this.selected < this.entries.size() ? this.entries.get(this.selected) : null;
        String[] values = entry == null ? new String[0] : new String[] {entry.getFocusId(), entry.getStaffId(),
                String.valueOf(entry.getWeight()), String.valueOf(entry.getPotency()), String.valueOf(entry.getDuration()),
                String.valueOf(entry.getRange()), String.valueOf(entry.getRadius()), String.valueOf(entry.getBurning()),
                String.valueOf(entry.getVelocity())};
        for (int i = 0; i < FIELDS.length; i++) {
            this.boxes[i].setValue(entry != null ? values[i] : "");
            // With no entry there is nothing to edit, and store() then leaves the list alone.
            this.boxes[i].active = entry != null;
        }
    }

    /**
     * A number box that does not parse counts as 0.
     */
    private void store() {
        // The first box is inactive only when load() found no entry, so an empty list is never
        // written to.
        if (this.boxes[0].active && this.selected < this.entries.size()) {
            // value() trims each box first, and a number that fails to parse becomes 0: a weight
            // of "abc" or "" is stored as 0.
            this.entries.set(this.selected, new InnateSpellEntry(value(0), value(1), NumberUtils.toInt(value(2)),
                    NumberUtils.toInt(value(3)), NumberUtils.toInt(value(4)), NumberUtils.toInt(value(5)),
                    NumberUtils.toDouble(value(6)), NumberUtils.toInt(value(7)), NumberUtils.toFloat(value(8))));
        }
    }

    private String value(int field) {
        return this.boxes[field].getValue().trim();
    }

    /**
     * The first entry listed, so that the selected one stays in view.
     */
    private int firstRow() {
        // Centres the selection where it can: with 30 entries and selection 20, min(20 - 7, 30 -
        // 14) = 13, so entries 13 to 26 show; the result never drops below 0, and with 14 or fewer
        // entries it is always 0.
        return Math.max(0, Math.min(this.selected - ROWS / 2, this.entries.size() - ROWS));
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Rows are 12 pixels tall from LIST_TOP; floor makes clicks above the list negative so
        // they fail the row check below.
        int row = (int) Math.floor((mouseY - LIST_TOP) / 12.0D);
        // Only clicks left of width / 2 - 50, clear of the box labels, pick a list row, and only
        // rows that hold an entry.
        if (mouseX < this.width / 2 - 50 && row >= 0 && row < ROWS && firstRow() + row < this.entries.size()) {
            select(firstRow() + row);
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, 10, 0xFFFFFF);
        if (this.entries.isEmpty()) {
            guiGraphics.drawString(this.font, Component.translatable(KEY + ".empty").getString(), 10, LIST_TOP, 0xA0A0A0);
        }
        int first = firstRow();
        for (int i = first; i < Math.min(this.entries.size(), first + ROWS); i++) {
            InnateSpellEntry entry = this.entries.get(i);
            // The focus id is shown without its namespace.
            String focus = entry.getFocusId().substring(entry.getFocusId().indexOf(':') + 1);
            // Entries are numbered from 1, and the selected one is drawn in yellow.
            guiGraphics.drawString(this.font, (i + 1) + ". " + focus, 10, LIST_TOP + (i - first) * 12,
                    i == this.selected ? 0xFFFF55 : 0xFFFFFF);
        }
        for (EditBox box : this.boxes) {
            // Each label is the box's translated message, placed 48 pixels left of the box.
            guiGraphics.drawString(this.font, box.getMessage().getString(), box.getX() - 48, box.getY() + 4, 0xA0A0A0);
        }
    }
}
