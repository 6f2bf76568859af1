/*
 * Client menu screen that edits the brush settings kept as public static fields in DrawmodClient,
 * and manages saved drawings. method_25426 rebuilds every widget from scratch for the current tab
 * and language, so the tab, language and save buttons just change state and call it again. Sliders
 * write straight into DrawmodClient's fields as they move, and their labels read those fields
 * back. The configs tab passes names to DrawmodClient.saveConfig, getSavedConfigs and loadConfig.
 * Render draws the title, then either a colour preview or an empty-folder notice, then the
 * widgets.
 */
package ru.dorvodor.drawmod.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class DrawMenuScreen extends class_437 {
    // 0 = settings tab, 1 = configs tab
    private int currentTab = 0;
    /**
     * Replaced by a fresh field every time the configs tab is built, and the SAVE lambda reads
     * whichever instance is current, so typed text is lost on any rebuild.
     */
    private class_342 newConfigField;

    protected DrawMenuScreen() {
        // The title is set in the language of the moment; render draws it in the current one.
        super(class_2561.method_43470(DrawmodClient.isRussian ? "NORTHWIND ART: КИСТЬ" : "NORTHWIND ART BRUSH"));
    }

    /**
     * Picks one of two literals by the shared language flag at call time, so labels follow the
     * flag only when the widgets are rebuilt or relabelled.
     */
    private String tr(String en, String ru) {
        return DrawmodClient.isRussian ? ru : en;
    }

    @Override
    protected void method_25426() {
        // Needed because method_25426 is called again by the buttons; without clearing, each
        // rebuild would stack a second copy of every widget.
        this.method_37067();
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Flipping the shared flag and then rebuilding relabels every widget at once.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(DrawmodClient.isRussian ? "ЯЗЫК: RU" : "LANG: EN"), button -> {
            DrawmodClient.isRussian = !DrawmodClient.isRussian;
            method_25426();
        }).method_46434(centerX - 160, this.field_22790 - 40, 80, 20).method_46431());

        // The active tab's label is shown in brackets; switching tabs rebuilds so that only that
        // tab's widgets exist.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(currentTab == 0 ? tr("[ SETTINGS ]", "[ НАСТРОЙКИ ]") : tr("Settings", "Настройки")), button -> {
            currentTab = 0;
            method_25426();
        }).method_46434(centerX - 160, centerY - 100, 80, 20).method_46431());
        
        this.method_37063(class_4185.method_46430(class_2561.method_43470(currentTab == 1 ? tr("[ CONFIGS ]", "[ КОНФИГИ ]") : tr("Configs", "Конфиги")), button -> {
            currentTab = 1;
            method_25426();
        }).method_46434(centerX - 160, centerY - 75, 80, 20).method_46431());

        if (currentTab == 0) {
            // The glow slider uses the stored 0..1 value directly, and the label truncates it to a
            // percent, e.g. 0.456 shows as 45%.
            this.method_37063(new class_357(centerX - 70, centerY - 120, 200, 20, class_2561.method_43470(tr("Glow Intensity: ", "Свечение: ") + (int)(DrawmodClient.glowIntensity * 100) + "%"), DrawmodClient.glowIntensity) {
                // The label is rebuilt from the static field, not the slider value, so it shows
                // what method_25344 has just stored.
                @Override protected void method_25346() { this.method_25355(class_2561.method_43470(tr("Glow Intensity: ", "Свечение: ") + (int)(DrawmodClient.glowIntensity * 100) + "%")); }
                @Override protected void method_25344() { DrawmodClient.glowIntensity = (float) this.field_22753; }
            });

            // slider value 0..1 maps to thickness 1..20
            this.method_37063(new class_357(centerX - 70, centerY - 95, 200, 20, class_2561.method_43470(tr("Thickness: ", "Толщина: ") + String.format("%.1f", DrawmodClient.lineThickness)), (DrawmodClient.lineThickness - 1.0) / 19.0) {
                @Override protected void method_25346() { this.method_25355(class_2561.method_43470(tr("Thickness: ", "Толщина: ") + String.format("%.1f", DrawmodClient.lineThickness))); }
                // Inverse of the starting-value formula above: the default 2.0 starts the slider
                // at (2-1)/19 ≈ 0.053, and a slider at 0.5 gives 10.5.
                @Override protected void method_25344() { DrawmodClient.lineThickness = (float) (1.0 + this.field_22753 * 19.0); }
            });

            // Each channel is stored as 0..1 and shown as 0..255 by truncation, e.g. the default
            // green 0.2 shows as 51.
            this.method_37063(new class_357(centerX - 70, centerY - 70, 200, 20, class_2561.method_43470(tr("Red: ", "Красный: ") + (int)(DrawmodClient.colorR * 255)), DrawmodClient.colorR) {
                @Override protected void method_25346() { this.method_25355(class_2561.method_43470(tr("Red: ", "Красный: ") + (int)(DrawmodClient.colorR * 255))); }
                @Override protected void method_25344() { DrawmodClient.colorR = (float) this.field_22753; }
            });
            this.method_37063(new class_357(centerX - 70, centerY - 45, 200, 20, class_2561.method_43470(tr("Green: ", "Зеленый: ") + (int)(DrawmodClient.colorG * 255)), DrawmodClient.colorG) {
                @Override protected void method_25346() { this.method_25355(class_2561.method_43470(tr("Green: ", "Зеленый: ") + (int)(DrawmodClient.colorG * 255))); }
                @Override protected void method_25344() { DrawmodClient.colorG = (float) this.field_22753; }
            });
            this.method_37063(new class_357(centerX - 70, centerY - 20, 200, 20, class_2561.method_43470(tr("Blue: ", "Синий: ") + (int)(DrawmodClient.colorB * 255)), DrawmodClient.colorB) {
                @Override protected void method_25346() { this.method_25355(class_2561.method_43470(tr("Blue: ", "Синий: ") + (int)(DrawmodClient.colorB * 255))); }
                @Override protected void method_25344() { DrawmodClient.colorB = (float) this.field_22753; }
            });

            // Array order must match the toolMode numbers 0..3 that the tick handler tests.
            String[] toolsEn = {"Tool: PENCIL", "Tool: SQUARE", "Tool: CIRCLE", "Tool: ERASER"};
            String[] toolsRu = {"Инструмент: КАРАНДАШ", "Инструмент: КВАДРАТ", "Инструмент: КРУГ", "Инструмент: ЛАСТИК"};
            String[] tools = DrawmodClient.isRussian ? toolsRu : toolsEn;

            // The lambda captures the array chosen at build time and wraps the index, e.g. 3
            // becomes (3+1) % 4 = 0; it relabels itself instead of rebuilding the screen.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(tools[DrawmodClient.toolMode]), button -> {
                DrawmodClient.toolMode = (DrawmodClient.toolMode + 1) % tools.length;
                button.method_25355(class_2561.method_43470(tools[DrawmodClient.toolMode]));
            }).method_46434(centerX + 32, centerY + 15, 98, 20).method_46431());

            // Only the flag changes here; the render hook reads xRayMode on every frame, so the
            // switch applies at once.
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470(DrawmodClient.xRayMode ? tr("X-Ray: ON", "Сквозь стены: ВКЛ") : tr("X-Ray: OFF", "Сквозь стены: ВЫКЛ")), 
                    button -> {
                        DrawmodClient.xRayMode = !DrawmodClient.xRayMode;
                        button.method_25355(class_2561.method_43470(DrawmodClient.xRayMode ? tr("X-Ray: ON", "Сквозь стены: ВКЛ") : tr("X-Ray: OFF", "Сквозь стены: ВЫКЛ")));
                    }
            ).method_46434(centerX - 70, centerY + 15, 98, 20).method_46431());

            // Empties the shared list in place, so the render hook returns early on the next
            // frame.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(tr("CLEAR ALL LINES", "ОЧИСТИТЬ ВСЕ ЛИНИИ")), button -> DrawmodClient.strokes.clear())
                    .method_46434(centerX - 70, centerY + 40, 200, 20).method_46431());
        } 
        else if (currentTab == 1) {
            // Prefilled with "new_art" on each build, which also resets it after a save.
            newConfigField = new class_342(this.field_22793, centerX - 70, centerY - 120, 135, 20, class_2561.method_43470(tr("New Config", "Новый конфиг")));
            newConfigField.method_1852("new_art");
            this.method_37063(newConfigField);

            this.method_37063(class_4185.method_46430(class_2561.method_43470(tr("SAVE", "СОХРАНИТЬ")), button -> {
                // An empty name is ignored; any other text goes unchanged into the file name.
                if (!newConfigField.method_1882().isEmpty()) {
                    DrawmodClient.saveConfig(newConfigField.method_1882());
                    // Rebuilds the screen so the file just written shows up in the load list.
                    method_25426();
                }
            }).method_46434(centerX + 70, centerY - 120, 60, 20).method_46431());

            // at most six saved configs are listed
            List<String> savedConfigs = DrawmodClient.getSavedConfigs();
            // Rows step 25 pixels down from centerY-80, so the sixth and last row sits at
            // centerY+45.
            int yOffset = centerY - 80;
            for (int i = 0; i < Math.min(savedConfigs.size(), 6); i++) {
                // Copied into a per-iteration local so each lambda loads its own name.
                String cfgName = savedConfigs.get(i);
                this.method_37063(class_4185.method_46430(class_2561.method_43470(tr("LOAD: ", "ЗАГРУЗИТЬ: ") + cfgName), button -> {
                    DrawmodClient.loadConfig(cfgName);
                    // Closes the menu after loading so the loaded drawing is in view.
                    this.method_25419(); 
                }).method_46434(centerX - 70, yOffset, 200, 20).method_46431());
                yOffset += 25;
            }
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Background is drawn first so that the text and widgets drawn after it stay on top.
        this.method_25420(context, mouseX, mouseY, delta);
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;
        
        // The title is drawn here in the current language, since the one passed to super stays
        // fixed.
        context.method_27534(this.field_22793, class_2561.method_43470(tr("NORTHWIND ART BRUSH", "NORTHWIND ART: КИСТЬ")), centerX, centerY - 150, 0xFFFFFF);

        if (currentTab == 0) {
            int r = (int)(DrawmodClient.colorR * 255);
            int g = (int)(DrawmodClient.colorG * 255);
            int b = (int)(DrawmodClient.colorB * 255);
            // Channels scaled to 0..255 and packed as opaque ARGB: the defaults 1.0, 0.2, 0.3 give
            // 255, 51, 76, i.e. 0xFFFF334C.
            int color = 0xFF000000 | (r << 16) | (g << 8) | b;
            context.method_27534(this.field_22793, class_2561.method_43470(tr("Color Preview:", "Цвет кисти:")), centerX + 30, centerY + 75, 0xAAAAAA);
            // The fill and the white border cover the same 40x20 rectangle.
            context.method_25294(centerX + 10, centerY + 88, centerX + 50, centerY + 108, color);
            context.method_49601(centerX + 10, centerY + 88, 40, 20, 0xFFFFFFFF);
        } 
        else if (currentTab == 1 && DrawmodClient.getSavedConfigs().isEmpty()) {
            // getSavedConfigs lists the folder on every frame here, so the notice disappears as
            // soon as a file appears.
            context.method_27534(this.field_22793, class_2561.method_43470(tr("No configs found in /drawmod folder", "Сохранения не найдены в папке /drawmod")), centerX + 30, centerY - 60, 0xAAAAAA);
        }

        context.method_27534(this.field_22793, class_2561.method_43470("NORTHWINDART.EXAMPLE"), centerX, this.field_22790 - 20, 0x55FFFF);
        
        // The superclass call draws the added widgets over everything drawn above.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Returning false keeps the game running while the menu is open.
     */
    @Override
    public boolean method_25421() { return false; }
}
