/*
 * Runs the splash screen's cold start against the stub server. It covers fetching and storing the
 * host config, the splash ad and its daily cap kept in SharePreferenceSetting, and the countdown
 * on time_tv. It also covers skip and ad-tap navigation, and how permission answers are reported
 * as tracked events. Around each test, reset clears the stored hosts and configServerAnswersAgain
 * restores the config answer, so changes a test makes to the server or preferences do not carry
 * over. The helpers wait on the main looper: awaitAd until the skip label shows a number,
 * awaitScreen until an activity is started, and answerPermissions answers the splash's permission
 * request.
 */
package com.dorredor.shell;

import android.Manifest;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorredor.FlutterMainActivity;
import com.dorredor.R;
import com.dorredor.SplashActivity;
import com.dorredor.base.BaseURLModel;
import com.dorredor.config.ApiConfig;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.entity.AppAdModel;
import com.dorredor.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.TimeUnit;

import static com.dorredor.shell.ShellTestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Cold start: config fetch, splash ad with its daily cap, countdown, skip, ad tap, permission tracking. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Shared by all tests to read ad counters and config request counts and to change the config
     * answer.
     */
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = ShellTestSupport.server();
    }

    @Before
    public void reset() throws Exception {
        ShellTestSupport.resetApp();
        // Without a stored config each test starts as a first launch; tests that need one store it
        // themselves.
        SharePreferenceSetting.setApiHostURLConfig(null);
    }

    @After
    public void configServerAnswersAgain() {
        // Puts back the normal config answer after a test replaced it with a bad body or
        // NO_ANSWER.
        server.setConfigAnswer(null);
    }

    /** Waits until the ad picture is shown: its countdown has written the skip label. */
    private static void awaitAd(SplashActivity splash) throws Exception {
        TextView skip = splash.findViewById(R.id.time_tv);
        // The label is a number, two spaces and 跳过, e.g. "3  跳过"; it only matches once the
        // countdown has written it.
        await("splash ad", () -> skip.getText().toString().matches("\\d+  跳过"));
    }

    private static Intent awaitScreen(String what) throws Exception {
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        await(what, () -> (next[0] = ShellTestSupport.nextScreen()) != null);
        return next[0];
    }

    private static SplashActivity start(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Waits for the permission request, then answers it: each permission allowed unless named in denied. */
    private static void answerPermissions(SplashActivity splash, String... denied) throws Exception {
        await("permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        List<String> no = java.util.Arrays.asList(denied);
        // Results line up with requestedPermissions index by index: with CAMERA named in denied,
        // its slot gets PERMISSION_DENIED and every other slot PERMISSION_GRANTED.
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = no.contains(asked.requestedPermissions[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // Calling the callback directly delivers the answers the way the system would after the
        // dialog.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    @Test
    public void configThenAdCountdownThenSkipOpensHomeWithPushExtras() throws Exception {
        // last ad 25 h ago with the cap reached: the 24 h window has passed, so the count starts again
        SharePreferenceSetting.setSplashAdTime(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25));
        SharePreferenceSetting.setSplashAdCount(3);
        // Cleared so the assertion below shows that the fetched config set it.
        ApiConfig.API_M_URL = null;
        // adCounts(1) gives the show count at index 0 and the click count at index 1; taking a
        // baseline makes the later checks relative.
        int shows = server.adCounts(1)[0];
        // Registered before the splash starts, so the permission events it tracks are captured.
        List<JSONObject> events = ShellTestSupport.trackedEvents();

        SplashActivity splash = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("key_room_id", "10003"));
        answerPermissions(splash, Manifest.permission.CAMERA);

        assertEquals(server.baseUrl() + "/m", ApiConfig.API_M_URL);
        assertEquals(server.baseUrl() + "/api", SharePreferenceSetting.getApiHostURLConfig().api);
        awaitAd(splash);
        assertEquals(View.VISIBLE, splash.findViewById(cn.app.justmi.R.id.bottom_layout).getVisibility());
        TextView skip = splash.findViewById(R.id.time_tv);
        assertEquals("3  跳过", skip.getText().toString());
        // Past the 24 h window the count restarts, so showing this ad leaves it at 1 instead of 4.
        assertEquals(1, SharePreferenceSetting.getSplashAdCount());
        await("show counted", () -> server.adCounts(1)[0] == shows + 1);
        // each permission reports its own answer: camera denied, storage allowed
        await("permission tracking", () -> ShellTestSupport.tracked(events, "StartPageClick", "permission_name", "拍摄录制权限", "permission_result") != null);
        assertEquals("禁止", ShellTestSupport.tracked(events, "StartPageClick", "permission_name", "拍摄录制权限", "permission_result"));
        assertEquals("允许", ShellTestSupport.tracked(events, "StartPageClick", "permission_name", "文件访问权限", "permission_result"));

        // One second of clock time moves the countdown from 3 to 2.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2  跳过", skip.getText().toString());
        // Back returns true and starts nothing, so the splash cannot be left during the ad.
        assertTrue("back is swallowed", splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(ShellTestSupport.nextScreen());

        skip.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent home = ShellTestSupport.nextScreen();
        assertEquals(FlutterMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("10003", home.getStringExtra("key_room_id"));
        assertTrue(splash.isFinishing());
        // the countdown was cancelled: nothing more is started when its time runs out
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(ShellTestSupport.nextScreen());
    }

    @Test
    public void adTapCountsClickAndOpensTargetCapGivesDefaultImageCountdownEndOpensHome() throws Exception {
        // Last ad time is now and the count is 0, so the ad is under the cap and gets shown.
        SharePreferenceSetting.setSplashAdTime(System.currentTimeMillis());
        SharePreferenceSetting.setSplashAdCount(0);
        int clicks = server.adCounts(1)[1];

        SplashActivity splash = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        answerPermissions(splash);
        awaitAd(splash);
        // Tapping the ad starts home carrying an AppAdModel with jumpType "1" and jumpUrl "10003",
        // and adds one to the click counter.
        splash.findViewById(R.id.splash_iv).performClick();
        Intent home = awaitScreen("ad target");
        assertEquals(FlutterMainActivity.class.getName(), home.getComponent().getClassName());
        AppAdModel ad = (AppAdModel) home.getSerializableExtra("key_ad_model");
        assertEquals("1", ad.jumpType);
        assertEquals("10003", ad.jumpUrl);
        assertEquals(clicks + 1, server.adCounts(1)[1]);
        assertTrue(splash.isFinishing());

        // seed cap is 3 a day: with 3 shown the default image is used and home opens at once
        SharePreferenceSetting.setSplashAdCount(3);
        SplashActivity capped = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        answerPermissions(capped);
        Intent plain = awaitScreen("home without ad");
        assertEquals(View.GONE, capped.findViewById(cn.app.justmi.R.id.bottom_layout).getVisibility());
        assertNull(plain.getSerializableExtra("key_ad_model"));
        // At the cap no ad is shown, so the count stays at 3.
        assertEquals(3, SharePreferenceSetting.getSplashAdCount());

        // under the cap and no tap: the countdown runs out and opens home
        SharePreferenceSetting.setSplashAdCount(2);
        // Count 2 is under the cap: the ad shows, and its show raises the count to 3.
        SplashActivity waited = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        answerPermissions(waited);
        awaitAd(waited);
        assertNull(ShellTestSupport.nextScreen());
        // 3100 ms runs just past the three seconds of a countdown that starts at 3.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(FlutterMainActivity.class.getName(), ShellTestSupport.nextScreen().getComponent().getClassName());
        assertEquals(3, SharePreferenceSetting.getSplashAdCount());
    }

    @Test
    public void badConfigAnswerUsesStoredConfigElseBuiltInHostsNoNetworkToasts() throws Exception {
        // An HTML body in place of config JSON counts as a bad answer.
        server.setConfigAnswer("<html>502 Bad Gateway</html>");
        BaseURLModel stored = ShellTestSupport.hosts(server);
        stored.m = "http://stored.example/m";
        SharePreferenceSetting.setApiHostURLConfig(stored);
        SplashActivity splash = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // the stored config is applied and the start goes on (permissions, then the ad)
        answerPermissions(splash);
        assertEquals("http://stored.example/m", ApiConfig.API_M_URL);
        // The stored api host becomes API_URL_RELEASE.
        assertEquals(stored.api, ApiConfig.API_URL_RELEASE);

        // unreachable config server: the first request and 3 retries, then the stored config is used
        server.setConfigAnswer(StubServer.NO_ANSWER);
        ApiConfig.API_M_URL = null;
        int requests = server.configRequests();
        SplashActivity unreachable = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // 4 requests are the first one plus 3 retries, awaited before answering permissions so all
        // of them are counted.
        await("retries", () -> server.configRequests() == requests + 4);
        answerPermissions(unreachable);
        assertEquals(requests + 4, server.configRequests());
        assertEquals("http://stored.example/m", ApiConfig.API_M_URL);

        // no stored config and a bad answer: the start goes on with the built-in hosts and opens home
        server.setConfigAnswer("<html>502 Bad Gateway</html>");
        SharePreferenceSetting.setApiHostURLConfig(null);
        SplashActivity unconfigured = start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        answerPermissions(unconfigured);
        // Skipping reaches home even though the splash runs on built-in hosts.
        unconfigured.findViewById(R.id.time_tv).performClick();
        assertEquals(FlutterMainActivity.class.getName(), awaitScreen("home").getComponent().getClassName());

        // no network: a toast and no request
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash shows this toast instead of requesting the config.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("网络连接错误，请先连接网络～", ShadowToast.getTextOfLatestToast());
    }
}
