// Stand-in for the game's MatrixStack (class_4587): only the members this mod calls, written from its callers.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Entries hold only a position matrix, without the normal matrix that the game's entries also copy
 * and update.
 */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    /** The top entry. */
    public class_4665 peek() {
        return stack.peek();
    }

    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().method_23761())));
    }

    public void method_22909() {
        if (stack.size() == 1) {
            throw new IllegalStateException("Cannot pop the last matrix");
        }
        stack.pop();
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().method_23761().scale(x, y, z);
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().method_23761().translate(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        stack.peek().method_23761().rotate(rotation);
    }

    public static final class class_4665 {
        private final Matrix4f positionMatrix;

        class_4665(Matrix4f positionMatrix) {
            this.positionMatrix = positionMatrix;
        }

        public Matrix4f method_23761() {
            return positionMatrix;
        }
    }
}
