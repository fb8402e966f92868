/*
 * Small wrappers over Android system services and resources: network state, soft keyboard,
 * resource lookup and the clipboard. Each service call checks for a null service and then does
 * nothing or returns false.
 */
package com.meal.grab.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public class SystemUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is only connecting counts as unavailable; there must be an active network
        // and it must be connected.
        return info != null && info.isConnected();
    }

    /**
     * Hides the soft keyboard from the activity's focused view.
     */
    public static void hideSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view the decor view's window token is used, which belongs to the same
        // window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftKeyBoard(activity, view);
    }

    public static void hideSoftKeyBoard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int getColor(Context context, int colorId) {
        // ContextCompat resolves the colour against the context's theme where the platform allows
        // and falls back to plain resources on older versions.
        return ContextCompat.getColor(context, colorId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static CharSequence getString(Context context, int stringId) {
        // getText keeps any styling markup from the string resource, which getString would drop.
        return context.getText(stringId);
    }

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
