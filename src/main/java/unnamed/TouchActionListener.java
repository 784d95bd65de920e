/*
 * Calls the host picker's onPress at each ACTION_DOWN and ignores every other touch action.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class TouchActionListener implements View.OnTouchListener {
    final BasePicker host;

    TouchActionListener(BasePicker host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false lets the view keep handling the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.host.onPress();
        }
        return false;
    }
}
