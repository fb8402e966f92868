/*
 * Lists anchors that match a search keyword in a paged RecyclerView and lets the user follow or
 * unfollow them. initView reads the keyword argument, creates the search and follow presenters,
 * wires pull-to-refresh and load-more, then runs the first search. executeSearch resets paging and
 * clears the adapter before asking for page 1 of 20. The presenter answers in OnGetAnchorSuccess
 * or OnGetAnchorFail, which read the shared isRefresh and mPageNum fields to decide how rows are
 * bound and whether load-more stays on. Follow results update the row's followStatus and are
 * reported to the listener with flag 0 and a bundle holding id and followStatus, while
 * updateFollowStatus applies changes made elsewhere.
 */
package com.dorredor.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorredor.R;
import com.dorredor.base.BaseFragment;
import com.dorredor.base.OnFragmentCallBackListener;
import com.dorredor.config.SensorsClickConfig;
import com.dorredor.config.SensorsPageClickConfig;
import com.dorredor.http.AccountManager;
import com.dorredor.mine.activity.LoginActivity;
import com.dorredor.mine.presenter.FollowContract;
import com.dorredor.mine.presenter.FollowPresenter;
import com.dorredor.rxmsg.RxMsgBus;
import com.dorredor.search.SearchActivity;
import com.dorredor.search.model.SearchAllModel;
import com.dorredor.search.model.SearchAnchorModel;
import com.dorredor.search.model.SearchRoomModel;
import com.dorredor.search.presenter.SearchContract;
import com.dorredor.search.presenter.SearchPresenter;
import com.dorredor.search.view.SearchAnchorsAdapter;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.recyclerview.adapter.OnItemChildClickListener;
import com.meal.grab.recyclerview.adapter.OnItemClickListener;
import com.meal.grab.utils.ToastUtils;
import com.meal.grab.views.BottomDialog;
import com.meal.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.meal.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.meal.grab.views.smartRefreshLayout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 搜索结果-列表-主播
 */
