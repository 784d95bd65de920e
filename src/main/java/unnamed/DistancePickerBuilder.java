package unnamed;

import android.content.Context;

/**
 * Builds a DistancePicker; each setter fills the picker's options.
 */
public class DistancePickerBuilder {
    private final Context context;
    /**
     * There is one config per builder, so every picker built from it shares the same config
     * object.
     */
    private final PickerConfig config = new PickerConfig(PickerConfig.TYPE_OPTIONS);
    private int selectOption;

    public DistancePickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        // The listener goes into the config, where DistancePicker reads it on submit.
        config.optionsSelectListener = listener;
    }

    public DistancePickerBuilder setTitleText(String text) {
        config.titleText = text;
        return this;
    }

    public DistancePickerBuilder setTitleColor(int color) {
        config.titleColor = color;
        return this;
    }

    public DistancePickerBuilder setTitleSize(int size) {
        config.textSizeTitle = size;
        return this;
    }

    public DistancePickerBuilder setCenterTextColor(int color) {
        config.centerTextColor = color;
        return this;
    }

    public DistancePickerBuilder setContentTextSize(int size) {
        config.textSizeContent = size;
        return this;
    }

    public DistancePickerBuilder setLineSpacingMultiplier(float multiplier) {
        config.lineSpacingMultiplier = multiplier;
        return this;
    }

    public DistancePickerBuilder setSelectOptions(int option) {
        // Kept outside the config; DistancePicker applies it only when it is a valid index other
        // than 0.
        selectOption = option;
        return this;
    }

    public DistancePickerBuilder setSubmitColor(int color) {
        config.submitColor = color;
        return this;
    }

    public DistancePickerBuilder setCancelColor(int color) {
        config.cancelColor = color;
        return this;
    }

    public DistancePicker build() {
        return new DistancePicker(context, config, selectOption);
    }
}
