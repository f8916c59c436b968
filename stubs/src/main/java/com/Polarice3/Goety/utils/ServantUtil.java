// Stand-in for Goety (helpers for servants): only what the mod calls.
package com.Polarice3.Goety.utils;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServantUtil {
    /**
     * Puts one of the player's armour pieces on the servant, in the slot the piece is worn in; what
     * the servant wore there goes to the player (or drops when the inventory is full). A creative
     * player keeps the piece. Anything not worn as armour leaves {@code otherwise} as the result.
     */
    public static InteractionResult equipServantArmor(Player player, Mob servant, ItemStack stack, InteractionResult otherwise) {
        EquipmentSlot slot = servant.getEquipmentSlotForItem(stack);
        if (stack.isEmpty() || slot.getType() != EquipmentSlot.Type.HUMANOID_ARMOR) {
            return otherwise;
        }
        if (!servant.level().isClientSide) {
            ItemStack old = servant.getItemBySlot(slot);
            servant.setItemSlot(slot, stack.copyWithCount(1));
            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }
            if (!old.isEmpty() && !player.getInventory().add(old)) {
                servant.spawnAtLocation(old);
            }
        }
        return InteractionResult.SUCCESS;
    }
}
