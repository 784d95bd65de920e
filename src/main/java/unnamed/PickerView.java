/*
 * Finds three WheelViews in a layout, styles them from a PickerConfig and loads nested option
 * lists. second is a list of lists indexed by the first wheel; third is a list of lists of lists
 * indexed by the first wheel, then the second. setPicker fills each wheel from element 0 and wires
 * listeners, so turning the first wheel reloads the second and then runs the second wheel's own
 * listener for the wheels after it. getCurrentItems reads back the three positions.
 */
package unnamed;

import android.view.View;

import com.contrarywind.view.WheelView;
import com.garrilix.location.R;

import java.util.List;

/**
 * Up to three linked option wheels (options1..3 of pickerview_options): turning a wheel refills
 * the wheels after it from the nested option lists.
 */
class PickerView {
    WheelView firstWheel;
    WheelView secondWheel;
    WheelView thirdWheel;
    /**
     * secondOptions.get(i) is the item list the second wheel shows while the first wheel is on i;
     * null hides the second wheel.
     */
    List secondOptions;
    /**
     * Seeded from third.get(0).get(0), so it is indexed by the first wheel, then the second; null
     * hides the third wheel.
     */
    List thirdOptions;
    boolean resetThirdSelection;
    /**
     * Must be set before setPicker for the third wheel to get a listener; it is also told directly
     * when only one wheel is in use.
     */
    OptionsSelectChangeListener selectListener;
    /**
     * Kept so the first wheel's listener can rerun the second wheel's handling after swapping its
     * adapter; set only when second options exist.
     */
    private OnWheelItemSelectedListener secondWheelListener;

    PickerView(View root, PickerConfig config) {
        firstWheel = root.findViewById(R.id.options1);
        secondWheel = root.findViewById(R.id.options2);
        thirdWheel = root.findViewById(R.id.options3);
        for (WheelView wheel : new WheelView[]{firstWheel, secondWheel, thirdWheel}) {
            applyStyle(wheel, config);
        }
    }

    /**
     * The look the config asks for, shared with TimeRangePicker's wheels.
     */
    static void applyStyle(WheelView wheel, PickerConfig config) {
        wheel.setCyclic(config.isCyclic);
        // A text size of 0 or less, as in a config that leaves it unset, falls back to 18.
        wheel.setTextSize(config.textSizeContent > 0 ? config.textSizeContent : 18);
        wheel.setTextColorCenter(config.centerTextColor);
        wheel.setLineSpacingMultiplier(config.lineSpacingMultiplier);
        // Likewise, a visible count of 0 or less gives 7 items.
        wheel.setItemsVisibleCount(config.itemsVisible > 0 ? config.itemsVisible : 7);
    }

    void setResetThirdSelection(boolean resetThird) {
        resetThirdSelection = resetThird;
    }

    /**
     * second and third may be null, but when given they need an element 0 (and third.get(0) its
     * own element 0), or get throws.
     */
    void setPicker(List first, List second, List third) {
        secondOptions = second;
        thirdOptions = third;
        firstWheel.setAdapter(new ListWheelAdapter(first));
        firstWheel.setCurrentItem(0);
        secondWheel.setVisibility(second == null ? View.GONE : View.VISIBLE);
        thirdWheel.setVisibility(third == null ? View.GONE : View.VISIBLE);
        if (second != null) {
            secondWheel.setAdapter(new ListWheelAdapter((List) second.get(0)));
            secondWheel.setCurrentItem(0);
            secondWheelListener = new PickerSelectionListener(this);
            secondWheel.setOnItemSelectedListener(secondWheelListener);
        }
        if (third != null) {
            thirdWheel.setAdapter(new ListWheelAdapter((List) ((List) third.get(0)).get(0)));
            thirdWheel.setCurrentItem(0);
            // The third wheel gets a listener only if selectListener already exists at this point.
            if (selectListener != null) {
                thirdWheel.setOnItemSelectedListener(new PageChangeListener(this));
            }
        }
        // Each call replaces the first wheel's earlier listener.
        firstWheel.setOnItemSelectedListener(index -> {
            if (secondOptions == null) {
                // With only one wheel, the change is reported straight away, with 0 for the
                // missing wheels.
                if (selectListener != null) selectListener.onSelectChanged(index, 0, 0);
                return;
            }
            List items = (List) secondOptions.get(index);
            secondWheel.setAdapter(new ListWheelAdapter(items));
            // Keeps the second wheel's old position if the new list is long enough, otherwise
            // clamps to the last item. For example, position 5 with 3 items gives 2, and an empty
            // list gives 0.
            secondWheel.setCurrentItem(Math.min(secondWheel.getCurrentItem(), Math.max(items.size() - 1, 0)));
            // Calls the second wheel's listener with its position, so the work done on a turn of
            // the second wheel also runs after the first wheel changes.
            secondWheelListener.onPageSelected(secondWheel.getCurrentItem());
        });
    }

    /**
     * A hidden wheel reports 0 whatever its own position is.
     */
    int[] getCurrentItems() {
        return new int[]{firstWheel.getCurrentItem(),
                secondOptions == null ? 0 : secondWheel.getCurrentItem(),
                thirdOptions == null ? 0 : thirdWheel.getCurrentItem()};
    }
}
