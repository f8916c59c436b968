// Stand-in for Twilight Forest (the keys of its enchantments): only what the mod calls.
package twilightforest.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import twilightforest.TwilightForestMod;

public class TFEnchantments {
    public static final ResourceKey<Enchantment> DESTRUCTION = ResourceKey.create(Registries.ENCHANTMENT, TwilightForestMod.prefix("destruction"));
}
