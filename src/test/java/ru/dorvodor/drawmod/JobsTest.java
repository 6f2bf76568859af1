/*
 * Runs the client Main as a child JVM for each job: the current java executable on the test
 * classpath, the temp folder as working directory, a whole script of command lines written to its
 * input, and everything it prints (stderr included) captured. Assertions count or match the widget
 * and world lines that Main prints after each command. Each run is a new process, so in-memory mod
 * state starts over, while files under run/drawmod last through the test.
 */
package ru.dorvodor.drawmod;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job as a player runs it: the host started as the README says, fed typed lines. */
class JobsTest {
    /**
     * Start of the menu title's text line; the English title checked below starts the same way, so
     * this prefix counts and marks menu frames in either language.
     */
    static final String MENU_TITLE = "text \"NORTHWIND ART";

    @TempDir
    File gameFolder;

    /**
     * Closing the input ends Main's read loop at end of input, and readAllBytes then blocks until
     * the child closes its output; a command Main cannot apply only prints a line, so a wrong
     * label fails just through the assertions.
     */
    String host(List<String> args, String... lines) throws Exception {
        List<String> command = new ArrayList<>(List.of(ProcessHandle.current().info().command().orElseThrow(),
                "-cp", System.getProperty("java.class.path"), "net.minecraft.client.main.Main"));
        command.addAll(args);
        Process host = new ProcessBuilder(command).directory(gameFolder).redirectErrorStream(true).start();
        try (OutputStream in = host.getOutputStream()) {
            in.write(String.join("\n", lines).getBytes(UTF_8));
        }
        return new String(host.getInputStream().readAllBytes(), UTF_8);
    }

    String play(String... lines) throws Exception {
        return host(List.of(), lines);
    }

    static List<String> world(String output) {
        return output.lines().filter(line -> line.startsWith("world: ")).toList();
    }

    static Object[] quadCounts(String output) {
        return world(output).stream().map(line -> line.split(" ")[1]).toArray();
    }

    static String lastFrame(String output) {
        // Everything from the last menu title on; with no title, lastIndexOf gives -1 and
        // substring throws.
        return output.substring(output.lastIndexOf(MENU_TITLE));
    }

    @Test
    void mOpensTheMenuAndClosesIt() throws Exception {
        String output = play("press M", "press M", "tick 1");
        // Limit -1 keeps a trailing empty piece, so pieces minus one counts every occurrence, even
        // one at the very end.
        assertEquals(1, output.split(MENU_TITLE, -1).length - 1);
    }

    @Test
    void pencilAddsPointsThatMovedAndStartsAStrokeOnEachHold() throws Exception {
        // Expected: the 0.04 move adds no point, so quads first appear when the eye reaches x 1
        // (one segment, two quads) and stay two through the release, the move and the new hold,
        // whose lone point draws nothing.
        String output = play("hold V", "eye 0 64.04 0", "eye 1 64 0", "release V", "eye 5 64 0", "hold V");
        assertArrayEquals(new Object[] {"2", "2", "2", "2"}, quadCounts(output));
    }

    @Test
    void squareAndCircleAreOneClosedShapeAHold() throws Exception {
        String output = play("press M", "click Инструмент", "press M", "hold V", "tick 5", "release V",
                "press M", "click Инструмент", "press M", "hold V", "tick 5");
        // One tool click then a hold gives eight quads, unchanged over five ticks, the release and
        // the menu; a second click's hold adds sixty, for 68.
        assertArrayEquals(new Object[] {"8", "8", "8", "8", "8", "8", "68", "68"}, quadCounts(output));
        // Looking straight up, the hold draws nothing; only the hold made while looking along z
        // gives a world line.
        output = play("look 0 1 0", "press M", "click Инструмент", "press M", "hold V", "release V", "look 0 0 1", "hold V");
        assertArrayEquals(new Object[] {"8"}, quadCounts(output));
    }

    @Test
    void eraserRemovesOnlyStrokesNearTheBrush() throws Exception {
        // One-segment strokes from x 0 to 1 and from x 5 to 6; three tool clicks reach the eraser,
        // and a hold at x 0.4 should remove only the first, taking four quads to two.
        String output = play("hold V", "eye 1 64 0", "release V", "eye 5 64 0", "hold V", "eye 6 64 0", "release V", "press M",
                "click Инструмент", "click Инструмент", "click Инструмент", "press M", "eye 0.4 64 0", "hold V");
        List<String> world = world(output);
        assertTrue(world.get(world.size() - 2).startsWith("world: 4 quads"));
        assertTrue(world.get(world.size() - 1).startsWith("world: 2 quads"));
    }

