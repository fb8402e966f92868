/*
 * Shows a topic's live rooms in a two-column grid, loading 20 rooms per page from the room search
 * with the topic as the keyword. launch puts the topic into the intent, and onCreate reads it
 * before initView so that both the title and the first request use it. A scroll listener asks for
 * the next page once the list is scrolled down to its end. mLoading and the page count from the
 * last answer keep it from sending duplicate or surplus requests. getData passes the refresh flag
 * and the page's rooms to the adapter, then shows or hides the empty text.
 */
package com.dorredor.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.R;
import com.dorredor.base.BaseActivity;
import com.dorredor.home.mode.HomeLiveEntity;
import com.dorredor.home.view.HomeChildListAdapter;
import com.dorredor.liveroom.pull.view.PullLiveRoomActivity;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.recyclerview.adapter.OnItemClickListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The live rooms of a topic (a room label), page by page as the list is scrolled to its end.
 */
public class TopicSpecialRoomListActivity extends BaseActivity {

    private static final String KEY_TOPIC = "topic";
    private static final int PAGE_SIZE = 20;

    private HomeChildListAdapter mAdapter;
    private TextView mEmptyTv;
    private String mTopic;
    /**
     * 1-based number of the page requested last.
     */
    private int mPageNum = 1;
    /**
     * Page total from the last answer; starting at 1 means no further page is requested before the
     * first answer arrives.
     */
    private int mPages = 1;
    /**
     * True while a request is in flight, so scrolling cannot start a second one.
     */
    private boolean mLoading;

    public static void launch(Context context, String topic) {
        Intent intent = new Intent(context, TopicSpecialRoomListActivity.class);
        intent.putExtra(KEY_TOPIC, topic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lrd_activity_room_list);
        mTopic = getIntent().getStringExtra(KEY_TOPIC);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(mTopic);
        mEmptyTv = findViewById(R.id.lrd_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.lrd_list_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter = new HomeChildListAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public <M> void onItemClick(BaseRecyclerAdapter<M> adapter, BaseViewHolder holder, View view, int position) {
                HomeLiveEntity.DataBean bean = mAdapter.getItem(position);
                // A room without a category is opened with category id 0.
                PullLiveRoomActivity.launch(getContext(), bean.roomId, bean.category != null ? bean.category.id : 0, "话题专区");
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Requires a downward scroll that has reached the bottom (canScrollVertically(1)
                // is false). For example, with mPages 3 and mPageNum 2, page 3 is requested; once
                // mPageNum is 3, nothing more is requested.
                if (dy > 0 && !rv.canScrollVertically(1) && !mLoading && mPageNum < mPages) {
                    mPageNum++;
                    getData(false);
                }
            }
        });
        getData(true);
    }

    @Override
    protected void getData(boolean pullToRefresh) {
        if (pullToRefresh) {
            // A refresh starts again from page 1; mPages keeps its old value until the answer
            // replaces it.
            mPageNum = 1;
        }
        mLoading = true;
        sendObservable(getGrabMealService().searchRoom(mTopic, mPageNum, PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(page -> {
                    mLoading = false;
                    // Without meta, the current page is treated as the last: an answer for page 2
                    // with no meta sets mPages to 2 and stops paging.
                    mPages = page.meta != null ? page.meta.pages : mPageNum;
                    mAdapter.bindData(pullToRefresh, page.list);
                    mEmptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> {
                    mLoading = false;
                    // On failure the loaded rows stay, and the empty text shows only if nothing
                    // was loaded at all.
                    mEmptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                });
    }
}
