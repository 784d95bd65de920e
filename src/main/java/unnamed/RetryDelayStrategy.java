/*
 * Base for a repeating background job: computeNextDelay returns how many milliseconds to wait
 * before it is called again. It waits when preconditions fail or the next run is still in the
 * future. Otherwise it runs performRequest and picks the next delay from getNextTime on success,
 * or from the cycled retry intervals on failure.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;

/**
 * 提供延迟计算能力
 */
abstract class RetryDelayStrategy {
    /**
     * Index into getRetryIntervals; reset to 0 after each success.
     */
    private int retryCount = 0;
    private boolean retryScheduled;
    final Context context;

    RetryDelayStrategy(Context context) {
        this.context = context;
    }

    abstract long getNextTime();

    abstract boolean performRequest() throws JSONException;

    /**
     * 重试间隔时间配置
     */
    abstract long[] getRetryIntervals();

    abstract boolean canRun();

    abstract String getTag();

    /**
     * Only raises the flag; nothing here clears it.
     */
    void scheduleRetry() {
        retryScheduled = true;
    }

    boolean isRetryScheduled() {
        return retryScheduled;
    }

    /**
     * 计算下一次创建任务的延迟时间
     */
    final long computeNextDelay() {
        //1、前置条件校验
        boolean canAction = !canRun() || com.bytedance.embedapplog.util.d.a(context);
        // This is false only when canRun() is true and the context check fails; a one-minute wait
        // is then returned.
        if (!canAction) {
            //不满足执行条件则1分钟后再来校验一次
            return 60000L;
        }
        //2、当前时间
        long currentTime = System.currentTimeMillis();
        //3、下次开始运行的时间
        final long nextRunTime = getNextTime();
        //4、还没到下次执行时间，直接返回两者时间差，到期后再执行
        if (nextRunTime > currentTime + 1000) {
            // A next run time within one second of now counts as due. Example: now + 1500 returns
            // 1500, while now + 800 runs the request at once.
            return nextRunTime - currentTime;
        }
        //5、满足执行条件，执行任务
        boolean worked;
        try {
            // An exception counts as a failure, so it takes the retry path instead of leaving the
            // method.
            worked = performRequest();
        } catch (Exception e) {
            com.bytedance.embedapplog.util.h.a(e);
            worked = false;
        }
        /*
         * 6、计算期望开始时间差
         * 1)、worked=true -> 成功执行后的重置时间差
         * 2)、worked=false 重试逻辑处理：循环重试
         */
        long delay;
        if (worked) {
            retryCount = 0;
            delay = getNextTime() - System.currentTimeMillis();
        } else {
            //先循环取到对应的延迟时间内，再做+1操作
            long[] intervals = getRetryIntervals();
            // Intervals must be non-empty. Example: {1000, 5000} gives 1000, 5000, then 1000 again
            // on successive failures.
            delay = intervals[retryCount++ % intervals.length];
        }
        com.bytedance.embedapplog.util.h.d(getTag()+" worked:" + worked + " " + delay, null);
        return delay;
    }
}
