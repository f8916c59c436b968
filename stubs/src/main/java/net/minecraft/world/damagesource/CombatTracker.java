// Stand-in for Minecraft (remembers how a living entity was hurt, for its death message): only what the mod calls.
package net.minecraft.world.damagesource;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class CombatTracker {
    private final LivingEntity mob;
    private final List<DamageSource> entries = new ArrayList<>();

    public CombatTracker(LivingEntity mob) {
        this.mob = mob;
    }

    public void recordDamage(DamageSource source, float amount) {
        entries.add(source);
    }

    /**
     * "death.attack.<type>" with the victim's name, and the killer's name when an entity caused
     * the last hit ("death.attack.<type>.player" style keys are not used); "death.attack.generic"
     * when nothing hurt it.
     */
    public Component getDeathMessage() {
        if (entries.isEmpty()) {
            return Component.translatable("death.attack.generic", mob.getDisplayName());
        }
        DamageSource last = entries.get(entries.size() - 1);
        Entity killer = last.getEntity();
        String key = "death.attack." + last.getMsgId();
        return killer != null
                ? Component.translatable(key, mob.getDisplayName(), killer.getDisplayName())
                : Component.translatable(key, mob.getDisplayName());
    }
}
