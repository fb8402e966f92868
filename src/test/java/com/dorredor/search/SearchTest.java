/*
 * Exercises search as a user would: opening it from the Flutter home, typing and pressing the
 * keyboard's search key, then reading the result fragment's three child tabs, paging them by
 * scrolling, refreshing by pulling down, tapping rows, and using the history and hot lists. Tabs
 * are found through the result fragment's child fragment manager and rows through each adapter's
 * data, so the helpers fail loudly if a fragment or view isn't there. Follow state is checked to
 * stay in step between the All and Anchors tabs, and waits reuse LoginTest.await.
 */
package com.dorredor.search;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.FlutterMainActivity;
import com.dorredor.R;
import com.dorredor.StartApp;
import com.dorredor.http.AccountManager;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.dorredor.mine.LoginTest;
import com.dorredor.mine.activity.LoginActivity;
import com.dorredor.mine.activity.LoginByVerCodeActivity;
import com.dorredor.search.fragment.SearchHistoryRankFragment;
import com.dorredor.search.fragment.SearchResultAllsFragment;
import com.dorredor.search.fragment.SearchResultAnchorsFragment;
import com.dorredor.search.fragment.SearchResultFragment;
import com.dorredor.search.fragment.SearchResultRoomsFragment;
import com.dorredor.search.model.SearchAnchorModel;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngineCache;

