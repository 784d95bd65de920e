/*
 * Click handler for the header close button; it finishes the activity at once and ignores any page
 * history.
 */
package com.garrilix.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    CloseClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
