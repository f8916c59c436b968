// Stand-in for Minecraft (a level's game rules): only what the mod calls.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final Map<Key<BooleanValue>, Boolean> BOOLEAN_DEFAULTS = new LinkedHashMap<>();

    public static final Key<BooleanValue> RULE_DAYLIGHT = registerBoolean("doDaylightCycle", true);
    public static final Key<BooleanValue> RULE_DOMOBLOOT = registerBoolean("doMobLoot", true);
    public static final Key<BooleanValue> RULE_SHOWDEATHMESSAGES = registerBoolean("showDeathMessages", true);

    private final Map<Key<BooleanValue>, BooleanValue> booleans = new LinkedHashMap<>();

    public GameRules() {
        BOOLEAN_DEFAULTS.forEach((key, value) -> booleans.put(key, new BooleanValue(value)));
    }

    private static Key<BooleanValue> registerBoolean(String id, boolean defaultValue) {
        Key<BooleanValue> key = new Key<>(id);
        BOOLEAN_DEFAULTS.put(key, defaultValue);
        return key;
    }

    public BooleanValue getRule(Key<BooleanValue> key) {
        return booleans.get(key);
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public static final class Key<T> {
        private final String id;

        private Key(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        /**
         * The game's rule runs its change callback with the server when set; this stub only stores
         * the value and ignores the server.
         */
        public void set(boolean value, @Nullable MinecraftServer server) {
            this.value = value;
        }
    }
}
