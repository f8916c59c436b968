// Stand-in for Minecraft (a loot table, known by its key): only what the mod calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Read from {@code data/<ns>/loot_table/<path>.json} on the class path, in its plainest form: each
 * pool rolls its constant "rolls" times, and each roll picks one entry by "weight" (default 1); an
 * "minecraft:item" entry gives one of its "name", any other entry nothing. Conditions and functions
 * are not read.
 */
public class LootTable {
    private static final Map<ResourceLocation, Optional<LootTable>> LOADED = new ConcurrentHashMap<>();

    private final List<List<Entry>> pools = new ArrayList<>();
    private final List<Integer> rolls = new ArrayList<>();

    /** The block's table (blocks/<id>), or null when no data file ships it. */
    @Nullable
    public static LootTable byBlock(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        if (id == null) {
            return null;
        }
        // The game gives an empty table for an unknown key. This stub caches a missing file as
        // empty and returns null.
        return LOADED.computeIfAbsent(ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()), LootTable::read).orElse(null);
    }

    private static Optional<LootTable> read(ResourceLocation id) {
        String file = "data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json";
        try (InputStream in = LootTable.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) {
                return Optional.empty();
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            LootTable table = new LootTable();
            if (json.has("pools")) {
                for (JsonElement element : json.getAsJsonArray("pools")) {
                    JsonObject pool = element.getAsJsonObject();
                    List<Entry> entries = new ArrayList<>();
                    for (JsonElement entry : pool.getAsJsonArray("entries")) {
                        JsonObject object = entry.getAsJsonObject();
                        String name = object.get("type").getAsString().equals("minecraft:item") ? object.get("name").getAsString() : null;
                        // The game also adjusts weights by "quality" and luck, and this stub
                        // ignores both.
                        entries.add(new Entry(name, object.has("weight") ? object.get("weight").getAsInt() : 1));
                    }
                    table.pools.add(entries);
                    // "rolls" must be a plain number here, whereas the game also accepts number
                    // providers such as uniform ranges. "bonus_rolls" is never read.
                    table.rolls.add(pool.get("rolls").getAsInt());
                }
            }
            return Optional.of(table);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < pools.size(); i++) {
            List<Entry> entries = pools.get(i);
            int total = entries.stream().mapToInt(Entry::weight).sum();
            for (int roll = 0; roll < rolls.get(i) && total > 0; roll++) {
                int pick = random.nextInt(total);
                for (Entry entry : entries) {
                    pick -= entry.weight();
                    if (pick < 0) {
                        if (entry.item() != null) {
                            items.add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.item()))));
                        }
                        break;
                    }
                }
            }
        }
        return items;
    }

    private record Entry(@Nullable String item, int weight) {
    }
}
