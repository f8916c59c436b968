package com.jaldatix.goetytwilight.common.compat.curios;

import com.jaldatix.goetytwilight.common.entities.servant.twilight.LichServant;
import com.jaldatix.goetytwilight.core.registry.ModMenuTypes;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.SlotItemHandler;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * Curios screen of a lich servant. The lich's curio slots come first, nine to a row, in the order
 * of its handler's slot types; the player backpack and hotbar follow.
 */
public class LichServantCuriosMenu extends AbstractContainerMenu {
    private final LichServant lichServant;
    private final int curioSlotCount;

    public LichServantCuriosMenu(MenuType<LichServantCuriosMenu> menuType, int windowId, Inventory playerInventory,
            LichServant lichServant, ICuriosItemHandler curiosHandler) {
        super(menuType, windowId);
        this.lichServant = lichServant;

        int index = 0;
        for (ICurioStacksHandler stacksHandler : curiosHandler.getCurios().values()) {
            for (int i = 0; i < stacksHandler.getSlots(); i++, index++) {
                this.addSlot(new SlotItemHandler(stacksHandler.getStacks(), i, 8 + index % 9 * 18, 18 + index / 9 * 18));
            }
        }
        this.curioSlotCount = index;

        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.addSlot(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 104 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            this.addSlot(new Slot(playerInventory, i, 8 + i * 18, 162));
        }
    }

    /**
     * Client side: the lich is found by the entity id the server sent. If it is not loaded here, a
     * fresh handler with the same slot types stands in, so the slot count still matches.
     */
    public static LichServantCuriosMenu fromNetwork(int windowId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        Entity entity = playerInventory.player.level().getEntity(buf.readInt());
        LichServant lichServant = entity instanceof LichServant lich ? lich : null;
        ICuriosItemHandler handler = lichServant != null ? lichServant.getCuriosItemHandler() : null;
        return new LichServantCuriosMenu(ModMenuTypes.LICH_SERVANT_CURIOS_MENU.get(), windowId, playerInventory,
                lichServant, handler != null ? handler : new LichServantCuriosItemHandler(lichServant));
    }

    @Override
    public boolean stillValid(Player player) {
        return lichServant != null && lichServant.isAlive() && player.distanceToSqr(lichServant) < 64.0D;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();
            // Curio slots go to the player inventory; player slots fill the first free curio slot.
            if (index < curioSlotCount) {
                if (!this.moveItemStackTo(slotStack, curioSlotCount, this.slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
            } else if (!this.moveItemStackTo(slotStack, 0, curioSlotCount, false)) {
                return ItemStack.EMPTY;
            }

            if (slotStack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        return result;
    }
}
