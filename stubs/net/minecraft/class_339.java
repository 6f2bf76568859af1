// Stand-in for the game's ClickableWidget: a labelled rectangle.
package net.minecraft;

/**
 * No drawing or input handling, unlike the game's widget.
 */
public class class_339 {
    public int x;
    public int y;
    public int width;
    public int height;
    public class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return String.format("widget \"%s\" at %d,%d size %dx%d", message, x, y, width, height);
    }
}
