/*
 * Shows one mod's settings in a centered, scrollable panel and edits them in place. Setup sizes
 * the panel from the screen and turns each setting into a row object: boolean and text settings
 * stay raw, while the other types get a widget. Rendering and the press handler walk that list
 * with the same row heights and spacing, so a click is matched to a row by recomputing the y each
 * row was drawn at; changing a height in one loop but not the other puts hit boxes out of line
 * with what is drawn. Rendering also recomputes maxScroll every frame, and the scroll, drag and
 * press code read it. Edits are saved through ConfigManager as they happen, and closing saves
 * everything and returns to the parent screen.
 */
package dev.talvoza.ui;

import dev.talvoza.config.BooleanSetting;
import dev.talvoza.config.ColorSetting;
import dev.talvoza.config.ConfigManager;
import dev.talvoza.config.DropdownSetting;
import dev.talvoza.config.KeybindSetting;
import dev.talvoza.config.Setting;
import dev.talvoza.config.SliderSetting;
import dev.talvoza.config.TextSetting;
import dev.talvoza.core.AbstractMod;
import dev.talvoza.mods.hud.CrosshairMod;
import dev.talvoza.ui.theme.MoonTheme;
import dev.talvoza.ui.widgets.ColorPicker;
import dev.talvoza.ui.widgets.DropdownWidget;
import dev.talvoza.ui.widgets.KeybindButton;
import dev.talvoza.ui.widgets.MoonSlider;
import dev.talvoza.ui.widgets.ToggleSwitch;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public class ModSettingsScreen extends class_437 {
    private final class_437 parent;
    private final AbstractMod mod;
    // Holds either raw settings (boolean, text) or the widgets built for them
    private final List<Object> widgets = new ArrayList<>();

    /**
     * scrollOffset is what is drawn and trails targetScrollOffset a little each frame; input only
     * moves the target. Both are kept within 0..maxScroll.
     */
    private double scrollOffset = 0;
    private double targetScrollOffset = 0;
    private double maxScroll = 0;

    /**
     * Scrollbar drag state: the press records the mouse y and target offset, and the drag handler
     * measures movement from them.
     */
    private boolean draggingScrollbar = false;
    private int scrollbarDragStartY = 0;
    private double scrollbarDragStartOffset = 0;

    /**
     * The text setting that receives typed characters and backspace; null means no field is being
     * edited.
     */
    private TextSetting focusedTextSetting = null;

    /**
     * Layout rectangles, computed during setup and reused by rendering and every hit test.
     */
    private int panelX, panelY, panelW, panelH;
    private int contentX, contentY, contentW, contentH;
    /** The expanded y the dragged color picker was clicked with; its drag uses the same origin. */
    private int pickerY;

    public ModSettingsScreen(class_437 parent, AbstractMod mod) {
        // The title is the mod name followed by " Settings".
        super(class_2561.method_43470(mod.getName() + " Settings"));
        this.parent = parent;
        this.mod = mod;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Example: on an 800x600 screen the panel is 520x480 at (140, 60), and the content box is
        // 488x420 at (156, 110).
        panelW = (int)(this.field_22789 * 0.65);
        panelH = (int)(this.field_22790 * 0.8);
        panelX = (this.field_22789 - panelW) / 2;
        panelY = (this.field_22790 - panelH) / 2;
        contentX = panelX + 16;
        contentY = panelY + 50;
        contentW = panelW - 32;
        contentH = panelH - 60;

        // Clearing first keeps repeated setup from stacking duplicate rows. The switch has no
        // default, so a setting type not listed here gets no row.
        widgets.clear();
        for (Setting<?> setting : mod.getSettings()) {
            switch (setting.getType()) {
                case BOOLEAN -> widgets.add(setting);
                case SLIDER -> widgets.add(new MoonSlider((SliderSetting) setting));
                case COLOR -> widgets.add(new ColorPicker((ColorSetting) setting));
                case DROPDOWN -> widgets.add(new DropdownWidget((DropdownSetting) setting));
                case TEXT -> widgets.add(setting);
                case KEYBIND -> widgets.add(new KeybindButton((KeybindSetting) setting));
            }
        }
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Each frame closes 22% of the remaining gap: with a target of 100 from 0, the offset goes
        // to 22, then about 39.2.
        scrollOffset += (targetScrollOffset - scrollOffset) * 0.22;
        // Clamped again because maxScroll can shrink between frames, for example when a color
        // picker collapses.
        scrollOffset = clamp(scrollOffset, 0, maxScroll);

        MoonTheme.drawOverlay(ctx, this.field_22789, this.field_22790);
        MoonTheme.drawRoundedRect(ctx, panelX, panelY, panelW, panelH, 8, 0xFF0A0A0A);

        int catColor = mod.getCategory().getColor();
        ctx.method_25294(panelX + 12, panelY + 12, panelX + 16, panelY + 28, catColor);
        ctx.method_51433(this.field_22793, mod.getName(), panelX + 24, panelY + 14, -1, false);
        ctx.method_51433(this.field_22793, mod.getDescription(), panelX + 24, panelY + 28, 0xFF666666, false);

        String backText = "← Back";
        int backWidth = this.field_22793.method_1727(backText);
        ctx.method_51433(this.field_22793, backText, panelX + panelW - backWidth - 16, panelY + 14, 0xFF49ADD7, false);

        // Crosshair mods also get a live preview drawn in a dark 30x30 square at the top right of
        // the panel.
        if (mod instanceof CrosshairMod ch) {
            int previewX = panelX + panelW - 50;
            int previewY = panelY + 28;
            ctx.method_25294(previewX - 15, previewY - 15, previewX + 15, previewY + 15, 0x60000000);
            ch.renderCrosshair(ctx, previewX, previewY);
        }

        MoonTheme.drawSeparator(ctx, panelX + 12, panelY + 44, panelW - 24);

        // Rows are drawn between these two calls, so anything scrolled past the content box is cut
        // off.
        ctx.method_44379(contentX, contentY, contentX + contentW, contentY + contentH);
        renderSettings(ctx, mouseX, mouseY);
        ctx.method_44380();

        if (maxScroll > 0) {
            int scrollbarX = panelX + panelW - 6;
            // The thumb is sized by the visible fraction and is at least 20 tall: contentH 420
            // with maxScroll 210 gives 420/630*420 = 280, and at offset 105 its top sits halfway
            // down the 140-pixel track, at contentY + 70.
            int thumbH = Math.max(20, (int)(contentH / (contentH + maxScroll) * contentH));
            int thumbY = contentY + (int)(scrollOffset / maxScroll * (contentH - thumbH));
            ctx.method_25294(scrollbarX, contentY, scrollbarX + 4, contentY + contentH, 0xFF1A1A1A);
            MoonTheme.drawRoundedRect(ctx, scrollbarX, thumbY, 4, thumbH, 2, draggingScrollbar ? 0xFFE79238 : 0xFF49ADD7);
        }
    }

    private void renderSettings(class_332 ctx, int mouseX, int mouseY) {
        // Rows start above the content box by the scroll amount, so scrolling moves every row up
        // together.
        int y = contentY - (int)scrollOffset;
        int settingSpacing = 8;

        for (Object widget : widgets) {
            if (widget instanceof BooleanSetting bs) {
                ctx.method_51433(this.field_22793, bs.getDisplayName(), contentX, y + 4, -1, false);
                if (bs.getDescription() != null && !bs.getDescription().isEmpty()) {
                    ctx.method_51433(this.field_22793, bs.getDescription(), contentX, y + 16, 0xFF666666, false);
                }
                // A new switch is built each frame from the current value and never stored, so the
                // press handler tests the same 36x18 box directly.
                ToggleSwitch ts = new ToggleSwitch(0, 0, bs.getValue());
                ts.renderAt(ctx, contentX + contentW - 36, y + 2);
                y += 28 + settingSpacing;
            }
            else if (widget instanceof MoonSlider slider) {
                // The 14 pixels before the slider leave room above it; the press handler adds the
                // same amount.
                y += 14;
                slider.render(ctx, contentX, y, contentW);
                y += 24 + settingSpacing;
            }
            else if (widget instanceof ColorPicker picker) {
                picker.renderCollapsed(ctx, contentX, y, contentW);
                y += 24;
                // An open picker adds 130 pixels below its 24-pixel header, pushing every later
                // row down.
                if (picker.isExpanded()) {
                    picker.renderExpanded(ctx, contentX, y);
                    y += 130;
                }
                y += settingSpacing;
            }
            else if (widget instanceof DropdownWidget dropdown) {
                y += 14;
                dropdown.render(ctx, contentX, y, contentW);
                // Hover is updated with the position the dropdown was just drawn at, so it follows
                // scrolling.
                dropdown.updateHover(mouseX, mouseY, contentX, y, contentW);
                y += dropdown.getHeight() + settingSpacing;
            }
            else if (widget instanceof TextSetting ts) {
                ctx.method_51433(this.field_22793, ts.getDisplayName(), contentX, y + 4, -1, false);
                MoonTheme.drawRoundedRect(ctx, contentX, y + 16, contentW, 22, 4, 0xFF1A1B1E);
                String rawValue = ts.getValue();
                // An empty value shows the placeholder in gray instead.
                String displayText = rawValue.isEmpty() ? ts.getPlaceholder() : rawValue;
                int textColor = rawValue.isEmpty() ? 0xFF666666 : -1;
                // While focused, the underscore cursor shows during the first 500 ms of each
                // second.
                if (focusedTextSetting == ts && (System.currentTimeMillis() % 1000) < 500) displayText += "_";
                ctx.method_51433(this.field_22793, displayText, contentX + 6, y + 22, textColor, false);
                y += 44 + settingSpacing;
            }
            else if (widget instanceof KeybindButton kb) {
                kb.render(ctx, contentX, y, contentW);
                y += 28 + settingSpacing;
            }
        }
        // The crosshair editor button follows all rows after a 10-pixel gap; the press handler
        // repeats this gap to find it.
        if (mod instanceof CrosshairMod) {
            y += 10;
            boolean hovered = mouseX >= contentX && mouseX <= contentX + contentW && mouseY >= y && mouseY <= y + 24;
            MoonTheme.drawRoundedRect(ctx, contentX, y, contentW, 24, 4, hovered ? 0xFF222428 : 0xFF121315);
            MoonTheme.drawCenteredText(ctx, "§bEDIT CUSTOM CROSSHAIR", contentX + contentW / 2, y + 8, -1);
            y += 34;
        }

        // y + scrollOffset is the unscrolled bottom of the last row: if rows end 630 pixels below
        // contentY and contentH is 420, maxScroll is 210. Content that fits gives 0, which hides
        // the scrollbar.
        maxScroll = Math.max(0, (y + (int)scrollOffset) - contentY - contentH);
        // Pulls the target back when the content has become shorter than the current scroll.
        targetScrollOffset = clamp(targetScrollOffset, 0, maxScroll);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        String backText = "← Back";
        int backWidth = this.field_22793.method_1727(backText);
        int backX = panelX + panelW - backWidth - 16;
        int backY = panelY + 14;
        // The back label is hit-tested as a box 12 pixels tall from its text top.
        if (mouseX >= backX && mouseX <= backX + backWidth && mouseY >= backY && mouseY <= backY + 12) {
            focusedTextSetting = null;
            this.field_22787.method_1507(parent);
            return true;
        }

        int scrollbarX = panelX + panelW - 6;
        // The hit zone runs one pixel either side of the 4-pixel track. It is checked before the
        // rows, so it wins where the two overlap.
        if (maxScroll > 0 && mouseX >= scrollbarX - 1 && mouseX <= scrollbarX + 5 && mouseY >= contentY && mouseY <= contentY + contentH) {
            draggingScrollbar = true;
            scrollbarDragStartY = (int)mouseY;
            scrollbarDragStartOffset = targetScrollOffset;
            return true;
        }

        // Rows are drawn clipped to the content box, so a click outside it hits none of them: NaN
        // fails every row test below, while an open dropdown still closes on it.
        if (mouseY < contentY || mouseY > contentY + contentH) mouseY = Double.NaN;

        // From here the row walk must advance y exactly as renderSettings does.
        int y = contentY - (int)scrollOffset;
        int settingSpacing = 8;
        TextSetting clickedTextSetting = null;

        for (Object widget : widgets) {
            if (widget instanceof BooleanSetting bs) {
                int toggleX = contentX + contentW - 36;
                int toggleY = y + 2;
                // A toggle is saved at once and consumes the click, so no later row sees it.
                if (mouseX >= toggleX && mouseX <= toggleX + 36 && mouseY >= toggleY && mouseY <= toggleY + 18) {
                    bs.toggle();
                    ConfigManager.getInstance().saveSettings();
                    return true;
                }
                y += 28 + settingSpacing;
            }
            else if (widget instanceof MoonSlider slider) {
                y += 14;
                if (slider.mouseClicked(mouseX, mouseY, contentX, y, contentW)) return true;
                y += 24 + settingSpacing;
            }
            else if (widget instanceof ColorPicker picker) {
                if (picker.clickCollapsed(mouseX, mouseY, contentX, y, contentW)) return true;
                y += 24;
                if (picker.isExpanded()) {
                    // pickerY keeps the y this picker's body had when clicked, so the drag handler
                    // can use the same origin.
                    if (picker.clickExpanded(mouseX, mouseY, contentX, y)) {
                        pickerY = y;
                        return true;
                    }
                    y += 130;
                }
                y += settingSpacing;
            }
            else if (widget instanceof DropdownWidget dropdown) {
                y += 14;
                if (dropdown.mouseClicked(mouseX, mouseY, contentX, y, contentW)) return true;
                y += dropdown.getHeight() + settingSpacing;
            }
            else if (widget instanceof TextSetting ts) {
                int fieldY = y + 16;
                if (mouseX >= contentX && mouseX <= contentX + contentW && mouseY >= fieldY && mouseY <= fieldY + 22) {
                    // Only remembered here: the loop goes on, so a row further down may still
                    // consume the click, and focus moves only if nothing else does.
                    clickedTextSetting = ts;
                }
                y += 44 + settingSpacing;
            }
            else if (widget instanceof KeybindButton kb) {
                if (kb.mouseClicked(mouseX, mouseY, contentX, y, contentW)) return true;
                y += 28 + settingSpacing;
            }
        }

        if (mod instanceof CrosshairMod) {
            y += 10;
            if (mouseX >= contentX && mouseX <= contentX + contentW && mouseY >= y && mouseY <= y + 24) {
                this.field_22787.method_1507(new CrosshairEditorScreen(this));
                return true;
            }
        }

        if (clickedTextSetting != null) {
            focusedTextSetting = clickedTextSetting;
            return true;
        }
        // Any other unconsumed click, including one outside the panel, ends text editing.
        focusedTextSetting = null;

        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double deltaX, double deltaY) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();

        if (draggingScrollbar) {
            // Mouse movement maps to offset across the track's free length: with a 140-pixel track
            // and maxScroll 210, dragging 70 pixels adds 105. The Math.max(1, ...) keeps the
            // divisor at least 1.
            int thumbH = Math.max(20, (int)(contentH / (contentH + maxScroll) * contentH));
            double track = Math.max(1, contentH - thumbH);
            targetScrollOffset = clamp(scrollbarDragStartOffset + ((mouseY - scrollbarDragStartY) / track) * maxScroll, 0, maxScroll);
            return true;
        }

        for (Object widget : widgets) {
            // Only the first dragging slider gets the movement, and while the scrollbar is dragged
            // no widget does.
            if (widget instanceof MoonSlider slider && slider.isDragging()) {
                slider.mouseDragged(mouseX, contentX, contentW);
                return true;
            }
            if (widget instanceof ColorPicker picker && picker.isExpanded()) {
                if (picker.mouseDragged(mouseX, mouseY, contentX, pickerY)) return true;
            }
        }
        return super.method_25403(click, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Any release ends every drag at once and saves, whether or not a value changed.
        draggingScrollbar = false;
        for (Object widget : widgets) {
            if (widget instanceof MoonSlider slider) slider.mouseReleased();
            if (widget instanceof ColorPicker picker) picker.mouseReleased();
        }
        ConfigManager.getInstance().saveSettings();
        return super.method_25406(click);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // One wheel step moves the target 24 pixels; scrolling up gives a positive amount and
        // lowers the offset, never below 0.
        targetScrollOffset = clamp(targetScrollOffset - verticalAmount * 24, 0, maxScroll);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int keyCode = input.comp_4795();

        if (focusedTextSetting != null) {
            String value = focusedTextSetting.getValue();
            // Backspace removes one character and does nothing on an empty value. It still consumes the
            // key.
            if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
                if (!value.isEmpty()) {
                    focusedTextSetting.setValue(value.substring(0, value.length() - 1));
                    ConfigManager.getInstance().saveSettings();
                }
                return true;
            }
            // Enter and Escape end editing and save.
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_ESCAPE) {
                focusedTextSetting = null;
                ConfigManager.getInstance().saveSettings();
                return true;
            }
        }
        // Keybind buttons are asked after text handling, so keys other than Backspace, Enter and
        // Escape reach them even while a field is focused.
        for (Object widget : widgets) {
            if (widget instanceof KeybindButton kb && kb.keyPressed(keyCode)) {
                ConfigManager.getInstance().saveSettings();
                return true;
            }
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Typed characters go to the focused field, or to the default handling when no field is
        // focused.
        if (focusedTextSetting == null) return super.method_25400(input);
        char chr = (char) input.comp_4793();
        // Control characters below 32 and DEL are not appended.
        if (chr >= 32 && chr != 127) {
            String next = focusedTextSetting.getValue() + chr;
            // A character that would pass the maximum length is dropped but still consumed.
            if (next.length() <= focusedTextSetting.getMaxLength()) {
                focusedTextSetting.setValue(next);
                ConfigManager.getInstance().saveSettings();
            }
            return true;
        }
        return super.method_25400(input);
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public void method_25419() {
        // Unlike the per-edit saveSettings calls, closing runs saveAll before returning to the
        // parent.
        ConfigManager.getInstance().saveAll();
        this.field_22787.method_1507(parent);
    }

    /**
     * Returns min when max is below min; callers pass maxScroll, which is never negative.
     */
    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
