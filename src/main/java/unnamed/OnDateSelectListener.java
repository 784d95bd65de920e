/*
 * The picker passes the chosen Date and the View it was shown for, so one listener can tell
 * several fields apart.
 */
package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Picked date of a time picker, with the view it was opened for.
 */
public interface OnDateSelectListener {
    void onDateSelected(Date date, View v);
}
