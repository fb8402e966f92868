/*
 * Shows short toasts, optionally centred, from any thread: on the main thread the toast is shown
 * at once, elsewhere it is posted to a handler on the main looper.
 */
package com.meal.grab.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts from any thread (shown on the main thread).
 */
public class ToastUtils {

    /**
     * The handler is bound to the main looper once, so posted tasks always run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String msg) {
        show(context, msg, false);
    }

    public static void showToast(Context context, int resId) {
        show(context, context.getString(resId), false);
    }

    public static void showCenterToast(Context context, String msg) {
        show(context, msg, true);
    }

    private static void show(Context context, final String msg, final boolean center) {
        if (context == null || msg == null) {
            return;
        }
        // The application context is used when available, so a queued toast does not keep a passed
        // activity alive.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable task = () -> {
            Toast toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
