/*
 * Wraps AppInitializer.init() in a NamedRunnable so startup initialization runs wherever the task
 * is executed.
 */
package com.garrilix.base;

import unnamed.AppInitializer;
import unnamed.NamedRunnable;

class AppInitTask extends NamedRunnable {

     final AppApplication application;

    AppInitTask(AppApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        AppInitializer.init();
    }
}
