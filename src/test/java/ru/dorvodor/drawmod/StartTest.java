package ru.dorvodor.drawmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import net.fabricmc.loader.EntrypointLoader;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class StartTest {
    static final class_310 client = class_310.method_1551();

    @BeforeAll
    static void loadTheMod() throws Exception {
        EntrypointLoader.load(null, "main", "client");
    }

    @Test
    void clientStartMakesTheSaveFolderAndBindsMAndV() {
        assertTrue(new File(client.field_1697, "drawmod").isDirectory());
        assertEquals(List.of(GLFW.GLFW_KEY_M, GLFW.GLFW_KEY_V), client.keyBindings.stream().map(key -> key.code).toList());
    }
}
