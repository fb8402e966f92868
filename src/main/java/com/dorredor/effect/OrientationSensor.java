package com.dorredor.effect;

import android.app.Activity;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held, in steps of 90 degrees, for the camera effects.
 */
public class OrientationSensor {

    /** 0, 90, 180 or 270; stays 0 on devices without the sensor. */
    static volatile int sOrientation;

    private static OrientationEventListener sListener;

    public static synchronized void start(Activity activity) {
        if (sListener != null) return;
        sListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation != ORIENTATION_UNKNOWN) {
                    sOrientation = ((orientation + 45) / 90 % 4) * 90;
                }
            }
        };
        sListener.enable();
    }
}