public class SearchResultAnchorsFragment extends BaseFragment implements SearchContract.View, FollowContract.View,
        OnItemClickListener, OnItemChildClickListener {

    /**
     * Argument key under which newInstance stores the keyword and initView reads it back.
     */
    private static final String KEY_KEYWORD = "key_keyword";
    @BindView(R.id.empty_iv)
    ImageView mEmptyIv;
    @BindView(R.id.empty_tv)
    TextView mEmptyTv;
    @BindView(R.id.empty_goto_tv)
    TextView mEmptyGotoTv;
    @BindView(cn.app.justmi.R.id.empty_layout)
    RelativeLayout mEmptyLayout;
    @BindView(cn.app.justmi.R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(cn.app.justmi.R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Keyword from the arguments, used for the adapter and the first search; later searches go
     * through mKeyword.
     */
    private String keyword;
    /**
     * Current search term, reused by refresh and load-more so paging stays on the same query;
     * executeSearch overwrites it.
     */
    private String mKeyword;
    /**
     * One-based number of the last page requested; load-more increments it before the request is
     * sent.
     */
    private int mPageNum;
    private SearchPresenter mSearchPresenter;
    private SearchAnchorsAdapter mSearchAnchorsAdapter;
    /**
     * True while the pending response is a first page, false while it is a further page from
     * load-more.
     */
    private boolean isRefresh = Boolean.TRUE;
    Unbinder unbinder;
    private BottomDialog cancleDialog;
    private FollowPresenter mFollowPresenter;
    /**
     * Receives follow changes; stays null when neither the parent fragment nor the context
     * implements the interface, and reporting is then skipped.
     */
    private OnFragmentCallBackListener mOnFragmentCallBackListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins over the activity, so when nested in a tab host the reports go
        // to that host.
        if (getParentFragment() instanceof OnFragmentCallBackListener) {
            mOnFragmentCallBackListener = (OnFragmentCallBackListener) getParentFragment();
        } else {
            // A failed cast is only printed, leaving the listener null.
            try {
                mOnFragmentCallBackListener = (OnFragmentCallBackListener) context;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

    }

    public static SearchResultAnchorsFragment newInstance(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORD, keyword);
        SearchResultAnchorsFragment fragment = new SearchResultAnchorsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(R.layout.fragment_search_anchors_layout, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        // Without arguments keyword stays null, and executeSearch then sends no request because
        // TextUtils.isEmpty(null) is true.
        if (getArguments() != null) {
            keyword = getArguments().getString(KEY_KEYWORD);
        }
        mSearchPresenter = new SearchPresenter(this);
        mFollowPresenter = new FollowPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mSearchAnchorsAdapter = new SearchAnchorsAdapter(keyword);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mSearchAnchorsAdapter);

        mSearchAnchorsAdapter.setOnItemClickListener(this);
        mSearchAnchorsAdapter.setOnItemChildClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Further pages are requested with the stored keyword, for example page 1 becomes
                // 2, and isRefresh false tells the response handler not to treat an empty page as
                // no results.
                isRefresh = Boolean.FALSE;
                mPageNum++;
                mSearchPresenter.searchAnchor(mKeyword, mPageNum, 20);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull resets to page 1 in first-page mode.
                isRefresh = Boolean.TRUE;
                mPageNum = 1;
                mSearchPresenter.searchAnchor(mKeyword, mPageNum, 20);
            }
        });
        mEmptyTv.setText("暂时没有相关信息哦～");
        // The first search runs only after the presenters and adapter above exist, because
        // executeSearch checks them for null.
        executeSearch(keyword, 1);
    }

    /**
     * Resets the query to a keyword and page, clears shown rows and requests that page with a page
     * size of 20. The null checks let a parent call this before initView; then only the keyword,
     * page and mode are stored, and initView's own call sends the request.
     */
    public void executeSearch(String keyword, int pageNum) {
        mKeyword = keyword;
        mPageNum = pageNum;
        isRefresh = Boolean.TRUE;
        if (mSearchAnchorsAdapter != null) {
            mSearchAnchorsAdapter.setKeyWord(mKeyword);
            // Old rows are cleared at once, so results for a previous keyword do not stay visible
            // while the new request runs.
            mSearchAnchorsAdapter.clearData();
        }
        // An empty keyword sends nothing, leaving the list cleared.
        if (mSearchPresenter != null && !TextUtils.isEmpty(mKeyword)) {
            mSearchPresenter.searchAnchor(mKeyword, pageNum, 20);
        }
    }

    /**
     * 改变关注状态
     */
    public void updateFollowStatus(long uid, int followStatus) {
        // Finds the first row whose id equals uid by a linear scan; for example uid 42 at index 3
        // sets that row's followStatus and redraws position 3 only. No match changes nothing.
        if (mSearchAnchorsAdapter != null) {
            SearchAnchorModel.ListBean result = null;
            int position = -1;
            List<SearchAnchorModel.ListBean> resultList = mSearchAnchorsAdapter.getData();
            if (resultList != null) {
                for (int index = 0; index < resultList.size(); index++) {
                    SearchAnchorModel.ListBean listBean = resultList.get(index);
                    if (listBean.id == uid) {
                        result = listBean;
                        position = index;
                        break;
                    }
                }
            }

            if (result != null && position >= 0) {
                result.followStatus = followStatus;
                mSearchAnchorsAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Both indicators are finished because the response may answer either a refresh or a
     * load-more.
     */
    private void stopLoadData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
        }
    }

    /**
     * The loading overlay belongs to the host activity, so it is shown only when that host is a
     * SearchActivity.
     */
    private void showLoading() {
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).showLoading();
        }
    }

    private void dismissLoading() {
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).dismissLoading();
        }
    }

    @Override
    public void OnGetAnchorSuccess(SearchAnchorModel model) {
        dismissLoading();
        stopLoadData();
        // An empty later page keeps the anchors already shown.
        boolean isEmpty = isRefresh && model.list.isEmpty();
        // The empty view and the list swap visibility, so exactly one of them shows.
        mEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

        if (mSmartRefreshLayout != null) {
            if (model.meta != null) {
                // Load-more stays on only while a full page came back and more pages remain; for
                // example pageSize 20 and pages 3 with mPageNum 2 enables it, and mPageNum 3
                // disables it. Without meta it is always enabled.
                boolean enableRefresh = model.meta.pageSize >= 20 && mPageNum < model.meta.pages;
                mSmartRefreshLayout.setEnableLoadMore(enableRefresh);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(Boolean.TRUE);
            }
        }
        if (mSearchAnchorsAdapter != null) {
            // isRefresh is passed on so the adapter can tell a first page from a further one.
            mSearchAnchorsAdapter.bindData(isRefresh, model.list);
        }
    }

    @Override
    public void OnGetAnchorFail(int errorCode, String Msg) {
        dismissLoading();
        stopLoadData();
        if (mSmartRefreshLayout != null) {
            // After a failure load-more is turned off, so only a pull-to-refresh can fetch again.
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void OnGetRoomSuccess(SearchRoomModel model) {

    }

    @Override
    public void OnGetRoomFail(int errorCode, String Msg) {

    }

    @Override
    public void onGetAllSuccess(SearchAllModel model) {

    }

    @Override
    public void OnGetAllFail(int errorCode, String Msg) {
        ToastUtils.showCenterToast(getContext(), Msg);
    }

    /**
     * position is the row index passed to addFollow in onItemChildClick; the row is marked
     * followed (1), redrawn, and the change is reported with flag 0 so the host can mirror it in
     * other tabs.
     */
    @Override
    public void addFollowSuccess(int position) {
        dismissLoading();
        if (mSearchAnchorsAdapter != null) {
            SearchAnchorModel.ListBean anchorBean = mSearchAnchorsAdapter.getItem(position);
            if (anchorBean != null) {
                anchorBean.followStatus = 1;
                mSearchAnchorsAdapter.notifyItemChanged(position);
                if (mOnFragmentCallBackListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", anchorBean.id);
                    bundle.putInt("followStatus", anchorBean.followStatus);
                    mOnFragmentCallBackListener.onFragmentCallBack(this, 0, bundle);
                }
            }
        }
    }

    @Override
    public void addFollowFail(int position, String msg) {
        dismissLoading();
        // An empty server message falls back to a fixed text.
        ToastUtils.showToast(getContext(), TextUtils.isEmpty(msg) ? "关注失败" : msg);
    }

    @Override
    public void cancleFollowSuccess(int position) {
        // Mirrors addFollowSuccess but marks the row as not followed (0).
        dismissLoading();
        if (mSearchAnchorsAdapter != null) {
            SearchAnchorModel.ListBean anchorBean = mSearchAnchorsAdapter.getItem(position);
            if (anchorBean != null) {
                anchorBean.followStatus = 0;
                mSearchAnchorsAdapter.notifyItemChanged(position);
                if (mOnFragmentCallBackListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", anchorBean.id);
                    bundle.putInt("followStatus", anchorBean.followStatus);
                    mOnFragmentCallBackListener.onFragmentCallBack(this, 0, bundle);
                }
            }
        }
    }

    @Override
    public void cancleFollowFail(int position, String msg) {
        dismissLoading();
        ToastUtils.showToast(getContext(), TextUtils.isEmpty(msg) ? "取消关注失败" : msg);
    }

    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
        SearchAnchorModel.ListBean listBean = (SearchAnchorModel.ListBean) adapter.getItem(position);
        if (listBean != null) {
            if (view.getId() == R.id.focus_tv) {
                if (!AccountManager.getInstance().isLogined()) {
                    LoginActivity.launch(getContext());
                    return;
                }
                showLoading();
                // Label sent with the follow analytics event below, matching the action taken.
                String followState = "";
                if (listBean.followStatus == 0) {
                    mFollowPresenter.addFollow(listBean.id, position);
                    SensorsPageClickConfig.searchResultClick("主播", "主播", "", "", "关注");
                    followState = "关注";
                } else {
                    followState = "取消关注";
                    mFollowPresenter.cancleFollow(listBean.id, position);
                    SensorsPageClickConfig.searchResultClick("主播", "主播", "", "", "取消关注");
                }
                SensorsClickConfig.sensorsClickFollow("", String.valueOf(listBean.id), listBean.nickname, 0, listBean.liveCategory, "搜索主播关注", followState);
            }
        }
    }

    private void showCancleFollowDialog(long mAnchorId, int index) {
        if (cancleDialog == null) {
            cancleDialog = new BottomDialog(getContext(), R.layout.dialog_cancle_follow_layout, Gravity.CENTER);
            cancleDialog.getView(R.id.cancel, true);
            cancleDialog.getView(R.id.confirm, true);
        }
        cancleDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.confirm:
                        showLoading();
                        mFollowPresenter.cancleFollow(mAnchorId, index);
                        cancleDialog.dismiss();
                        break;
                    case R.id.cancel:
                        dismissLoading();
                        cancleDialog.dismiss();
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancleDialog.show();
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
        SearchAnchorModel.ListBean listBean = (SearchAnchorModel.ListBean) adapter.getItem(position);
        if (listBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", String.valueOf(listBean.id));
            bundle.putString("operate_source", "搜索");
            bundle.putString("screenMode", listBean.screenMode);
            bundle.putString("roomCode", "");
            bundle.putString("bgUrl", listBean.figureUrl);
            RxMsgBus.getInstance().postEvent("enter_live_room_event", bundle);

            // The analytics label counts from one, so position 0 is reported as the first anchor.
            SensorsPageClickConfig.searchResultClick("主播", "主播", "", "", "第" + (position + 1) + "个主播");
        }
    }

    /**
     * Unbinding releases the ButterKnife view bindings made in onCreateView, so bound view fields
     * must not be used after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
