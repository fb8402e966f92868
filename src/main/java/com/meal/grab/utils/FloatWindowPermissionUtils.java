package com.meal.grab.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class FloatWindowPermissionUtils {

    /**
     * Whether this app may draw over other apps (the live float window).
     */
    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
