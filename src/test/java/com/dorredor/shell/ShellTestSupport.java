package com.dorredor.shell;

import android.os.*;

import com.dorredor.StartApp;
import com.dorredor.http.AccountManager;
import com.dorredor.rxmsg.RxMsgBus;
import com.dorredor.stubserver.StubServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Shared setup of the shell tests: the backend, a clean account and bus, waiting on the main looper, tracked events. */
final class ShellTestSupport {

    private ShellTestSupport() {
    }

    /** Crashes of background threads; await fails on them. */
    static final List<String> CRASHES = new CopyOnWriteArrayList<>();

    static StubServer server() throws Exception {
        StartApp.backend();
        return StubServer.running();
    }

    /**
     * Logs out whoever an earlier test left signed in, drops bus subscribers of activities earlier tests left alive and
     * the activities they started.
     */
    static void resetApp() throws Exception {
        logout();
        RxMsgBus.getInstance().clear();
        // a process-wide count of started activities; Robolectric keeps it across tests, a new process would not
        java.lang.reflect.Field started = com.dorredor.base.BaseApplication.class.getDeclaredField("sStartedActivityCount");
        started.setAccessible(true);
        started.setInt(null, 0);
        // the analytics SDK's crash handler would end the JVM (System.exit) on a crash in a background thread
        CRASHES.clear();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            e.printStackTrace(System.out);
            CRASHES.add(thread.getName() + ": " + e);
        });
        forgetStarted();
    }

    /** A stored host config as the config server gives it: every host on the backend. */
    static com.dorredor.base.BaseURLModel hosts(StubServer server) {
        com.dorredor.base.BaseURLModel hosts = new com.dorredor.base.BaseURLModel();
        String base = server.baseUrl();
        hosts.api = base + "/api";
        hosts.www = base + "/www";
        hosts.log = base + "/log";
        hosts.m = base + "/m";
        hosts.img = hosts.file = base + "/file";
        hosts.cover = base + "/file/";
        hosts.gateway = base + "/sport";
        hosts.socket = base + "/socket";
        return hosts;
    }

    /** Ends the session as AccountManager does when the server rejects the token (it posts login_out_success_event). */
    static void logout() throws Exception {
        Method logout = AccountManager.class.getDeclaredMethod("logout");
        logout.setAccessible(true);
        logout.invoke(AccountManager.getInstance());
    }

    /** Runs the main looper (without moving the clock) until the condition holds; network answers come from OkHttp threads. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!CRASHES.isEmpty()) fail("crashed: " + CRASHES);
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out waiting for " + what);
    }

    /** The next activity started in the app (all activities share one list), skipping permission dialogs; null if none. */
    static android.content.Intent nextScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowApplication app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication());
        android.content.Intent next;
        do {
            next = app.getNextStartedActivity();
        } while (next != null && next.getComponent() == null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** Drops the started activities earlier steps left in the list. */
    static void forgetStarted() {
        while (nextScreen() != null) {
            // drain
        }
    }

    /** Signs in with a seed account through AccountManager, as the login screens do. */
    static void login(com.dorredor.base.BaseActivity activity, String account, String password) throws Exception {
        AccountManager.getInstance().accountLogin(activity, activity.getAndroidLifecycleScopeProvider(), account, password, null);
        await("login of " + account, () -> AccountManager.getInstance().isLogined());
        shadowOf(Looper.getMainLooper()).idle(); // delivers login_success_event
    }

    /** The Sensors events the app tracks from now on, each as {"event": name, "properties": {...}}. */
    static List<JSONObject> trackedEvents() {
        final List<JSONObject> events = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject jsonObject) {
                events.add(jsonObject);
            }

            @Override
            public void login() {
            }

            @Override
            public void logout() {
            }

            @Override
            public void identify() {
            }

            @Override
            public void resetAnonymousId() {
            }
        });
        return events;
    }

    /** The value of a property of the first tracked event with this name whose other property matches, or null. */
    static String tracked(List<JSONObject> events, String event, String key, String value, String wanted) {
        for (JSONObject e : events) {
            JSONObject p = e.optJSONObject("properties");
            if (event.equals(e.optString("event")) && p != null && value.equals(p.optString(key))) {
                return p.optString(wanted);
            }
        }
        return null;
    }
}
