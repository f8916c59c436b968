// Stand-in for NeoForge FML (the mod loader): the host's part of a start. It finds the mod named in
// META-INF/neoforge.mods.toml, builds its buses, constructs it, registers its event subscribers for
// the chosen side, loads its configs and posts the loading events in NeoForge's order.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import twilightforest.TwilightForestMod;

public final class ModLoader {
    /** The game's and the host mods' content classes, loaded before the mod. */
    private static final List<String> HOST_CONTENT = List.of(
            "net.minecraft.world.level.block.Blocks", "net.minecraft.world.item.Items", "net.minecraft.sounds.SoundEvents",
            "net.minecraft.core.particles.ParticleTypes", "net.minecraft.world.level.material.Fluids",
            "net.minecraft.world.level.gameevent.GameEvent", "net.minecraft.world.level.block.entity.BlockEntityType",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.world.entity.ai.attributes.Attributes",
            "net.minecraft.world.item.enchantment.Enchantments", "net.minecraft.world.entity.EntityType",
            "com.Polarice3.Goety.common.items.ModItems", "com.Polarice3.Goety.init.ModSounds",
            "com.Polarice3.Goety.common.blocks.ModBlocks", "com.Polarice3.Goety.common.entities.ModEntityType",
            "com.Polarice3.Goety.common.effects.GoetyEffects", "com.Polarice3.Goety.common.enchantments.ModEnchantments",
            "com.Polarice3.Goety.utils.ModDamageSource", "com.Polarice3.Goety.common.items.handler.SoulUsingItemHandler",
            "com.Polarice3.Goety.common.items.handler.FocusBagItemHandler", "twilightforest.init.TFDamageTypes");

    private static ModLoader current;

    private final Dist dist;
    private final Path gameDir;
    private final ModContainer container;
    private final Object mod;
    private final List<Class<?>> subscribers = new ArrayList<>();

    private ModLoader(Dist dist, Path gameDir, ModContainer container, Object mod) {
        this.dist = dist;
        this.gameDir = gameDir;
        this.container = container;
        this.mod = mod;
    }

    /** The loaded game, or null before boot. */
    public static ModLoader get() {
        return current;
    }

    /**
     * Boots the mod once per process, as a game does; a second call for the same side returns the
     * game already booted. CLIENT runs both sides, as single player does.
     */
    public static synchronized ModLoader boot(Dist dist, Path gameDir) {
        if (current != null) {
            if (current.dist != dist) {
                throw new IllegalStateException("Already booted as " + current.dist);
            }
            return current;
        }
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            URL modsToml = loader.getResource("META-INF/neoforge.mods.toml");
            if (modsToml == null) {
                throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
            }
            String modId;
            try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
                List<Config> mods = new TomlParser().parse(reader).get("mods");
                // Only the first entry under mods is read, whereas NeoForge loads each mod that a
                // mods.toml lists.
                modId = mods.get(0).get("modId");
            }
            List<Class<?>> classes = scan(loader, modsToml);
            Class<?> modClass = classes.stream()
                    .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                    .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));

            // The game and the host mods come first: vanilla content and Goety's register as their
            // classes load, Twilight Forest's through its own mod bus.
            for (String name : HOST_CONTENT) {
                Class.forName(name, true, loader);
            }
            IEventBus twilightBus = newModBus();
            new TwilightForestMod(twilightBus);

            IEventBus modBus = newModBus();
            ModContainer container = new ModContainer(modId, modBus);
            // The constructor must take exactly an IEventBus and a ModContainer, whereas NeoForge
            // also accepts other parameter lists, such as none or one with Dist.
            Object mod = modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            ModLoader game = new ModLoader(dist, gameDir, container, mod);
            current = game;

            for (Class<?> c : classes) {
                EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
                    game.subscribers.add(c);
                }
            }
            for (ModConfig config : container.getConfigs()) {
                config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
            }
            List<IEventBus> buses = List.of(twilightBus, modBus);
            for (Registry<?> registry : registrationOrder()) {
                buses.forEach(bus -> bus.post(new RegisterEvent(registry)));
            }
            buses.forEach(bus -> bus.post(new EntityAttributeCreationEvent()));
            game.postModEvent(new RegisterCapabilitiesEvent());
            game.postModEvent(new RegisterPayloadHandlersEvent());
            game.postModEvent(new FMLCommonSetupEvent());
            if (dist.isClient()) {
                game.postModEvent(new EntityRenderersEvent.RegisterLayerDefinitions());
                game.postModEvent(new EntityRenderersEvent.RegisterRenderers());
                game.postModEvent(new RegisterMenuScreensEvent());
                game.postModEvent(new RegisterDimensionSpecialEffectsEvent());
                game.postModEvent(new ModelEvent.RegisterAdditional());
                game.postModEvent(new FMLClientSetupEvent());
                // The client's first resource reload bakes the layers and builds the renderers.
                Minecraft.getInstance().reloadResourcePacks();
            }
            return game;
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Could not load the mod", e);
        }
    }

    private static IEventBus newModBus() {
        return BusBuilder.builder().markerType(IModBusEvent.class).build();
    }

    /**
     * Every registry gets its event: sounds, fluids, mob effects, blocks and items first, menus
     * and creative tabs last, the others between in the order they were made.
     */
    private static List<Registry<?>> registrationOrder() {
        List<Registry<?>> first = List.of(BuiltInRegistries.SOUND_EVENT, BuiltInRegistries.FLUID, BuiltInRegistries.MOB_EFFECT,
                BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM);
        List<Registry<?>> last = List.of(BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB);
        List<Registry<?>> order = new ArrayList<>(first);
        for (ResourceLocation id : BuiltInRegistries.REGISTRY.keySet()) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(id);
            if (!first.contains(registry) && !last.contains(registry)) {
                order.add(registry);
            }
        }
        order.addAll(last);
        return order;
    }

    public <T extends Event & IModBusEvent> T postModEvent(T event) {
        return container.getEventBus().post(event);
    }

    public Dist dist() {
        return dist;
    }

    public Path gameDir() {
        return gameDir;
    }

    public ModContainer container() {
        return container;
    }

    public Object mod() {
        return mod;
    }

    /** The @EventBusSubscriber classes registered for this side. */
    public List<Class<?>> subscribers() {
        return subscribers;
    }

    /** Every class in the file or folder the mods.toml came from, as FML scans a mod file. */
    private static List<Class<?>> scan(ClassLoader loader, URL modsToml) throws IOException {
        String url = modsToml.toString();
        URI root = URI.create(url.substring(0, url.length() - "META-INF/neoforge.mods.toml".length()));
        List<Class<?>> classes = new ArrayList<>();
        FileSystem jar = null;
        try {
            Path rootPath;
            if ("jar".equals(root.getScheme())) {
                jar = FileSystems.newFileSystem(root, Map.of());
                rootPath = jar.getPath("/");
            } else {
                rootPath = Path.of(root);
            }
            try (Stream<Path> files = Files.walk(rootPath)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = rootPath.relativize(file).toString().replace('\\', '/');
                    if (!name.endsWith(".class") || name.endsWith("module-info.class") || name.endsWith("package-info.class")) {
                        continue;
                    }
                    try {
                        // Each class is loaded, though not initialized, so that its annotations
                        // can be read, whereas FML reads annotations from the class bytes without
                        // loading the classes.
                        classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                    } catch (ClassNotFoundException | LinkageError e) {
                        // A class whose optional dependency is absent is skipped, as FML skips it.
                    }
                }
            }
        } finally {
            if (jar != null) {
                jar.close();
            }
        }
        return classes;
    }
}
