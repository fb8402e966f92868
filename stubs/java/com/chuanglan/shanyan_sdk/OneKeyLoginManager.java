// Stand-in for the Shanyan one-key login SDK (not served by any registry): one-key login is not available
// here (no carrier sign-in service), so the auth page never opens. openLoginAuth answers on the main thread
// through OpenLoginAuthListener with UNAVAILABLE (not 1000 = opened, not 1011 = user closed) and an
// "innerDesc", so the app falls back to its SMS-code login.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

public class OneKeyLoginManager {
    public static final int UNAVAILABLE = 1023;
    private static final String UNAVAILABLE_RESULT =
            "{\"innerCode\":" + UNAVAILABLE + ",\"innerDesc\":\"one-key login is not available\"}";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OpenLoginAuthListener openLoginAuthListener;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openLoginAuthListener = openListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OpenLoginAuthListener listener = openLoginAuthListener;
                openLoginAuthListener = null;
                if (listener != null) {
                    listener.getOpenLoginAuthStatus(UNAVAILABLE, UNAVAILABLE_RESULT);
                }
            }
        });
    }

    public void finishAuthActivity() {
    }

    public void removeAllListener() {
        openLoginAuthListener = null;
    }
}
