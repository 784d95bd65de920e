// Stand-in for Alibaba's network library's monitor (anet.channel.appmonitor.AppMonitor), which no
// registry serves: statistics go to the log; there is no monitoring server here.
package anet.channel.appmonitor;

import android.util.Log;

public class AppMonitor {
    private static final AppMonitor instance = new AppMonitor();

    public static AppMonitor getInstance() {
        return instance;
    }

    public void commitStat(Object stat) {
        Log.i("AppMonitor", "commitStat " + stat);
    }
}
