package com.meal.grab.utils;

import android.os.SystemClock;

public class ClickUtil {

    private static final long MIN_INTERVAL_MS = 500;
    private static long sLastClickTime;

    /**
     * False for a click that follows the last accepted one within 500 ms (a double tap).
     */
    public static synchronized boolean checkIsValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
