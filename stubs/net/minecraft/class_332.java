// Stand-in for the game's DrawContext (class_332): only the members this mod calls, written from its callers.
// Nothing is rasterised: each draw is recorded, at its position after the current pose (method_51448).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * Records each draw, with its corners run through the current pose, and draws nothing; fills keep
 * their corners in the order given, while the game swaps them so the smaller coordinate comes
 * first.
 */
public class class_332 {
    public record Text(String text, int x, int y, int color) {
    }

    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record Gradient(int x1, int y1, int x2, int y2, int topColor, int bottomColor) {
    }

    public record Texture(class_2960 id, int x, int y, int width, int height) {
    }

    public record Item(class_1799 stack, int x, int y) {
    }

    public record Scissor(int x1, int y1, int x2, int y2) {
    }

    public final List<Text> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Gradient> gradients = new ArrayList<>();
    public final List<Texture> textures = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final Deque<Scissor> scissors = new ArrayDeque<>();

    private final Matrix3x2fStack matrices = new Matrix3x2fStack(32);

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    private int[] transform(int x, int y) {
        Vector2f point = matrices.transformPosition(x, y, new Vector2f());
        return new int[] {Math.round(point.x), Math.round(point.y)};
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int[] a = transform(x1, y1);
        int[] b = transform(x2, y2);
        fills.add(new Fill(a[0], a[1], b[0], b[1], color));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int topColor, int bottomColor) {
        int[] a = transform(x1, y1);
        int[] b = transform(x2, y2);
        gradients.add(new Gradient(a[0], a[1], b[0], b[1], topColor, bottomColor));
    }

    /**
     * The text renderer and the shadow flag are ignored here.
     */
    public void method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        int[] p = transform(x, y);
        texts.add(new Text(text, p[0], p[1], color));
    }

    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        method_51433(textRenderer, text, x, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        int[] p = transform(x, y);
        items.add(new Item(stack, p[0], p[1]));
    }

    /**
     * Only the destination rectangle is kept; texture and region coordinates and sizes are
     * ignored.
     */
    public void method_25290(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        addTexture(id, x, y, width, height);
    }

    public void method_25302(RenderPipeline pipeline, class_2960 id, int x, int y, float u, float v, int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        addTexture(id, x, y, width, height);
    }

    private void addTexture(class_2960 id, int x, int y, int width, int height) {
        int[] a = transform(x, y);
        int[] b = transform(x + width, y + height);
        textures.add(new Texture(id, a[0], a[1], b[0] - a[0], b[1] - a[1]));
    }

    /**
     * The pushed rectangle is stored as given, not intersected with the enclosing scissor as in
     * the game.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] a = transform(x1, y1);
        int[] b = transform(x2, y2);
        scissors.push(new Scissor(a[0], a[1], b[0], b[1]));
    }

    public void method_44380() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
    }
}
