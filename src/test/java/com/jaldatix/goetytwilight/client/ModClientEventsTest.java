/*
 * Tests the crosshair overlay shown when the client looks at the beetle nest, the winter altar or
 * the towerwood borer nest. look builds a fresh client level with the block, loads its block
 * entity from a tag in the form the server saves, and aims mc.hitResult at it. draw posts
 * RenderGuiLayerEvent.Post for one layer and returns the GuiGraphics, whose recorded strings and
 * blits the tests compare. Which rows appear depends on who views the block and on the flag
 * values.
 */
package com.jaldatix.goetytwilight.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jaldatix.goetytwilight.GoetyTwilight;
import com.jaldatix.goetytwilight.TestGame;
import com.jaldatix.goetytwilight.common.blocks.entities.TrainingBlockEntity;
import com.jaldatix.goetytwilight.core.registry.ModBlocks;
import com.jaldatix.goetytwilight.core.registry.ModEntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.client.gui.GuiGraphics.DrawnString;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ModClientEventsTest {
    private static final BlockPos AT = new BlockPos(0, 64, 0);
    private static final ResourceLocation CROSSHAIR = ResourceLocation.withDefaultNamespace("crosshair");
    private static final ResourceLocation BAR = GoetyTwilight.location("textures/gui/train_bar.png");
    private static final Map<Block, EntityType<?>> BLOCKS;
    private final Minecraft mc = Minecraft.getInstance();
    private ClientLevel level;
    /**
     * Set by look to the owner row every case expects first.
     */
    private DrawnString owner;

    static {
        // The mod is booted before BLOCKS is built, because the holders' get() calls need filled
        // registries.
        TestGame.boot();
        BLOCKS = Map.of(ModBlocks.BEETLE_NEST.get(), ModEntityType.SLIME_BEETLE_SERVANT.get(), ModBlocks.WINTER_ALTAR.get(),
                ModEntityType.YETI_SERVANT.get(), ModBlocks.TOWERWOOD_BORER_NEST.get(), ModEntityType.TOWERWOOD_BORER_SERVANT.get());
    }

    @AfterEach
    void leave() {
        mc.player = null;
        mc.level = null;
    }

    /** The client's copy of the block, holding what the server's block entity saves, looked at by the viewer (the owner when null). */
    private TrainingBlockEntity look(Block block, EntityType<?> mob, Player viewer, boolean on, int left) {
        // A new level on each call keeps earlier blocks and players from carrying over.
        level = new ClientLevel(Level.OVERWORLD, 1L);
        Player player = new Player(level, "owner") {};
        level.addFreshEntity(player);
        // A null viewer means the owner is the one looking.
        mc.player = viewer == null ? player : viewer;
        level.addFreshEntity(mc.player);
        level.setBlock(AT, block.defaultBlockState(), 3);
        TrainingBlockEntity be = (TrainingBlockEntity) level.getBlockEntity(AT);
        CompoundTag tag = new CompoundTag();
        tag.putUUID("Owner", player.getUUID());
        tag.putInt("TrainAmount", left);
        tag.putInt("TrainTime", 50);
        // All four mode flags take the same value, so one boolean turns every mode row on or off
        // together.
        List.of("Guarding", "SensorSensitive", "Grounding", "ReachedLimit").forEach(flag -> tag.putBoolean(flag, on));
        be.loadWithComponents(tag, level.registryAccess());
        // The trained mob type is set directly rather than read from the tag.
        be.setEntityType(mob);
        mc.level = level;
        // The hit result aims at AT, so the crosshair layer sees the client looking at this block.
        mc.hitResult = new BlockHitResult(Vec3.atCenterOf(AT), Direction.UP, AT, false);
        // The expected owner text is the key followed directly by the owner's name, "owner".
        owner = row("tooltip.goety.blockOwnerowner", 58);
        return be;
    }

    private GuiGraphics draw(ResourceLocation layer) {
        GuiGraphics g = new GuiGraphics(mc, null);
        NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(g, layer));
        return g;
    }

    /** A row centred on the screen (427 by 240 GUI pixels), dy above its bottom. */
    private DrawnString row(String text, int dy) {
        // For example, text 40 pixels wide with dy 58 is drawn at x 213−20 = 193 and y 240−58−4 =
        // 178.
        return new DrawnString(text, 213 - mc.font.width(text) / 2, 240 - dy - 4, 0xFFFFFF);
    }

    private DrawnString train(TrainingBlockEntity be) {
        // With 2 left, the text is the key, then "2/5 ", then the mob's name.
        return row("tooltip.goety.blockTrain" + be.amountTrainLeft() + "/5 " + be.getTrainMob().getDescription().getString(), 68);
    }

    @Test
    void ownerLookingAtANestOrAltarSeesItsOwnerModesTrainingAndProgress() {
        BLOCKS.forEach((block, mob) -> {
            TrainingBlockEntity be = look(block, mob, null, true, 2);
            GuiGraphics g = draw(CROSSHAIR);
            List<DrawnString> rows = new ArrayList<>(List.of(owner, row("tooltip.goety.blockGuard", 100), row("tooltip.goety.blockSense", 90),
                    row("tooltip.goety.blockGrounded", 46)));
            // Only the winter altar adds the summon limit row, and it comes before the training
            // row.
            if (block == ModBlocks.WINTER_ALTAR.get()) {
                rows.add(row("info.goety.summon.limit", 116));
            }
            rows.add(train(be));
            assertEquals(rows, g.drawnStrings(), block.toString());
            // Both blits use the bar texture at 181,154: the first is 64 wide from v 0, the second
            // 16 wide from v 16, out of a 64 by 32 texture.
            assertEquals(List.of(new Blit(BAR, 181, 154, 64, 16, 0, 0, 64, 32), new Blit(BAR, 181, 154, 16, 16, 0, 16, 64, 32)), g.blits());
        });
    }

    @Test
    void othersSeeOnlyOwnerAndTrainingAndOtherBlocksOrLayersDrawNothing() {
        BLOCKS.forEach((block, mob) -> {
            // With the flags off and 0 left, the rows shrink to owner, follow and training, and no
            // bar is drawn.
            TrainingBlockEntity be = look(block, mob, null, false, 0);
            GuiGraphics g = draw(CROSSHAIR);
            assertEquals(List.of(owner, row("tooltip.goety.blockFollow", 100), train(be)), g.drawnStrings(), block.toString());
            assertEquals(List.of(), g.blits());
            // A different layer draws nothing even while the block is looked at.
            assertEquals(List.of(), draw(ResourceLocation.withDefaultNamespace("hotbar")).drawnStrings());

            // A stranger with the flags on and 1 left sees only the owner and training rows, but
            // both bar blits are still drawn.
            be = look(block, mob, new Player(level, "stranger") {}, true, 1);
            g = draw(CROSSHAIR);
            assertEquals(List.of(owner, train(be)), g.drawnStrings(), block.toString());
            assertEquals(2, g.blits().size());
        });
        // This reuses the last look's level, and mc.hitResult still aims at AT; with a thorn block
        // there, the overlay draws neither text nor bar.
        level.setBlock(AT, ModBlocks.THORN_BLOCK.get().defaultBlockState(), 3);
        GuiGraphics g = draw(CROSSHAIR);
        assertEquals(List.of(), g.drawnStrings());
        assertEquals(List.of(), g.blits());
    }
}
