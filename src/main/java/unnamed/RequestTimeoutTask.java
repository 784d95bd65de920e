/*
 * Timeout action for a request task. Only the caller that first sets the task's finished flag
 * records the timeout, cancels the task and sends a -202 finish event to its callback.
 */
package unnamed;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;

import anetwork.channel.aidl.DefaultFinishEvent;

class RequestTimeoutTask implements Runnable {

    final RequestTimeoutScheduler owner;

    RequestTimeoutTask(RequestTimeoutScheduler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.task.finished.compareAndSet(false, true)) {
            RequestStatistic statistic = owner.task.config.statistic;
            // The statistic has its own done flag. If it was already completed elsewhere, it is
            // neither overwritten nor committed again, but cancel and finish still run.
            if (statistic.isDone.compareAndSet(false, true)) {
                statistic.statusCode = -202;
                statistic.msg = ErrorConstant.getErrMsg(-202);
                statistic.rspEnd = System.currentTimeMillis();
                ALog.e("anet.UnifiedRequestTask", "task time out", owner.task.seq, "rs", statistic);
                AppMonitor.getInstance().commitStat(new ExceptionStatistic(-202, null, statistic, null));
            }
            owner.task.cancelTask();
            owner.task.callback.onFinish(new DefaultFinishEvent(-202, null, statistic));
        }
    }
}
