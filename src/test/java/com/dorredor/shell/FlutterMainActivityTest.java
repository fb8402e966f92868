/*
 * Tests FlutterMainActivity as host of the "home" Flutter engine. It covers what the host opens
 * from launch extras and ad models once the first frame is drawn, which RxMsgBus events it
 * forwards to Dart on "app/event/channel" or turns into screens, and how pushStartLive moves
 * through login, anchor status and runtime permissions. It also covers how IM messages change the
 * signed-in user and what start-up fetches from the stub server. Dart is acted out through the
 * cached engine's DartExecutor: invokeMethod makes method calls, listen records events, and frame
 * reports drive the first-frame logic. Asynchronous server answers are awaited or given time, then
 * the main looper is idled.
 */
package com.dorredor.shell;

import android.Manifest;
import android.app.Dialog;
import android.content.*;
import android.os.*;

import com.dorredor.FlutterMainActivity;
import com.dorredor.HomeAdDialogFragment;
import com.dorredor.R;
import com.dorredor.StartApp;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.entity.AppAdModel;
import com.dorredor.entity.User;
import com.dorredor.flutter.FlutterMatchDetailActivity;
import com.dorredor.h5.WebActivity;
import com.dorredor.http.AccountManager;
import com.dorredor.liveroom.applyanchor.ApplyAnchorActivity;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.dorredor.liveroom.push.view.activity.PushActivity;
import com.dorredor.mine.activity.LoginActivity;
import com.dorredor.rxmsg.RxMsgBus;
import com.dorredor.stubserver.StubServer;
import com.tencent.imsdk.TIMManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import static com.dorredor.shell.FlutterBridgeTest.args;
import static com.dorredor.shell.FlutterBridgeTest.call;
import static com.dorredor.shell.FlutterBridgeTest.dart;
import static com.dorredor.shell.ShellTestSupport.await;
import static com.dorredor.shell.ShellTestSupport.nextScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Flutter home host: intent and ad navigation, the bus events it answers, IM messages, back. */
@RunWith(RobolectricTestRunner.class)
public class FlutterMainActivityTest {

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
     * setup() runs the lifecycle through create, start, resume and visible, so plugins are
     * registered and the first resume has run.
     */
    private static FlutterMainActivity start(Intent intent) {
        return Robolectric.buildActivity(FlutterMainActivity.class, intent).setup().get();
    }

    private static Intent home() {
        return new Intent(RuntimeEnvironment.getApplication(), FlutterMainActivity.class);
    }

    private static FlutterEngine engine() {
        return FlutterEngineCache.getInstance().get("home");
    }