    @Test
    void worldRenderWidensLengthensGlowsAndXRays() throws Exception {
        String output = play("hold V", "eye 1 64 0", "release V", "press M", "slide Свечение 0", "slide Толщина 1", "click Сквозь стены", "press M");
        List<String> world = world(output);
        assertEquals(7, world.size());
        // The camera is at the eye, x 1 by now, so corners are relative to it: segment x 0 to 1
        // becomes -1 to 0 at z 3, widened and lengthened by 0.03 on each side.
        assertEquals("world: 2 quads, depth test on, colour 1.00 0.20 0.30 alpha 1.00 x1, colour 1.00 0.20 0.30 alpha 0.30 x1, "
                + "first quad (-1.030 0.030 3.000) (-1.030 -0.030 3.000) (0.030 -0.030 3.000) (0.030 0.030 3.000)", world.get(0));
        // After glow 0, thickness 1 and x-ray: no alpha 0.30 quad, a half-width and overhang of
        // 0.300, and the depth test off.
        assertEquals("world: 1 quads, depth test off, colour 1.00 0.20 0.30 alpha 1.00 x1, "
                + "first quad (-1.300 0.300 3.000) (-1.300 -0.300 3.000) (0.300 -0.300 3.000) (0.300 0.300 3.000)", world.get(6));
    }

    @Test
    void settingsTabSetsEveryValueAndClears() throws Exception {
        String output = play("hold V", "eye 1 64 0", "release V", "press M", "slide Свечение 0.45", "slide Толщина 0.5", "slide Красный 0.2",
                "slide Зеленый 1", "slide Синий 0", "click Инструмент", "click Инструмент", "click Инструмент", "click Инструмент",
                "click Сквозь стены", "click ОЧИСТИТЬ");
        String frame = lastFrame(output);
        for (String label : List.of("Свечение: 45%", "Толщина: 10.5", "Красный: 51", "Зеленый: 255", "Синий: 0",
                "Инструмент: КАРАНДАШ", "Сквозь стены: ВКЛ")) {
            assertTrue(frame.contains("widget \"" + label + "\""), label);
        }
        assertTrue(output.contains("Инструмент: ЛАСТИК"));
        // Full alpha with red 0x33 (51), green 0xFF and blue 0x00, the colour set by the slides.
        assertTrue(frame.contains("fill 330,268 to 370,288 colour FF33FF00"));
        assertFalse(frame.contains("world: "));
        List<String> world = world(output);
        assertTrue(world.get(world.size() - 1).contains("depth test off, colour 0.20 1.00 0.00 alpha 1.00 x1"));
    }

    @Test
    void languageButtonAndTabsRelabelTheMenu() throws Exception {
        String output = play("press M", "slide Свечение 0.45", "click ЯЗЫК", "click Configs", "click Settings");
        String frame = lastFrame(output);
        for (String label : List.of("LANG: EN", "[ SETTINGS ]", "Configs", "Glow Intensity: 45%", "Tool: PENCIL", "X-Ray: OFF")) {
            assertTrue(frame.contains("widget \"" + label + "\""), label);
        }
        assertTrue(output.contains("widget \"[ CONFIGS ]\""));
        assertTrue(frame.startsWith("text \"NORTHWIND ART BRUSH\""));
    }

    @Test
    void configsTabSavesListsAndLoads() throws Exception {
        String output = play("hold V", "eye 1 64 0", "release V", "press M", "click Конфиги", "type", "click СОХРАНИТЬ", "type castle.json",
                "click СОХРАНИТЬ", "eye 5 64 0", "hold V", "eye 6 64 0", "release V", "click ЗАГРУЗИТЬ: castle.json");
        assertTrue(output.contains("text \"Сохранения не найдены в папке /drawmod\""));
        // From the last frame listing the load button, the one before the click: four quads are
        // still drawn there, and no menu frame follows the click.
        String afterLoad = output.substring(output.lastIndexOf("widget \"ЗАГРУЗИТЬ: castle.json\""));
        assertTrue(afterLoad.contains("world: 4 quads"));
        assertFalse(afterLoad.contains(MENU_TITLE));
        assertTrue(world(output).get(world(output).size() - 1).startsWith("world: 2 quads"));
        output = play("press M", "click Конфиги", "type a", "click СОХРАНИТЬ", "type b", "click СОХРАНИТЬ", "type c",
                "click СОХРАНИТЬ", "type d", "click СОХРАНИТЬ", "type e", "click СОХРАНИТЬ", "type f", "click СОХРАНИТЬ");
        assertEquals(7, new File(gameFolder, "run/drawmod").list().length);
        assertEquals(6, lastFrame(output).split("widget \"ЗАГРУЗИТЬ: ", -1).length - 1);
        Files.writeString(new File(gameFolder, "run/drawmod/a.json").toPath(), "[[{\"field_1352\": 1,");
        Files.writeString(new File(gameFolder, "run/drawmod/b.json").toPath(), "");
        output = play("hold V", "eye 1 64 0", "release V", "press M", "click Конфиги", "click ЗАГРУЗИТЬ: a", "press M", "click Конфиги",
                "click ЗАГРУЗИТЬ: b", "eye 5 64 0", "hold V", "eye 6 64 0");
        // Neither broken file removed the first stroke: it and the second stroke give four quads.
        assertTrue(world(output).get(world(output).size() - 1).startsWith("world: 4 quads"));
    }

    @Test
    void dataGenerationCreatesOneEmptyPack() throws Exception {
        assertEquals("pack with 0 providers\n", host(List.of("datagen")));
    }
}
