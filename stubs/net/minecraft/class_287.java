// Stand-in for the game's BufferBuilder: keeps each vertex as x, y, z (through the matrix), r, g, b, a; ending it empty throws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 {
    private final List<float[]> vertices = new ArrayList<>();

    public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
        vertices.add(new float[] {p.x, p.y, p.z, 1, 1, 1, 1});
        return this;
    }

    public class_287 method_22915(float r, float g, float b, float a) {
        float[] vertex = vertices.get(vertices.size() - 1);
        vertex[3] = r;
        vertex[4] = g;
        vertex[5] = b;
        vertex[6] = a;
        return this;
    }

    public class_9801 method_60800() {
        if (vertices.isEmpty()) {
            throw new IllegalStateException("no vertex was written");
        }
        return new class_9801(vertices);
    }
}