    /** Dart starts listening on the app's event channel. */
    private static DartExecutor.EventRecorder events() {
        // Only events sent after this listen are recorded, so the audited case calls it between
        // create and resume.
        DartExecutor.EventRecorder events = dart().listen("app/event/channel", null);
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    /**
     * The id is fixed at 1, jumpType selects the branch and jumpUrl carries the target, for
     * example room id "10005".
     */
    private static AppAdModel ad(String jumpType, String jumpUrl) {
        AppAdModel ad = new AppAdModel();
        ad.id = 1;
        ad.jumpType = jumpType;
        ad.jumpUrl = jumpUrl;
        return ad;
    }

    /** The first frame opens the target; a later frame event or resume must not open it again. */
    private static Intent openedOnce(FlutterMainActivity home) {
        // The target opens on the first frame, not during create.
        engine().reportFirstFrame();
        Intent first = nextScreen();
        // A fresh first frame after the UI went away, followed by a resume, imitates a return to
        // the screen; the one-time flag must hold across both.
        engine().reportUiNoLongerDisplayed();
        engine().reportFirstFrame();
        home.onResume();
        // The first screen can be null when the extras open nothing natively, as for ad types 4 to
        // 6 and the anchor status extra.
        assertNull("opened again", nextScreen());
        return first;
    }

    @Test
    public void intentExtrasAndAdTargetsOpenOnceAfterTheFirstFrame() throws Exception {
        // The room id and category id arrive as string extras and reach the room as ints; rooms
        // opened from launch extras get the operate source "后台".
        Intent room = openedOnce(start(home().putExtra("key_room_id", "10003").putExtra("key_category_id", "2")));
        assertEquals(PullLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(10003, room.getIntExtra("roomId", 0));
        assertEquals(2, room.getIntExtra("categoryId", 0));
        assertEquals("后台", room.getStringExtra("operate_source"));

        Intent link = openedOnce(start(home().putExtra("key_link_url", "https://example.org/news")));
        assertEquals(WebActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://example.org/news", link.getStringExtra("htmlUrl"));
        assertTrue((link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Map<String, String> targets = new HashMap<>();
        targets.put("1", PullLiveRoomActivity.class.getName());
        targets.put("2", WebActivity.class.getName());
        targets.put("3", FlutterMatchDetailActivity.class.getName());
        // jumpType 1, 2 and 3 open the room, the web page and the match detail. Each entry uses
        // its own host, so the map's iteration order does not matter.
        for (Map.Entry<String, String> target : targets.entrySet()) {
            Intent opened = openedOnce(start(home().putExtra("key_ad_model", ad(target.getKey(), "10005"))));
            assertEquals("jumpType " + target.getKey(), target.getValue(), opened.getComponent().getClassName());
        }
        // Types 4 to 6 open nothing natively; each is sent to Dart exactly once as the single map
        // {adJumpType: type}.
        for (String jumpType : new String[] {"4", "5", "6"}) {
            FlutterMainActivity host = start(home().putExtra("key_ad_model", ad(jumpType, "")));
            DartExecutor.EventRecorder events = events();
            assertNull(openedOnce(host));
            assertEquals(Collections.singletonList(Collections.singletonMap("adJumpType", jumpType)), events.getEvents());
        }

        ShellTestSupport.login(start(home()), "fan01", "fan123");
        // Dart listens as soon as the plugins are registered (onCreate); onResume sends the status
        org.robolectric.android.controller.ActivityController<FlutterMainActivity> audited =
                Robolectric.buildActivity(FlutterMainActivity.class, home().putExtra("key_anchor_status", "true")).create();
        // Listening starts after create, when the plugins are registered, but before resume, so
        // the status sent from onResume is recorded. The frequency of 1 shows that the extra
        // onResume inside openedOnce does not send it again.
        DartExecutor.EventRecorder events = events();
        audited.start().resume().visible();
        assertNull(openedOnce(audited.get()));
        assertEquals(1, Collections.frequency(events.getEvents(), "anchorAuditStatus"));
    }

    @Test
    public void busEventsReachFlutterAndTheirScreens() throws Exception {
        // launch() clears the task: the new home is created before the old one is destroyed
        org.robolectric.android.controller.ActivityController<FlutterMainActivity> old = Robolectric.buildActivity(FlutterMainActivity.class, home()).setup();
        // The events below still reach Dart after the old home is destroyed, so tearing down the
        // old host leaves the new host's subscriptions in place.
        FlutterMainActivity home = start(home());
        old.pause().stop().destroy();
        DartExecutor.EventRecorder events = events();
        ShellTestSupport.login(home, "fan01", "fan123");
        shadowOf(Looper.getMainLooper()).idle();
        RxMsgBus.getInstance().postEvent("UPDATE_USER_INFO_EVENT", "");
        RxMsgBus.getInstance().postEvent("anchor_audit_status", null);
        shadowOf(Looper.getMainLooper()).idle();
        // Sign-in sends true, the user-info update sends "refreshTask" and the audit event sends
        // "anchorAuditStatus", in that order.
        assertEquals(java.util.Arrays.asList(true, "refreshTask", "anchorAuditStatus"), events.getEvents());

        Bundle enter = new Bundle();
        enter.putString("roomId", "10004");
        enter.putString("operate_source", "推送");
        // The room id travels as a string in the Bundle; with no categoryId the room receives 0,
        // unlike the -1 that pushLivingRoom from Dart gives.
        RxMsgBus.getInstance().postEvent("enter_live_room_event", enter);
        Intent room = nextScreen();
        assertEquals(PullLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(0, room.getIntExtra("categoryId", -1));
        // An empty Bundle starts no room and shows the empty-room-id toast instead.
        RxMsgBus.getInstance().postEvent("enter_live_room_event", new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("房间id不能为空", ShadowToast.getTextOfLatestToast());

        // recharge from Dart: the server makes the charge, Ping++ answers unpaid, the status check says so
        call("recharge", args("payType", "wx", "object", args("id", 1, "rmb", 6, "desc", "60米币")));
        // The charge and the status check are both server round trips, so the toast is polled for.
        await("unpaid answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));

        // With no matching share app installed under Robolectric, the share stops at the install
        // prompt toast.
        call("appShareInvitation", args("type", "ShareSheetType.wx", "title", "邀请", "des", "来看球"));
        assertEquals("请先安装微信～", ShadowToast.getTextOfLatestToast());

        // home ad after the guide: seed cap 1 a day
        SharePreferenceSetting.setHomeAdCount(0);
        // Closing the guide makes the home ad dialog fragment appear and raises the daily count to
        // 1.
        call("closeHomeGuide", null);
        await("home ad", () -> home.getSupportFragmentManager().findFragmentByTag("HomeAdDialogFragment") != null);
        assertEquals(1, SharePreferenceSetting.getHomeAdCount());
        // The fragment is removed so the second close can be checked for a new one.
        home.getSupportFragmentManager().beginTransaction()
                .remove(home.getSupportFragmentManager().findFragmentByTag("HomeAdDialogFragment")).commitNow();
        call("closeHomeGuide", null);
        // The real sleep lets any background request finish before checking; no new ad appears and
        // the count stays at the cap of 1.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("HomeAdDialogFragment"));
        assertEquals(1, SharePreferenceSetting.getHomeAdCount());

        // Signing out sends false as the latest event.
        ShellTestSupport.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, events.getEvents().get(events.getEvents().size() - 1));
    }

    @Test
    public void startLiveBranches() throws Exception {
        FlutterMainActivity home = start(home());
        // Match fields that pushStartLive passes through to the push screen, such as categoryId
        // and homeTeamName.
        Map<String, Object> match = args("tournamentId", "t1", "weight", 2, "homeTeamName", "主队", "awayTeamName", "客队",
                "parentName", "足球", "categoryId", 2, "categoryName", "英超");
        // While signed out, starting a live opens the login screen.
        call("pushStartLive", match);
        assertEquals(LoginActivity.class.getName(), nextScreen().getComponent().getClassName());

        // not an anchor: the apply dialog, whose confirm opens the application
        ShellTestSupport.login(home, "fan01", "fan123");
        call("pushStartLive", match);
        Dialog apply = ShadowDialog.getLatestDialog();
        assertTrue(apply.isShowing());
        apply.findViewById(R.id.confirm).performClick();
        assertEquals(ApplyAnchorActivity.class.getName(), nextScreen().getComponent().getClassName());

        User user = AccountManager.getInstance().getUser();
        // The plugin reads the current User object, so changing its anchor field is enough: 2
        // gives the auditing toast and opens no screen.
        user.anchor = 2;
        call("pushStartLive", match);
        assertEquals(home.getString(R.string.anchor_auditing_txt), ShadowToast.getTextOfLatestToast());

        // an anchor: camera first, then audio, then the push screen with the match
        user.anchor = 1;
        // Permissions are requested one at a time: camera on the first call, audio once camera is
        // granted, and the push screen on the third call.
        call("pushStartLive", match);
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA),
                java.util.Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        call("pushStartLive", match);
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO),
                java.util.Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        call("pushStartLive", match);
        Intent push = nextScreen();
        assertEquals(PushActivity.class.getName(), push.getComponent().getClassName());
        assertEquals(2, push.getIntExtra("categoryId", 0));
        assertEquals("主队", push.getStringExtra("homeTeamName"));
        // The match map has no matchId, so the push screen gets no such extra.
        assertTrue(!push.hasExtra("matchId"));

        // A granted result for request code 60003 opens the push screen from the permission
        // callback as well.
        home.onRequestPermissionsResult(60003, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {0});
        assertEquals(PushActivity.class.getName(), nextScreen().getComponent().getClassName());
        home.onRequestPermissionsResult(60003, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {-1});
        // Clears the recorded starts so the final null check sees only what the banned start-live
        // call starts.
        ShellTestSupport.forgetStarted();

        // the IM room-status message blocks the room: start live shows the ban instead
        TIMManager.getInstance().login(AccountManager.getInstance().getUid(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // deliverToUser returns whether the message was delivered to a logged-in IM user.
        assertTrue(TIMManager.getInstance().deliverToUser(AccountManager.getInstance().getUid(), "admin",
                "{\"type\":10002,\"data\":{\"status\":-1,\"reason\":\"违规内容\",\"expires\":1700000000}}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The status -1 from the message is stored on the user's roomInfo.
        assertEquals(-1, AccountManager.getInstance().getUser().roomInfo.status);
        call("pushStartLive", match);
        // The ban dialog shows the blocked title, the reason and the expiry formatted as a date,
        // and no screen is started.
        String ban = StartApp.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(ban, ban.contains(home.getString(R.string.anchor_blocked_title_txt)) && ban.contains("违规内容")
                && ban.contains("2023-11-1"));
        assertNull(nextScreen());
    }

    @Test
    public void imApprovalUpdatesTheUserAndFlutterBackPopsTheRoute() throws Exception {
        FlutterMainActivity home = start(home());
        ShellTestSupport.login(home, "fan01", "fan123");
        DartExecutor.EventRecorder events = events();
        TIMManager.getInstance().login(AccountManager.getInstance().getUid(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // APPROVED sets anchor to 1, shows the reason as a toast and sends "anchorAuditStatus" to
        // Dart, while REJECTED sets anchor back to 0.
        TIMManager.getInstance().deliverToUser(AccountManager.getInstance().getUid(), "admin",
                "{\"type\":20002,\"data\":{\"code\":11,\"result\":\"APPROVED\",\"reason\":\"恭喜，审核通过\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AccountManager.getInstance().getUser().anchor);
        assertEquals("恭喜，审核通过", ShadowToast.getTextOfLatestToast());
        assertTrue(events.getEvents().contains("anchorAuditStatus"));
        TIMManager.getInstance().deliverToUser(AccountManager.getInstance().getUid(), "admin",
                "{\"type\":20002,\"data\":{\"code\":11,\"result\":\"REJECTED\",\"reason\":\"资料不全\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AccountManager.getInstance().getUser().anchor);

        // The size is recorded first, so only the message produced by back is examined.
        int before = engine().getDartExecutor().getMessagesToDart().size();
        // Back is handed to Flutter as popRoute on "flutter/navigation", and the host keeps
        // running instead of finishing.
        home.onBackPressed();
        List<DartExecutor.Message> sent = engine().getDartExecutor().getMessagesToDart();
        assertEquals("flutter/navigation", sent.get(before).getChannel());
        assertEquals("popRoute", ((io.flutter.plugin.common.MethodCall) sent.get(before).getMessage()).method);
        assertTrue(!home.isFinishing());
    }

    @Test
    public void startUpLoadsSettingsAndBeautyResourcesScanBindsInviteCode() throws Exception {
        Thread.sleep(1000); // answers to earlier tests' home screens (they store the resource version) land first
        shadowOf(Looper.getMainLooper()).idle();
        // These values are cleared so the awaits below can only pass if start-up fetches them
        // again.
        com.dorredor.base.Constants.OFFICIAL_QQ = null;
        SharePreferenceSetting.setEuroCupShareEnabled(false);
        SharePreferenceSetting.setEuroCupShareCount(5);
        SharePreferenceSetting.setLoadZiJieResourceVersion(0);
        com.dorredor.effect.ResourceHelper.LICENSE_NAME = "";
        FlutterMainActivity home = start(home());
        java.io.File resources = new java.io.File(home.getExternalFilesDir("assets"), "resource");
        await("service contact", () -> "800012345".equals(com.dorredor.base.Constants.OFFICIAL_QQ));
        // The promotion entrance answer enables sharing and resets the shown count to 0.
        await("promotion entrance", SharePreferenceSetting::getEuroCupShareEnabled);
        assertEquals(0, SharePreferenceSetting.getEuroCupShareCount());
        // seed resources are version 1: the license, then face model, beauty and filters are fetched and unpacked
        await("beauty resources", () -> "justmi_android.licbag".equals(com.dorredor.effect.ResourceHelper.LICENSE_NAME)
                && new java.io.File(resources, "ModelResource.bundle/face.model").exists()
                && new java.io.File(resources, "ComposeMakeup.bundle/beauty/config.json").exists());
        // The version is stored only once every resource has been fetched and unpacked.
        assertEquals(1, SharePreferenceSetting.getLoadZiJieResourceVersion());
        // the stored version is current: nothing is fetched again even though the files are gone
        com.meal.grab.utils.FileUtils.deleteFile(resources.getAbsolutePath());
        // The stored version is current, so a new start fetches nothing and the license folder
        // stays absent.
        start(home());
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!new java.io.File(resources, "LicenseBag.bundle").exists());
        // a license download that fails (a file stands where its folder goes) records no version, so it is tried again
        SharePreferenceSetting.setLoadZiJieResourceVersion(0);
        com.meal.grab.utils.FileUtils.deleteFile(resources.getAbsolutePath());
        // A plain file at the resources path stops the license folder from being created.
        new java.io.FileOutputStream(resources).close();
        start(home());
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The failed download leaves the version at 0, so the next start tries again.
        assertEquals(0, SharePreferenceSetting.getLoadZiJieResourceVersion());
        // Removes the blocking file so later tests start without it.
        assertTrue(resources.delete());

        // scanning another user's invitation binds it, once
        String phone = "1371" + (System.nanoTime() % 10000000L + 10000000L) % 10000000L;
        // The phone number is new on each run; its suffix stays in 0 to 9999999 even for a
        // negative nanoTime, since -5 gives 9999995. The code login below therefore signs up a new
        // user, and the server's lastSmsCode supplies the code that was sent.
        AccountManager.getInstance().getSmsCode(home, home.getAndroidLifecycleScopeProvider(), "+86", phone, "LOGIN",
                new AccountManager.SendMsgCodeCallBack() {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                    }
                });
        await("sms code", () -> server.lastSmsCode(phone) != null);
        AccountManager.getInstance().verificationLogin(home, home.getAndroidLifecycleScopeProvider(), "+86", phone,
                server.lastSmsCode(phone), "", null);
        await("new user", () -> AccountManager.getInstance().isLogined());
        // The scanned text has spaces around the inviter id; request code 100 routes it to the
        // invite binding.
        Intent scanned = new Intent().putExtra(com.king.zxing.CameraScan.SCAN_RESULT, "invite: 10001 ");
        home.onActivityResult(100, android.app.Activity.RESULT_OK, scanned);
        await("bound", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the binding, neither a non-invite scan nor a repeat of the same invite shows any
        // further toast.
        int toasts = ShadowToast.shownToastCount();
        home.onActivityResult(100, android.app.Activity.RESULT_OK, new Intent().putExtra(com.king.zxing.CameraScan.SCAN_RESULT, "https://x.org"));
        home.onActivityResult(100, android.app.Activity.RESULT_OK, scanned);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        // the promotion entrance request fails: the start-up goes on without a crash
        server.setFailing("lottery/entrance");
        // setFailing() in finally clears the failing path even if the start throws, so later tests
        // get normal answers.
        try {
            start(home());
            Thread.sleep(1000);
            await("start-up without crashes", () -> true);
        } finally {
            server.setFailing();
        }
    }
}
