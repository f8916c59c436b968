// Stand-in for Minecraft (a hand or armour slot of a living entity): only what the mod calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0, "mainhand"),
    OFFHAND(Type.HAND, 1, "offhand"),
    FEET(Type.HUMANOID_ARMOR, 0, "feet"),
    LEGS(Type.HUMANOID_ARMOR, 1, "legs"),
    CHEST(Type.HUMANOID_ARMOR, 2, "chest"),
    HEAD(Type.HUMANOID_ARMOR, 3, "head");

    private final Type type;
    private final int index;
    private final String name;

    EquipmentSlot(Type type, int index, String name) {
        this.type = type;
        this.index = index;
        this.name = name;
    }

    public Type getType() {
        return type;
    }

    /** The slot's index within its type: 0-1 for hands, 0-3 for armour from feet to head. */
    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public enum Type {
        HAND,
        HUMANOID_ARMOR
    }
}
