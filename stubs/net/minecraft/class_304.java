// Stand-in for the game's KeyBinding: counts presses not yet taken and whether the key is held.
package net.minecraft;

public class class_304 {
    public final int code;
    public int presses;
    public boolean held;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public boolean method_1434() {
        return held;
    }
}
