/*
 * Shows live-room search results for one keyword in a two-column grid with pull-to-refresh and
 * paged loading. The keyword arrives through the fragment arguments, and initView starts the first
 * search. executeSearch can also be called later to restart with a new keyword. Each request goes
 * through SearchPresenter with a page size of 20. The answer returns through OnGetRoomSuccess or
 * OnGetRoomFail, which stop the refresh indicators, decide whether more pages may load, and show
 * either the grid or the empty view. mKeyword, mPageNum and isRefresh are the shared state that
 * ties each response to the request that caused it.
 */
package com.dorredor.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.app.justmi.R;

import com.dorredor.base.BaseFragment;
import com.dorredor.config.SensorsPageClickConfig;
import com.dorredor.home.mode.HomeLiveEntity;
import com.dorredor.home.view.HomeChildListAdapter;
import com.dorredor.rxmsg.RxMsgBus;
import com.dorredor.search.SearchActivity;
import com.dorredor.search.model.SearchAllModel;
import com.dorredor.search.model.SearchAnchorModel;
import com.dorredor.search.model.SearchRoomModel;
import com.dorredor.search.presenter.SearchContract;
import com.dorredor.search.presenter.SearchPresenter;
import com.dorredor.views.RecycleGridDivider;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.recyclerview.adapter.OnItemClickListener;
import com.meal.grab.utils.ScreenSizeUtil;
import com.meal.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.meal.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.meal.grab.views.smartRefreshLayout.listener.OnRefreshLoadMoreListener;

/**
 * Serves both as the presenter's view, receiving room, anchor and combined results, and as the
 * grid's click listener; only the room callbacks do any work here.
 */
public class SearchResultRoomsFragment extends BaseFragment implements SearchContract.View, OnItemClickListener {
    private static final String KEY_KEYWORD = "key_keyword";

    private SearchPresenter mSearchPresenter;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private HomeChildListAdapter mHomeChildListAdapter;
    //当前关键字
    private String mKeyword;
    /**
     * 1-based page of the latest room request; refresh and executeSearch reset it, and load-more
     * increments it before asking.
     */
    private int mPageNum;
    Unbinder unbinder;


