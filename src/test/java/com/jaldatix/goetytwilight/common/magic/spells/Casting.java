package com.jaldatix.goetytwilight.common.magic.spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.jaldatix.goetytwilight.TestGame;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/** A stone floor at y 63 to cast on, casters holding a wand or a staff, and the cast carried through. */
final class Casting {
    private Casting() {
    }

    static ServerLevel arena() {
        ServerLevel level = TestGame.newLevel();
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        return level;
    }

    /** A caster at the floor's centre looking south (+z), holding the focus in the staff (a dark wand when null). */
    static ServerPlayer caster(ServerLevel level, Item focus, Item staff) {
        ServerPlayer player = TestGame.newPlayer(level, "caster", 0.5, 64, 0.5);
        TestGame.giveWand(player, focus);
        if (staff != null) {
            ItemStack stack = new ItemStack(staff);
            SoulUsingItemHandler.get(stack).insertItem(new ItemStack(focus));
            player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        }
        return player;
    }

    /** A staff of a school that Goety has but the mod never names. */
    static Item staff(SpellType type) {
        return new DarkWand(type);
    }

    /** Right click, then ticks until the cast has landed. */
    static void land(ServerPlayer player) {
        TestGame.cast(player, 0);
        for (int i = 0; i < 400 && player.isUsingItem(); i++) {
            TestGame.tick((ServerLevel) player.level(), 1);
        }
    }

    static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
