/*
 * A fluent builder that writes each option into one PickerConfig of type TYPE_TIME. The date
 * listener passed to the constructor receives submit results, and build hands the config to a new
 * TimeRangePicker.
 */
package unnamed;

import android.content.Context;

/**
 * Collects the options of a date and time picker, then builds it.
 */
public class TimeRangePickerBuilder {
    private final PickerConfig config;

    public TimeRangePickerBuilder(Context context, OnDateSelectListener listener) {
        config = new PickerConfig(PickerConfig.TYPE_TIME);
        config.context = context;
        config.timeSelectListener = listener;
    }

    public TimeRangePickerBuilder setTimeSelectChangeListener(TimeSelectCallback listener) {
        // Fires on every wheel change, not only on submit.
        config.timeChangeListener = listener;
        return this;
    }

    /**
     * One flag per column: year, month, day, hour, minute, second.
     */
    public TimeRangePickerBuilder setType(boolean[] type) {
        // The picker reads six entries from this array, so a shorter one fails when build runs.
        config.visibleItemFlags = type;
        return this;
    }

    public TimeRangePickerBuilder isDialog(boolean isDialog) {
        config.isDialog = isDialog;
        return this;
    }

    public TimeRangePickerBuilder setLayoutListener(CustomLayoutListener listener) {
        config.customLayoutListener = listener;
        return this;
    }

    public TimeRangePickerBuilder setItemVisibleCount(int count) {
        config.itemsVisible = count;
        return this;
    }

    public TimeRangePickerBuilder setLineSpacingMultiplier(float multiplier) {
        config.lineSpacingMultiplier = multiplier;
        return this;
    }

    /**
     * The wheels draw their rows without fading, so the flag changes nothing.
     */
    public TimeRangePickerBuilder isAlphaGradient(boolean isAlphaGradient) {
        return this;
    }

    public TimeRangePicker build() {
        // Each call builds a new picker from the same config object.
        return new TimeRangePicker(config);
    }
}
