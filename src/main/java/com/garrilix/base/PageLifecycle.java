/*
 * Contract for components that receive create, pause and destroy calls.
 */
package com.garrilix.base;

import android.os.Bundle;

public interface PageLifecycle {

    void onCreate(Bundle savedInstanceState);

    void onDestroy();

    void onPause();
}
