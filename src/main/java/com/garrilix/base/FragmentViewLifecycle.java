/*
 * Contract for components that receive create, pause, resume and destroy calls and supply their
 * view.
 */
package com.garrilix.base;

import android.os.Bundle;
import android.view.View;

public interface FragmentViewLifecycle   {

    void onCreate(Bundle savedInstanceState);
    void onDestroy();

    void onPause();
    void onResume();

    View getView();
}
