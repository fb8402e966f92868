/*
 * Drives push payloads through PushManager into the app under Robolectric and checks which screen
 * each one starts. The outcome depends on two things: whether a notification click came before the
 * payload, and whether appAlive reports a task rooted at FlutterMainActivity. Before each test,
 * reset clears shared process state: the account, the bus, the started-activity list and the
 * service PushManager holds. Each test then builds the home activity, sets the alive flag, and
 * sends payloads with tapped or push, reading each result with nextScreen. A numeric pushType in
 * the JSON picks the destination; the tests cover rooms, audit results, links, matches, unknown
 * types and text that is not JSON.
 */
package com.dorredor.shell;

import android.app.ActivityManager;
import android.content.*;
import android.os.*;

import com.dorredor.FlutterMainActivity;
import com.dorredor.SplashActivity;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.flutter.FlutterMatchDetailActivity;
import com.dorredor.h5.WebActivity;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.igexin.sdk.PushManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.*;

import io.flutter.embedding.engine.dart.DartExecutor;

import static com.dorredor.shell.ShellTestSupport.nextScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push: payloads delivered through the Getui stand-in to GeTuiIntentService, with the app alive or not. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiPushTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Starts the stub backend once for the whole class; reset then points the stored host
        // config at it before every test.
        ShellTestSupport.server();
    }

    @Before
    public void reset() throws Exception {
        ShellTestSupport.resetApp();
        // Storing hosts built from the running stub server sends every request the app makes
        // during a test to the stub's /api, /m and other paths.
        SharePreferenceSetting.setApiHostURLConfig(ShellTestSupport.hosts(com.dorredor.stubserver.StubServer.running()));
        // the stand-in keeps one service for the process; each test has its own application
        Field service = PushManager.class.getDeclaredField("service");
        service.setAccessible(true);
        // Clearing the field stops a service bound to an earlier test's application from being
        // reused by this test's deliveries.
        service.set(PushManager.getInstance(), null);
    }

    /** Tells Android's task list whether a task rooted at the home screen exists (Robolectric keeps none by itself). */
    private static void appAlive(boolean alive) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), FlutterMainActivity.class);
        // An empty task list makes the app count as not running, so a tapped payload yields a
        // launcher intent instead of the target screen, as the cold-start asserts show.
        shadowOf(am).setTasks(alive ? Collections.singletonList(task) : Collections.emptyList());
    }

    private static void tapped(String payload) {
        // The click goes in before the payload; a payload sent by push alone starts nothing, as
        // the untapped cases assert.
        PushManager.getInstance().deliverNotificationClick("title", "content");
        push(payload);
    }

    private static void push(String payload) {
        PushManager.getInstance().deliverTransmitMessage(payload.getBytes(StandardCharsets.UTF_8));
        // Idling runs any main-looper work the delivery queued, so a started activity is recorded
        // before nextScreen reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void liveRoomPushEntersTheRoomOrStartsTheAppWithTheRoom() throws Exception {
        Robolectric.buildActivity(FlutterMainActivity.class).setup();
        // Live task plus tap: payload 10001 with liveId 10003 and roomCategoryId 2 opens
        // PullLiveRoomActivity with roomId 10003 and categoryId 2.
        appAlive(true);
        tapped("{\"pushType\":10001,\"liveId\":10003,\"roomCategoryId\":2}");
        Intent room = nextScreen();
        assertEquals(PullLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(10003, room.getIntExtra("roomId", 0));
        assertEquals(2, room.getIntExtra("categoryId", 0));
        assertEquals("推送", room.getStringExtra("operate_source"));
        // a payload without a tap on its notification navigates nowhere
        push("{\"pushType\":10001,\"liveId\":10004,\"roomCategoryId\":2}");
        assertNull(nextScreen());

        // With no task, the same tap starts the launcher instead and carries the liveId as the
        // string "10003" under key_room_id.
        appAlive(false);
        tapped("{\"pushType\":10001,\"liveId\":10003,\"roomCategoryId\":2}");
        Intent launcher = nextScreen();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals("10003", launcher.getStringExtra("key_room_id"));
        // the cold start carries the room through the splash to the home screen, which opens it
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(launcher).setComponent(new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class))).setup().get();
        // Once the splash has made its permission request, clicking time_tv moves the start on to
        // home.
        ShellTestSupport.await("permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        splash.findViewById(com.dorredor.R.id.time_tv).performClick();
        Intent home = nextScreen();
        assertEquals(FlutterMainActivity.class.getName(), home.getComponent().getClassName());
        // Home is set up from the splash's intent, so the room extra it received makes it start
        // the live room itself.
        Robolectric.buildActivity(FlutterMainActivity.class, home).setup();
        assertEquals(PullLiveRoomActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void auditLinkMatchAndOtherPayloads() throws Exception {
        ActivityController<FlutterMainActivity> home = Robolectric.buildActivity(FlutterMainActivity.class).create();
        // The listener is added after create and before start, so it records events the home
        // screen sends on app/event/channel from start onwards.
        DartExecutor.EventRecorder events = FlutterBridgeTest.dart().listen("app/event/channel", null);
        home.start().resume().visible();
        // Audit pushes are checked with the seed account fan01 signed in; with home in front,
        // 10002 starts nothing and only sends anchorAuditStatus.
        ShellTestSupport.login(home.get(), "fan01", "fan123");
        appAlive(true);
        tapped("{\"pushType\":10002}");
        assertNull(nextScreen());
        assertTrue(events.getEvents().contains("anchorAuditStatus"));
        // alive in the background: the home screen is brought forward with the result
        home.pause().stop();
        tapped("{\"pushType\":10003}");
        Intent front = nextScreen();
        assertEquals(FlutterMainActivity.class.getName(), front.getComponent().getClassName());
        assertEquals("false", front.getStringExtra("key_anchor_status"));
        assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Empties the started list, so the next nextScreen returns only what the following tap
        // starts.
        ShellTestSupport.forgetStarted();
        appAlive(false);
        tapped("{\"pushType\":10002}");
        assertEquals("true", nextScreen().getStringExtra("key_anchor_status"));

        appAlive(true);
        // Link type 10007: with a live task it opens WebActivity in a new task with htmlUrl set;
        // with none, the URL rides under key_link_url.
        tapped("{\"pushType\":10007,\"linkUrl\":\"https://example.org/event\"}");
        Intent web = nextScreen();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/event", web.getStringExtra("htmlUrl"));
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        appAlive(false);
        tapped("{\"pushType\":10007,\"linkUrl\":\"https://example.org/event\"}");
        assertEquals("https://example.org/event", nextScreen().getStringExtra("key_link_url"));

        // match and other payloads, like the rest, open nothing without a tap on their notification
        push("{\"pushType\":10008,\"matchId\":\"m-77\"}");
        push("{\"pushType\":12345}");
        assertNull(nextScreen());
        tapped("{\"pushType\":10008,\"matchId\":\"m-77\"}");
        Intent match = nextScreen();
        assertEquals(FlutterMatchDetailActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("m-77", match.getStringExtra("matchId"));
        assertTrue((match.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Tapped unknown type 12345 restarts home with FLAG_ACTIVITY_CLEAR_TASK set.
        tapped("{\"pushType\":12345}");
        Intent other = nextScreen();
        assertEquals(FlutterMainActivity.class.getName(), other.getComponent().getClassName());
        assertTrue((other.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Text that is not JSON and a 10007 payload without linkUrl, both sent without a tap, must
        // also start nothing.
        push("not json");
        push("{\"pushType\":10007}");
        assertNull(nextScreen());
    }
}
