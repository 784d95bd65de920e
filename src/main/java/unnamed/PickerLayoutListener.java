/*
 * The picker hands its built custom layout to customLayout, which looks up tvTitle and gives it a
 * fixed caption.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.garrilix.location.R;

/**
 * Fills in the trace time picker's own layout once it is built.
 */
class PickerLayoutListener implements CustomLayoutListener {
    final TraceFragment fragment;

    PickerLayoutListener(TraceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void customLayout(View view) {
        TextView titleTv = view.findViewById(R.id.tvTitle);
        // The null check keeps layouts without a tvTitle view working.
        if (titleTv != null) {
            titleTv.setText("选择时间");
        }
    }
}
