// Stand-in for Minecraft (a data-driven enchantment, known by its ResourceKey): only what the mod calls.
package net.minecraft.world.item.enchantment;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * An enchantment's definition: its highest level and, for the few whose effect lands after an
 * attack (Fire Aspect), that effect.
 */
public record Enchantment(int maxLevel, @Nullable PostAttackEffect postAttack) {
    /** What an enchantment on the attacker's weapon does to the victim once the hit landed. */
    @FunctionalInterface
    public interface PostAttackEffect {
        void apply(ServerLevel level, int enchantmentLevel, Entity victim);
    }
}
