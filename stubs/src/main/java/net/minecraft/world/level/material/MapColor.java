// Stand-in for Minecraft (the colour a block shows on maps): only what the mod calls.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor PLANT = new MapColor(7, 31744);
    public static final MapColor STONE = new MapColor(11, 7368816);
    public static final MapColor TERRACOTTA_BROWN = new MapColor(48, 5001770);

    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