    /**
     * Puts the keyword in the arguments, which the framework keeps across fragment re-creation;
     * initView reads it back under KEY_KEYWORD.
     */
    public static SearchResultRoomsFragment newInstance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORD, keyword);
        SearchResultRoomsFragment searchResultRoomsFragment = new SearchResultRoomsFragment();
        searchResultRoomsFragment.setArguments(bundle);
        return searchResultRoomsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(com.dorredor.R.layout.fragment_search_anchors_layout, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * True while the pending request is a first page (from executeSearch or refresh) and false for
     * a load-more; OnGetRoomSuccess uses it for the empty check and for bindData.
     */
    private boolean isRefresh = true;
    /**
     * Keyword from the arguments, read once by initView; the searches themselves read mKeyword,
     * which executeSearch sets.
     */
    String keyword;

    @Override
    protected void initView() {
        if (getArguments() != null) {
            keyword = getArguments().getString(KEY_KEYWORD);
        }
        mSearchPresenter = new SearchPresenter(this);
        // Two columns with an 8dp divider, plus 10/15/10/10dp padding around the list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        RecycleGridDivider recycleGridDivider = new RecycleGridDivider(ScreenSizeUtil.dp2Px(getContext(), 8));
        mRecyclerView.setPadding(ScreenSizeUtil.dp2Px(getContext(), 10), ScreenSizeUtil.dp2Px(getContext(), 15), ScreenSizeUtil.dp2Px(getContext(), 10), ScreenSizeUtil.dp2Px(getContext(), 10));
        mRecyclerView.addItemDecoration(recycleGridDivider);
        mRecyclerView.setAdapter(mHomeChildListAdapter = new HomeChildListAdapter());
        mHomeChildListAdapter.setOnItemClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // The page number is advanced before the request, so after page 1 the first
                // load-more asks for page 2.
                ++mPageNum;
                mSearchPresenter.searchRoom(mKeyword, mPageNum, 20);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // Refresh repeats the current mKeyword from page 1 and marks the answer as a first
                // page.
                mPageNum = 1;
                mSearchPresenter.searchRoom(mKeyword, mPageNum, 20);
            }
        });

        mEmptyTv.setText("暂时没有相关信息哦～");
        // Runs the first search for the argument keyword; an empty or missing keyword sends no
        // request and leaves the grid empty.
        executeSearch(keyword, 1);
    }

    /**
     * Only a SearchActivity host has a loading indicator to hide; any other host is left alone.
     */
    private void dismissLoading() {
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).dismissLoading();
        }
    }

    /**
     * 开始搜索
     *
     * @param keyword 关键字
     * @param num     页码
     */
    public void executeSearch(String keyword, int num) {
        // State is reset before the request so that the response is read as page num of a fresh
        // list. The adapter and presenter checks cover a call made before initView has created
        // them; in that case only the fields are stored.
        this.mKeyword = keyword;
        this.mPageNum = num;
        isRefresh = true;
        if (mHomeChildListAdapter != null) {
            mHomeChildListAdapter.setKeyword(keyword);
            // Old results are cleared at once, even when the keyword is empty and no request
            // follows.
            mHomeChildListAdapter.clearData();
        }
        if (mSearchPresenter != null) {
            if (!TextUtils.isEmpty(keyword)) {
                mSearchPresenter.searchRoom(keyword, mPageNum, 20);
            }
        }
    }

    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;

    @BindView(com.dorredor.R.id.empty_iv)
    ImageView mEmptyIv;
    @BindView(com.dorredor.R.id.empty_tv)
    TextView mEmptyTv;
    @BindView(com.dorredor.R.id.empty_goto_tv)
    TextView mEmptyGotoTv;

    @Override
    public void OnGetRoomSuccess(SearchRoomModel searchRoomModel) {
        dismissLoading();
        stopLoadData();
        if (mSmartRefreshLayout != null) {
            // Load-more stays on unless the server reports a short page or the last page has been
            // reached. Example: pages 3 with mPageNum 3 disables it, while pageSize 20, pages 5
            // and mPageNum 2 keep it on. With no meta it is enabled.
            if (searchRoomModel.meta != null && (searchRoomModel.meta.pageSize < 20 || mPageNum >= searchRoomModel.meta.pages)) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(true);
            }

        }
        //搜索结果为空
        boolean isEmpty = isRefresh && searchRoomModel.list.isEmpty();
        // Emptiness is judged on a first page alone, and list must be non-null; an empty later
        // page keeps the rooms already shown.
        empty_layout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (null != mHomeChildListAdapter) {
            // isRefresh tells the adapter whether this list is a first page or a further page for
            // the same keyword.
            mHomeChildListAdapter.bindData(isRefresh, searchRoomModel.list);
        }
    }

    @Override
    public void OnGetAnchorSuccess(SearchAnchorModel searchAnchorModel) {

    }

    @Override
    public void OnGetAnchorFail(int code, String message) {

    }

    @Override
    public void OnGetRoomFail(int code, String message) {
        dismissLoading();
        stopLoadData();
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }


    @Override
    public void onGetAllSuccess(SearchAllModel searchAllResultModel) {
    }

    @Override
    public void OnGetAllFail(int code, String message) {
    }

    /**
     * Finishes both indicators, since either gesture may be the one in progress.
     */
    private void stopLoadData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
        // The adapter is the HomeChildListAdapter set in initView, so the cast holds; a null item
        // ends the click with nothing sent.
        HomeLiveEntity.DataBean item = ((HomeChildListAdapter) adapter).getItem(position);
        if (null != item) {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", String.valueOf(item.roomId));
            if (item.category != null) {
                bundle.putString("categoryId", String.valueOf(item.category.id));
            }
            bundle.putString("operate_source", "搜索");
            bundle.putString("screenMode", item.screenMode);
            bundle.putString("roomCode", item.code);
            //传递大图url
            bundle.putString("bgUrl", item.anchorHead);
            //通知进入直播间
            RxMsgBus.getInstance().postEvent("enter_live_room_event", bundle);
            final int i = position + 1;
            // The position is made 1-based for the report, and lineNum alternates from it:
            // position 0 gives i 1 and lineNum 2, and position 1 gives i 2 and lineNum 1.
            int lineNum = i % 2 + 1;
            SensorsPageClickConfig.searchResultClick("直播间", "直播间", String.valueOf(lineNum), String.valueOf(lineNum), "第" + i + "个直播间");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView; unbinding drops the bound view references once the view
        // is gone.
        unbinder.unbind();
    }
}
