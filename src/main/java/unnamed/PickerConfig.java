/*
 * Holds the settings for a wheel picker, for either options or time, as public fields with
 * defaults that callers overwrite directly. The constructor makes the only decision: which layout
 * resource to use. Colors are ARGB ints, and fields without an initializer start at Java's default
 * of 0, false or null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class PickerConfig {
    public static final int TYPE_OPTIONS = 0x01;
    public static final int TYPE_TIME = 0x02;

    public boolean isDialog = false;
    public boolean isCenterLabel = false;
    public boolean[] visibleItemFlags = {true, true, true, false, false, false};
    public int dividerTextSize = 9;
    public OnDateSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public Context context;
    /**
     * These are ARGB values whose top byte FF means full opacity; the private constants only seed
     * the public color fields below.
     */
    private static final int COLOR_BLUE_DEFAULT = 0xFF057DFF;
    private static final int COLOR_BLACK = 0xFF000000;
    private static final int COLOR_WHITE = 0xFFFFFFFF;
    private static final int COLOR_GREY_DEFAULT = 0xFFF5F5F5;
    /**
     * itemsVisible, startYear, endYear, the padding and spacing ints and most text sizes start at
     * 0.
     */
    public int itemsVisible;
    public int gravity = Gravity.CENTER;
    public TimeSelectCallback timeChangeListener;
    public ViewGroup decorView;
    public int layoutResId;
    public CustomLayoutListener customLayoutListener;
    public View.OnClickListener clickListener;
    /**
     * The start, end and current dates are null until a caller assigns them.
     */
    public Calendar startDate;
    public Calendar endDate;
    public Calendar currentDate;
    public int startYear;
    public int endYear;
    public String labelYear;
    public String labelMonth;
    public String labelDay;
    public String labelHours;
    public String labelMinutes;
    public String labelSeconds;
    /**
     * isCyclic starts false while isLoopEnabled starts true.
     */
    public boolean isCyclic;
    public boolean isLoopEnabled = true;
    public boolean isSingleColumn = false;
    public Typeface typeface = Typeface.MONOSPACE;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int centerTextColor = COLOR_BLUE_DEFAULT;
    public int dividerColor = COLOR_BLUE_DEFAULT;
    public int textColorOut = COLOR_BLACK;
    public int backgroundColor = COLOR_WHITE;
    public int contentTextColor = COLOR_GREY_DEFAULT;
    public int textSizeContent;
    public int titleBarPadding;
    public int titleGravity = Gravity.CENTER;
    public int titleBarColor = 0xFFA8A8A8;
    public int submitColor = 0xFF2A2A2A;
    public int cancelColor = 0xFFD5D5D5;
    public int textSizeTitle;
    /**
     * Of the textSize fields, only these two start nonzero, at 18.
     */
    public int textSizeVisible = 18;
    public int textSizeSecondary = 18;
    public int textSizeCancel;
    public int textSizeCenterTitle;
    public int textSizeSubmit;
    public int titleColor = COLOR_WHITE;
    public int textSizeItemRow;
    public int textSizeMonthDay;
    /**
     * submitText, cancelText and titleText start null.
     */
    public String submitText;
    public String cancelText;
    public float lineSpacingMultiplier = 1.6f;
    public String textFormatYear;
    public String textFormatDate;
    public String textFormatTime;
    public boolean isDividerHighlight = false;
    public String titleText;
    public CancelListener cancelListener;
    public int dividerHeight;
    public int lineSpacing;
    public int paddingDp;
    /**
     * The per-column cyclic flags all start false and are separate fields from isCyclic.
     */
    public boolean isCyclicYear = false;
    public boolean isCyclicMonth = false;
    public boolean isCyclicDay = false;
    public boolean isCyclicHour = false;

    /**
     * Any type other than TYPE_OPTIONS, including TYPE_TIME and unknown values such as 0, gets the
     * time layout.
     */
    public PickerConfig(int type) {
        if (type == TYPE_OPTIONS) {
            layoutResId = R.layout.pickerview_options;
        } else {
            layoutResId = R.layout.pickerview_time;
        }
    }
}
