/*
 * Client entrypoint that turns a held key into 3D strokes and draws them in the world every frame.
 * onInitializeClient must run first: it sets configDir and registers the menu and draw keys, a
 * tick handler that edits strokes, and a render hook that reads them. The strokes list and brush
 * fields are public statics shared with DrawMenuScreen, which writes them through its widgets.
 * loadConfig replaces the list outright, and saveConfig writes it as JSON. The renderer turns each
 * pair of neighbouring points in a stroke into a camera-facing quad, plus a wider, fainter glow
 * quad when glow is on.
 */
package ru.dorvodor.drawmod.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_10142;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_4184;
import net.minecraft.class_9801;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class DrawmodClient implements ClientModInitializer {
    public static class_304 openMenuKey;
    public static class_304 drawKey;

    /**
     * Each inner list is one stroke, drawn as connected segments, so it needs at least two points
     * to show. It is edited by the tick handler and the menu, read by the render hook, and swapped
     * for a new list by loadConfig.
     */
    public static List<List<class_243>> strokes = new ArrayList<>();

    /**
     * Colour channels stay in 0..1; the renderer passes them on unchanged, and the menu preview
     * scales them to 0..255.
     */
    public static float colorR = 1.0f;
    public static float colorG = 0.2f;
    public static float colorB = 0.3f;
    public static float lineThickness = 2.0f;
    /**
     * Glow alpha is glowIntensity * 0.30, and a value of 0 skips the glow quads entirely.
     */
    public static float glowIntensity = 1.0f;
    public static boolean xRayMode = false;
    // 0 = pencil, 1 = square, 2 = circle, 3 = eraser
    public static int toolMode = 0; 
    public static boolean isRussian = true; 

    /**
     * Edge flag for the draw key: pencil, square and circle set it on the first held tick, and any
     * tick with the key up clears it, so each press starts one stroke or places one shape.
     */
    private boolean wasDrawKeyPressed = false;
    /**
     * Pretty printing makes the saved drawing files multi-line JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Assigned only in onInitializeClient; getSavedConfigs checks it for null and returns an empty
     * list before then.
     */
    private static File configDir;

    @Override
    public void onInitializeClient() {
        // A folder named drawmod under the game's run directory; mkdirs also creates any missing
        // parents.
        configDir = new File(class_310.method_1551().field_1697, "drawmod");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }

        // Default keys are M for the menu and V for drawing, both as keyboard bindings.
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304("key.zhxdraw.open_menu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_M, "category.zhxdraw.general"));
        drawKey = KeyBindingHelper.registerKeyBinding(new class_304("key.zhxdraw.draw", class_3675.class_307.field_1668, GLFW.GLFW_KEY_V, "category.zhxdraw.general"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every queued press, and each press toggles: it opens the menu when
            // no screen is shown and closes it when the menu is on top, leaving other screens
            // alone. Two presses in one tick therefore open and then close it.
            while (openMenuKey.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new DrawMenuScreen());
                } else if (client.field_1755 instanceof DrawMenuScreen) {
                    client.field_1755.method_25419();
                }
            }

            // The held state is polled each tick, so drawing goes on for as long as the key stays
            // down; with no player, the edge flag resets.
            if (drawKey.method_1434() && client.field_1724 != null) {
                // Eye position and look vector at full partial tick; the look vector is unit
                // length, which makes the offset below an exact distance.
                class_243 cameraPos = client.field_1724.method_5836(1.0f);
                class_243 rotation = client.field_1724.method_5828(1.0f);
                // the brush point sits 3 blocks in front of the eyes
                class_243 targetPoint = cameraPos.method_1019(rotation.method_1021(3.0));

                // The eraser drops whole strokes, not just the touched part, when any of their
                // points lies within 0.5 blocks of the brush point; it runs on every held tick and
                // never touches the edge flag.
                if (toolMode == 3) { 
                    strokes.removeIf(stroke -> {
                        for (class_243 p : stroke) {
                            if (p.method_1022(targetPoint) < 0.5) return true;
                        }
                        return false;
                    });
                } else if (toolMode == 0) { 
                    // A new empty stroke is opened only on the first held tick of a press.
                    if (!wasDrawKeyPressed) {
                        strokes.add(new ArrayList<>());
                        wasDrawKeyPressed = true;
                    }
                    // The last stroke is the one this press opened, as long as nothing else
                    // appended after it.
                    List<class_243> currentStroke = strokes.get(strokes.size() - 1);
                    // A point within 0.05 blocks of the last stored one is dropped, so standing
                    // still adds nothing; small moves count up from the last kept point until they
                    // pass 0.05.
                    if (currentStroke.isEmpty() || currentStroke.get(currentStroke.size() - 1).method_1022(targetPoint) > 0.05) {
                        currentStroke.add(targetPoint);
                    }
                } else if (toolMode == 1) { 
                    // Square and circle are placed once per press, at size 1.0 around the brush
                    // point.
                    if (!wasDrawKeyPressed) {
                        strokes.add(createSquare(targetPoint, rotation, 1.0));
                        wasDrawKeyPressed = true;
                    }
                } else if (toolMode == 2) {
                    if (!wasDrawKeyPressed) {
                        strokes.add(createCircle(targetPoint, rotation, 1.0));
                        wasDrawKeyPressed = true;
                    }
                }
            } else {
                wasDrawKeyPressed = false;
            }
        });

        WorldRenderEvents.AFTER_ENTITIES.register(context -> {
            // Returns before any render state is changed when there is nothing to draw.
            if (strokes.isEmpty()) return;

            // Bails out when no stroke has a segment; zero-length segments are caught below.
            boolean canDraw = false;
            for (List<class_243> stroke : strokes) {
                if (stroke.size() >= 2) { canDraw = true; break; }
            }
            if (!canDraw) return;

            // Blending allows the translucent glow, and with culling off the quads show from both
            // sides whatever their winding.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableCull();
            
            // With x-ray on, depth testing is turned off so strokes show through blocks.
            if (xRayMode) {
                RenderSystem.disableDepthTest();
            } else {
                RenderSystem.enableDepthTest();
            }
            
            RenderSystem.setShader(class_10142.field_53876); 
            
            class_289 tessellator = class_289.method_1348();
            class_4184 camera = context.camera();
            // The camera position serves both to face each quad toward the viewer and to make
            // every vertex camera-relative in addQuad.
            class_243 cameraPos = camera.method_19326();
            Matrix4f mat = context.matrixStack().method_23760().method_23761();
            
            // One buffer collects every quad of every stroke, four vertices each, and is drawn
            // once below.
            class_287 buffer = tessellator.method_60827(class_293.class_5596.field_27382, class_290.field_1576);
            boolean wroteQuad = false;

            for (List<class_243> stroke : strokes) {
                if (stroke.size() < 2) continue;

                for (int i = 0; i < stroke.size() - 1; i++) {
                    class_243 p1 = stroke.get(i);
                    class_243 p2 = stroke.get(i + 1);
                    
                    // The view direction is measured from the segment's first point, so each
                    // segment faces the camera on its own.
                    class_243 toCam = cameraPos.method_1020(p1).method_1029();
                    class_243 dir = p2.method_1020(p1);
                    
                    // Segments shorter than 0.01 blocks (squared length under 0.0001) are skipped,
                    // since a near-zero direction gives no usable width or extension.
                    if (dir.method_1027() < 0.0001) continue;

                    // segment quad faces the camera and is stretched slightly past both ends
                    class_243 right = dir.method_1036(toCam).method_1029().method_1021(lineThickness * 0.015);
                    // The cross product of the segment direction and the view direction lies
                    // across the segment, perpendicular to the view. At thickness 2.0, each side
                    // is offset by 0.03, and each end is pushed out by 0.03 so that neighbouring
                    // segments overlap at the joints.
                    class_243 extP1 = p1.method_1020(dir.method_1029().method_1021(lineThickness * 0.015));
                    class_243 extP2 = p2.method_1019(dir.method_1029().method_1021(lineThickness * 0.015));

                    addQuad(buffer, mat, cameraPos, extP1, extP2, right, colorR, colorG, colorB, 1.0f);
                    wroteQuad = true;
                    if (glowIntensity > 0.0f) {
                        // The glow quad shares the extended ends but is four times as wide; at the
                        // default intensity of 1.0, its alpha is 0.30, giving a 0.24-block haze
                        // around the 0.06-block core.
                        class_243 glowRight = right.method_1021(4.0); 
                        float alpha = glowIntensity * 0.30f; 
                        addQuad(buffer, mat, cameraPos, extP1, extP2, glowRight, colorR, colorG, colorB, alpha);
                    }
                }
            }
            
            // Ending a buffer with no vertex throws, so it is ended only once a quad was written.
            class_9801 builtBuffer = wroteQuad ? buffer.method_60800() : null;
            if (builtBuffer != null) {
                // Drawn with the shader and depth setting chosen above, before the state is put
                // back.
                class_286.method_43433(builtBuffer);
            }
            
            // Depth testing, culling and blending are put back whatever xRayMode was, so later
            // rendering is not left with this state.
            RenderSystem.enableDepthTest();
            RenderSystem.enableCull();
            RenderSystem.disableBlend();
        });
    }

    /**
     * Emits the corners p1+right, p1-right, p2-right, p2+right, in order around the quad. The
     * camera position is subtracted in double before the cast to float, so coordinates stay small
     * and precise far from the world origin.
     */
    private void addQuad(class_287 buffer, Matrix4f mat, class_243 cam, class_243 p1, class_243 p2, class_243 right, float r, float g, float b, float a) {
        class_243 v1 = p1.method_1019(right);
        class_243 v2 = p1.method_1020(right);
        class_243 v3 = p2.method_1020(right);
        class_243 v4 = p2.method_1019(right);

        buffer.method_22918(mat, (float)(v1.field_1352 - cam.field_1352), (float)(v1.field_1351 - cam.field_1351), (float)(v1.field_1350 - cam.field_1350)).method_22915(r, g, b, a);
        buffer.method_22918(mat, (float)(v2.field_1352 - cam.field_1352), (float)(v2.field_1351 - cam.field_1351), (float)(v2.field_1350 - cam.field_1350)).method_22915(r, g, b, a);
        buffer.method_22918(mat, (float)(v3.field_1352 - cam.field_1352), (float)(v3.field_1351 - cam.field_1351), (float)(v3.field_1350 - cam.field_1350)).method_22915(r, g, b, a);
        buffer.method_22918(mat, (float)(v4.field_1352 - cam.field_1352), (float)(v4.field_1351 - cam.field_1351), (float)(v4.field_1350 - cam.field_1350)).method_22915(r, g, b, a);
    }

    /**
     * Builds a 2*size square outline facing the viewer. right = look × world-up and realUp = right
     * × look are both scaled to size, and the corners centre±right±realUp are listed with the
     * first one repeated, so 5 points make 4 sides. When looking straight up or down, the first
     * cross product is zero and every point lands on the centre, which the renderer then skips.
     */
    private List<class_243> createSquare(class_243 center, class_243 lookDir, double size) {
        List<class_243> sq = new ArrayList<>();
        class_243 up = new class_243(0, 1, 0);
        class_243 right = lookDir.method_1036(up).method_1029().method_1021(size);
        class_243 realUp = right.method_1036(lookDir).method_1029().method_1021(size);

        sq.add(center.method_1019(right).method_1019(realUp));
        sq.add(center.method_1020(right).method_1019(realUp));
        sq.add(center.method_1020(right).method_1020(realUp));
        sq.add(center.method_1019(right).method_1020(realUp));
        sq.add(center.method_1019(right).method_1019(realUp));
        return sq;
    }

    /**
     * Uses the same basis as createSquare, with size as the radius: 31 points at 12° steps from 0
     * to 2π, the last equal to the first so the loop closes. At size 1, each chord is about 0.21
     * blocks.
     */
    private List<class_243> createCircle(class_243 center, class_243 lookDir, double size) {
        List<class_243> circ = new ArrayList<>();
        class_243 up = new class_243(0, 1, 0);
        class_243 right = lookDir.method_1036(up).method_1029().method_1021(size);
        class_243 realUp = right.method_1036(lookDir).method_1029().method_1021(size);

        int segments = 30;
        for (int i = 0; i <= segments; i++) {
            double angle = 2 * Math.PI * i / segments;
            circ.add(center.method_1019(right.method_1021(Math.cos(angle))).method_1019(realUp.method_1021(Math.sin(angle))));
        }
        return circ;
    }

    /**
     * Writes the whole strokes list to configDir/<filename>.json, replacing any file of that name.
     * The name is used as given, and failures are only printed, so callers get no signal.
     */
    public static void saveConfig(String filename) {
        try {
            File file = new File(configDir, filename + ".json");
            try (FileWriter writer = new FileWriter(file)) {
                GSON.toJson(strokes, writer);
            }
            System.out.println("Northwind Art: Config Saved -> " + file.getAbsolutePath());
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing file is ignored. On success, the shared list is replaced by the parsed one; a read
     * or parse error leaves the current drawing as it was.
     */
    public static void loadConfig(String filename) {
        try {
            File file = new File(configDir, filename + ".json");
            if (file.exists()) {
                try (FileReader reader = new FileReader(file)) {
                    // The TypeToken gives Gson the full nested generic type, so points come back
                    // as class_243 values.
                    Type type = new TypeToken<List<List<class_243>>>(){}.getType();
                    List<List<class_243>> loaded = GSON.fromJson(reader, type);
                    // An empty file reads as null and is refused like broken JSON.
                    if (loaded == null) throw new JsonParseException("no drawing in " + file);
                    strokes = loaded;
                    System.out.println("Northwind Art: Config Loaded -> " + file.getAbsolutePath());
                }
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the base names of the .json files in configDir, e.g. "castle.json" gives "castle";
     * the anchored pattern strips only the final extension. The list is empty if the folder is
     * unset, missing or can't be listed, and its order is whatever listFiles returns.
     */
    public static List<String> getSavedConfigs() {
        List<String> list = new ArrayList<>();
        if (configDir != null && configDir.exists()) {
            File[] files = configDir.listFiles((dir, name) -> name.endsWith(".json"));
            if (files != null) {
                for (File f : files) {
                    list.add(f.getName().replaceFirst("\\.json$", ""));
                }
            }
        }
        return list;
    }
}
