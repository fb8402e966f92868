/*
 * Calls each MethodChannelPlugin method as Dart would, by invoking it on "app/method/channel" of
 * the "home" engine that FlutterMainActivity leaves in FlutterEngineCache, then checks the reply
 * or its effect on the app. After each invoke, call() idles the main looper so the handler has
 * answered before the result is read; args() builds the argument maps. One test covers the data,
 * clipboard, window and file methods before and after sign-in. The other checks that gated
 * navigation methods open the login screen while signed out and their own screens afterwards.
 * FlutterMainActivityTest reuses dart, call and args.
 */
package com.dorredor.shell;

import android.app.Activity;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.*;
import android.view.View;

import com.dorredor.FlutterMainActivity;
import com.dorredor.base.Constants;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.config.level.LevelConfigManager;
import com.dorredor.flutter.MatchLiveListActivity;
import com.dorredor.h5.WebActivity;
import com.dorredor.http.AccountManager;
import com.dorredor.liveroom.applyanchor.ApplyAnchorActivity;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.dorredor.liveroom.push.view.activity.CoverSettingActivity;
import com.dorredor.mine.activity.LoginActivity;
import com.dorredor.search.SearchActivity;
import com.dorredor.share.EuroCupShareActivity;
import com.dorredor.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.*;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import static com.dorredor.shell.ShellTestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Flutter bridge: each method of MethodChannelPlugin called from the Dart side of the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {

    /**
     * Channel name on which the plugin receives the calls; dart(), call() and both test classes
     * depend on it.
     */
    static final String CHANNEL = "app/method/channel";
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = ShellTestSupport.server();
    }

    @Before
    public void reset() throws Exception {
        ShellTestSupport.resetApp();
        SharePreferenceSetting.setApiHostURLConfig(ShellTestSupport.hosts(server));
    }

    /**
     * Finds the engine under the key "home"; each test builds a FlutterMainActivity before its
     * first call, and this lookup relies on that.
     */
    static DartExecutor dart() {
        return FlutterEngineCache.getInstance().get("home").getDartExecutor();
    }

    /**
     * Reads the reply right after idling, which is enough for handlers that answer on the main
     * thread. Methods that answer after a network request, such as a signed-in reloadUserInfo, are
     * awaited through isReplied instead.
     */
    static Object call(String method, Object args) {
        DartExecutor.Reply reply = dart().invokeMethod(CHANNEL, method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return reply.getResult();
    }

    /**
     * The arguments alternate key and value, and each key must be a String; args("url", "x") gives
     * {url=x}. With an odd count, reading the value for the last key throws
     * ArrayIndexOutOfBoundsException.
     */
    static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    @Test
    public void dataMethodsAnswerFromAppState() throws Exception {
        FlutterMainActivity home = Robolectric.buildActivity(FlutterMainActivity.class).setup().get();
        assertEquals(false, call("isCheck", null));
        // With the opened flag cleared, getFirst answers "1" once and "2" on the next call, so the
        // first answer also marks the app as opened.
        SharePreferenceSetting.setAppHasOpened(false);
        assertEquals("1", call("getFirst", null));
        assertEquals("2", call("getFirst", null));
        // Both base URLs are built from the hosts pointed at the stub server in reset().
        assertEquals(server.baseUrl() + "/api", call("getAppBaseUrl", null));
        assertEquals(server.baseUrl() + "/sport", call("getSportBaseUrl", null));
        // The level prefix arrives from the server in the background, and the grade URL is correct
        // only after it has loaded.
        await("level config", () -> LevelConfigManager.getInstance().userLevelPrefix != null);
        assertEquals(server.baseUrl() + "/file/level/user_", call("getUserGradeBaseUrl", null));
        // While signed out, the user info is the string "null" and the header carries no token.
        assertEquals("null", call("getNativeUserInfo", null));
        assertFalse(new JSONObject((String) call("getHeader", null)).has("token"));
        DartExecutor.Reply signedOut = dart().invokeMethod(CHANNEL, "reloadUserInfo", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a failed reload answers Dart", signedOut.isError());

        ShellTestSupport.login(home, "fan01", "fan123");
        assertEquals("20001", call("getNativeUserId", null));
        assertEquals(AccountManager.getInstance().getToken(), call("getNativeToken", null));
        JSONObject headers = new JSONObject((String) call("getHeader", null));
        assertEquals(AccountManager.getInstance().getToken(), headers.getString("token"));
        assertEquals("3003", headers.getString("caller"));
        assertEquals("202", headers.getString("versionCode"));
        assertEquals("铁杆球迷", new JSONObject((String) call("getNativeUserInfo", null)).getString("nickname"));
        // A signed-in reload answers only after the server responds, so the reply is polled rather
        // than read at once.
        DartExecutor.Reply reload = dart().invokeMethod(CHANNEL, "reloadUserInfo", null);
        await("reloaded user", reload::isReplied);
        assertEquals("20001", new JSONObject((String) reload.getResult()).getString("id"));

        call("copyValue", args("copyValue", "INVITE42"));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INVITE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The word list loads in the background and the keyword comes back unchanged until it has
        // loaded; the test then expects "加微信聊" to become "***聊", with the first three characters
        // masked.
        await("sensitive words", () -> !"加微信聊".equals(call("checkSensitive", args("keyword", "加微信聊"))));
        assertEquals("***聊", call("checkSensitive", args("keyword", "加微信聊")));
        // The static flag is cleared first, so the assertion proves that hasUserNewTask set it.
        Constants.HAS_USER_NEW_TASK = false;
        call("hasUserNewTask", null);
        assertTrue(Constants.HAS_USER_NEW_TASK);
        call("appStatusBarColor", args("color", "#FF0000"));
        assertEquals(Color.RED, home.getWindow().getStatusBarColor());
        // "light" answers true and clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, while "dark" sets it.
        assertEquals(true, call("brightnessChange", args("brightness", "light")));
        assertEquals(0, home.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        call("brightnessChange", args("brightness", "dark"));
        assertTrue((home.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        call("orientationChange", args("orientation", "landscape"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        call("orientationChange", args("orientation", "portrait"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
        // A name the plugin does not handle answers not-implemented, not an error.
        assertTrue(dart().invokeMethod(CHANNEL, "noSuchMethod", null).isNotImplemented());

        // A 4 by 4 ARGB bitmap compressed to PNG in memory supplies the imageBytes argument.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        Map<String, Object> picture = args("imageBytes", png.toByteArray());
        call("appSavePic", picture); // no storage permission yet: it is asked for
        assertTrue(java.util.Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions)
                .contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // With both storage permissions granted, the second call saves the picture, shows a toast
        // and sends a media-scanner broadcast as its latest broadcast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call("appSavePic", picture);
        assertEquals("保存成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                        shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());
    }

    @Test
    public void navigationMethodsOpenTheirScreensLoginGatedOnesAskForLogin() throws Exception {
        FlutterMainActivity home = Robolectric.buildActivity(FlutterMainActivity.class).setup().get();
        // While signed out, each of these methods opens LoginActivity instead of its own screen.
        String[] gated = {"pushRecharge", "pushWallet", "pushFours", "pushAnchorGrade", "pushUnion", "pushWageDetail",
                "pushUserGrade", "pushMyFans", "pushMyPacket", "pushRoomAdmin", "pushFeedBack", "pushScanView"};
        for (String method : gated) {
            assertEquals(method, LoginActivity.class, opened(home, method, null));
        }

        ShellTestSupport.login(home, "fan01", "fan123");
        // method, the activity it opens (simple name), its arguments as key, value pairs
        String[][] screens = {{"pushLoginMethod", "LoginActivity"}, {"backMethod", "FlutterMainActivity"},
                {"pushLiveList", "MatchLiveListActivity", "matchId", "m1"}, {"pushUserInfo", "UserInfoActivity"},
                {"pushUpdateNickName", "ChangeNickNameActivity"}, {"pushRecharge", "WalletActivity"},
                {"pushWallet", "WalletActivity"}, {"pushFours", "MyFollowAnchorActivity"},
                {"pushAnchorGrade", "AnchorLevelActivity"}, {"pushUnion", "UnionCenterActivity"},
                {"pushWageDetail", "AnchorWagesDetailActivity"}, {"pushUserGrade", "UserLevelActivity"},
                {"pushMyFans", "MyFansActivity"}, {"pushMyPacket", "MyPackageActivity"},
                {"pushRoomAdmin", "RoomManageActivity"}, {"pushFeedBack", "FeedbackActivity"},
                {"pushSetting", "SettingActivity"}, {"pushSearchPage", "SearchActivity"},
                {"pushLivingRoom", "PullLiveRoomActivity", "roomId", "10003", "categoryId", "2"},
                {"pushWebView", "WebActivity", "url", "https://example.org/a"},
                {"withdraw", "RedPacketWithdrawActivity", "type", "redPacketIncome"},
                {"settingCover", "CoverSettingActivity"}, {"applyForAnchor", "ApplyAnchorActivity"},
                {"pushScanView", "ScanActivity"}, {"posterShare", "EuroCupShareActivity"}};
        for (String[] screen : screens) {
            // Entries after the first two are flattened into the argument map, so {"pushLiveList",
            // "MatchLiveListActivity", "matchId", "m1"} passes {matchId=m1}; rows with only two
            // entries pass null.
            Object args = screen.length > 2 ? args((Object[]) java.util.Arrays.copyOfRange(screen, 2, screen.length)) : null;
            assertEquals(screen[0], screen[1], opened(home, screen[0], args).getSimpleName());
        }

        // the arguments the screens receive
        call("pushLivingRoom", args("roomId", "10003"));
        Intent room = ShellTestSupport.nextScreen();
        assertEquals(10003, room.getIntExtra("roomId", 0));
        assertEquals(-1, room.getIntExtra("categoryId", 0));
        assertEquals("直播", room.getStringExtra("operate_source"));
        // "RechargeUrl" is a key rather than an address: the web screen opens the recharge page on
        // the configured host.
        call("pushWebView", args("url", "RechargeUrl"));
        assertEquals(server.baseUrl() + "/m/page-ms/recharge", ShellTestSupport.nextScreen().getStringExtra("htmlUrl"));
        // A URL containing invite-rules is replaced by the rules page on the configured host, with
        // a fixed title; the host and query that were passed are dropped.
        call("pushWebView", args("url", "https://x.org/invite-rules?a=1"));
        Intent rules = ShellTestSupport.nextScreen();
        assertEquals("活动规则", rules.getStringExtra("title"));
        assertEquals(server.baseUrl() + "/m/invite-rules", rules.getStringExtra("htmlUrl"));
        call("withdraw", args("type", "wageIncome"));
        assertEquals("wageIncome", ShellTestSupport.nextScreen().getStringExtra("type"));
        // redPacketIncome and wageIncome open the withdraw screen, and the type "other" opens
        // nothing.
        call("withdraw", args("type", "other"));
        assertEquals(null, ShellTestSupport.nextScreen());
        // a double tap within 500 ms opens search once
        opened(home, "pushSearchPage", null);
        call("pushSearchPage", null);
        assertEquals(null, ShellTestSupport.nextScreen());

        // popController finishes the host, and appMain started from another host restarts
        // FlutterMainActivity and finishes the caller.
        call("popController", null);
        assertTrue(home.isFinishing());
        FlutterMainActivity other = Robolectric.buildActivity(FlutterMainActivity.class).setup().get();
        assertEquals(FlutterMainActivity.class, opened(other, "appMain", null));
        assertTrue(other.isFinishing());
    }

    /** Calls the method from Dart (after the 500 ms debounce of some screens) and returns the activity class it started. */
    private static Class<?> opened(Activity host, String method, Object args) throws Exception {
        // Advancing 600 ms first clears any debounce window left by the previous call, so
        // back-to-back checks each open their screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        call(method, args);
        Intent started = ShellTestSupport.nextScreen();
        assertNotNull(method + " opened nothing", started);
        // Class.forName needs the started activity class on the test classpath.
        return Class.forName(started.getComponent().getClassName());
    }
}
