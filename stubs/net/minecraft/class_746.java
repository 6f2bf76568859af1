// Stand-in for the game's ClientPlayerEntity: where its eyes are and where they look.
package net.minecraft;

public class class_746 {
    public class_243 eye;
    public class_243 look;

    public class_746(class_243 eye, class_243 look) {
        this.eye = eye;
        this.look = look;
    }

    public class_243 method_5836(float tickDelta) {
        return eye;
    }

    public class_243 method_5828(float tickDelta) {
        return look;
    }
}
