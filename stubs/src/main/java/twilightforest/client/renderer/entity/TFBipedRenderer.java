// Stand-in for Twilight Forest (a humanoid mob renderer with a Twilight Forest texture, and armour when given armour models): only what the mod calls.
package twilightforest.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import twilightforest.TwilightForestMod;

public class TFBipedRenderer<T extends Mob, M extends HumanoidModel<T>> extends HumanoidMobRenderer<T, M> {
    private final ResourceLocation texture;

    /** The texture is the Twilight Forest model texture of that file name. */
    public TFBipedRenderer(EntityRendererProvider.Context context, M model, float shadowRadius, String textureName) {
        super(context, model, shadowRadius);
        this.texture = TwilightForestMod.getModelTexture(textureName);
    }

    /** Also draws worn armour: the inner model for leggings, the outer one for the rest. */
    public TFBipedRenderer(EntityRendererProvider.Context context, M model, M innerArmorModel, M outerArmorModel, float shadowRadius,
            String textureName) {
        this(context, model, shadowRadius, textureName);
        addLayer(new HumanoidArmorLayer<>(this, innerArmorModel, outerArmorModel, context.getModelManager()));
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return texture;
    }
}
