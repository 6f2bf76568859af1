// Stand-in for the game's BuiltBuffer: the vertices a BufferBuilder built.
package net.minecraft;

import java.util.List;

public record class_9801(List<float[]> vertices) {
}
