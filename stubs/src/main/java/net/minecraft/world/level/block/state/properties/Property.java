// Stand-in for Minecraft (a named property of a block state, with its possible values): only what the mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> values;

    protected Property(String name, Class<T> valueClass, List<T> values) {
        this.name = name;
        this.valueClass = valueClass;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return name;
    }

    public Class<T> getValueClass() {
        return valueClass;
    }

    /** The possible values, the first being the one a fresh state takes. */
    public Collection<T> getPossibleValues() {
        return values;
    }

    @Override
    public String toString() {
        return "Property{name=" + name + ", values=" + values + "}";
    }
}
