// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, not usable here: its core is the native libImSDK.so and it needs
// Tencent's server). An in-process group-messaging service: log in as one user, join/quit groups, send to a group, receive
// messages through listeners; deliverToGroup/deliverToUser are the server side, delivering a message as another user.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    public static final int TIM_STATUS_LOGINED = 1;
    public static final int TIM_STATUS_LOGINING = 2;
    public static final int TIM_STATUS_LOGOUT = 3;

    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final TIMManager INSTANCE = new TIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> joinedGroups = new HashSet<>();
    private int loginStatus = TIM_STATUS_LOGOUT;
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized int getLoginStatus() {
        return loginStatus;
    }

    /** The logged-in identifier, "" when logged out. */
    public synchronized String getLoginUser() {
        return loginStatus == TIM_STATUS_LOGINED ? loginUser : "";
    }

    /** Logging in as another user ends the current session (and its group memberships) first. */
    public void login(final String identifier, final TIMCallBack callback) {
        if (TextUtils.isEmpty(identifier)) {
            fail(callback, ERR_INVALID_PARAMETERS, "identifier is empty");
            return;
        }
        synchronized (this) {
            if (loginStatus == TIM_STATUS_LOGINED && identifier.equals(loginUser)) {
                succeed(callback);
                return;
            }
            joinedGroups.clear();
            loginUser = identifier;
            loginStatus = TIM_STATUS_LOGINING;
        }
        mainHandler.post(() -> {
            synchronized (TIMManager.this) {
                if (loginStatus != TIM_STATUS_LOGINING || !identifier.equals(loginUser)) {
                    if (callback != null) callback.onError(ERR_NOT_LOGGED_IN, "login was superseded");
                    return;
                }
                loginStatus = TIM_STATUS_LOGINED;
            }
            if (callback != null) callback.onSuccess();
        });
    }

    public void logout(TIMCallBack callback) {
        synchronized (this) {
            joinedGroups.clear();
            loginUser = "";
            loginStatus = TIM_STATUS_LOGOUT;
        }
        succeed(callback);
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public void joinGroup(String groupId, TIMCallBack callback) {
        if (TextUtils.isEmpty(groupId)) {
            fail(callback, ERR_INVALID_PARAMETERS, "groupId is empty");
            return;
        }
        synchronized (this) {
            if (loginStatus != TIM_STATUS_LOGINED) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            joinedGroups.add(groupId);
        }
        succeed(callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        synchronized (this) {
            if (loginStatus != TIM_STATUS_LOGINED) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (!joinedGroups.remove(groupId)) {
                fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of group " + groupId);
                return;
            }
        }
        succeed(callback);
    }

    /** Sends text to a group the logged-in user has joined. As with the real service, the sender's own listeners do not receive it. */
    public void sendGroupMessage(String groupId, String text, TIMCallBack callback) {
        synchronized (this) {
            if (loginStatus != TIM_STATUS_LOGINED) {
                fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (!joinedGroups.contains(groupId)) {
                fail(callback, ERR_NOT_GROUP_MEMBER, "not a member of group " + groupId);
                return;
            }
        }
        succeed(callback);
    }

    /**
     * Server side: {@code senderId} posts {@code text} into {@code groupId}. The logged-in user receives it (on the main
     * thread) if they are a member of the group and are not the sender.
     *
     * @return true if the message is delivered to this client
     */
    public boolean deliverToGroup(String groupId, String senderId, String text) {
        synchronized (this) {
            if (loginStatus != TIM_STATUS_LOGINED || !joinedGroups.contains(groupId)
                    || TextUtils.equals(senderId, loginUser)) {
                return false;
            }
        }
        dispatch(new TIMMessage(TIMMessage.CONVERSATION_GROUP, groupId, senderId, text));
        return true;
    }

    /**
     * Server side: {@code senderId} sends {@code text} to user {@code userId} (C2C).
     *
     * @return true if {@code userId} is the logged-in user, so the message is delivered to this client
     */
    public boolean deliverToUser(String userId, String senderId, String text) {
        synchronized (this) {
            if (loginStatus != TIM_STATUS_LOGINED || !TextUtils.equals(userId, loginUser)) {
                return false;
            }
        }
        dispatch(new TIMMessage(TIMMessage.CONVERSATION_C2C, senderId, senderId, text));
        return true;
    }

    private void dispatch(TIMMessage message) {
        final List<TIMMessage> batch = Collections.unmodifiableList(new ArrayList<>(Collections.singletonList(message)));
        mainHandler.post(() -> {
            for (TIMMessageListener listener : listeners) {
                if (listener.onNewMessages(batch)) break;
            }
        });
    }

    private void succeed(TIMCallBack callback) {
        if (callback != null) mainHandler.post(callback::onSuccess);
    }

    private void fail(TIMCallBack callback, int code, String desc) {
        if (callback != null) mainHandler.post(() -> callback.onError(code, desc));
    }
}
