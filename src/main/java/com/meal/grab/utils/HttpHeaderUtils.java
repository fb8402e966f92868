package com.meal.grab.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device facts sent as HTTP header values: every String is non-null printable ASCII (OkHttp rejects others).
 */
public class HttpHeaderUtils {

    private static final String UNKNOWN = "unknown";

    /**
     * Carrier from the SIM operator code (MCC+MNC): CMCC, CUCC, CTCC, else the ASCII part of the operator name.
     */
    public static String getSysCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return UNKNOWN;
        }
        String operator = tm.getSimOperator();
        if (operator != null) {
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return "CMCC";
                case "46001":
                case "46006":
                case "46009":
                    return "CUCC";
                case "46003":
                case "46005":
                case "46011":
                    return "CTCC";
            }
        }
        return ascii(tm.getSimOperatorName());
    }

    public static int getPhoneHeight(Context context) {
        return ScreenSizeUtil.getScreenHeight(context);
    }

    public static int getPhoneWidth(Context context) {
        return ScreenSizeUtil.getScreenWidth(context);
    }

    public static String getSysRelease() {
        return ascii(Build.VERSION.RELEASE);
    }

    public static String getDeviceBrand() {
        return ascii(Build.BRAND);
    }

    public static String getSystemModel() {
        return ascii(Build.MODEL);
    }

    /**
     * A stable device id: the IMEI is not readable by apps on current Android, so ANDROID_ID is used.
     */
    @SuppressLint("HardwareIds")
    public static String getPhoneImei(Context context) {
        return ascii(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    private static String ascii(String value) {
        if (value == null) {
            return UNKNOWN;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c >= 0x20 && c < 0x7f) {
                sb.append(c);
            }
        }
        String result = sb.toString().trim();
        return result.isEmpty() ? UNKNOWN : result;
    }
}
