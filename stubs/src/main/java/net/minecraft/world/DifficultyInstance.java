// Stand-in for Minecraft (the difficulty at one place and time, passed to a spawning mob): only what the mod calls.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    /** The world's setting and the local difficulty worked out from it (0 in peaceful). */
    public DifficultyInstance(Difficulty base, float effectiveDifficulty) {
        this.base = base;
        this.effectiveDifficulty = base == Difficulty.PEACEFUL ? 0.0F : effectiveDifficulty;
    }

    public Difficulty getDifficulty() {
        return base;
    }

}
