/*
 * Checks the rank screen and the gift consume record list through their public entries,
 * RankActivity.launch and GiftConsumeRecordFragment.newInstance, against the stub backend.
 * Expected rows are fetched from the same stub through the app's Retrofit service, blocking, and
 * compared with what the screens show; waiting, clicking and the per-test reset come from
 * LoginTest. The record test logs in and sends gifts first, so today's records include its own.
 */
package com.dorredor.rank;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorredor.R;
import com.dorredor.StartApp;
import com.dorredor.http.AccountManager;
import com.dorredor.http.RetrofitServiceFactory;
import com.dorredor.mine.LoginTest;
import com.dorredor.mine.fragment.GiftConsumeRecordFragment;
import com.dorredor.mine.model.GiftConsumeRecordModel;
import com.dorredor.stubserver.StubServer;
import com.dorredor.rank.activity.RankActivity;
import com.dorredor.rank.model.RankModel;
import com.dorredor.search.SearchTest;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.utils.DateUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.dorredor.mine.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RankActivity (launch(ctx, index)) and GiftConsumeRecordFragment (newInstance()): their public entries. */
@RunWith(RobolectricTestRunner.class)
public class RankAndRecordsTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartApp.backend();
    }

    @Before
    public void freshProcess() throws Exception {
        LoginTest.resetClickGuardsOfEarlierTests();
    }

    /**
     * launch needs an activity to start from; a bare Activity serves, and LoginTest.started checks
     * the intent and builds RankActivity from it so the index extra arrives.
     */
    private static RankActivity launchRank(int index) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RankActivity.launch(host, index);
        return LoginTest.started(host, RankActivity.class);
    }

    /**
     * Works only for adapters derived from BaseRecyclerAdapter; any other adapter throws
     * ClassCastException.
     */
    private static List<?> data(RecyclerView list) {
        return ((BaseRecyclerAdapter<?>) list.getAdapter()).getData();
    }

    @Test
    public void ranksShowBuiltInTabsThenServerCategoriesFromTheStartIndex() throws Exception {
        RankActivity rank = launchRank(4);
        ViewPager pager = rank.findViewById(R.id.view_pager);
        // The pager has no adapter until the screen has loaded its tabs, so the wait comes before
        // any check.
        await(() -> pager.getAdapter() != null);
        // Five tabs, three built in and two from the server's categories; index 4 selects the last
        // of them.
        assertEquals("主播榜\n富豪榜\n砸蛋榜\n足球榜\n跑车榜\n", StartApp.screenText(rank.findViewById(cn.app.justmi.R.id.magicindicator)));
        assertEquals(4, pager.getCurrentItem());

        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView(); // the 跑车 gift's ranks
        assertTrue(StartApp.screenText(page).startsWith("主播\n观众\n"));
        RecyclerView list = page.findViewById(R.id.scr_rank_recyclerview);
        // The expected list is asked from the stub with the same arguments the page uses; the
        // second argument is 0 for the first type tab and 1 for the second.
        List<RankModel> receivers = RetrofitServiceFactory.getGrabMealService().getRankList(3, 0).blockingFirst().result;
        // Requiring a non-empty list stops an empty answer from matching an empty screen.
        await(() -> data(list).size() == receivers.size() && !receivers.isEmpty());
        assertEquals(receivers.get(0).nickname, ((RankModel) data(list).get(0)).nickname);

        ViewGroup types = page.findViewById(R.id.scr_rank_type_layout);
        types.getChildAt(1).performClick();
        List<RankModel> senders = RetrofitServiceFactory.getGrabMealService().getRankList(3, 1).blockingFirst().result;
        await(() -> data(list).size() == senders.size() && ((RankModel) data(list).get(0)).nickname.equals(senders.get(0).nickname));

        // An index past the last tab falls back to the first tab, whose page shows its own
        // sub-tabs.
        RankActivity outOfRange = launchRank(9);
        ViewPager first = outOfRange.findViewById(R.id.view_pager);
        await(() -> first.getAdapter() != null);
        assertEquals(0, first.getCurrentItem());
        assertTrue(StartApp.screenText(first).startsWith("日榜\n周榜\n总榜\n"));
        LoginTest.click(outOfRange, R.id.img_back);
        assertTrue(outOfRange.isFinishing());
    }

    @Test
    public void recordsOfADayPageRefreshAndFollowTheDatePicker() throws Exception {
        LoginTest.loginWithCode(Robolectric.buildActivity(com.dorredor.mine.activity.LoginByVerCodeActivity.class,
                new Intent().putExtra("isAgreeChecked", true)).setup().get(), "13900000002"); // 土豪张三
        // Each gift is sent blocking, so all 21 are recorded before the fragment asks for the
        // day's records.
        for (int i = 0; i < 21; i++) { // 21 roses today: two pages of 20
            RetrofitServiceFactory.getGrabMealService().sendGift(10005, 1, 1).blockingFirst();
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GiftConsumeRecordFragment records = GiftConsumeRecordFragment.newInstance();
        // commitNow adds the fragment synchronously, so its views can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, records).commitNow();
        RecyclerView list = host.findViewById(cn.app.justmi.R.id.recyclerView);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        assertEquals(day.format(System.currentTimeMillis()), ((TextView) host.findViewById(R.id.time_tv)).getText().toString());
        await(() -> data(list).size() == 20);
        assertEquals(View.VISIBLE, host.findViewById(R.id.header_layout).getVisibility());
        long now = DateUtils.millis();
        // The total is read as one page of up to 1000 records between today's start and end, so it
        // counts every record of the day.
        int total = RetrofitServiceFactory.getGrabMealService().getGiftOrVipConsumeRecord(DateUtils.getDayStartTime(now),
                DateUtils.getDayEndTime(now), 1, 1000, "gift", "rice").blockingFirst().result.list.size();
        // While the stub fails this path, one scroll to the end asks for page two and gets an
        // error; the loop below still expects page two to arrive.
        StubServer.running().setFailing("gift/consumeRecords"); // a next page that fails is asked for again
        list.scrollBy(0, 100_000);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, -100_000);
        StubServer.running().setFailing();
        // Page p is expected only while the pages before it hold fewer than total records, and
        // each scroll back to the top lets the next scroll to the end ask again. With 21 records:
        // page 2 expects min(21, 40) = 21, then (3 - 1) * 20 = 40 is not below 21 and the loop
        // stops.
        for (int page = 2; (page - 1) * 20 < total; page++) {
            int expected = Math.min(total, page * 20);
            list.scrollBy(0, 100_000);
            await(() -> data(list).size() == expected);
            list.scrollBy(0, -100_000);
        }
        list.scrollBy(0, 100_000); // the last page is in: no further page is asked
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(total, data(list).size());
        list.scrollBy(0, -100_000);
        // A pull-down refresh starts over at the first page of 20.
        SearchTest.pullDown(host.findViewById(cn.app.justmi.R.id.smartRefreshLayout));
        await(() -> data(list).size() == 20);

        Calendar seeded = Calendar.getInstance(); // the seed's record of 200 hours ago: 10 footballs
        seeded.setTimeInMillis(System.currentTimeMillis() - 200 * 3_600_000L);
        pickDay(host, seeded);
        assertEquals(day.format(seeded.getTime()), ((TextView) host.findViewById(R.id.time_tv)).getText().toString());
        await(() -> data(list).size() == 1);
        assertEquals("足球", ((GiftConsumeRecordModel.ListBean) data(list).get(0)).giftName);

        Calendar empty = Calendar.getInstance();
        empty.set(2015, Calendar.MARCH, 3);
        // A day with no records empties the list and hides the header.
        pickDay(host, empty);
        await(() -> data(list).isEmpty());
        assertEquals(View.GONE, host.findViewById(R.id.header_layout).getVisibility());

        // a refresh whose answer comes after the view has gone (the fragment is detached)
        View refresh = host.findViewById(cn.app.justmi.R.id.smartRefreshLayout);
        // The refresh listener is read through reflection, then called straight after the detach,
        // with a sleep and an idle for its answer to come back; the test passes if handling that
        // late answer does not throw.
        Field listener = refresh.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        host.getSupportFragmentManager().beginTransaction().detach(records).commitNow();
        ((com.meal.grab.views.smartRefreshLayout.listener.OnRefreshLoadMoreListener) listener.get(refresh)).onRefresh(null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(records.isDetached());
    }

    /** Opens the date picker and turns its year, month and day wheels as the user does, then confirms. */
    private static void pickDay(FragmentActivity host, Calendar date) throws Exception {
        // Wheels are used in the order a depth-first walk finds them: year, month, day.
        LoginTest.click(host, R.id.time_layout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        turn(wheels.get(0), date.get(Calendar.YEAR));
        // Calendar months count from zero, so March (2) becomes wheel value 3.
        turn(wheels.get(1), date.get(Calendar.MONTH) + 1);
        turn(wheels.get(2), date.get(Calendar.DAY_OF_MONTH));
        // The confirm button is found by its label among every TextView of the dialog.
        for (TextView button : texts(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            if ("确定".contentEquals(button.getText())) button.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setValue alone does not notify the listener, so the listener kept in NumberPicker's private
     * field is called by hand with the old and new values, as a user's turn would.
     */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        int old = wheel.getValue();
        wheel.setValue(value);
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, old, value);
    }

    /**
     * Depth-first, in child order; a NumberPicker's own children are not searched.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) out.add((NumberPicker) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /**
     * The same walk for TextViews, a button counting as one; it returns the list so the caller can
     * loop over it directly.
     */
    private static List<TextView> texts(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
}
