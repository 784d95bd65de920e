/*
 * Click handler for the header back button: it steps back through the page history when it can,
 * and otherwise closes the activity.
 */
package com.garrilix.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.tryGoBack()) {
            activity.finish();
        }
    }
}
