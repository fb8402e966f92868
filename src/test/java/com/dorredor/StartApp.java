package com.dorredor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredor.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric is the host. Resolves the launcher intent through the manifest as
 * Android does, launches that activity, runs the main looper, follows the activities that are started and
 * prints the one on top with the text on its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Starts the backend replacement on a free loopback port, once per JVM, and points the app's
     * config URL at it. Call before the app's classes read the setting (a @BeforeClass).
     */
    public static String backend() throws Exception {
        if (System.getProperty("dorredor.config.url") == null) {
            System.setProperty("dorredor.config.url", StubServer.start(0).configUrl());
        }
        return System.getProperty("dorredor.config.url");
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        System.out.println("backend: " + backend());
    }

    /** Starts the app from its launcher intent and returns the activity on top once the screens settle. */
    public static Activity launch(int seconds) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = pm.resolveActivity(intent, 0).activityInfo;
        String target = info.targetActivity != null ? info.targetActivity : info.name;
        System.out.println("launcher intent -> " + info.name + " (" + target + ")");
        Activity top = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).setup().get();
        ShadowActivity.PermissionsRequest answered = null;
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
            if (asked != null && asked != answered) { // the user taps "allow" on the permission dialog
                answered = asked;
                int[] results = new int[asked.requestedPermissions.length];
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                System.out.println("permissions asked -> allowed");
                top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            }
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("started -> " + next.getComponent().getClassName());
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        return top;
    }

    /** The texts of the visible TextViews of a view tree, one per line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(screenText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void start() throws Exception {
        Activity top = launch(Integer.getInteger("start.seconds", 8));
        System.out.println("on top: " + top.getClass().getName());
        System.out.println("screen:\n" + screenText(top.getWindow().getDecorView()));
    }
}
