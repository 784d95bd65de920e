/*
 * Reacts to a selection on the second wheel by rebuilding the third wheel from the nested
 * thirdOptions lists for the chosen first and second items. It then reports all three indices to
 * selectListener. Without third options, it only reports the first two indices.
 */
package unnamed;

import java.util.List;

class PickerSelectionListener implements OnWheelItemSelectedListener {
    final PickerView picker;

    PickerSelectionListener(PickerView pickerView) {
        this.picker = pickerView;
    }

    @Override
    public void onPageSelected(int index) {
        if (this.picker.thirdOptions != null) {
            int firstIndex = this.picker.firstWheel.getCurrentItem();
            // The first index is clamped to the last entry of thirdOptions, so a short list does
            // not index out of range.
            if (firstIndex >= this.picker.thirdOptions.size() - 1) {
                firstIndex = this.picker.thirdOptions.size() - 1;
            }

            // The second index is clamped the same way against the size of the list at the first
            // index.
            if (index >= ((List) this.picker.secondOptions.get(firstIndex)).size() - 1) {
                index = ((List) this.picker.secondOptions.get(firstIndex)).size() - 1;
            }

            // For example, if the third wheel is on item 5 and the new list has 3 items, it moves
            // to item 2. resetThirdSelection forces it to 0 instead.
            int thirdIndex = this.picker.resetThirdSelection ? 0 : (this.picker.thirdWheel.getCurrentItem() >= ((List) ((List) this.picker.thirdOptions.get(firstIndex)).get(index)).size() - 1 ? ((List) ((List) this.picker.thirdOptions.get(firstIndex)).get(index)).size() - 1 : this.picker.thirdWheel.getCurrentItem());
            this.picker.thirdWheel.setAdapter(new ListWheelAdapter((List) ((List) this.picker.thirdOptions.get(this.picker.firstWheel.getCurrentItem())).get(index)));
            this.picker.thirdWheel
                    .setCurrentItem(thirdIndex);
            if (this.picker.selectListener != null) {
                this.picker.selectListener.onSelectChanged(this.picker.firstWheel.getCurrentItem(), index, thirdIndex);
            }
        } else if (this.picker.selectListener != null) {
            // With no third level, the third index is reported as 0.
            this.picker.selectListener.onSelectChanged(this.picker.firstWheel.getCurrentItem(), index, 0);
        }
    }
}
