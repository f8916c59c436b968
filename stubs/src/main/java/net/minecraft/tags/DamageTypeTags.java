// Stand-in for Minecraft (the vanilla damage type tag keys): only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> WITCH_RESISTANT_TO = TagLoader.builtIn(TagLoader.key(Registries.DAMAGE_TYPE, "witch_resistant_to"),
            "magic", "indirect_magic", "sonic_boom", "thorns");

    private DamageTypeTags() {
    }
}
