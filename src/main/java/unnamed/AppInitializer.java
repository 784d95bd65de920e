/*
 * A single static call hands the channel held in AppApplication.channel to ChannelManager to be
 * saved.
 */
package unnamed;

import com.garrilix.base.AppApplication;
import com.garrilix.utils.ChannelManager;

/**
 * Start work deferred until 3 s after launch: keeps the channel found at start (Hawk + file).
 */
public class AppInitializer {
    public static void init() {
        ChannelManager.getInstance().saveChannel(AppApplication.channel);
    }
}
