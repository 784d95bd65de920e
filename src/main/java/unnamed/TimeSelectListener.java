/*
 * Receives time selections for a TraceFragment and only logs the event under the fragment's TAG.
 */
package unnamed;

import java.util.Date;

import com.garrilix.utils.LogUtil;

class TimeSelectListener implements TimeSelectCallback {
    final TraceFragment fragment;

    TimeSelectListener(TraceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelected(Date date) {
        LogUtil.logInfo(this.fragment.TAG, "onTimeSelectChanged");
    }
}
