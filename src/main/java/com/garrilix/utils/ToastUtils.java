/*
 * Shows short toasts with the application context. A call from a background thread re-posts itself
 * to the main looper and returns at once, so the toast appears later on the main thread. The other
 * methods are aliases that all end in show(String).
 */
package com.garrilix.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garrilix.base.AppApplication;

/**
 * 短时提示，任何线程都可调用
 */
public class ToastUtils {

    public static void show(final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
            return;
        }
        Toast.makeText(AppApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        // The string is resolved on the calling thread and then shown as above.
        show(AppApplication.getAppContext().getString(resId));
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showMessage(String msg) {
        show(msg);
    }

    public static void showErrorToast(String msg) {
        show(msg);
    }
}
