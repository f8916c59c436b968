// The start: boots the mod in the stand-in host, as the game would, and prints what it registered.
import java.nio.file.Path;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class GoetyTwilightStart {
    public static void main(String[] args) {
        ModLoader game = ModLoader.boot(Dist.CLIENT, Path.of("run"));
        System.out.println("Loaded " + game.mod().getClass().getName() + " (" + game.container().getModId() + ")");
        game.container().getConfigs().forEach(config -> System.out.println("Config: " + config.getType() + " " + config.getFileName()));
        game.subscribers().forEach(subscriber -> System.out.println("Event subscriber: " + subscriber.getName()));
        for (Registry<?> registry : new Registry<?>[] {BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB}) {
            long count = registry.keySet().stream().filter(id -> id.getNamespace().equals(game.container().getModId())).count();
            System.out.println("Registered " + count + " " + registry.key().location().getPath() + " entries");
        }
    }
}
