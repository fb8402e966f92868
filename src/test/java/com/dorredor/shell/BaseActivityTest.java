/*
 * Tests two behaviours of BaseActivity, seen through the Flutter home screen: the banner raised by
 * an IM system notice about a live start, and the share dialog that an RxJava timer shows five
 * minutes after a signed-in start. Each test resets app state and points the API hosts at a stub
 * server started once for the class. The computation scheduler is swapped for a TestScheduler, so
 * virtual minutes pass on demand, and RxJavaPlugins is reset after each test. IM messages are
 * delivered through TIMManager, and the main looper is idled so their handlers have run before
 * anything is asserted.
 */
package com.dorredor.shell;

import android.app.Dialog;
import android.content.*;
import android.os.*;
import android.widget.TextView;

import com.dorredor.FlutterMainActivity;
import com.dorredor.R;
import com.dorredor.base.BaseActivity;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.http.AccountManager;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.dorredor.share.EuroCupShareActivity;
import com.dorredor.stubserver.StubServer;
import com.meal.grab.utils.DateUtils;
import com.tencent.imsdk.TIMManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import razerdp.basepopup.BasePopupWindow;

import static com.dorredor.shell.ShellTestSupport.nextScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Behaviour every screen shares: the IM "anchor started live" banner and the Euro-cup share dialog timer. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static StubServer server;
    /**
     * Virtual clock: a timer on the computation scheduler fires only when advanceTimeBy moves this
     * clock past its delay.
     */
    private final TestScheduler clock = new TestScheduler();

    @BeforeClass
    public static void backend() throws Exception {
        server = ShellTestSupport.server();
    }

    @Before
    public void reset() throws Exception {
        ShellTestSupport.resetApp();
        SharePreferenceSetting.setApiHostURLConfig(ShellTestSupport.hosts(server));
        // The handler ignores the default scheduler and returns clock, so it must be installed
        // before an activity is built for that activity's timer to use virtual time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void realTime() {
        // Puts the real schedulers back so tests that run later in the same JVM do not inherit the
        // virtual clock.
        RxJavaPlugins.reset();
    }

    /**
     * Reads the private field by reflection because BaseActivity offers no getter. The value stays
     * null until a first banner is created, which is how the test shows that a notice created
     * none. Renaming the field makes getDeclaredField throw NoSuchFieldException.
     */
    private static BasePopupWindow banner(BaseActivity activity) throws Exception {
        Field field = BaseActivity.class.getDeclaredField("mStartPushNotifiesPopupWindow");
        field.setAccessible(true);
        return (BasePopupWindow) field.get(activity);
    }

    /**
     * Sends the JSON as a message from "system" to the signed-in uid, then idles the main looper
     * so the banner reflects it when the call returns.
     */
    private static void imFromServer(String json) {
        TIMManager.getInstance().deliverToUser(AccountManager.getInstance().getUid(), "system", json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anchorStartedLiveBannerOpensTheRoom() throws Exception {
        FlutterMainActivity home = Robolectric.buildActivity(FlutterMainActivity.class).setup().get();
        ShellTestSupport.login(home, "fan01", "fan123");
        // IM login comes before any delivery so the app's listener receives the messages; the idle
        // lets the login finish.
        TIMManager.getInstance().login(AccountManager.getInstance().getUid(), null);
        shadowOf(Looper.getMainLooper()).idle();

        imFromServer("{\"type\":10020,\"data\":{\"pushType\":\"10007\",\"pushLink\":\"https://x.org\",\"pushTitle\":\"活动\"}}");
        // A notice with pushType 10007 leaves the field null, while the 10001 notices below create
        // the banner.
        assertNull(banner(home));
        imFromServer("{\"type\":10020,\"data\":{\"pushType\":\"10001\",\"pushLink\":\"live:10003\",\"pushTitle\":\"老李开播啦\"}}");
        // a second notice while the banner shows: the button opens the room now shown
        imFromServer("{\"type\":10020,\"data\":{\"pushType\":\"10001\",\"pushLink\":\"live:10005\",\"pushTitle\":\"小鹿开播啦\"}}");
        BasePopupWindow banner = banner(home);
        assertTrue(banner.isShowing());
        // The title is the one from the second notice, so the banner that was already showing is
        // updated rather than a second one opened.
        assertEquals("小鹿开播啦", ((TextView) banner.findViewById(R.id.imv_push_title_tv)).getText().toString());
        banner.findViewById(R.id.imv_enter_room_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!banner.isShowing());
        Intent room = nextScreen();
        assertEquals(PullLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room id is parsed from the "live:" link of the latest notice, giving 10005 and not
        // 10003.
        assertEquals(10005, room.getIntExtra("roomId", 0));
        assertEquals("开播提醒", room.getStringExtra("operate_source"));
    }

    private int dialogsAfterFiveMinutes() throws InterruptedException {
        // The real sleep gives the io thread time to subscribe the timer; a timer subscribed after
        // advanceTimeBy would start counting from the advanced time and stay silent.
        Thread.sleep(200); // the timer is subscribed on an io thread
        // Counts only the dialogs shown during this call, so dialogs from earlier in the same test
        // do not change the result.
        int before = ShadowDialog.getShownDialogs().size();
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().size() - before;
    }

    @Test
    public void euroCupShareDialogOnceADayForSignedInUsersWhenEnabled() throws Exception {
        SharePreferenceSetting.setEuroCupShareEnabled(true);
        SharePreferenceSetting.setEuroCupShareCount(0);
        SharePreferenceSetting.setEuroCupShareTime(0);
        // signed out at start: the timer waits for the login
        FlutterMainActivity home = Robolectric.buildActivity(FlutterMainActivity.class).setup().get();
        // With no user signed in, five virtual minutes pass without the dialog.
        assertEquals(0, dialogsAfterFiveMinutes());
        SharePreferenceSetting.setEuroCupShareEnabled(true); // the entrance answer at start-up may have written it
        SharePreferenceSetting.setEuroCupShareCount(0);
        ShellTestSupport.login(home, "fan01", "fan123");
        // The same timer fires once the login has happened.
        assertEquals(1, dialogsAfterFiveMinutes());
        // Showing the dialog raises the count to 1 and stores today's value from
        // DateUtils.millisYYYYMMDD, which the "today" case below compares against.
        assertEquals(1, SharePreferenceSetting.getEuroCupShareCount());
        assertEquals(DateUtils.millisYYYYMMDD(), SharePreferenceSetting.getEuroCupShareTime());
        Dialog share = ShadowDialog.getLatestDialog();
        // Tapping the image closes the dialog and opens the share screen.
        share.findViewById(R.id.image_iv).performClick();
        assertTrue(!share.isShowing());
        assertEquals(EuroCupShareActivity.class.getName(), nextScreen().getComponent().getClassName());

        // signed in at start, but the count says it was shown, or it was shown today, or sharing is off
        String[] cases = {"shown", "today", "off"};
        // Each case breaks exactly one condition and keeps the others at their passing values:
        // "shown" sets the count to 1, "today" sets the time to today, and "off" disables sharing.
        // The user is still signed in from above, and each new activity is only created.
        for (String rule : cases) {
            SharePreferenceSetting.setEuroCupShareEnabled(!rule.equals("off"));
            SharePreferenceSetting.setEuroCupShareCount(rule.equals("shown") ? 1 : 0);
            SharePreferenceSetting.setEuroCupShareTime(rule.equals("today") ? DateUtils.millisYYYYMMDD() : 0);
            Robolectric.buildActivity(FlutterMainActivity.class).create();
            assertEquals(rule, 0, dialogsAfterFiveMinutes());
        }
        // signed in at start with sharing on, not yet shown, last shown before today: shown after five minutes
        SharePreferenceSetting.setEuroCupShareEnabled(true);
        SharePreferenceSetting.setEuroCupShareCount(0);
        // A time one day before today counts as an earlier day, so the dialog is shown again.
        SharePreferenceSetting.setEuroCupShareTime(DateUtils.millisYYYYMMDD() - TimeUnit.DAYS.toMillis(1));
        Robolectric.buildActivity(FlutterMainActivity.class).create();
        assertEquals(1, dialogsAfterFiveMinutes());
    }
}
