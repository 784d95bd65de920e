/*
 * Runs tasks on the shared pool from ThreadPools. Immediate tasks go straight to the pool. Delayed
 * tasks wait on a lazily started HandlerThread; when the delay ends, its handler passes the
 * runnable to the pool instead of running it on that thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;

//线程池执行器，延时任务经由HandlerThread转交线程池执行
public class ThreadExecutor  {
    private static final ExecutorService executor = ThreadPools.getDefaultExecutor();
    private static       CallbackHandler     handler;
    private static void ensureHandler() {
        // Locking on the class means concurrent first calls still start just one HandlerThread.
        synchronized (ThreadExecutor.class) {
            if (handler == null) {
                final HandlerThread thread = new HandlerThread("TExecutorInternal_handlerThread");
                thread.start();
                handler = new CallbackHandler(thread.getLooper());
            }
        }
    }


    public static void execute(Runnable command) {
        executor.execute(command);
    }



    public static void executeDelayed(Runnable command, long delayMillis) {
        // Must come first, because handler stays null until the first delayed call.
        ensureHandler();
        handler.postDelayed(command, delayMillis);
    }




    static class CallbackHandler extends Handler {

        public CallbackHandler(Looper looper) {
            super(looper);
        }

        /**
         * Overriding dispatchMessage skips handleMessage entirely; a message without a runnable is
         * dropped.
         */
        @Override
        public void dispatchMessage(Message msg) {
            //post(runnale)传递进来的runnable已被包装成message
            //只有带runnable的消息才交给线程池执行
            if (msg.getCallback() != null) {
                executor.execute(msg.getCallback());
            }
        }
    }
}
