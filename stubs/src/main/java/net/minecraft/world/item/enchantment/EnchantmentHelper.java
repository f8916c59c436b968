// Stand-in for Minecraft (reading and applying the enchantments of items): only what the mod calls.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** The level stored on the stack's enchantments component, 0 when absent. */
    public static int getTagEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
    }

    /** The level the stack's item reports (NeoForge lets an item change it; by default the stored one). */
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getEnchantmentLevel(enchantment);
    }

    /**
     * After a hit landed: each enchantment on the attacker's main-hand weapon that has a
     * post-attack effect applies it to the victim (Fire Aspect sets it on fire).
     */
    public static void doPostAttackEffects(ServerLevel level, Entity victim, DamageSource damageSource) {
        if (damageSource.getEntity() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.getMainHandItem();
            for (Map.Entry<Holder<Enchantment>, Integer> entry
                    : weapon.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).entrySet()) {
                Enchantment.PostAttackEffect effect = entry.getKey().value().postAttack();
                if (effect != null) {
                    effect.apply(level, entry.getValue(), victim);
                }
            }
        }
    }
}
