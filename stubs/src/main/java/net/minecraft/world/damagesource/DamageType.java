// Stand-in for Minecraft (a kind of damage, from the data packs): only what the mod calls.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
