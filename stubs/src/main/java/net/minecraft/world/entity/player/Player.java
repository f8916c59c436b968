// Stand-in for Minecraft (a player: a living entity with an inventory, abilities and a permission level): only what the mod calls.
// The hands and armour are the inventory's slots. Messages shown to the player are kept in order.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final List<Component> messages = new ArrayList<>();
    /** The menu the player has open, or null (no inventory menu is kept here). */
    @Nullable
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    /** A living entity's attributes, with a fist's attack damage of 1 and a walking speed of 0.1. */
    public static net.minecraft.world.entity.ai.attributes.AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE, 1.0D)
                .add(net.minecraft.world.entity.ai.attributes.Attributes.MOVEMENT_SPEED, 0.1D);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    /** A creative player builds for free; here that is its instabuild ability. */
    public boolean isCreative() {
        return abilities.instabuild;
    }

    /** Whether the player's permission level (0 none, 2 commands, 4 owner) reaches the given one. */
    public boolean hasPermissions(int level) {
        return getPermissionLevel() >= level;
    }

    protected int getPermissionLevel() {
        return 0;
    }

    /** Shows a message to the player, in chat or (actionBar) above the hotbar. */
    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message);
    }

    /** Shows a system message (chat) to the player. */
    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    /** Every message shown to this player so far, oldest first. */
    public List<Component> getMessages() {
        return Collections.unmodifiableList(messages);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.getItem(Inventory.SLOT_OFFHAND);
            default -> inventory.getArmor(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.setItem(Inventory.SLOT_OFFHAND, stack);
            default -> inventory.setItem(Inventory.INVENTORY_SIZE + slot.getIndex(), stack);
        }
    }

    /** The player's name. */
    @Override
    public Component getName() {
        return Component.literal(name);
    }
}
