// Stand-in for the game's MinecraftClient: its directory, key bindings, current screen and player.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final File field_1697 = new File("run");
    public final List<class_304> keyBindings = new ArrayList<>();
    public class_437 field_1755;
    public class_746 field_1724;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /**
     * Gives every screen a fixed 640 by 360; the game uses the scaled window size.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.field_22789 = 640;
            screen.field_22790 = 360;
            screen.field_22793 = new class_327();
            screen.method_25426();
        }
    }
}
