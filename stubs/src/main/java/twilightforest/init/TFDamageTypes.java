// Stand-in for Twilight Forest (its damage types and the damage sources made from them): only what the mod calls.
package twilightforest.init;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import twilightforest.TwilightForestMod;

/**
 * Twilight Forest's damage types come from its data pack; here each is registered in the game's
 * damage type registry when this class loads, with the message id "twilightforest.<name>". The
 * entity types given to the source makers name, in the game, who to blame in death messages; the
 * stand-in writes no death messages and does not keep them.
 */
public class TFDamageTypes {
    public static final ResourceKey<DamageType> ACID_RAIN = register("acid_rain");
    public static final ResourceKey<DamageType> ANT = register("ant");
    public static final ResourceKey<DamageType> CLAMPED = register("clamped");
    public static final ResourceKey<DamageType> FROZEN = register("frozen");
    public static final ResourceKey<DamageType> GHAST_TEAR = register("ghast_tear");
    public static final ResourceKey<DamageType> LICH_BOLT = register("lich_bolt");
    public static final ResourceKey<DamageType> TWILIGHT_SCEPTER = register("twilight_scepter");

    private static ResourceKey<DamageType> register(String name) {
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, TwilightForestMod.prefix(name));
        Registry.register(RegistryAccess.GAME.registryOrThrow(Registries.DAMAGE_TYPE), key.location(), new DamageType("twilightforest." + name, 0.0F));
        return key;
    }

    /** Damage of this type with no entity behind it. */
    public static DamageSource getDamageSource(Level level, ResourceKey<DamageType> key, EntityType<?>... toIgnore) {
        return new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(key));
    }

    /** Damage of this type dealt by the entity (both the direct and the causing entity). */
    public static DamageSource getEntityDamageSource(Level level, ResourceKey<DamageType> key, @Nullable Entity attacker, EntityType<?>... toIgnore) {
        return new DamageSource(level.registryAccess().registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(key), attacker);
    }
}
