/*
 * Builds the equipment menu for a lich servant. It holds six slots over the lich's item handler
 * (main hand, off hand, head, chest, legs and feet at indices 0 to 5), followed by 27 backpack
 * slots and 9 hotbar slots. On open, the lich's worn gear is copied into the handler; after that,
 * each equipment slot's setChanged copies its item back onto the lich, so the handler and the
 * lich's equipment stay mirrored. The client builds the menu from an entity id in the buffer, and
 * quickMoveStack routes shift-clicks into the one slot that matches an item's equipment type.
 */
package com.jaldatix.goetytwilight.common.entities.servant.twilight;

import com.jaldatix.goetytwilight.core.registry.ModMenuTypes;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public class LichServantMenu extends AbstractContainerMenu {
    
    /**
     * Null on a client that got no buffer or could not find the entity; every path that uses the
     * lich checks for this.
     */
    private final LichServant lichServant;
    
    // 定义装备槽的顺序：主手、副手、头盔、胸甲、护腿、靴子
    private static final EquipmentSlot[] VALID_EQUIPMENT_SLOTS = {
        EquipmentSlot.MAINHAND,    // 0
        EquipmentSlot.OFFHAND,     // 1
        EquipmentSlot.HEAD,        // 2
        EquipmentSlot.CHEST,       // 3
        EquipmentSlot.LEGS,        // 4
        EquipmentSlot.FEET         // 5
    };
    
    // 客户端构造函数
    public LichServantMenu(int windowId, Inventory playerInventory, FriendlyByteBuf data) {
        // Reads the entity id the server wrote and looks it up in the client level; a null buffer
        // or a missing entity gives a null lich.
        this(windowId, playerInventory, 
            data != null ? (LichServant) playerInventory.player.level().getEntity(data.readInt()) : null);
    }
    
    // 服务端构造函数
    public LichServantMenu(int windowId, Inventory playerInventory, LichServant lichServant) {
        super(ModMenuTypes.LICH_SERVANT_MENU.get(), windowId);
        // Without a lich, a fresh empty 6-slot handler backs the slots so the layout and indices
        // still match the server's.
        this.lichServant = lichServant;
        
        // 获取或创建物品处理器
        ItemStackHandler handler = lichServant != null ? 
            lichServant.getInventory() : 
            new ItemStackHandler(6);
        
        // 添加装备槽
        // 主手槽位 (0)
        this.addSlot(new SlotItemHandler(handler, 0, 71, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                EquipmentSlot equipSlot = lichServant != null ? 
                    lichServant.getEquipmentSlotForItem(stack) : 
                    EquipmentSlot.MAINHAND;
                // The second clause is true for every non-empty stack because MAINHAND is a hand
                // slot, so this slot accepts any item; an empty stack passes only if the lich maps
                // it to MAINHAND or there is no lich.
                return EquipmentSlot.MAINHAND == equipSlot || 
                       (EquipmentSlot.MAINHAND.getType() == EquipmentSlot.Type.HAND && !stack.isEmpty());
            }
            
            @Override
            public boolean mayPickup(Player player) {
                return true;
            }
            
            @Override
            public void setChanged() {
                super.setChanged();
                if (lichServant != null) {
                    // Runs when the slot's contents change and copies handler slot 0 onto the
                    // lich's main hand; the other slots do the same for their own index.
                    syncItemToLichServant(0);
                }
            }
        });
        
        // 副手槽位 (1)
        this.addSlot(new SlotItemHandler(handler, 1, 71, 53) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                EquipmentSlot equipSlot = lichServant != null ? 
                    lichServant.getEquipmentSlotForItem(stack) : 
                    EquipmentSlot.MAINHAND;
                // Same rule as the main hand: OFFHAND is a hand slot, so any non-empty stack is
                // accepted whatever getEquipmentSlotForItem returns.
                return EquipmentSlot.OFFHAND == equipSlot || 
                       (EquipmentSlot.OFFHAND.getType() == EquipmentSlot.Type.HAND && !stack.isEmpty());
            }
            
            @Override
            public boolean mayPickup(Player player) {
                return true;
            }
            
            @Override
            public void setChanged() {
                super.setChanged();
                if (lichServant != null) {
                    syncItemToLichServant(1);
                }
            }
        });
        
        // 头盔槽位 (2)
        this.addSlot(new SlotItemHandler(handler, 2, 89, 17) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Accepts only items the lich maps to HEAD; without a lich the fallback MAINHAND
                // never matches, so the slot takes nothing.
                return EquipmentSlot.HEAD == (lichServant != null ? 
                    lichServant.getEquipmentSlotForItem(stack) : EquipmentSlot.MAINHAND);
            }
            
            @Override
            public boolean mayPickup(Player player) {
                return true;
            }
            
            @Override
            public void setChanged() {
                super.setChanged();
                if (lichServant != null) {
                    syncItemToLichServant(2);
                }
            }
        });
        
        // 胸甲槽位 (3)
        this.addSlot(new SlotItemHandler(handler, 3, 89, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Same rule as the helmet slot, for CHEST.
                return EquipmentSlot.CHEST == (lichServant != null ? 
                    lichServant.getEquipmentSlotForItem(stack) : EquipmentSlot.MAINHAND);
            }
            
            @Override
            public boolean mayPickup(Player player) {
                return true;
            }
            
            @Override
            public void setChanged() {
                super.setChanged();
                if (lichServant != null) {
                    syncItemToLichServant(3);
                }
            }
        });
        
        // 护腿槽位 (4)
        this.addSlot(new SlotItemHandler(handler, 4, 89, 53) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Same rule as the helmet slot, for LEGS.
                return EquipmentSlot.LEGS == (lichServant != null ? 
                    lichServant.getEquipmentSlotForItem(stack) : EquipmentSlot.MAINHAND);
            }
            
            @Override
            public boolean mayPickup(Player player) {
                return true;
            }
            
            @Override
            public void setChanged() {
                super.setChanged();
                if (lichServant != null) {
                    syncItemToLichServant(4);
                }
            }
        });
        
        // 靴子槽位 (5)
        this.addSlot(new SlotItemHandler(handler, 5, 89, 71) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Same rule as the helmet slot, for FEET.
                return EquipmentSlot.FEET == (lichServant != null ? 
                    lichServant.getEquipmentSlotForItem(stack) : EquipmentSlot.MAINHAND);
            }
            
            @Override
            public boolean mayPickup(Player player) {
                return true;
            }
            
            @Override
            public void setChanged() {
                super.setChanged();
                if (lichServant != null) {
                    syncItemToLichServant(5);
                }
            }
        });
        
        // 添加玩家物品栏槽位
        // 玩家背包
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                // Backpack slots 6 to 32 use player inventory indices 9 to 35, laid out in 3 rows
                // of 9 at 18-pixel spacing from y 104; for example, i=1 and j=2 is index 20 at
                // (44, 122).
                this.addSlot(new Slot(playerInventory, j + i * 9 + 9, 8 + j * 18, 104 + i * 18));
            }
        }
        
        // 玩家快捷栏
        for (int i = 0; i < 9; ++i) {
            // Hotbar slots 33 to 41 use inventory indices 0 to 8 along y 162.
            this.addSlot(new Slot(playerInventory, i, 8 + i * 18, 162));
        }
        
        // 初始化时同步LichServant的装备到slots
        if (lichServant != null) {
            // Runs after all slots exist; filling the handler from the lich's equipment makes the
            // slots show what it currently wears.
            syncLichServantEquipment();
        }
    }
    
    // 同步lichServant的装备到containers
    private void syncLichServantEquipment() {
        // Copies each worn item into the matching handler index. Copies keep the handler's stacks
        // separate from the lich's, so menu edits reach the lich only through
        // syncItemToLichServant.
        if (lichServant == null) return;
        
        // 同步到 ItemStackHandler
        // 主手槽位 (0)
        ItemStack mainHandItem = lichServant.getItemBySlot(EquipmentSlot.MAINHAND);
        lichServant.getInventory().setStackInSlot(0, mainHandItem.copy());
        
        // 副手槽位 (1)
        ItemStack offHandItem = lichServant.getItemBySlot(EquipmentSlot.OFFHAND);
        lichServant.getInventory().setStackInSlot(1, offHandItem.copy());
        
        // 头盔槽位 (2)
        ItemStack headItem = lichServant.getItemBySlot(EquipmentSlot.HEAD);
        lichServant.getInventory().setStackInSlot(2, headItem.copy());
        
        // 胸甲槽位 (3)
        ItemStack chestItem = lichServant.getItemBySlot(EquipmentSlot.CHEST);
        lichServant.getInventory().setStackInSlot(3, chestItem.copy());
        
        // 护腿槽位 (4)
        ItemStack legsItem = lichServant.getItemBySlot(EquipmentSlot.LEGS);
        lichServant.getInventory().setStackInSlot(4, legsItem.copy());
        
        // 靴子槽位 (5)
        ItemStack feetItem = lichServant.getItemBySlot(EquipmentSlot.FEET);
        lichServant.getInventory().setStackInSlot(5, feetItem.copy());
    }
    
    // 同步物品到lichServant
    private void syncItemToLichServant(int slotIndex) {
        // The reverse of syncLichServantEquipment for a single index: it reads the handler slot
        // and equips a copy, and indices outside 0 to 5 change nothing.
        if (lichServant == null) return;
        
        ItemStack itemStack = lichServant.getInventory().getStackInSlot(slotIndex);
        
        // 根据槽位索引设置对应的装备
        switch (slotIndex) {
            case 0: // 主手槽位
                lichServant.setItemSlot(EquipmentSlot.MAINHAND, itemStack.copy());
                break;
            case 1: // 副手槽位
                lichServant.setItemSlot(EquipmentSlot.OFFHAND, itemStack.copy());
                break;
            case 2: // 头盔槽位
                lichServant.setItemSlot(EquipmentSlot.HEAD, itemStack.copy());
                break;
            case 3: // 胸甲槽位
                lichServant.setItemSlot(EquipmentSlot.CHEST, itemStack.copy());
                break;
            case 4: // 护腿槽位
                lichServant.setItemSlot(EquipmentSlot.LEGS, itemStack.copy());
                break;
            case 5: // 靴子槽位
                lichServant.setItemSlot(EquipmentSlot.FEET, itemStack.copy());
                break;
        }
    }
    
    /**
     * Closes the menu once the lich is missing, dead, or 8 or more blocks away (64 is 8 squared);
     * a client menu without a lich is never valid.
     */
    @Override
    public boolean stillValid(Player player) {
        // 严格检查：lichServant必须存在且仍然活着，并且距离在8格内
        return lichServant != null && lichServant.isAlive() && player.distanceToSqr(lichServant) < 64.0D;
    }
    
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // 服务端lichServant应该存在，如果为null则返回空
        if (lichServant == null) {
            return ItemStack.EMPTY;
        }
        
        // result keeps a copy of the clicked stack from before the move and is what the caller
        // gets back.
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            // Indices 0 to 5 are equipment and move into the player's slots, filled from the end
            // because of the true flag. Anything else is routed by getEquipmentSlotForItem into
            // the single equipment slot of that type.
            result = slotStack.copy();
            
            // 只有6个容器槽，所以slotIndex小于6表示装备槽
            if (index < 6) {
                // 从容器移到玩家物品栏
                if (!this.moveItemStackTo(slotStack, 6, this.slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
            } else {
                // 从玩家物品栏移到容器
                EquipmentSlot equipSlot = lichServant != null ? 
                    lichServant.getEquipmentSlotForItem(result) : 
                    EquipmentSlot.MAINHAND;
                    
                // Each branch targets a range of one slot, so a helmet goes only to index 2. A
                // failed move returns EMPTY, and an item whose type matches none of the six stays
                // where it is.
                if (equipSlot == EquipmentSlot.MAINHAND && !this.moveItemStackTo(slotStack, 0, 1, false)) {
                    return ItemStack.EMPTY;
                } else if (equipSlot == EquipmentSlot.OFFHAND && !this.moveItemStackTo(slotStack, 1, 2, false)) {
                    return ItemStack.EMPTY;
                } else if (equipSlot == EquipmentSlot.HEAD && !this.moveItemStackTo(slotStack, 2, 3, false)) {
                    return ItemStack.EMPTY;
                } else if (equipSlot == EquipmentSlot.CHEST && !this.moveItemStackTo(slotStack, 3, 4, false)) {
                    return ItemStack.EMPTY;
                } else if (equipSlot == EquipmentSlot.LEGS && !this.moveItemStackTo(slotStack, 4, 5, false)) {
                    return ItemStack.EMPTY;
                } else if (equipSlot == EquipmentSlot.FEET && !this.moveItemStackTo(slotStack, 5, 6, false)) {
                    return ItemStack.EMPTY;
                }
            }
            
            // An emptied source slot is cleared, and a partly moved stack is marked changed, which
            // for an equipment slot also copies the remainder onto the lich.
            if (slotStack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        
        return result;
    }
    
    public LichServant getLichServant() {
        return this.lichServant;
    }
}
