/*
 * A runnable that has ChannelManager write the given channel into the channel file when it runs.
 * It holds both values so the write can be handed to a background executor.
 */
package com.garrilix.utils;

import unnamed.NamedRunnable;

/**
 * 在后台把渠道号写入渠道文件
 */
class ChannelWriteTask extends NamedRunnable {
    final ChannelManager channelManager;
    final String channel;

    ChannelWriteTask(ChannelManager channelManager, String channel) {
        super();
        this.channelManager = channelManager;
        this.channel = channel;
    }

    @Override
    public void run() {
        channelManager.writeChannelFile(channel);
    }
}
