/*
 * Loads the mod's main and client entrypoints once into the test JVM, then drives the client
 * singleton and the Fabric events directly, without Main's command loop. The singleton, its key
 * list and DrawmodClient's statics are shared by every test here, so what one test sets stays for
 * the next.
 */
package ru.dorvodor.drawmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import java.io.File;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.EntrypointLoader;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_286;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import ru.dorvodor.drawmod.client.DrawmodClient;

class StartTest {
    static final class_310 client = class_310.method_1551();

    @BeforeAll
    static void loadTheMod() throws Exception {
        EntrypointLoader.load(null, "main", "client");
    }

    @Test
    void clientStartMakesTheSaveFolderAndBindsMAndV() {
        assertTrue(new File(client.field_1697, "drawmod").isDirectory());
        // Exactly two bindings, M then V in registration order; the index 0 used below relies on
        // this.
        assertEquals(List.of(GLFW.GLFW_KEY_M, GLFW.GLFW_KEY_V), client.keyBindings.stream().map(key -> key.code).toList());
    }

    @Test
    void mLeavesAnotherScreenAlone() {
        class_437 other = new class_437(class_2561.method_43470("other")) {};
        client.method_1507(other);
        // Queues one M press as a key event would; the end tick takes it and must leave the other
        // screen open.
        client.keyBindings.get(0).presses++;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        assertSame(other, client.field_1755);
    }

    @Test
    void xRayTurnsTheDepthTestOffOnlyWhileDrawing() {
        DrawmodClient.strokes.add(List.of(new class_243(0, 64, 3), new class_243(1, 64, 3)));
        DrawmodClient.xRayMode = true;
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(new class_4184(new class_243(0, 64, 0)), new class_4587()));
        // class_286 records the depth state at the moment of the draw, so this shows the segment
        // was drawn without the depth test, and the next check shows it was turned back on
        // afterwards.
        assertFalse(class_286.lastDepthTest);
        assertTrue(RenderSystem.depthTest);
    }
}
