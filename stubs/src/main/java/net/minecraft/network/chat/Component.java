// Stand-in for Minecraft (a chat text: literal or translatable): only what the mod calls.
package net.minecraft.network.chat;

public interface Component {
    /**
     * The plain text. A translatable text reads as its key, as the game shows a key that has no
     * translation: the stand-in host loads no language files.
     */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
