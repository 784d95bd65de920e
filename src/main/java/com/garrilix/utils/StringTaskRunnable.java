package com.garrilix.utils;

import unnamed.NamedRunnable;

/**
 * 在后台把渠道号写入渠道文件
 */
class StringTaskRunnable extends NamedRunnable {
    final ChannelManager channelManager;
    final String channel;

    StringTaskRunnable(ChannelManager channelManager, String channel) {
        super();
        this.channelManager = channelManager;
        this.channel = channel;
    }

    @Override
    public void run() {
        channelManager.writeChannelFile(channel);
    }
}
