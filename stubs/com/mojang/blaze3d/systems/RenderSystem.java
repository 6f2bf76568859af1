// Stand-in for the game's RenderSystem: keeps only the depth-test state.
package com.mojang.blaze3d.systems;

import net.minecraft.class_10156;

public class RenderSystem {
    public static boolean depthTest = true;

    /**
     * Blend, cull and shader calls are no-ops, unlike the game's.
     */
    public static void enableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void disableCull() {
    }

    public static void enableCull() {
    }

    public static void disableBlend() {
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void setShader(class_10156 key) {
    }
}
