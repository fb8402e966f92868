package com.dorredor.liveroom.pull.view;

import com.dorredor.im.IMValueCallback;
import com.meal.grab.utils.LogUtils;

/**
 * Result of re-entering the room's message group after signing in ({@link RegisterEventConsumer}); the chat
 * subscription made on the first entry goes on receiving, so only the outcome is logged.
 */
public class RegisterEventCallback implements IMValueCallback<Object> {

    public RegisterEventCallback(RegisterEventConsumer consumer) {
    }

    @Override
    public void onSuccess(Object data) {
        LogUtils.e("re-enter room after login ----  onSuccess");
    }

    @Override
    public void onError(int code, String desc) {
        LogUtils.e("re-enter room after login ----  onError " + code + " " + desc);
    }
}
