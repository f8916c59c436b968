// Stand-in for NeoForge (extra data a block model is drawn with): only what the mod calls.
package net.neoforged.neoforge.client.model.data;

public final class ModelData {
    /** No extra data. */
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
