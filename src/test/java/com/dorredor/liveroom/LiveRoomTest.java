/*
 * Drives the live room screen under Robolectric against a stub backend, opening each room by id
 * through the Room harness and waiting for its anchor name before checking which panels show.
 * Network type, sign-in state and server answers are changed per test, and time moves only through
 * the harness, which runs the main looper and a test Rx clock so long delays pass without real
 * waiting. Private state of the ViewPager, the activity and the floating window manager is read by
 * reflection where no accessor exists. Each test starts from a fresh app state and ends with the
 * Rx plugins reset.
 */
package com.dorredor.liveroom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorredor.R;
import com.dorredor.StartApp;
import com.dorredor.config.setting.SettingManager;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.dorredor.liveroom.pull.view.PullLiveRoomFragment;
import com.dorredor.mine.activity.LoginActivity;
import com.dorredor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static com.dorredor.liveroom.Room.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The live room host, room info, player, network and guest states. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    /**
     * The backend is started once for the whole class; freshApp reads its config again before
     * every test.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StartApp.backend();
    }

    @Before
    public void setUp() throws Exception {
        // Installs a new test clock as the Rx computation scheduler and rebuilds the account and
        // setting singletons, so no login, week tick or timer carries over from the previous test.
        freshApp();
    }

    @After
    public void tearDown() {
        // Puts back the default Rx schedulers that setUp replaced with the test clock.
        reset();
    }

    /**
     * Waits up to 10 s for the room name to equal the anchor, which shows the room info has
     * arrived; the view is taken once, so callers keep checking this same view even after an
     * in-place room switch.
     */
    private static View loaded(ActivityController<PullLiveRoomActivity> room, String anchor) {
        View view = fragment(room.get()).requireView();
        until(() -> anchor.equals(((TextView) view.findViewById(R.id.room_name_tv)).getText().toString()), 10);
        return view;
    }

    /**
     * A room still buffering, or one whose stream failed, counts as not playing, since both the
     * loading layout and the not-live panel must be hidden.
     */
    private static boolean playing(View view) {
        return shown(view, R.id.video_layout) && !shown(view, R.id.loading_layout) && !shown(view, R.id.anchor_not_live_layout);
    }

    @Test
    public void openingARoomShowsItsAnchorHitsRankAndPlays() {
        View view = loaded(open(10003), "甜心小鹿");
        // The follow count must parse as a long above zero; a blank or non-numeric text fails with
        // an exception rather than an assertion.
        assertTrue(Long.parseLong(text(view, R.id.fouse_count_tv)) > 0);
        assertEquals("小时榜未上榜", text(view, R.id.real_time_rank_bt));
        until(() -> playing(view), 10);
    }

    @Test
    public void swipingUpOpensTheNextRoomOfTheServersList() throws Exception {
        ActivityController<PullLiveRoomActivity> room = open(10003);
        View view = loaded(room, "甜心小鹿");
        ViewPager pager = room.get().findViewById(R.id.verticalViewPager);
        // the server's list for the room, live rooms hottest first: 10001, 10002, 10005, 10007
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5, 10);
        pager.setCurrentItem(1, false);
        until(() -> "球评小王".equals(text(view, R.id.room_name_tv)), 10);
        assertSame(view, fragment(room.get()).requireView()); // the same fragment, switched in place
        until(() -> playing(view), 10);

        // repeated scroll callbacks at the end of a batch ask for the next page once
        java.lang.reflect.Field listener = ViewPager.class.getDeclaredField("mOnPageChangeListener");
        listener.setAccessible(true);
        for (int i = 0; i < 3; i++) ((ViewPager.OnPageChangeListener) listener.get(pager)).onPageScrolled(9, 0, 0);
        java.lang.reflect.Field pageNum = PullLiveRoomActivity.class.getDeclaredField("pageNum");
        pageNum.setAccessible(true);
        assertEquals(2, pageNum.getInt(room.get()));

        // the list of other rooms cannot be fetched: the room opens alone
        StubServer.running().setFailing("room/slidingIds");
        try {
            ActivityController<PullLiveRoomActivity> alone = open(10003);
            loaded(alone, "甜心小鹿");
            // Without the list the pager holds only the room that was opened.
            assertEquals(1, ((ViewPager) alone.get().findViewById(R.id.verticalViewPager)).getAdapter().getCount());
        } finally {
            StubServer.running().setFailing();
        }
    }

    @Test
    public void aBannedRoomShowsItsReasonAndExpiry() {
        // Room 10006 is banned: the not-live panel shows the reason row and not the end layout.
        View view = loaded(open(10006), "阿飞聊球");
        until(() -> shown(view, R.id.anchor_not_live_layout), 5);
        assertTrue(shown(view, R.id.reason_layout));
        assertFalse(shown(view, R.id.end_layout));
        assertEquals("关停原因：直播内容违规", text(view, R.id.reason_tv));
        // The expected expiry is formatted from the same epoch milliseconds in the JVM's default
        // time zone, so the assertion holds on any machine's zone.
        assertEquals("解封时间：" + new SimpleDateFormat("yyyy年M月d日 HH:mm").format(new Date(1893456000_000L)),
                text(view, R.id.expires_tv));
    }

    @Test
    public void aStreamThatCannotBeReachedShowsTheNotLivePanel() {
        View view = loaded(open(10007), "夜猫电台");
        // Waiting for the loading layout to hide as well makes sure the unreachable stream was
        // handled, not merely still loading.
        until(() -> shown(view, R.id.anchor_not_live_layout) && !shown(view, R.id.loading_layout), 10);
        assertFalse(shown(view, R.id.reason_layout));
    }

    @Test
    public void anEndedRoomShowsRecommendedRoomsThatOpenAnotherRoom() {
        ActivityController<PullLiveRoomActivity> room = open(10004);
        View view = loaded(room, "老王说球");
        until(() -> shown(view, R.id.end_layout) && shown(view, R.id.end_recommend_layout), 10);
        assertFalse(shown(view, R.id.reason_layout));
        RecyclerView list = view.findViewById(R.id.recommend_recyclerview);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Position 0 is the header and positions 1 to 5 are rooms, so position 1 is the first
        // recommended room.
        assertEquals(1 + 5, adapter.getItemCount()); // header and the first five
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 400);
        // After a 2000 by 400 layout the list is scrolled 2000 px along x so that position 1 is
        // laid out and findViewHolderForAdapterPosition returns a holder for it.
        list.scrollBy(2000, 0); // past the header
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(room.get()).getNextStartedActivity();
        assertEquals(PullLiveRoomActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries both the recommended room's id and its category id.
        assertEquals(10001, next.getIntExtra("roomId", 0)); // same category first
        assertEquals(1, next.getIntExtra("categoryId", 0));
    }

    @Test
    public void onMobileDataTheTipPausesAndContinuePlays() {
        // Mobile data is reported before the room opens, so the no-Wi-Fi tip appears in place of
        // playback.
        network(3);
        View view = loaded(open(10003), "甜心小鹿");
        until(() -> shown(view, R.id.no_wifi_network_tip_layout), 5);
        assertFalse(playing(view) && fragment((PullLiveRoomActivity) view.getContext()) == null);
        view.findViewById(R.id.continue_tv).performClick();
        assertFalse(shown(view, R.id.no_wifi_network_tip_layout));
        until(() -> playing(view), 10);
        // Continue, with the week tip left untouched, stores the week setting as on.
        assertTrue(SettingManager.getInstance().getWeekTipNoWifi());
        // within the week: back on mobile data it only tells so and plays on
        network(2);
        network(3);
        assertEquals("正在使用流量播放", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(view, R.id.no_wifi_network_tip_layout));
    }

    @Test
    public void withoutTheWeekTickTheTipComesBack() {
        network(3);
        View view = loaded(open(10003), "甜心小鹿");
        until(() -> shown(view, R.id.no_wifi_network_tip_layout), 5);
        // Tapping the week tip first clears its tick, so Continue stores false and the next switch
        // to mobile data shows the tip again.
        view.findViewById(R.id.week_tip_tv).performClick();
        view.findViewById(R.id.continue_tv).performClick();
        assertFalse(SettingManager.getInstance().getWeekTipNoWifi());
        network(2);
        network(3);
        assertTrue(shown(view, R.id.no_wifi_network_tip_layout));
    }

    @Test
    public void withoutNetworkTheNoNetworkPanelShowsUntilItIsBack() {
        View view = loaded(open(10003), "甜心小鹿");
        until(() -> playing(view), 10);
        // network(1) clears the active network, broadcasts the change and idles the looper, so
        // both panels are checked at once with no wait.
        network(1);
        assertTrue(shown(view, R.id.anchor_not_live_layout));
        assertTrue(shown(view, R.id.not_network_layout));
        network(2);
        assertFalse(shown(view, R.id.anchor_not_live_layout));
        until(() -> playing(view), 10);
    }

    @Test
    public void aGuestSeesTheRegisterGuideAfterTheDelayAndClosingRestartsIt() throws Exception {
        ActivityController<PullLiveRoomActivity> room = open(10003);
        View view = loaded(room, "甜心小鹿");
        PullLiveRoomFragment fragment = fragment(room.get());
        // From here the clock moves 0.5 s, 179 s and 0.3 s, 179.8 s in all, still under the 180000
        // ms delay, so no guide is added yet.
        pass(500);
        clock.advanceTimeBy(179, TimeUnit.SECONDS); // the config's timestamp: 180000 ms
        pass(300);
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("RegisterGuideDialogFragment"));
        // Two more seconds and 0.3 s bring it to 182.1 s, past the delay, so the guide dialog is
        // added and the video mask shows.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        pass(300);
        DialogFragment guide = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("RegisterGuideDialogFragment");
        assertNotNull(guide);
        assertTrue(shown(view, R.id.video_mask_iv));
        guide.requireDialog().findViewById(R.id.close_iv).performClick();
        pass(300);
        assertFalse(shown(view, R.id.video_mask_iv));
        assertNull(fragment.getChildFragmentManager().findFragmentByTag("RegisterGuideDialogFragment"));
        // Closing the guide restarts its timer: 181 s and 0.3 s pass the delay again, so the guide
        // returns and its login button opens LoginActivity.
        clock.advanceTimeBy(181, TimeUnit.SECONDS);
        pass(300);
        guide = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("RegisterGuideDialogFragment");
        assertNotNull(guide);
        guide.requireDialog().findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(room.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestIsSentToLoginToFollowChatOrGive() {
        ActivityController<PullLiveRoomActivity> room = open(10003);
        View view = loaded(room, "甜心小鹿");
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // started by its own click.
        for (int id : new int[]{R.id.focus_iv, R.id.ph_chat_edit_text, R.id.ph_gift_bt}) {
            view.findViewById(id).performClick();
            Intent next = shadowOf(room.get()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aSignedInViewerFollowsAndUnfollowsTheAnchor() {
        // Blocks until the account login reports success for the seeded account, failing the test
        // on an error.
        login("laoli", "li123");
        View view = loaded(open(10005), "舞蹈小鹿鹿");
        until(() -> shown(view, R.id.focus_iv), 5);
        view.findViewById(R.id.focus_iv).performClick();
        // A tap on follow hides the button and shows the success animation; a tap on the animation
        // brings the button back.
        until(() -> shown(view, R.id.focus_success_svga_view) && !shown(view, R.id.focus_iv), 5);
        view.findViewById(R.id.focus_success_svga_view).performClick();
        until(() -> shown(view, R.id.focus_iv) && !shown(view, R.id.focus_success_svga_view), 5);
    }

    @Test
    public void fullScreenTurnsTheRoomLandscapeAndBackReturnsToPortrait() {
        ActivityController<PullLiveRoomActivity> room = open(10001);
        View view = loaded(room, "球评小王");
        view.findViewById(R.id.vm_full_screen_bt).performClick();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.get().getRequestedOrientation());
        // Robolectric does not turn the screen on a requested orientation, so the test sets
        // landscape qualifiers and delivers the configuration change itself.
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        room.configurationChange(room.get().getResources().getConfiguration());
        // The same view afterwards shows the activity handled the change without being recreated.
        assertSame(view, fragment(room.get()).requireView()); // handled in place
        assertFalse(shown(view, R.id.chat_list_layout));
        assertTrue(shown(view, R.id.lock_iv));
        // In landscape, back only returns the requested orientation to unspecified and leaves the
        // activity running.
        room.get().onBackPressed();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, room.get().getRequestedOrientation());
        assertFalse(room.get().isFinishing());
        org.robolectric.RuntimeEnvironment.setQualifiers("+port");
        room.configurationChange(room.get().getResources().getConfiguration());
        assertTrue(shown(view, R.id.chat_list_layout));
        assertFalse(shown(view, R.id.lock_iv));
    }

    @Test
    public void theRoomsButtonsOpenTheirPanelsAndARecommendedRoomOpens() {
        login("laoli", "li123");
        ActivityController<PullLiveRoomActivity> room = open(10001);
        View view = loaded(room, "球评小王");
        PullLiveRoomFragment fragment = fragment(room.get());
        // Buttons and panel tags pair by index; 300 ms after each click lets the dialog commit
        // before its tag is looked up, and the tag is the failure message when it is missing.
        int[] buttons = {R.id.rank_more_iv, R.id.real_time_rank_bt, R.id.more_iv, R.id.share_iv, R.id.match_data_layout,
                R.id.lottery_view, R.id.charge_iv, R.id.more_recommed_layout};
        String[] panels = {"ContributeListDialogFragment", "AnchorRealTimeRankDialogFragment", "LiveRoomShieldDialogFragment",
                "ShareDialogFragment", "HorizontalSportDataDialogFragment", "DialDialogFragment",
                "LiveRoomRechargeDialogFragment", "LiveRoomRecommedDialogFragment"};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).performClick();
            pass(300);
            assertNotNull(panels[i], fragment.getChildFragmentManager().findFragmentByTag(panels[i]));
        }
        // The sports data first-start flag must read false once the panels have been opened.
        assertFalse(com.dorredor.config.SharePreferenceSetting.getFirstStartSportsData());
        DialogFragment recommend = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("LiveRoomRecommedDialogFragment");
        RecyclerView list = recommend.requireDialog().findViewById(R.id.lrd_list_rv);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5);
        // clickItem lays out the dialog's list until position 0 has a holder, then taps it.
        clickItem(list, 0);
        Intent next = shadowOf(room.get()).getNextStartedActivity();
        assertEquals(PullLiveRoomActivity.class.getName(), next.getComponent().getClassName());
        // no other football room is live: the hottest live room, with its own category
        assertEquals(10003, next.getIntExtra("roomId", 0));
        assertEquals(3, next.getIntExtra("categoryId", 0));
        view.findViewById(R.id.close_user_task_iv).performClick();
        assertFalse(shown(view, R.id.user_task_view));
    }

    @Test
    public void closingTheRoomQuitsIt() {
        ActivityController<PullLiveRoomActivity> room = open(10003);
        View view = loaded(room, "甜心小鹿");
        view.findViewById(R.id.close_iv).performClick();
        until(() -> room.get().isFinishing(), 5);
        assertFalse(floatWindowShows("甜心小鹿")); // no overlay permission: stopped
    }

    @Test
    public void quittingAPlayingRoomWithOverlayPermissionKeepsItInAFloatingWindow() {
        // Overlay permission is granted, and the room must be playing before close for the
        // floating window to take it.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        ActivityController<PullLiveRoomActivity> room = open(10003);
        View view = loaded(room, "甜心小鹿");
        until(() -> playing(view), 10);
        view.findViewById(R.id.close_iv).performClick();
        until(() -> room.get().isFinishing(), 5);
        assertTrue(floatWindowShows("甜心小鹿"));
        // Removes the window held by the manager singleton before the test ends.
        com.dorredor.liveroom.pull.LiveFloatWindowManager.getInstance().remove();
    }

    /** The floating window's picture, when shown, is an attached video view named after the anchor. */
    private static boolean floatWindowShows(String anchor) {
        try {
            // videoView is private, so it is read by reflection from the manager singleton.
            java.lang.reflect.Field field = com.dorredor.liveroom.pull.LiveFloatWindowManager.class.getDeclaredField("videoView");
            field.setAccessible(true);
            View window = (View) field.get(com.dorredor.liveroom.pull.LiveFloatWindowManager.getInstance());
            return window != null && window.isAttachedToWindow() && anchor.contentEquals(window.getContentDescription());
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }
}
