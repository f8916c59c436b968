// Stand-in for Minecraft (an entity's synced values, by accessor): only what the mod calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    /** The last id handed out per entity class; a subclass's ids follow its superclass's. */
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, DataItem<?>> items;

    private SynchedEntityData(Entity entity, Map<Integer, DataItem<?>> items) {
        this.entity = entity;
        this.items = items;
    }

    /** A new accessor for a class; call it once per value, from the class's static fields. */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id;
        if (LAST_ID.containsKey(clazz)) {
            // Unlike the game, which throws once an id passes 254, this stub hands out ids with no
            // upper limit.
            id = LAST_ID.get(clazz) + 1;
        } else {
            id = 0;
            for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_ID.containsKey(c)) {
                    id = LAST_ID.get(c) + 1;
                    break;
                }
            }
        }
        LAST_ID.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        return item(accessor).value;
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        set(accessor, value, false);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = item(accessor);
        if (force || !Objects.equals(value, item.value)) {
            // Unlike the game, this stub sets no dirty flag here, so nothing marks the value for
            // sending to clients; only the entity's callback runs.
            item.value = value;
            entity.onSyncedDataUpdated(accessor);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> accessor) {
        DataItem<?> item = items.get(accessor.id());
        if (item == null || item.accessor.serializer() != accessor.serializer()) {
            throw new IllegalArgumentException("Data value id " + accessor.id() + " is not defined for " + entity.getClass().getName());
        }
        return (DataItem<T>) item;
    }

    private static final class DataItem<T> {
        private final EntityDataAccessor<T> accessor;
        private T value;

        private DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }
    }

    /** Collects an entity's values with their first value while it is constructed. */
    public static class Builder {
        private final Entity entity;
        private final Map<Integer, DataItem<?>> items = new HashMap<>();

        public Builder(Entity entity) {
            this.entity = entity;
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (items.containsKey(accessor.id())) {
                throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + " in " + entity.getClass().getName());
            }
            items.put(accessor.id(), new DataItem<>(accessor, accessor.serializer().copy(value)));
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(entity, items);
        }
    }
}
