/*
 * Rescales the application's and an activity's display metrics so the screen width spans 360 dp,
 * making dp and sp sizes scale with screen width.
 */
package com.dorredor.util

import android.app.Activity
import android.app.Application

class ScreenAdaptUtil {
    companion object {
        @JvmStatic
        fun setCustomDensity(activity: Activity, application: Application) {
            val appDisplayMetrics = application.resources.displayMetrics
            // A 1080-pixel-wide screen gives density 3.0.
            val targetDensity = appDisplayMetrics.widthPixels / 360f
            appDisplayMetrics.density = targetDensity
            // Making sp equal to dp means these metrics no longer reflect the user's font scale.
            appDisplayMetrics.scaledDensity = targetDensity
            // 160 dpi is density 1.0, so density 3.0 gives 480.
            val targetDensityDpi = (160 * targetDensity).toInt()
            appDisplayMetrics.densityDpi = targetDensityDpi
            val activityDisplayMetrics = activity.resources.displayMetrics
            // 最后在这里将修改过后的值赋给系统参数
            activityDisplayMetrics.density = targetDensity
            activityDisplayMetrics.scaledDensity = targetDensity
            activityDisplayMetrics.densityDpi = targetDensityDpi
        }
    }
}
