/*
 * Holds one numeric setting with a range, a step, a display suffix and a default, stored as a
 * double. setFromNormalized and deserialize both pass through setValue, so every value they set is
 * clamped and snapped. Other callers read the value as an int, a float, a 0–1 slider position,
 * formatted text or a JSON number.
 */
package dev.talvoza.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class SliderSetting implements Setting<Double> {
    
    private final String name;
    private final String displayName;
    private final String description;
    private final double defaultValue;
    private final double min;
    private final double max;
    private final double step;
    private final String suffix;
    private double value;
    
    public SliderSetting(String name, String displayName, String description, double defaultValue, double min, double max, double step) {
        this(name, displayName, description, defaultValue, min, max, step, "");
    }
    
    public SliderSetting(String name, String displayName, String description, double defaultValue, double min, double max, double step, String suffix) {
        this.name = name;
        this.displayName = displayName;
        this.description = description;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.step = step;
        this.suffix = suffix;
        // The default is stored without clamping or snapping, so a default of 7 with max 5 stays 7
        // until setValue is first called.
        this.value = defaultValue;
    }
    
    @Override
    public String getName() {
        return name;
    }
    
    @Override
    public String getDisplayName() {
        return displayName;
    }
    
    @Override
    public String getDescription() {
        return description;
    }
    
    @Override
    public Double getValue() {
        return value;
    }
    
    @Override
    public Double getDefaultValue() {
        return defaultValue;
    }
    
    @Override
    public SettingType getType() {
        return SettingType.SLIDER;
    }
    
    public double getMin() {
        return min;
    }
    
    public double getMax() {
        return max;
    }
    
    public double getStep() {
        return step;
    }
    
    public String getSuffix() {
        return suffix;
    }
    
    public int getIntValue() {
        // Math.round rounds halves toward positive infinity, so 2.5 gives 3 but -2.5 gives -2.
        return (int) Math.round(value);
    }
    
    public float getFloatValue() {
        return (float) value;
    }
    
    @Override
    public void setValue(Double value) {
        // Clamping comes before snapping, and again after it. A null argument throws
        // NullPointerException when it is unboxed.
        this.value = Math.max(min, Math.min(max, value));
        // Snap to the nearest multiple of the step size
        if (step > 0) {
            // Snapping uses multiples of step counted from zero, not from min. With min 0, max 10,
            // step 4 and input 10: 10/4 = 2.5 rounds to 3, giving 12, and the outer clamp pulls it
            // back to 10. With min 1, step 2 and input 2, the result is 2. A step of zero or less
            // skips snapping.
            this.value = Math.max(min, Math.min(max, Math.round(this.value / step) * step));
        }
    }
    
    public double getNormalized() {
        // A zero-width range would divide by zero, so it reports position 0.
        if (max == min) return 0.0;
        return (value - min) / (max - min);
    }
    
    public void setFromNormalized(double normalized) {
        // The input is not limited to 0–1. With min 0 and max 10, an input of 1.5 maps to 15,
        // which setValue clamps to 10.
        setValue(min + normalized * (max - min));
    }
    
    public String getFormattedValue() {
        // Decimals follow the step. A step of 1 or more truncates through the int cast, so 2.9
        // shows "2". A step of 0.25 shows one decimal, and 0.05 shows two. String.format uses the
        // default locale's decimal separator.
        if (step >= 1.0) {
            return String.format("%d%s", (int) value, suffix);
        } else if (step >= 0.1) {
            return String.format("%.1f%s", value, suffix);
        } else {
            return String.format("%.2f%s", value, suffix);
        }
    }
    
    @Override
    public JsonElement serialize() {
        return new JsonPrimitive(value);
    }
    
    @Override
    public void deserialize(JsonElement element) {
        if (element != null && element.isJsonPrimitive()) {
            // Loaded values are clamped and snapped like user input. An object, an array or JSON
            // null leaves the current value unchanged.
            setValue(element.getAsDouble());
        }
    }
}
