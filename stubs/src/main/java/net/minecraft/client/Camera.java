// Stand-in for Minecraft (the camera: where the frame is seen from): only what the mod calls.
package net.minecraft.client;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;
    @Nullable
    private Entity entity;

    /** Places the camera at the entity's eyes, looking where it looks (first person). */
    public void setup(LevelReader area, Entity entity, boolean detached, boolean thirdPersonReverse, float partialTick) {
        this.entity = entity;
        this.position = entity.getEyePosition(partialTick);
        this.xRot = entity.getXRot();
        this.yRot = entity.getYRot();
    }

    public Vec3 getPosition() {
        return position;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    @Nullable
    public Entity getEntity() {
        return entity;
    }
}
