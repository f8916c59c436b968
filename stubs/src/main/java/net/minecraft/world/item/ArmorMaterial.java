// Stand-in for Minecraft (an armour material: the defense of each piece): only what the mod calls.
package net.minecraft.world.item;

import java.util.Map;

public record ArmorMaterial(Map<ArmorItem.Type, Integer> defense) {
}
