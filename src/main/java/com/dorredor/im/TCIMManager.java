/*
 * Wraps the Tencent IM SDK as one instance that is registered as its message listener for the
 * whole process. Received messages are parsed, split into everything and group-only batches, and
 * moved to the main thread by dispatch(). Full batches go to the registered listeners, and group
 * batches go to the room PublishSubject. Messages this client sends are fed through dispatch() as
 * room messages once the SDK confirms the send. login() takes its identity from
 * AccountManager.getUid(), so it depends on a login or guest login having run first.
 */
package com.dorredor.im;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.dorredor.http.AccountManager;
import com.dorredor.im.message.BaseIMMessage;
import com.dorredor.im.message.IMMessageFactory;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * The app's IM layer over Tencent IM: logs in with the account's IM identity, enters and quits a live room's group
 * (the group id is the room id), sends room messages and hands received messages, parsed by {@link IMMessageFactory},
 * to listeners on the main thread.
 */
public class TCIMManager implements TIMMessageListener {

    private static final String TAG = "TCIMManager";
    private static final TCIMManager INSTANCE = new TCIMManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A copy-on-write list, so a listener may add or remove listeners while a batch is being
     * delivered.
     */
    private final CopyOnWriteArrayList<IMBaseCallback<List<BaseIMMessage>>> listeners = new CopyOnWriteArrayList<>();
    /**
     * Has no replay: a subscriber sees only room batches emitted after it subscribes.
     */
    private final PublishSubject<List<BaseIMMessage>> roomMessages = PublishSubject.create();

    private TCIMManager() {
        // Registered once, in the constructor, so every message received during the process goes
        // through onNewMessages.
        TIMManager.getInstance().addMessageListener(this);
    }

    public static TCIMManager getInstance() {
        return INSTANCE;
    }

    public void login(@Nullable IMValueCallback<?> callback) {
        // Before any account or guest login, getUid() gives "" and the SDK login uses that.
        TIMManager.getInstance().login(AccountManager.getInstance().getUid(), wrap(callback));
    }

    /** Receives every new message (room and personal). Adding a listener that is already registered does nothing. */
    public void addNewMessageListener(IMBaseCallback<List<BaseIMMessage>> listener) {
        if (listener != null) listeners.addIfAbsent(listener);
    }

    public void removeNewMessageListener(IMBaseCallback<List<BaseIMMessage>> listener) {
        listeners.remove(listener);
    }

    public void enterRoom(String roomId, @Nullable IMValueCallback<?> callback) {
        TIMManager.getInstance().joinGroup(roomId, wrap(callback));
    }

    public void quitRoom(String roomId, @Nullable IMValueCallback<?> callback) {
        TIMManager.getInstance().quitGroup(roomId, wrap(callback));
    }

    /** Sends to the room's group; once sent, the message is also handed to this client's room subscribers. */
    public void sendLiveRoomMessage(final BaseIMMessage message, String roomId) {
        // The JSON body is written into the message itself before sending, so the local copy
        // handed to subscribers carries the same content.
        message.content = IMMessageFactory.getInstance().toJson(message);
        TIMManager.getInstance().sendGroupMessage(roomId, message.content, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // A failure is only logged. Subscribers never see the message and the caller gets
                // no callback.
                Log.w(TAG, "send to room " + roomId + " failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                // The first list is empty, so general listeners do not see own messages. Only room
                // subscribers do.
                dispatch(Collections.<BaseIMMessage>emptyList(), Collections.singletonList(message));
            }
        });
    }

    /** Room (group) messages, delivered on the main thread until {@code owner} is destroyed. */
    public Disposable subscribeMsg(LifecycleOwner owner, Consumer<List<BaseIMMessage>> consumer) {
        return roomMessages.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner)))
                .subscribe(consumer, e -> Log.w(TAG, "room message subscriber failed", e));
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        List<BaseIMMessage> all = new ArrayList<>();
        List<BaseIMMessage> room = new ArrayList<>();
        for (TIMMessage msg : msgs) {
            // Messages the factory cannot parse come back null and are skipped entirely.
            BaseIMMessage message = IMMessageFactory.getInstance().parse(msg.getText());
            if (message == null) continue;
            all.add(message);
            // Example: a batch of three parsed messages, one of them from a group, gives listeners
            // all three and room subscribers one.
            if (msg.getConversationType() == TIMMessage.CONVERSATION_GROUP) room.add(message);
        }
        // A batch with nothing parsed delivers nothing to anyone.
        if (!all.isEmpty()) dispatch(all, room);
        return false;
    }

    private void dispatch(final List<BaseIMMessage> all, final List<BaseIMMessage> room) {
        // SDK callbacks can arrive on other threads. Re-posting guarantees that listeners and room
        // subscribers always run on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> dispatch(all, room));
            return;
        }
        if (!all.isEmpty()) {
            // Listeners share one read-only list, so none can change the batch the others receive.
            List<BaseIMMessage> batch = Collections.unmodifiableList(all);
            for (IMBaseCallback<List<BaseIMMessage>> listener : listeners) {
                listener.onSuccess(batch);
            }
        }
        if (!room.isEmpty()) roomMessages.onNext(Collections.unmodifiableList(room));
    }

    /**
     * Adapts the SDK callback. It tolerates a null callback, replaces a null description with "",
     * and reports success with null data.
     */
    private static TIMCallBack wrap(@Nullable final IMValueCallback<?> callback) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc == null ? "" : desc);
            }

            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess(null);
            }
        };
    }
}
