// Stand-in for Minecraft (how far the game is between two ticks, for drawing): only what the mod calls.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DefaultValue(0.0F);

    /** The fraction of a tick since the last one, in [0, 1). */
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    /** A fixed partial tick. */
    class DefaultValue implements DeltaTracker {
        private final float value;

        public DefaultValue(float value) {
            this.value = value;
        }

        @Override
        public float getGameTimeDeltaPartialTick(boolean runsNormally) {
            return value;
        }
    }
}
