// Stand-in for the game client's main: loads the mod as Fabric Loader would, then plays the game's part from typed lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.EntrypointLoader;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4184;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_746;

public class Main {
    /**
     * Where the game's Main parses launch options and opens a window, this one loads the mod,
     * places the player at 0,64,0 looking along z, then reads command lines until end of input or
     * quit, runs one end-of-tick event per line (tick n runs n) and prints a frame after each.
     */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        if (args.length > 0 && args[0].equals("datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            EntrypointLoader.load(generator, "fabric-datagen");
            generator.packs.forEach(pack -> System.out.println("pack with " + pack.providers.size() + " providers"));
            return;
        }
        class_310 client = class_310.method_1551();
        client.field_1697.mkdirs();
        EntrypointLoader.load(null, "main", "client");
        client.field_1724 = new class_746(new class_243(0, 64, 0), new class_243(0, 0, 1));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            int ticks = 1;
            try {
                switch (words[0]) {
                    case "press", "hold", "release" -> key(client, words[0], rest);
                    case "eye" -> client.field_1724.eye = vector(rest);
                    case "look" -> client.field_1724.look = vector(rest).method_1029();
                    case "click" -> {
                        if (widget(client, class_339.class, rest) instanceof class_4185 button) {
                            button.onPress.method_25345(button);
                        }
                    }
                    case "slide" -> {
                        int cut = rest.lastIndexOf(' ');
                        widget(client, class_357.class, rest.substring(0, cut)).moveTo(Double.parseDouble(rest.substring(cut + 1)));
                    }
                    case "type" -> widget(client, class_342.class, "").method_1852(rest);
                    case "tick" -> ticks = Integer.parseInt(rest);
                    default -> throw new IllegalArgumentException();
                }
            } catch (NoSuchElementException e) {
                System.out.println(e.getMessage());
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("not understood: " + line);
            }
            for (int i = 0; i < ticks; i++) {
                ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            }
            frame(client);
        }
    }

    private static void key(class_310 client, String action, String key) {
        if (key.length() != 1) {
            throw new IllegalArgumentException();
        }
        for (class_304 binding : client.keyBindings) {
            if (binding.code == Character.toUpperCase(key.charAt(0))) {
                binding.presses += action.equals("release") ? 0 : 1;
                binding.held = action.equals("hold");
            }
        }
    }

    private static class_243 vector(String text) {
        String[] xyz = text.split(" ");
        return new class_243(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
    }

    private static <T extends class_339> T widget(class_310 client, Class<T> type, String label) {
        List<class_339> widgets = client.field_1755 == null ? List.of() : client.field_1755.children;
        return widgets.stream().filter(w -> type.isInstance(w) && w.message.toString().startsWith(label)).map(type::cast).findFirst()
                .orElseThrow(() -> new NoSuchElementException("no widget labelled \"" + label + "\""));
    }

    /**
     * Where the game draws to its window, this prints the open screen's widgets and, only if the
     * mod drew something, one world line giving quads, depth state, quad counts per colour and the
     * first quad's corners.
     */
    private static void frame(class_310 client) {
        if (client.field_1755 != null) {
            client.field_1755.method_25394(new class_332(), 0, 0, 0);
        }
        class_286.lastDrawn = null;
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(new class_4184(client.field_1724.eye), new class_4587()));
        if (class_286.lastDrawn == null) {
            return;
        }
        List<float[]> v = class_286.lastDrawn.vertices();
        Map<String, Integer> colours = new LinkedHashMap<>();
        for (int i = 0; i < v.size(); i += 4) {
            colours.merge(String.format(Locale.ROOT, "colour %.2f %.2f %.2f alpha %.2f", v.get(i)[3], v.get(i)[4], v.get(i)[5], v.get(i)[6]), 1, Integer::sum);
        }
        StringBuilder line = new StringBuilder("world: " + v.size() / 4 + " quads, depth test " + (class_286.lastDepthTest ? "on" : "off"));
        colours.forEach((colour, quads) -> line.append(", ").append(colour).append(" x").append(quads));
        line.append(", first quad");
        for (float[] corner : v.subList(0, 4)) {
            line.append(String.format(Locale.ROOT, " (%.3f %.3f %.3f)", corner[0], corner[1], corner[2]));
        }
        System.out.println(line);
    }
}
