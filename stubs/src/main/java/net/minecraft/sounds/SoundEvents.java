// Stand-in for Minecraft (the vanilla sounds, registered under their minecraft ids): only what the mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder.Reference<SoundEvent> ARMOR_EQUIP_GENERIC = registerForHolder("item.armor.equip_generic");
    public static final SoundEvent ARROW_HIT_PLAYER = register("entity.arrow.hit_player");
    public static final SoundEvent BEE_LOOP = register("entity.bee.loop");
    public static final SoundEvent BEEHIVE_ENTER = register("block.beehive.enter");
    public static final SoundEvent BEEHIVE_EXIT = register("block.beehive.exit");
    public static final SoundEvent CHEST_CLOSE = register("block.chest.close");
    public static final SoundEvent CROP_BREAK = register("block.crop.break");
    public static final SoundEvent CROP_PLANTED = register("item.crop.plant");
    public static final SoundEvent ENDER_PEARL_THROW = register("entity.ender_pearl.throw");
    public static final SoundEvent ENDERMAN_TELEPORT = register("entity.enderman.teleport");
    public static final SoundEvent EVOKER_CAST_SPELL = register("entity.evoker.cast_spell");
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = registerForHolder("entity.generic.explode");
    public static final SoundEvent GHAST_SCREAM = register("entity.ghast.scream");
    public static final SoundEvent GRASS_BREAK = register("block.grass.break");
    public static final SoundEvent GRASS_PLACE = register("block.grass.place");
    public static final SoundEvent GRAVEL_BREAK = register("block.gravel.break");
    public static final SoundEvent GRAVEL_PLACE = register("block.gravel.place");
    public static final SoundEvent HOE_TILL = register("item.hoe.till");
    public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup");
    public static final SoundEvent SILVERFISH_DEATH = register("entity.silverfish.death");
    public static final SoundEvent SILVERFISH_HURT = register("entity.silverfish.hurt");
    public static final SoundEvent SLIME_SQUISH = register("entity.slime.squish");
    public static final SoundEvent SNOW_BREAK = register("block.snow.break");
    public static final SoundEvent STONE_BREAK = register("block.stone.break");
    public static final SoundEvent STONE_PLACE = register("block.stone.place");
    public static final SoundEvent TRIDENT_HIT = register("item.trident.hit");
    public static final SoundEvent TRIDENT_HIT_GROUND = register("item.trident.hit_ground");
    public static final Holder.Reference<SoundEvent> TRIDENT_THROW = registerForHolder("item.trident.throw");
    public static final SoundEvent WOLF_DEATH = register("entity.wolf.death");
    public static final SoundEvent WOLF_HURT = register("entity.wolf.hurt");

    private SoundEvents() {
    }

    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        SoundEvent sound = register(name);
        // The game gets its holder from Registry.registerForHolder, which returns the reference
        // the registry keeps; this stub does a plain register and then builds a new
        // Holder.Reference from the registry and key.
        return new Holder.Reference<>(BuiltInRegistries.SOUND_EVENT, ResourceKey.create(Registries.SOUND_EVENT, sound.getLocation()));
    }

    private static SoundEvent register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
