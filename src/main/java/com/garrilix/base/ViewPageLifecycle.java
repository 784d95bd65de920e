/*
 * Same shape as FragmentViewLifecycle: create, destroy, pause and resume calls plus getView().
 */
package com.garrilix.base;

import android.os.Bundle;
import android.view.View;

public interface ViewPageLifecycle {
    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onPause();

    void onResume();

    View getView();
}
