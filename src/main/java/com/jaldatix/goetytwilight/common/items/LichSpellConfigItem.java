package com.jaldatix.goetytwilight.common.items;

import com.jaldatix.goetytwilight.client.ClientScreenHelper;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Opens the lich servants' innate spell config screen. Anyone may look; the server only takes a
 * save from an operator.
 */
public class LichSpellConfigItem extends Item {
    public LichSpellConfigItem() {
        super(new Item.Properties().stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The screen class is only reached on the client.
        if (level.isClientSide) {
            ClientScreenHelper.openLichSpellConfigScreen();
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }
}
