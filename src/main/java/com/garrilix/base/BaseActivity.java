/*
 * Base activity that pins the font scale to 1, so text ignores the system font-size setting. On
 * creation it reports the app start to the push agent and registers itself on ActivityStack.
 */
package com.garrilix.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.umeng.message.PushAgent;

public class BaseActivity extends Activity {
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // The configuration is rewritten only when the scale differs, so repeated getResources
        // calls don't update it each time.
        if(configuration.fontScale!=1){
            configuration.fontScale=1;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent.getInstance(this).onAppStart();
        ActivityStack.getInstance().pushActivity(this);
    }
}
