// Stand-in for the game's BufferRenderer: keeps what it was last given to draw and whether the depth test was on.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_286 {
    public static class_9801 lastDrawn;
    public static boolean lastDepthTest;

    public static void method_43433(class_9801 buffer) {
        lastDrawn = buffer;
        lastDepthTest = RenderSystem.depthTest;
    }
}
