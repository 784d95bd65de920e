/*
 * A BasePicker whose content is a PickerView of wheels. setPicker fills the wheels and may
 * preselect the first one, and returnData, on submit, reads the current positions of all three
 * wheels.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Option picker (one or two linked wheels); submit reports the picked indexes to
 * config.optionsSelectListener.
 */
public class DistancePicker extends BasePicker {
    private final PickerView wheels;
    private final int selectOption;

    DistancePicker(Context context, PickerConfig config, int selectOption) {
        super(context, config);
        this.selectOption = selectOption;
        wheels = new PickerView(contentContainer, config);
    }

    public void setPicker(List<?> options) {
        setPicker(options, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        wheels.setPicker(options1, options2, null);
        // Index 0 is the default, and values out of range are ignored. With 5 options, 3 selects
        // the fourth option and 5 does nothing.
        if (selectOption > 0 && selectOption < options1.size()) {
            wheels.firstWheel.setCurrentItem(selectOption);
        }
    }

    @Override
    protected void returnData() {
        if (config.optionsSelectListener != null) {
            int[] items = wheels.getCurrentItems();
            config.optionsSelectListener.onOptionsSelect(items[0], items[1], items[2], clickView);
        }
    }
}
