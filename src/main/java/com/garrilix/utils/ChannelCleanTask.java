/*
 * Deletes its ChannelManager's channel file when run; clearChannel schedules it through
 * DelayUtils.
 */
package com.garrilix.utils;

import unnamed.NamedRunnable;

class ChannelCleanTask extends NamedRunnable {
    final ChannelManager channelManager;

    ChannelCleanTask(ChannelManager channelManager) {
        super();
        this.channelManager = channelManager;
    }

    @Override
    public void run() {
        channelManager.clearChannelFile();
    }
}
