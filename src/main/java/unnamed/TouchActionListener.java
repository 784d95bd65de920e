package unnamed;

import android.view.MotionEvent;
import android.view.View;

class TouchActionListener implements View.OnTouchListener {
    final BasePicker host;

    TouchActionListener(BasePicker clickHost) {
        this.host = clickHost;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN; returning false lets the view keep handling the event.
        if (event.getAction() == 0) {
            this.host.onPress();
        }
        return false;
    }
}
