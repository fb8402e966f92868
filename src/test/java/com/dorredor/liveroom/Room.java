package com.dorredor.liveroom;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.StartApp;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.base.BaseURLModel;
import com.dorredor.http.AccountManager;
import com.dorredor.config.setting.SettingManager;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.dorredor.liveroom.pull.view.PullLiveRoomFragment;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test harness of the live room: a fresh app state, the room opened by its launch method, waits that run the looper and the Rx clock. */
final class Room {

    static TestScheduler clock;

    /** As after a fresh install that fetched its config (what the splash stores); the Rx timers run on a test clock. */
    static void freshApp() throws Exception {
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        renew(AccountManager.getInstance());
        renew(SettingManager.getInstance());
        TIMManager.getInstance().logout(null);
        String config;
        try (Scanner in = new Scanner(new URL(StartApp.backend()).openStream(), "UTF-8")) {
            config = in.useDelimiter("\\A").next();
        }
        String domain = JsonParser.parseString(config).getAsJsonObject().get("domain").toString();
        SharePreferenceSetting.setApiHostURLConfig(new Gson().fromJson(domain, BaseURLModel.class));
        network(2);
    }

    /** The connection the device reports: 1 none, 2 Wi-Fi, 3 mobile data (as NetworkManager numbers them). */
    static void network(int type) {
        Application app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type == 1 ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, type == 2 ? android.net.ConnectivityManager.TYPE_WIFI
                        : android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A singleton as a new process has it: its fields as its constructor leaves them (the stores are read again). */
    private static void renew(Object singleton) throws Exception {
        java.lang.reflect.Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Field field : singleton.getClass().getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            field.set(singleton, field.get(fresh));
        }
    }

    static void reset() {
        RxJavaPlugins.reset();
    }

    /** Opens the room as the app does: PullLiveRoomActivity.launch, then the activity that was started. */
    static ActivityController<PullLiveRoomActivity> open(int roomId) {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PullLiveRoomActivity.launch(caller, roomId, 0, "test");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<PullLiveRoomActivity> room = Robolectric.buildActivity(PullLiveRoomActivity.class, intent).setup();
        until(() -> fragment(room.get()) != null && fragment(room.get()).getView() != null, 10);
        return room;
    }

    static PullLiveRoomFragment fragment(PullLiveRoomActivity activity) {
        return (PullLiveRoomFragment) activity.getSupportFragmentManager().findFragmentByTag("PullLiveRoomFragment");
    }

    /** Runs the main looper and the Rx clock (in steps of 100 ms) until the condition holds, at most the given seconds. */
    static void until(BooleanSupplier condition, int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in " + seconds + " s");
    }

    /** Lets time pass (the looper and the Rx clock). */
    static void pass(int millis) {
        for (int i = 0; i < millis / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        View view = root.findViewById(id);
        return view == null ? null : StartApp.screenText(view).trim();
    }

    static boolean shown(View root, int id) {
        View view = root.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** The chat list's lines, as its adapter renders them. */
    static String chat(View root) {
        RecyclerView list = root.findViewById(com.dorredor.R.id.chat_recyclerview);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            out.append(StartApp.screenText(holder.itemView).replace('\n', ' ').trim()).append('\n');
        }
        return out.toString();
    }

    /** Clicks the item at an adapter position, as a tap on a list that has been laid out. */
    static void clickItem(RecyclerView list, int position) {
        for (int i = 0; i < 20 && list.findViewHolderForAdapterPosition(position) == null; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1600);
            if (list.findViewHolderForAdapterPosition(position) == null) list.scrollToPosition(position);
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Signs in with an account of the seed, as the account login screen does. */
    static void login(String account, String password) {
        final boolean[] done = {false};
        AccountManager.getInstance().accountLogin(RuntimeEnvironment.getApplication(), scope(), account, password,
                new AccountManager.AccountCallBack() {
                    @Override
                    public void onSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onError(String msg) {
                        fail("login: " + msg);
                    }
                });
        until(() -> done[0], 10);
    }

    static AndroidLifecycleScopeProvider scope() {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            {
                registry.setCurrentState(Lifecycle.State.RESUMED);
            }

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        return AndroidLifecycleScopeProvider.from(owner);
    }

    /** The server side of the IM: a user posts a message into the room's group. */
    static boolean deliver(int roomId, String senderId, String json) {
        return TIMManager.getInstance().deliverToGroup(String.valueOf(roomId), senderId, json);
    }

    private Room() {
    }
}
