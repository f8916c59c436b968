// Stand-in for Minecraft (how one kind of synced entity value is handled): only what the mod calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** A copy safe to keep while the caller goes on changing its own value. */
    T copy(T value);

    /** A serializer for immutable values, which need no copy. */
    static <T> EntityDataSerializer<T> forValueType() {
        return value -> value;
    }
}
