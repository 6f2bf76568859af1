// Stand-in for the game's DrawContext: prints what it is asked to draw instead of drawing it.
package net.minecraft;

public class class_332 {
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int rgb) {
        System.out.printf("text \"%s\" centred on %d,%d colour %06X%n", text, centerX, y, rgb);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        System.out.printf("fill %d,%d to %d,%d colour %08X%n", x1, y1, x2, y2, argb);
    }

    public void method_49601(int x, int y, int width, int height, int argb) {
        System.out.printf("border %d,%d to %d,%d colour %08X%n", x, y, x + width, y + height, argb);
    }
}
