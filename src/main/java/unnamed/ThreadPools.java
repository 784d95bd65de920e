/*
 * Supplies executors whose threads come from NamedThreadFactory, which makes non-daemon,
 * normal-priority threads with numbered names. getDefaultExecutor lazily builds one shared
 * ThreadPoolExecutor sized from the processor count. Every other method returns a new executor
 * from Executors, using either a NamedThreadFactory or the caller's factory.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    /**
     * The pool sizes derive from this value; with 4 processors, the core size is 5 and the maximum
     * is 9.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = (CPU_COUNT + 1);
    private static final int DEFAULT_PRIORITY = 1;
    /**
     * Created on the first getDefaultExecutor call and then reused.
     */
    private static ExecutorService defaultExecutor = null;
    private static final int MAX_POOL_SIZE = ((CPU_COUNT * 2) + 1);
    /**
     * Unbounded LinkedBlockingQueue that holds the default executor's waiting tasks.
     */
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

    static class NamedThreadFactory implements ThreadFactory {
        /**
         * These counters are static, so pool numbers and the overall thread total are shared by
         * every factory; threadCount counts per factory.
         */
        private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        private static final AtomicInteger THREAD_NUMBER = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;
        private final AtomicInteger threadCount = new AtomicInteger(1);

        /**
         * Uses the security manager's thread group when one is installed, otherwise the creating
         * thread's group.
         */
        NamedThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = "pool-" + POOL_NUMBER.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Example name: the 2nd thread of the 3rd factory, if it is the 7th thread overall, is
            // "pool-3-thread-2-threadTotal-7". A stack size of 0 leaves the choice to the VM.
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadCount.getAndIncrement() + "-threadTotal-" + THREAD_NUMBER.getAndIncrement(), 0);
            // A new Thread inherits daemon status and priority from the thread that creates it, so
            // both are reset here.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

    /**
     * The synchronized modifier and the inner block both lock ThreadPools.class, so at most one
     * default executor is ever created.
     */
    public static synchronized ExecutorService getDefaultExecutor() {
        ExecutorService executorService;
        synchronized (ThreadPools.class) {
            if (defaultExecutor == null) {
                defaultExecutor = createDefaultExecutor();
            }
            executorService = defaultExecutor;
        }
        return executorService;
    }

    public static ExecutorService newSingleExecutor(ThreadFactory threadFactory) {
        return Executors.newSingleThreadExecutor(threadFactory);
    }

    public static ExecutorService newDefaultSingleExecutor() {
        return Executors.newSingleThreadExecutor(new NamedThreadFactory());
    }

    public static ScheduledExecutorService newDefaultSingleScheduledExecutor() {
        return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory());
    }

    private static ExecutorService createDefaultExecutor() {
        // Idle threads above the core size end after 1 second. On rejection, DiscardOldestPolicy
        // drops the oldest queued task and retries the new one.
        return new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, taskQueue, new NamedThreadFactory(), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static ExecutorService newDefaultCachedExecutor() {
        return Executors.newCachedThreadPool(new NamedThreadFactory());
    }

    public static ScheduledExecutorService newSingleScheduledExecutor(ThreadFactory threadFactory) {
        return Executors.newSingleThreadScheduledExecutor(threadFactory);
    }

    public static ScheduledExecutorService newDefaultScheduledPool(int corePoolSize) {
        return Executors.newScheduledThreadPool(corePoolSize, new NamedThreadFactory());
    }

    public static ExecutorService newDefaultFixedPool(int threadCount) {
        return Executors.newFixedThreadPool(threadCount, new NamedThreadFactory());
    }

    public static ScheduledExecutorService newScheduledPool(int corePoolSize, ThreadFactory threadFactory) {
        return Executors.newScheduledThreadPool(corePoolSize, threadFactory);
    }

    public static ExecutorService newFixedPool(int threadCount, ThreadFactory threadFactory) {
        return Executors.newFixedThreadPool(threadCount, threadFactory);
    }

    public static ExecutorService newCachedPool(ThreadFactory threadFactory) {
        return Executors.newCachedThreadPool(threadFactory);
    }
}
