/*
 * Listener for live wheel changes, given the full date each time.
 */
package unnamed;

import java.util.Date;

/**
 * Called while the wheels of a time picker turn, with the date they show.
 */
public interface TimeSelectCallback {
    void onTimeSelected(Date date);
}
