/*
 * Tests the viewer side of live room 10003. Before each test Room.freshApp runs, and afterwards
 * Room.reset. A test may sign in, opens the room with joined(), and then feeds IM messages through
 * deliver(room, sender, json). It reads the results from the chat text, the room's views, the
 * stored user and the fragment's child dialogs. until takes a condition and a number of seconds
 * and is used for results that arrive later. pass takes milliseconds and gives time to run before
 * the test checks that something did not happen. Each message is JSON with a numeric type and a
 * data object.
 */
package com.dorredor.liveroom;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.R;
import com.dorredor.StartApp;
import com.dorredor.http.AccountManager;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.dorredor.liveroom.pull.view.PullLiveRoomFragment;
import com.dorredor.liveroom.pull.view.dialogfragment.GoldGiftReturnDialogFragment;
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomShieldDialogFragment;
import com.dorredor.liveroom.pull.view.dialogfragment.RedPacketDialogFragment;
import com.dorredor.liveroom.pull.view.dialogfragment.UserUpLevelDialogFragment;
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical.DrawGiftDialogFragment;
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical.GiftsFragment;
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical.GiveGiftDialogFragment;
import com.dorredor.liveroom.pull.model.GiftModel;
import com.dorredor.mine.activity.BindPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dorredor.liveroom.Room.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The live room's chat, IM messages, gifts and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomChatTest {

    /**
     * Set again by joined() in each test, so every test works on its own activity, fragment and
     * view.
     */
    private ActivityController<PullLiveRoomActivity> room;
    private PullLiveRoomFragment fragment;
    private View view;

    @BeforeClass
    public static void backend() throws Exception {
        StartApp.backend();
    }

    @Before
    public void setUp() throws Exception {
        freshApp();
    }

    @After
    public void tearDown() {
        reset();
    }

    /** Opens room 10003 and waits until its chat is joined. */
    private void joined() {
        room = open(10003);
        fragment = fragment(room.get());
        view = fragment.requireView();
        // Chat loading counts as done when its success notice appears in the chat.
        until(() -> chat(view).contains("弹幕加载成功"), 10);
    }

    private static String gift(int type, String uid, String nickname, String giftName, int flag, boolean combosGiftShow) {
        // Builds a gift message with a fixed gift id, count 1 and gold 5. type chooses the kind of
        // gift message (10006 or 10004 here), and flag and combosGiftShow are passed through
        // unchanged.
        return "{\"type\":" + type + ",\"data\":{\"uid\":\"" + uid + "\",\"nickname\":\"" + nickname + "\",\"giftId\":3,\"giftName\":\""
                + giftName + "\",\"giftNum\":1,\"giftMovieTypeFlag\":" + flag + ",\"combosGiftShow\":" + combosGiftShow
                + ",\"isDoubleHit\":false,\"isAnimation\":true,\"gold\":5}}";
    }

    private String smallGifts() {
        // Reads only the small gift animation area, so a gift can be found there separately from
        // the chat.
        return StartApp.screenText(view.findViewById(R.id.small_gift_anim_view));
    }

    @Test
    public void joiningTheChatShowsTheNoticesThenTheGreeting() {
        joined();
        assertTrue(chat(view).contains("系统提示：正在连接弹幕服务器..."));
        // The greeting is not there right after joining; it only shows after time passes.
        assertFalse(chat(view).contains("来啦宝贝们"));
        pass(1200);
        assertTrue(chat(view).contains("甜心小鹿：来啦宝贝们"));
    }

    @Test
    public void aMessageFromAnotherUserShowsInTheChat() {
        joined();
        // deliver returns a boolean, and this test requires it to be true.
        assertTrue(deliver(10003, "20002", "{\"type\":10001,\"data\":{\"messageTxt\":\"主播好\",\"msgColor\":\"#FFFFFF\","
                + "\"sender\":{\"id\":\"20002\",\"nickName\":\"土豪张三\",\"level\":30}}}"));
        until(() -> chat(view).contains("土豪张三：主播好"), 5);
    }

    @Test
    public void myMessageWithASensitiveWordGoesOutMasked() {
        login("laoli", "li123");
        joined();
        // the room's words changed: the global and the room's words are fetched again
        deliver(10003, "10003", "{\"type\":20022,\"data\":{\"roomBlockWordsChanged\":true}}");
        pass(1500);
        view.findViewById(R.id.ph_chat_edit_text).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        EditText edit = find(input.getWindow().getDecorView(), EditText.class);
        edit.setText("加微信 看广告");
        click(input.getWindow().getDecorView(), "发送");
        // Each masked character becomes one asterisk: three for the first word, and two for the
        // end of the second word.
        until(() -> chat(view).contains("看球老李：*** 看**"), 5);
        assertFalse(chat(view).contains("加微信"));
    }

    @Test
    public void signingInInTheRoomLetsMeChatThere() {
        joined();
        // The sign-in happens after joining, so the room has to pick up the new user without being
        // reopened.
        login("laoli", "li123"); // "login_success_event" while in the room
        pass(1000);
        view.findViewById(R.id.ph_chat_edit_text).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        find(input.getWindow().getDecorView(), EditText.class).setText("大家好");
        click(input.getWindow().getDecorView(), "发送");
        until(() -> chat(view).contains("看球老李：大家好"), 5);
        deliver(10003, "20002", "{\"type\":10001,\"data\":{\"messageTxt\":\"欢迎\",\"sender\":{\"nickName\":\"土豪张三\"}}}");
        until(() -> chat(view).contains("土豪张三：欢迎"), 5);
    }

    @Test
    public void chattingNeedsABoundPhone() {
        // This account has no bound phone, so tapping the chat box shows a toast and opens the
        // phone binding screen instead of the input.
        login("xiaozhao", "zhao123");
        joined();
        view.findViewById(R.id.ph_chat_edit_text).performClick();
        assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(BindPhoneActivity.class.getName(), shadowOf(room.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGiftFromAnotherUserAnimatesAndShowsInTheChatUnlessShielded() {
        joined();
        deliver(10003, "20002", gift(10006, "20002", "土豪张三", "跑车", 3, true));
        until(() -> chat(view).contains("土豪张三 送出 跑车 x1"), 5);
        assertTrue(smallGifts().contains("跑车"));
        // a gift that is not shown in the chat still animates
        deliver(10003, "20001", gift(10006, "20001", "铁杆球迷", "足球", 0, false));
        pass(300);
        assertFalse(chat(view).contains("足球"));
        // shield the gift animations from the room's "more" panel
        view.findViewById(R.id.more_iv).performClick();
        pass(200);
        // Dialog fragments are found by their class's simple name, which is the tag they are shown
        // with.
        DialogFragment shield = (DialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(LiveRoomShieldDialogFragment.class.getSimpleName());
        ((CheckBox) shield.requireDialog().findViewById(R.id.lrd_shield_gift_cb)).setChecked(true);
        shield.dismiss();
        // Waiting out the earlier banners means a later absence of the gift is caused by the
        // shield, not by a busy animation area.
        pass(5000); // the banners end
        deliver(10003, "20002", gift(10006, "20002", "土豪张三", "火箭", 3, true));
        until(() -> chat(view).contains("土豪张三 送出 火箭 x1"), 5);
        // With the shield on, the gift still reaches the chat but does not appear in the small
        // gift area.
        assertFalse(smallGifts().contains("火箭"));
    }

    @Test
    public void entriesRedPacketsAndCoinGiftsOfOthersReachTheChat() {
        joined();
        deliver(10003, "20001", "{\"type\":10003,\"data\":{\"id\":20001,\"nickname\":\"铁杆球迷\",\"level\":{\"userLevel\":{\"level\":6}}}}");
        deliver(10003, "10003", "{\"type\":10003,\"data\":{\"id\":10003,\"nickname\":\"甜心小鹿\",\"level\":{\"userLevel\":{\"level\":25}}}}");
        until(() -> chat(view).contains("铁杆球迷 进入直播间"), 5);
        // The sender of this entry is the room's own id, and that entry is not announced in the
        // chat.
        assertFalse(chat(view).contains("甜心小鹿 进入直播间")); // the anchor's own entry
        deliver(10003, "20002", "{\"type\":10007,\"data\":{\"redPacketUuid\":\"rp-1\",\"nickname\":\"土豪张三\",\"uid\":\"20002\"}}");
        until(() -> chat(view).contains("土豪张三 发了一个红包"), 5);
        // A red packet message both writes a chat line and opens the red packet dialog.
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag(RedPacketDialogFragment.class.getSimpleName()));
        // a coin gift reaches a guest's room too, and the messages after it still arrive
        deliver(10003, "20002", gift(10004, "20002", "土豪张三", "金币礼包", 0, true));
        until(() -> chat(view).contains("土豪张三 送出 金币礼包 x1"), 5);
        deliver(10003, "20001", "{\"type\":10001,\"data\":{\"messageTxt\":\"好厉害\",\"sender\":{\"nickName\":\"铁杆球迷\"}}}");
        until(() -> chat(view).contains("铁杆球迷：好厉害"), 5);
    }

    @Test
    public void myCoinGiftReturnsGoldAndMyAssetsFollowTheServer() {
        login("laoli", "li123");
        joined();
        // 20010 is the signed-in user's id in these messages, so a coin gift under that uid opens
        // the gold return dialog.
        deliver(10003, "system", gift(10004, "20010", "看球老李", "金币礼包", 0, true));
        until(() -> fragment.getChildFragmentManager().findFragmentByTag(GoldGiftReturnDialogFragment.class.getSimpleName()) != null, 5);
        deliver(10003, "system", "{\"type\":20000,\"data\":{\"uid\":20010,\"riceCoins\":777,\"goldCoins\":5}}");
        until(() -> AccountManager.getInstance().getUser().asset.riceCoins == 777, 5);
        assertEquals(5, AccountManager.getInstance().getUser().asset.goldCoins, 0);
        // An asset message for another uid must leave the stored assets as they were.
        deliver(10003, "system", "{\"type\":20000,\"data\":{\"uid\":20002,\"riceCoins\":1}}"); // not mine
        pass(300);
        assertEquals(777, AccountManager.getInstance().getUser().asset.riceCoins, 0);
    }

    @Test
    public void myLevelUpUpdatesMyStoredLevel() {
        login("laoli", "li123");
        joined();
        deliver(10003, "system", "{\"type\":20001,\"data\":{\"uid\":20010,\"nickname\":\"看球老李\",\"exp\":650,\"level\":7,"
                + "\"nextLevelExp\":900,\"originLevel\":6}}");
        // The level message updates the stored level and next-level experience, adds a chat line
        // and opens the level-up dialog.
        until(() -> AccountManager.getInstance().getUser().level.userLevel.level == 7, 5);
        assertEquals(900, AccountManager.getInstance().getUser().level.userLevel.nextLevelExp);
        assertTrue(chat(view).contains("看球老李 升级到 7 级"));
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag(UserUpLevelDialogFragment.class.getSimpleName()));
        // another user's level is not mine
        deliver(10003, "system", "{\"type\":20001,\"data\":{\"uid\":20002,\"exp\":1,\"level\":31,\"nextLevelExp\":2,\"originLevel\":30}}");
        pass(300);
        assertEquals(7, AccountManager.getInstance().getUser().level.userLevel.level);
    }

    @Test
    public void roomMessagesUpdateHitsRankAndBanTheRoom() {
        joined();
        deliver(10003, "system", "{\"type\":10009,\"data\":{\"hits\":12345}}");
        until(() -> "12345".equals(text(view, R.id.fouse_count_tv)), 5);
        deliver(10003, "system", "{\"type\":20020,\"data\":{\"roomId\":\"10003\",\"rankNo\":3}}");
        until(() -> "小时榜第3名".equals(text(view, R.id.real_time_rank_bt)), 5);
        // A rank for another room is ignored, so the label only changes when the next message, for
        // this room, arrives.
        deliver(10003, "system", "{\"type\":20020,\"data\":{\"roomId\":\"10001\",\"rankNo\":1}}"); // another room's
        deliver(10003, "system", "{\"type\":20020,\"data\":{\"roomId\":\"10003\",\"rankNo\":11}}");
        // Rank 3 shows as third place on the hourly list, while rank 11 shows the not-on-the-list
        // label.
        until(() -> "小时榜未上榜".equals(text(view, R.id.real_time_rank_bt)), 5);
        deliver(10003, "system", "{\"type\":10002,\"data\":{\"status\":-1,\"reason\":\"涉嫌违规\",\"expires\":0}}");
        until(() -> shown(view, R.id.anchor_not_live_layout), 5);
        assertEquals("关停原因：涉嫌违规", text(view, R.id.reason_tv));
        // A status of -1 shows the closed layout with the reason; an expiry of 0 is shown as a
        // permanent closure.
        assertEquals("解封时间：永久关停", text(view, R.id.expires_tv));
    }

    @Test
    public void aForbiddenViewerCannotSend() {
        login("laoli", "li123");
        joined();
        view.findViewById(R.id.ph_chat_edit_text).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // muted by the anchor while typing
        deliver(10003, "10003", "{\"type\":20003,\"data\":{\"forbid\":1,\"targetId\":20010,\"expireTime\":0,\"nickname\":\"看球老李\"}}");
        until(() -> chat(view).contains("看球老李 被禁言"), 5);
        find(input.getWindow().getDecorView(), EditText.class).setText("还能说话吗");
        click(input.getWindow().getDecorView(), "发送");
        assertEquals("你已被禁言", ShadowToast.getTextOfLatestToast());
        pass(300);
        assertFalse(chat(view).contains("还能说话吗"));
    }

    /** Taps the room's gift button and waits until the gift panel lists the room's gifts. */
    private DialogFragment openGiftPanel() {
        view.findViewById(R.id.ph_gift_bt).performClick();
        pass(200);
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag(GiveGiftDialogFragment.class.getSimpleName());
        View panel = dialog.requireView();
        until(() -> panel.findViewById(R.id.lrd_list_rv) != null
                && ((RecyclerView) panel.findViewById(R.id.lrd_list_rv)).getAdapter().getItemCount() > 1, 5);
        return dialog;
    }

    @Test
    public void sendingAGiftFromTheGiftDialogChargesMyBalanceAndShowsInTheRoom() {
        login("laoli", "li123");
        joined();
        double before = AccountManager.getInstance().getUser().asset.riceCoins;
        DialogFragment dialog = openGiftPanel();
        View panel = dialog.requireView();
        clickItem(panel.findViewById(R.id.lrd_list_rv), 1); // 足球, 10
        panel.findViewById(R.id.lrd_send_gift_tv).performClick();
        // Sending item 1 costs 10, so the stored balance must drop by exactly 10.
        until(() -> AccountManager.getInstance().getUser().asset.riceCoins == before - 10, 5);
        // The label uses the "0.##" format, so a balance of 990.0 shows as "990" and 12.5 as
        // "12.5".
        assertEquals(new java.text.DecimalFormat("0.##").format(before - 10), ((TextView) panel.findViewById(R.id.mibi_count_tv)).getText().toString());
        // the server tells the room's IM group, and my gift's line comes back to me
        until(() -> chat(view).contains("看球老李 送出 足球 x1"), 5);

        // a pick on page 3, then a shorter list and a pick on page 1, then an empty list: the panel stays up
        GiftsFragment gifts = (GiftsFragment) dialog.getChildFragmentManager().findFragmentByTag("gifts_100");
        java.util.List<GiftModel> many = new java.util.ArrayList<>();
        // Nineteen empty gifts make enough items for a third page. Selecting item 17 on page index
        // 2 and then shrinking the list to three items leaves the old selection past the end of
        // the list.
        for (int i = 0; i < 19; i++) {
            many.add(new GiftModel());
            many.get(i).gift = new GiftModel.GiftBean();
        }
        gifts.setGiftList(many);
        pass(200);
        gifts.onGiftItemSelect(many.get(17), true, 2);
        gifts.setGiftList(new java.util.ArrayList<>(many.subList(0, 3)));
        pass(200);
        gifts.onGiftItemSelect(many.get(1), true, 0);
        gifts.setGiftList(new java.util.ArrayList<>());
        gifts.refreshList();
        dialog.dismissAllowingStateLoss();
        pass(200);
        // After the picks, the list changes and an empty list, the panel still dismisses without
        // throwing.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void tappingAChatLineOpensTheUserCardWhoseAtButtonStartsAReply() {
        login("laoli", "li123");
        joined();
        deliver(10003, "20002", "{\"type\":10001,\"data\":{\"messageTxt\":\"有人吗\",\"sender\":{\"id\":\"20002\",\"nickName\":\"土豪张三\"}}}");
        until(() -> chat(view).contains("土豪张三：有人吗"), 5);
        RecyclerView list = view.findViewById(R.id.chat_recyclerview);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Creates and binds a holder for the newest chat line directly, then taps its item view.
        RecyclerView.ViewHolder line = adapter.onCreateViewHolder(list, adapter.getItemViewType(adapter.getItemCount() - 1));
        adapter.onBindViewHolder(line, adapter.getItemCount() - 1);
        line.itemView.performClick();
        pass(1000);
        DialogFragment card = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("LiveRoomUserInfoDialogFragment");
        assertNotNull(card);
        card.requireDialog().findViewById(R.id.lrd_at_tv).performClick();
        pass(300);
        // The at button opens the chat input prefilled with "@", the nickname and a space.
        assertEquals("@土豪张三 ", find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).getText().toString());
    }

    @Test
    public void pickingADrawGiftOpensTheDrawingPanel() {
        login("laoli", "li123");
        joined();
        DialogFragment dialog = openGiftPanel();
        View panel = dialog.requireView();
        clickItem(panel.findViewById(R.id.lrd_list_rv), 0); // 玫瑰 is drawn on screen
        until(() -> fragment.getChildFragmentManager().findFragmentByTag(DrawGiftDialogFragment.class.getSimpleName()) != null, 5);
        // Picking a draw gift opens the drawing panel and removes the gift panel.
        assertFalse(dialog.isAdded());
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and root first, returning the first match in child order, or null when none
        // is found.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View root, String label) {
        // Taps every TextView whose text equals the label, and keeps searching after a match.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), label);
        }
    }
}
