// Stand-in for the game's BufferBuilder (class_287): only the members this mod calls, written from its callers.
// It collects the vertices it is given; each method_22912 starts a new vertex.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects vertices in a Java list rather than writing them to native memory as the game's builder
 * does; a vertex with no colour set stays opaque white and its texture coordinates stay 0, 0.
 */
public class class_287 implements class_4588 {
    public static final class Vertex {
        public float x, y, z;
        public float u, v;
        public int red = 255, green = 255, blue = 255, alpha = 255;
    }

    public final class_293.class_5596 drawMode;
    public final class_293 format;
    public final List<Vertex> vertices = new ArrayList<>();

    public class_287(class_293.class_5596 drawMode, class_293 format) {
        this.drawMode = drawMode;
        this.format = format;
    }

    private Vertex current() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("No vertex started");
        }
        return vertices.get(vertices.size() - 1);
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        Vertex vertex = new Vertex();
        vertex.x = x;
        vertex.y = y;
        vertex.z = z;
        vertices.add(vertex);
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        Vertex vertex = current();
        vertex.u = u;
        vertex.v = v;
        return this;
    }

    @Override
    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        Vertex vertex = current();
        vertex.red = red;
        vertex.green = green;
        vertex.blue = blue;
        vertex.alpha = alpha;
        return this;
    }

    public class_9801 method_60800() {
        return new class_9801(drawMode, format, List.copyOf(vertices));
    }
}
