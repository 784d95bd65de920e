/*
 * Finds six WheelViews in the layout and fills the year, month, hour, minute and second wheels
 * once. The day wheel is rebuilt whenever the year or month changes, so its length matches the
 * month. Wheel indexes map straight to calendar fields: the year index is the year minus
 * startYear, the month index equals Calendar.MONTH and the day index is the day minus one. setDate
 * writes a Calendar into the wheels and getDate reads them back; both listeners receive getDate's
 * result.
 */
package unnamed;

import android.view.View;

import com.contrarywind.view.WheelView;
import com.garrilix.location.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date and time picker: one wheel per column of year, month, day, hour, minute and second, each
 * shown as config.visibleItemFlags says. A change reports the date to config.timeChangeListener,
 * the submit button hands it to config.timeSelectListener with the view the picker was shown for.
 */
public class TimeRangePicker extends BasePicker {
    private static final int[] WHEEL_IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final WheelView[] wheels = new WheelView[WHEEL_IDS.length];
    private final int startYear;
    private final int endYear;

    TimeRangePicker(PickerConfig config) {
        super(config.context, config);
        // A start year of 0 or less falls back to 1900. An end year below the start falls back to
        // 2100, so start 2000 with end 1999 gives 2000 to 2100.
        startYear = config.startYear > 0 ? config.startYear : 1900;
        endYear = config.endYear >= startYear ? config.endYear : 2100;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = contentContainer.findViewById(WHEEL_IDS[i]);
            // visibleItemFlags must hold at least six entries. A hidden column still keeps its
            // value, and getDate still includes it.
            wheels[i].setVisibility(config.visibleItemFlags[i] ? View.VISIBLE : View.GONE);
            PickerView.applyStyle(wheels[i], config);
            final int column = i;
            // The column is copied into a final local for the lambda. Every wheel routes its
            // changes through onWheelChanged.
            wheels[i].setOnItemSelectedListener(index -> onWheelChanged(column));
        }
        // The day wheel gets no adapter here; setDate builds it through updateDays.
        wheels[0].setAdapter(numbers(startYear, endYear, label(0)));
        wheels[1].setAdapter(numbers(1, 12, label(1)));
        wheels[3].setAdapter(numbers(0, 23, label(3)));
        wheels[4].setAdapter(numbers(0, 59, label(4)));
        wheels[5].setAdapter(numbers(0, 59, label(5)));
        setDate(config.currentDate != null ? config.currentDate : Calendar.getInstance());
    }

    private String label(int column) {
        String[] configLabels = {config.labelYear, config.labelMonth, config.labelDay, config.labelHours,
                config.labelMinutes, config.labelSeconds};
        // A label set in the config replaces the default suffix for that column.
        return configLabels[column] != null ? configLabels[column] : LABELS[column];
    }

    private static ListWheelAdapter numbers(int from, int to, String label) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Each row is the number followed by the label, so 1 to 12 gives 12 rows.
            items.add(i + label);
        }
        return new ListWheelAdapter(items);
    }

    /**
     * Rebuilds the day wheel for the chosen year and month, keeping the day where it fits.
     */
    private void updateDays(int dayIndex) {
        Calendar month = Calendar.getInstance();
        month.clear();
        // Calendar months are 0-based, like the month wheel index. Clearing first zeroes the other
        // fields, so only the year and month decide the day count.
        month.set(startYear + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        wheels[2].setAdapter(numbers(1, days, label(2)));
        // Example: day index 30 (the 31st) moved into February 2023, which has 28 days, lands on
        // index 27 (the 28th).
        wheels[2].setCurrentItem(Math.min(dayIndex, days - 1));
    }

    private void onWheelChanged(int column) {
        if (column < 2) {
            // Only the year and month can change the month's length, so only they rebuild the day
            // wheel, keeping the current day index where it fits.
            updateDays(wheels[2].getCurrentItem());
        }
        if (config.timeChangeListener != null) {
            config.timeChangeListener.onTimeSelected(getDate());
        }
    }

    public void setDate(Calendar date) {
        // Years outside the range are clamped: 1850 with a start of 1900 selects index 0.
        int year = Math.max(startYear, Math.min(endYear, date.get(Calendar.YEAR)));
        wheels[0].setCurrentItem(year - startYear);
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        // The year and month wheels must be set before this call, because updateDays reads them.
        updateDays(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(date.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(date.get(Calendar.SECOND));
    }

    private Date getDate() {
        Calendar date = Calendar.getInstance();
        // Clearing drops the milliseconds that Calendar.getInstance carries, so the date holds
        // whole seconds.
        date.clear();
        date.set(startYear + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem() + 1,
                wheels[3].getCurrentItem(), wheels[4].getCurrentItem(), wheels[5].getCurrentItem());
        return date.getTime();
    }

    @Override
    protected void returnData() {
        if (config.timeSelectListener != null) {
            config.timeSelectListener.onDateSelected(getDate(), clickView);
        }
    }
}
