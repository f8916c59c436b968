// Stand-in for Minecraft (a model part: boxes and child parts, posed, that draws its vertices): only what the mod calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import net.minecraft.core.Direction;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    public boolean visible = true;
    public boolean skipDraw;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public void loadPose(PartPose pose) {
        x = pose.x;
        y = pose.y;
        z = pose.z;
        xRot = pose.xRot;
        yRot = pose.yRot;
        zRot = pose.zRot;
        xScale = 1.0F;
        yScale = 1.0F;
        zScale = 1.0F;
    }

    public void copyFrom(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        xRot = other.xRot;
        yRot = other.yRot;
        zRot = other.zRot;
        xScale = other.xScale;
        yScale = other.yScale;
        zScale = other.zScale;
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void setPos(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setRotation(float xRot, float yRot, float zRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    public void render(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay) {
        render(poseStack, consumer, packedLight, packedOverlay, -1);
    }

    /** Draws this part's boxes and then its children, each box as six quads, at this part's pose. */
    public void render(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
        if (!visible || cubes.isEmpty() && children.isEmpty()) {
            return;
        }
        poseStack.pushPose();
        translateAndRotate(poseStack);
        if (!skipDraw) {
            for (Cube cube : cubes) {
                cube.compile(poseStack.last(), consumer, packedLight, packedOverlay, color);
            }
        }
        for (ModelPart child : children.values()) {
            child.render(poseStack, consumer, packedLight, packedOverlay, color);
        }
        poseStack.popPose();
    }

    /** Moves the pose to this part's pivot (model units are sixteenths of a block) and turns it. */
    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0.0F || yRot != 0.0F || zRot != 0.0F) {
            poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        }
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
            poseStack.scale(xScale, yScale, zScale);
        }
    }

    /** This part and every part under it. */
    public Stream<ModelPart> getAllParts() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::getAllParts));
    }

    /** A box with its six textured faces. */
    public static class Cube {
        private final Face[] faces;

        /**
         * This always builds all six faces; the game's Cube also takes the set of faces to draw
         * and builds only those.
         */
        public Cube(int texU, int texV, float minX, float minY, float minZ, float width, float height, float depth,
                float growX, float growY, float growZ, boolean mirror, float texWidth, float texHeight) {
            float x0 = minX - growX;
            float y0 = minY - growY;
            float z0 = minZ - growZ;
            float x1 = minX + width + growX;
            float y1 = minY + height + growY;
            float z1 = minZ + depth + growZ;
            if (mirror) {
                float swap = x0;
                x0 = x1;
                x1 = swap;
            }
            float[] v000 = {x0, y0, z0};
            float[] v100 = {x1, y0, z0};
            float[] v110 = {x1, y1, z0};
            float[] v010 = {x0, y1, z0};
            float[] v001 = {x0, y0, z1};
            float[] v101 = {x1, y0, z1};
            float[] v111 = {x1, y1, z1};
            float[] v011 = {x0, y1, z1};
            // The box's texture layout: the top row holds the bottom and top faces, the row under it
            // the west, north, east and south faces, side by side.
            float u0 = texU;
            float u1 = texU + depth;
            float u2 = texU + depth + width;
            float u3 = texU + depth + width + width;
            float u4 = texU + depth + width + depth;
            float u5 = texU + depth + width + depth + width;
            float v0 = texV;
            float v1 = texV + depth;
            float v2 = texV + depth + height;
            faces = new Face[] {
                new Face(new float[][] {v101, v001, v000, v100}, u1, v0, u2, v1, texWidth, texHeight, mirror, Direction.DOWN),
                new Face(new float[][] {v110, v010, v011, v111}, u2, v1, u3, v0, texWidth, texHeight, mirror, Direction.UP),
                new Face(new float[][] {v000, v001, v011, v010}, u0, v1, u1, v2, texWidth, texHeight, mirror, Direction.WEST),
                new Face(new float[][] {v100, v000, v010, v110}, u1, v1, u2, v2, texWidth, texHeight, mirror, Direction.NORTH),
                new Face(new float[][] {v101, v100, v110, v111}, u2, v1, u4, v2, texWidth, texHeight, mirror, Direction.EAST),
                new Face(new float[][] {v001, v101, v111, v011}, u4, v1, u5, v2, texWidth, texHeight, mirror, Direction.SOUTH)
            };
        }

        public void compile(PoseStack.Pose pose, VertexConsumer consumer, int packedLight, int packedOverlay, int color) {
            for (Face face : faces) {
                Vector3f normal = pose.normal().transform(face.normalX, face.normalY, face.normalZ, new Vector3f());
                for (int i = 0; i < 4; i++) {
                    Vector3f position = pose.pose().transformPosition(face.positions[i][0] / 16.0F, face.positions[i][1] / 16.0F,
                            face.positions[i][2] / 16.0F, new Vector3f());
                    consumer.addVertex(position.x(), position.y(), position.z(), color, face.uvs[i][0], face.uvs[i][1],
                            packedOverlay, packedLight, normal.x(), normal.y(), normal.z());
                }
            }
        }
    }

    private static final class Face {
        final float[][] positions;
        final float[][] uvs;
        final float normalX;
        final float normalY;
        final float normalZ;

        Face(float[][] positions, float uMin, float vMin, float uMax, float vMax, float texWidth, float texHeight, boolean mirror,
                Direction direction) {
            this.positions = positions;
            this.uvs = new float[][] {
                {uMax / texWidth, vMin / texHeight},
                {uMin / texWidth, vMin / texHeight},
                {uMin / texWidth, vMax / texHeight},
                {uMax / texWidth, vMax / texHeight}
            };
            float x = direction.getStepX();
            // For a mirrored box only the x normal flips here; the game also reverses each
            // mirrored face's vertex order.
            this.normalX = mirror ? -x : x;
            this.normalY = direction.getStepY();
            this.normalZ = direction.getStepZ();
        }
    }
}