import static com.dorredor.mine.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SearchActivity, the All / Anchors / Rooms result tabs, history, follow state. Seed: 22 anchors "棋手NN". */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void backend() throws Exception {
        StartApp.backend();
    }

    @Before
    public void freshProcess() throws Exception {
        LoginTest.resetClickGuardsOfEarlierTests();
    }

    /**
     * Idling after setup lets what the activity posted while starting run before the test touches
     * it.
     */
    private static SearchActivity openSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return search;
    }

    /** Types the word and presses the keyboard's search key. */
    private static void imeSearch(SearchActivity search, String word) {
        EditText edit = search.findViewById(R.id.edit_search_content);
        edit.setText(word);
        // onEditorAction delivers the search action to the field's editor listener, the same path
        // as the keyboard key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(SearchActivity search, Class<T> type) {
        // The result fragment is found by a tag equal to its simple class name, and the tab as the
        // first child of the wanted type; anything missing fails the test.
        SearchResultFragment result = (SearchResultFragment) search.getSupportFragmentManager()
                .findFragmentByTag(SearchResultFragment.class.getSimpleName());
        assertNotNull("no result fragment", result);
        for (Fragment child : result.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) return (T) child;
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment fragment, int id) {
        // getView is null until the fragment's view exists, so the lookup throws before then.
        return fragment.getView().findViewById(id);
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseRecyclerAdapter<?>) list.getAdapter()).getData();
    }

    private static void awaitSize(RecyclerView list, int size) throws InterruptedException {
        await(() -> data(list).size() == size);
    }

    /** The user scrolls a list to its end, which asks for the next page. */
    private static void scrollToEnd(View scrollable) {
        // 100,000 pixels is past any content, so the view stops at its end; a NestedScrollView
        // holds the list inside it and is moved with scrollTo, other views with scrollBy.
        if (scrollable instanceof NestedScrollView) {
            ((NestedScrollView) scrollable).scrollTo(0, 100_000);
        } else {
            scrollable.scrollBy(0, 100_000);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user pulls the list down past the trigger distance and lets go. */
    public static void pullDown(View refreshLayout) {
        // All events share one timestamp; the moves run from 80 to 440 in steps of 30, thirteen in
        // all, and the finger goes from the press at 50 to the release at 450.
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 80; y <= 450; y += 30) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 450, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(RecyclerView list, int position, int childId) {
        // Scrolling to the row first makes the list create its holder; without it
        // findViewHolderForAdapterPosition may return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchFromHomeListsEachTabPagesAndOpensRoomWithCategory() throws Exception {
        FlutterMainActivity home = Robolectric.buildActivity(FlutterMainActivity.class).setup().get();
        // A second of looper time lets the Flutter home start before its cached engine is asked to
        // open search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FlutterEngineCache.getInstance().get("home").getDartExecutor()
                .invokeMethod("app/method/channel", "pushSearchPage", null);
        shadowOf(Looper.getMainLooper()).idle();
        SearchActivity search = LoginTest.started(home, SearchActivity.class);
        EditText edit = search.findViewById(R.id.edit_search_content);
        await(() -> !"搜索主播、直播间".contentEquals(edit.getHint()));

        imeSearch(search, "棋手");
        SearchResultAllsFragment all = tab(search, SearchResultAllsFragment.class);
        // A search fills the All tab with 20 rooms and 4 anchors, and the Anchors and Rooms tabs
        // with a first page of 20 each.
        awaitSize(list(all, R.id.live_room_recyclerview), 20);
        awaitSize(list(all, R.id.anchor_recyclerview), 4);

        SearchResultAnchorsFragment anchors = tab(search, SearchResultAnchorsFragment.class);
        RecyclerView anchorList = list(anchors, cn.app.justmi.R.id.recyclerView);
        awaitSize(anchorList, 20);
        scrollToEnd(anchorList);
        // Scrolling to the end loads the second page, bringing 22 rows; index 21 is the last.
        awaitSize(anchorList, 22);
        assertEquals("棋手22", ((SearchAnchorModel.ListBean) data(anchorList).get(21)).nickname);
        SearchAnchorModel noAnchors = new SearchAnchorModel(); // an empty later page keeps the anchors shown
        noAnchors.list = new java.util.ArrayList<>();
        anchors.OnGetAnchorSuccess(noAnchors);
        assertEquals(View.VISIBLE, anchorList.getVisibility());

        SearchResultRoomsFragment rooms = tab(search, SearchResultRoomsFragment.class);
        RecyclerView roomList = list(rooms, cn.app.justmi.R.id.recyclerView);
        awaitSize(roomList, 20);
        scrollToEnd(roomList); // a new search asks 20 rooms, so load-more is on
        awaitSize(roomList, 22);
        com.dorredor.search.model.SearchRoomModel noRooms = new com.dorredor.search.model.SearchRoomModel();
        noRooms.list = new java.util.ArrayList<>(); // an empty later page keeps the rooms shown
        rooms.OnGetRoomSuccess(noRooms);
        assertEquals(View.VISIBLE, roomList.getVisibility());

        // a recycled row bound to a room whose anchor has no avatar drops the avatar it showed
        com.dorredor.home.view.HomeChildListAdapter roomAdapter = (com.dorredor.home.view.HomeChildListAdapter) roomList.getAdapter();
        com.meal.grab.recyclerview.adapter.BaseViewHolder row = roomAdapter.onCreateViewHolder(roomList, roomAdapter.getItemViewType(0));
        android.widget.ImageView head = row.itemView.findViewById(R.id.anchor_header_iv);
        head.setImageDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.RED));
        roomAdapter.getItem(0).anchorHead = null;
        roomAdapter.onBindViewHolder(row, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, head.getDrawable());
        // The list goes back to the top before the pull-down, which then reloads the first 20
        // rooms.
        roomList.scrollBy(0, -100_000);
        pullDown(rooms.getView().findViewById(cn.app.justmi.R.id.smartRefreshLayout));
        awaitSize(roomList, 20);

        tapRow(roomList, 0, 0);
        // The tapped room's intent carries its roomId and its categoryId.
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(PullLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(10101, room.getIntExtra("roomId", 0));
        assertEquals(3, room.getIntExtra("categoryId", 0));
    }

    @Test
    public void newSearchRestartsAllTabAtPageOneAndEmptyResultsShowEmptyState() throws Exception {
        SearchActivity search = openSearch();
        imeSearch(search, "棋手");
        SearchResultAllsFragment all = tab(search, SearchResultAllsFragment.class);
        RecyclerView roomList = list(all, R.id.live_room_recyclerview);
        awaitSize(roomList, 20);
        // On the All tab the whole page scrolls, so its end is reached through content_layout, not
        // through the room list.
        scrollToEnd(all.getView().findViewById(R.id.content_layout));
        awaitSize(roomList, 22);

        imeSearch(search, "象棋残局");
        // The short sleep gives the new search time to start before the size is checked.
        Thread.sleep(300);
        awaitSize(roomList, 20);

        imeSearch(search, "没有这个主播zz");
        // A word with no match shows the empty layout on all three tabs.
        await(() -> all.getView().findViewById(cn.app.justmi.R.id.empty_layout).getVisibility() == View.VISIBLE);
        SearchResultAnchorsFragment anchors = tab(search, SearchResultAnchorsFragment.class);
        await(() -> anchors.getView().findViewById(cn.app.justmi.R.id.empty_layout).getVisibility() == View.VISIBLE);
        SearchResultRoomsFragment rooms = tab(search, SearchResultRoomsFragment.class);
        await(() -> rooms.getView().findViewById(cn.app.justmi.R.id.empty_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void followNeedsLoginAndStaysInStepBetweenAllAndAnchorsTabs() throws Exception {
        // logout is private, so it is called through reflection to begin with nobody logged in.
        Method logout = AccountManager.class.getDeclaredMethod("logout"); // a fresh install: nobody signed in
        logout.setAccessible(true);
        logout.invoke(AccountManager.getInstance());
        SearchActivity search = openSearch();
        imeSearch(search, "棋手05");
        RecyclerView allAnchors = list(tab(search, SearchResultAllsFragment.class), R.id.anchor_recyclerview);
        awaitSize(allAnchors, 1);
        // Following while logged out opens the login screen instead.
        tapRow(allAnchors, 0, R.id.focus_tv);
        assertEquals(LoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        LoginTest.loginWithCode(Robolectric.buildActivity(LoginByVerCodeActivity.class,
                new Intent().putExtra("isAgreeChecked", true)).setup().get(), LoginTest.freshPhone());
        // Another anchor is searched after logging in, and both tabs are waited for before the
        // follow taps.
        imeSearch(search, "棋手06");
        awaitSize(allAnchors, 1);
        RecyclerView anchorList = list(tab(search, SearchResultAnchorsFragment.class), cn.app.justmi.R.id.recyclerView);
        awaitSize(anchorList, 1);
        String follow = search.getString(R.string.scr_follow);
        String followed = search.getString(R.string.scr_followed);

        tapRow(allAnchors, 0, R.id.focus_tv);
        // Following from the All tab sets the anchor's followStatus in the Anchors tab's data to 1
        // and both rows then read followed; unfollowing from the Anchors tab sets it back to 0 in
        // the All tab's data.
        await(() -> ((SearchAnchorModel.ListBean) data(anchorList).get(0)).followStatus == 1);
        assertEquals(followed, focusText(allAnchors));
        assertEquals(followed, focusText(anchorList));

        tapRow(anchorList, 0, R.id.focus_tv);
        await(() -> ((SearchAnchorModel.ListBean) data(allAnchors).get(0)).followStatus == 0);
        assertEquals(follow, focusText(allAnchors));
        assertEquals(follow, focusText(anchorList));
    }

    private static String focusText(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out at a fixed 320 by 470 makes the list bind its first row even
        // when it is not on screen, so the holder exists to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.focus_tv)).getText().toString();
    }

    @Test
    public void blankSearchToastsEmptyTextSearchesHintAndHistoryTapSearchesAgain() throws Exception {
        SearchActivity search = openSearch();
        EditText edit = search.findViewById(R.id.edit_search_content);
        SearchHistoryRankFragment history = (SearchHistoryRankFragment) search.getSupportFragmentManager()
                .findFragmentByTag(SearchHistoryRankFragment.class.getSimpleName());
        android.view.ViewGroup hot = history.getView().findViewById(R.id.scr_hot_list_layout);
        await(() -> hot.getChildCount() > 0);
        // Hot list entries start with their rank and two spaces, the first being "1  ".
        assertTrue(((TextView) hot.getChildAt(0)).getText().toString().startsWith("1  "));
        imeSearch(search, "   ");
        // A field of only spaces counts as empty and is refused with a toast.
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        edit.setHint("小鹿");
        // With an empty field the hint itself is searched, which matches two anchors.
        imeSearch(search, "");
        SearchResultAnchorsFragment anchors = tab(search, SearchResultAnchorsFragment.class);
        awaitSize(list(anchors, cn.app.justmi.R.id.recyclerView), 2);

        imeSearch(search, "棋手1");
        // History keeps the newest word first, as a JSON array.
        assertTrue(history.getHistoryString(), history.getHistoryString().startsWith("[\"棋手1\",\"小鹿\""));

        edit.setText(""); // clearing the field shows the history again
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(history.isVisible());
        android.view.ViewGroup words = history.getView().findViewById(R.id.scr_history_list_layout);
        // The second history entry is the earlier word; tapping it puts it back in the field and
        // searches again.
        TextView second = (TextView) words.getChildAt(1);
        assertEquals("小鹿", second.getText().toString());
        second.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("小鹿", edit.getText().toString());
        awaitSize(list(anchors, cn.app.justmi.R.id.recyclerView), 2);

        // Cancel finishes the search screen.
        LoginTest.click(search, R.id.txt_cancel);
        assertTrue(search.isFinishing());
    }
}
