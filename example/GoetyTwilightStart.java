// The start: boots the mod in the stand-in host, as the game would, prints what it registered,
// then has a player cast one of its foci at an unowned zombie servant in a stand-in level and prints the result.
import com.Polarice3.Goety.common.items.ModItems;
import com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler;
import com.Polarice3.Goety.utils.SEHelper;
import java.nio.file.Path;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class GoetyTwilightStart {
    public static void main(String[] args) {
        // Boots the mod for the client side with "run" as the game directory. The returned handle
        // gives the mod's container, its constructed instance and its event subscribers, which the
        // lines below print.
        ModLoader game = ModLoader.boot(Dist.CLIENT, Path.of("run"));
        String modId = game.container().getModId();
        System.out.println("Loaded " + game.mod().getClass().getName() + " (" + modId + ")");
        game.container().getConfigs().forEach(config -> System.out.println("Config: " + config.getType() + " " + config.getFileName()));
        game.subscribers().forEach(subscriber -> System.out.println("Event subscriber: " + subscriber.getName()));
        for (Registry<?> registry : new Registry<?>[] {BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB}) {
            // Only ids whose namespace equals the mod id are counted, so vanilla entries and other
            // mods' entries in the same registry are left out. A registry the mod adds nothing to
            // prints 0.
            long count = registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).count();
            System.out.println("Registered " + count + " " + registry.key().location().getPath() + " entries");
        }

        ServerLevel level = new ServerLevel(new MinecraftServer(), Level.OVERWORLD, 0L);
        ServerPlayer player = new ServerPlayer(level.getServer(), level, "Necromancer");
        player.moveTo(0, 64, 0);
        // The player is handed to the server's player list before the zombie is spawned or the
        // cast is made.
        level.getServer().getPlayerList().placeNewPlayer(player);
        // The servant type is looked up under the goety namespace, not this mod's. The created
        // entity is cast to LivingEntity so its health can be read later, and it is placed 4
        // blocks along z from the player.
        LivingEntity zombie = (LivingEntity) BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("goety", "zombie_servant")).create(level);
        zombie.moveTo(0, 64, 4);
        level.addFreshEntity(zombie);

        ResourceLocation focus = ResourceLocation.fromNamespaceAndPath(modId, "frost_bomb_focus");
        ItemStack wand = new ItemStack(ModItems.DARK_WAND.get());
        // The focus item is found by id in the item registry and inserted through the wand's
        // soul-using item handler, so the wand holds a focus when use is called.
        SoulUsingItemHandler.get(wand).insertItem(new ItemStack(BuiltInRegistries.ITEM.get(focus)));
        player.setItemInHand(InteractionHand.MAIN_HAND, wand);
        // The player starts with 1000 souls, and the final line prints what remains, so comparing
        // the two shows the change.
        SEHelper.setSESouls(player, 1000);
        System.out.println("Cast " + focus + ": " + wand.getItem().use(level, player, InteractionHand.MAIN_HAND).getResult());
        // Forty level ticks pass between the cast and the readout, giving whatever the cast
        // spawned time to move and act before the zombie's health is read.
        for (int tick = 0; tick < 40; tick++) {
            level.tick();
        }
        System.out.println("After 40 ticks: zombie health " + zombie.getHealth() + "/" + zombie.getMaxHealth()
                + ", souls left " + SEHelper.getSESouls(player));
        // Passing null as the entity to exclude leaves nothing out. The player's box grown by 64
        // blocks each way lists every entity nearby, including the player and the zombie.
        level.getEntities(null, player.getBoundingBox().inflate(64)).forEach(entity -> System.out.println("  " + entity));
    }
}
