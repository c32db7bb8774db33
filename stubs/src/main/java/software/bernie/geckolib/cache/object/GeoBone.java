// Stand-in for GeckoLib's GeoBone: a bone of a geo model with its pose and tracked matrices.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class GeoBone {
    private final String name;
    GeoBone parent;
    private final List<GeoBone> children = new ArrayList<>();
    // Pivot in model units (1/16 block); rotation in radians. Position offset 0, scale 1: no bone animation.
    private final float pivotX, pivotY, pivotZ;
    private float rotX, rotY, rotZ;
    /**
     * Position and scale have no setters here, so they stay 0 and 1, unlike GeckoLib's GeoBone,
     * which animations move and scale.
     */
    private float posX, posY, posZ;
    private float scaleX = 1, scaleY = 1, scaleZ = 1;
    private boolean trackingMatrices;
    // Null until the renderer first computes them for a tracked bone.
    private Matrix4f modelSpaceMatrix, localSpaceMatrix, worldSpaceMatrix;

    public GeoBone(String name, float pivotX, float pivotY, float pivotZ, float rotX, float rotY, float rotZ) {
        this.name = name;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.pivotZ = pivotZ;
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
    }

    public String getName() { return name; }
    public GeoBone getParent() { return parent; }
    public List<GeoBone> getChildBones() { return children; }
    public float getPivotX() { return pivotX; }
    public float getPivotY() { return pivotY; }
    public float getPivotZ() { return pivotZ; }
    public float getRotX() { return rotX; }
    public float getRotY() { return rotY; }
    public float getRotZ() { return rotZ; }
    public void setRotX(float v) { rotX = v; }
    public void setRotY(float v) { rotY = v; }
    public void setRotZ(float v) { rotZ = v; }
    public float getPosX() { return posX; }
    public float getPosY() { return posY; }
    public float getPosZ() { return posZ; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getScaleZ() { return scaleZ; }
    public boolean isTrackingMatrices() { return trackingMatrices; }
    public void setTrackingMatrices(boolean v) { trackingMatrices = v; }
    // Relative to the model root (after the body yaw and the renderer's scale).
    public Matrix4f getModelSpaceMatrix() { return modelSpaceMatrix; }
    public void setModelSpaceMatrix(Matrix4f m) { modelSpaceMatrix = m; }
    // Relative to the entity's render origin, in blocks.
    public Matrix4f getLocalSpaceMatrix() { return localSpaceMatrix; }
    public void setLocalSpaceMatrix(Matrix4f m) { localSpaceMatrix = m; }
    // Local space moved to the entity's (interpolated) position in the world.
    public Matrix4f getWorldSpaceMatrix() { return worldSpaceMatrix; }
    public void setWorldSpaceMatrix(Matrix4f m) { worldSpaceMatrix = m; }
}
