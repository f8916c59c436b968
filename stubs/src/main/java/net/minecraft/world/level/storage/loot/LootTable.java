// Stand-in for Minecraft (a loot table, known by its key): only what the mod calls.
package net.minecraft.world.level.storage.loot;

public class LootTable {
}
