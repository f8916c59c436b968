// Stand-in for Minecraft (reads tag membership from the data files on the class path): only what the mod calls.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A tag's members are the entries of every {@code data/<ns>/tags/<registry>/<path>.json} on the
 * class path ({@code "replace": true} drops what came before, {@code "#ns:other"} takes in another
 * tag), on top of the tag data that the hosts' own jars would ship (the vanilla game's), which
 * is held here because those data files are not on the class path.
 */
public final class TagLoader {
    private static final Map<TagKey<?>, Set<ResourceLocation>> BUILT_IN = new ConcurrentHashMap<>();
    private static final Map<TagKey<?>, Set<ResourceLocation>> LOADED = new ConcurrentHashMap<>();

    private TagLoader() {
    }

    /**
     * Records the members a tag has in a host's own jar data (the vanilla game's, or a stand-in
     * mod's), which is not on the class path here; ids are in the minecraft namespace unless they
     * name one. Data files on the class path add to these.
     */
    public static <T> TagKey<T> builtIn(TagKey<T> tag, String... members) {
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        for (String member : members) {
            ids.add(ResourceLocation.parse(member));
        }
        BUILT_IN.put(tag, ids);
        LOADED.clear();
        return tag;
    }

    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return members(tag).contains(id);
    }

    /** The ids in the tag, nested tags resolved. */
    public static Set<ResourceLocation> members(TagKey<?> tag) {
        Set<ResourceLocation> cached = LOADED.get(tag);
        if (cached == null) {
            cached = Collections.unmodifiableSet(resolve(tag, new HashSet<>()));
            LOADED.put(tag, cached);
        }
        return cached;
    }

    private static Set<ResourceLocation> resolve(TagKey<?> tag, Set<TagKey<?>> visiting) {
        if (!visiting.add(tag)) {
            throw new IllegalStateException("Tag " + tag.location() + " includes itself");
        }
        Set<ResourceLocation> ids = new LinkedHashSet<>(BUILT_IN.getOrDefault(tag, Set.of()));
        String file = "data/" + tag.location().getNamespace() + "/tags/" + tag.registry().location().getPath() + "/"
                + tag.location().getPath() + ".json";
        try {
            Enumeration<URL> urls = TagLoader.class.getClassLoader().getResources(file);
            while (urls.hasMoreElements()) {
                JsonObject json;
                try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    json = JsonParser.parseReader(reader).getAsJsonObject();
                }
                if (json.has("replace") && json.get("replace").getAsBoolean()) {
                    ids.clear();
                }
                for (JsonElement value : json.getAsJsonArray("values")) {
                    String entry = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                    if (entry.startsWith("#")) {
                        @SuppressWarnings({"unchecked", "rawtypes"})
                        TagKey<?> nested = new TagKey(tag.registry(), ResourceLocation.parse(entry.substring(1)));
                        ids.addAll(resolve(nested, visiting));
                    } else {
                        ids.add(ResourceLocation.parse(entry));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        visiting.remove(tag);
        return ids;
    }

    static <T> TagKey<T> key(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, String path) {
        return TagKey.create(registry, ResourceLocation.withDefaultNamespace(path));
    }
}
