// Stand-in for Minecraft's MatrixStack (client/util/math/MatrixStack): a stack of pose matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    public void translate(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    /** The current pose (the live matrix; copy it to keep it). */
    public Matrix4f peek() {
        return stack.peek();
    }

    /** Where the current pose puts a point. */
    public Vector3f transform(float x, float y, float z) {
        return stack.peek().transformPosition(new Vector3f(x, y, z));
    }

    public boolean isEmpty() {
        return stack.size() == 1;
    }
}
