// Stand-in for Minecraft's ModelPart (client/model/ModelPart): a baked part with cuboids, a pivot, a rotation and named children.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class class_630 {
    /** A part as it was drawn: its own transform, whether it was drawn, and its pose in the world (pivot applied, rotated). */
    public record Pose(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll, boolean visible, Matrix4f world) {
    }

    public float field_3657; // pivotX
    public float pivotY;
    public float field_3655; // pivotZ
    public float field_3654; // pitch
    public float field_3675; // yaw
    public float field_3674; // roll
    public float xScale = 1.0F;
    public float yScale = 1.0F;
    public float zScale = 1.0F;
    public boolean visible = true;
    public boolean hidden;
    private final List<class_5606.CuboidData> cuboids;
    private final Map<String, class_630> children;
    private final int textureWidth;
    private final int textureHeight;
    private class_5603 defaultTransform = class_5603.field_27701;

    public class_630(List<class_5606.CuboidData> cuboids, Map<String, class_630> children, int textureWidth, int textureHeight) {
        this.cuboids = List.copyOf(cuboids);
        this.children = Collections.unmodifiableMap(new LinkedHashMap<>(children));
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public class_630 method_32086(String name) { // getChild
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public boolean hasChild(String name) {
        return children.containsKey(name);
    }

    public Map<String, class_630> getChildren() {
        return children;
    }

    public int textureWidth() {
        return textureWidth;
    }

    public int textureHeight() {
        return textureHeight;
    }

    public void setTransform(class_5603 transform) {
        field_3657 = transform.x();
        pivotY = transform.y();
        field_3655 = transform.z();
        field_3654 = transform.pitch();
        field_3675 = transform.yaw();
        field_3674 = transform.roll();
    }

    public void setDefaultTransform(class_5603 transform) {
        defaultTransform = transform;
        setTransform(transform);
    }

    /** Back to the baked pose, as the model's setAngles starts. */
    public void resetTransform() {
        setTransform(defaultTransform);
        xScale = 1.0F;
        yScale = 1.0F;
        zScale = 1.0F;
    }

    /** This part and every part below it. */
    public List<class_630> traverse() {
        List<class_630> parts = new ArrayList<>();
        parts.add(this);
        for (class_630 child : children.values()) parts.addAll(child.traverse());
        return parts;
    }

    /** Moves the pose to this part's pivot and turns it by the part's rotation (roll, yaw, pitch about Z, Y, X). */
    public void method_22703(class_4587 matrices) { // rotate
        matrices.method_46416(field_3657 / 16.0F, pivotY / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) {
            matrices.method_22905(xScale, yScale, zScale);
        }
    }

    /** Records the pose of every part below this one, by name path ("head", "head/carrot_tip"), as drawing would place them. */
    public void collectPoses(class_4587 matrices, String path, boolean parentVisible, Map<String, Pose> out) {
        boolean drawn = parentVisible && visible && !hidden;
        matrices.method_22903();
        method_22703(matrices);
        if (!path.isEmpty()) {
            out.put(path, new Pose(field_3657, pivotY, field_3655, field_3654, field_3675, field_3674, drawn, new Matrix4f(matrices.peek())));
        }
        for (Map.Entry<String, class_630> child : children.entrySet()) {
            child.getValue().collectPoses(matrices, path.isEmpty() ? child.getKey() : path + "/" + child.getKey(), drawn, out);
        }
        matrices.method_22909();
    }
}
