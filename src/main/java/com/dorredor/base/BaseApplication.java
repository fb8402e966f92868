package com.dorredor.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dorredor.UpgradeActivity;
import com.dorredor.config.network.NetworkManager;
import com.dorredor.im.GeTuiIntentService;
import com.igexin.sdk.PushManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsNetworkType;
import com.tencent.bugly.beta.Beta;

import skin.support.SkinCompatManager;

/**
 * The application: keeps the current activity and whether the app is in the foreground, and sets
 * up push, upgrade, analytics, skins and network tracking.
 */
public class BaseApplication extends Application {

    private static BaseApplication sApplication;
    private static int sStartedActivityCount;

    /** The activity created or resumed last; null once it is destroyed. */
    public Activity mCurrentActivity;

    public static BaseApplication getApplication() {
        return sApplication;
    }

    public static boolean isApplicationInForeground() {
        return sStartedActivityCount > 0;
    }

    public Activity getActivity() {
        return mCurrentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sStartedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                sStartedActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mCurrentActivity == activity) {
                    mCurrentActivity = null;
                }
            }
        });

        NetworkManager.getInstance().register(this);

        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);

        // The check itself is started by FlutterMainActivity; a found upgrade opens UpgradeActivity.
        Beta.autoCheckUpgrade = false;
        Beta.upgradeListener = (ret, strategy, isManual, isSilence) -> {
            if (strategy != null) {
                Intent intent = new Intent(this, UpgradeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };

        // Events are kept on the device: no server URL and no network type allowed to send.
        SensorsDataAPI.startWithConfigOptions(this,
                new SAConfigOptions("").setNetworkTypePolicy(SensorsNetworkType.TYPE_NONE));

        SkinCompatManager.withoutActivity(this).loadSkin();
    }

    /**
     * The Shanyan one-key auth page takes its look from the SDK's own theme; this app adds none.
     */
    public void shanYanSetAuthThemeConfig() {
    }
}
