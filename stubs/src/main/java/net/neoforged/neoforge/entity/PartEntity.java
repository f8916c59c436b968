// Stand-in for NeoForge (a part of a multi-part entity): only what the mod calls.
package net.neoforged.neoforge.entity;

import net.minecraft.world.entity.Entity;

/** A part shares its parent's type and level and keeps a link to the parent. */
public abstract class PartEntity<T extends Entity> extends Entity {
    private final T parent;

    public PartEntity(T parent) {
        super(parent.getType(), parent.level());
        this.parent = parent;
    }

    public T getParent() {
        return parent;
    }
}
