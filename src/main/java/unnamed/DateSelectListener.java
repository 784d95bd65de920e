/*
 * Handles a date picked for a TextView. The view's tag decides whether the date's epoch
 * milliseconds go into the owning TraceFragment's startTime or endTime. The view then shows the
 * date, formatted by that fragment.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.Date;

class DateSelectListener implements OnDateSelectListener {

    final TraceFragment owner;

    DateSelectListener(TraceFragment owner) {
        this.owner = owner;
    }

    @Override

        public void onDateSelected(Date date, View view) {
            if (view != null) {
                if (date != null) {
                    if (view instanceof TextView) {
                        TextView tvTime = (TextView)view;
                        // If the tag is neither "start" nor "end", the text is still updated but
                        // no time is stored.
                        Object tvTag = tvTime.getTag();
                        if ("start".equals(tvTag)) {
                            owner.startTime = date.getTime();
                        }

                        if ("end".equals(tvTag)) {
                            owner.endTime = date.getTime();
                        }

                        String dateStr = owner.format(date);
                        tvTime.setText(dateStr);
                    }
                }
            }
        }
}
