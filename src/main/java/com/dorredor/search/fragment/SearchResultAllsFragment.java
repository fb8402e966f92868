/*
 * Shows a combined search result (anchors and live rooms) for one keyword inside a search screen.
 * initView sets up two lists and the refresh layout and starts the first query through
 * SearchPresenter. The onGetAllSuccess and OnGetAllFail callbacks fill the lists and switch
 * between the content and empty layouts. Follow clicks go through FollowPresenter, and its
 * callbacks update the anchor row and report the new state to the callback target. The fields
 * keyword, pageIndex and isRefresh are shared between the refresh listener, executeSearch and the
 * result callbacks, so the callbacks know whether rows replace or extend the room list.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorredor.R;
import com.dorredor.base.BaseFragment;
import com.dorredor.base.OnFragmentCallBackListener;
import com.dorredor.config.SensorsClickConfig;
import com.dorredor.config.SensorsPageClickConfig;
import com.dorredor.home.mode.HomeLiveEntity;
import com.dorredor.home.view.HomeChildListAdapter;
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
import com.dorredor.views.RecycleGridDivider;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.recyclerview.adapter.OnItemChildClickListener;
import com.meal.grab.recyclerview.adapter.OnItemClickListener;
import com.meal.grab.utils.ScreenSizeUtil;
import com.meal.grab.utils.ToastUtils;
import com.meal.grab.views.BottomDialog;
import com.meal.grab.views.smartRefreshLayout.SmartRefreshLayout;
import com.meal.grab.views.smartRefreshLayout.api.RefreshLayout;
import com.meal.grab.views.smartRefreshLayout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SearchResultAllsFragment extends BaseFragment implements SearchContract.View
        , FollowContract.View, OnItemClickListener, OnItemChildClickListener {
    /**
     * Argument key under which newInstance stores the keyword that initView reads back.
     */
    private final static String KEY_KEYWORD = "key_keyword";

    @BindView(R.id.anchor_recyclerview)
    RecyclerView mAnchorRecyclerview;
    @BindView(R.id.live_room_recyclerview)
    RecyclerView mLiveRoomRecyclerview;
    @BindView(R.id.content_layout)
    NestedScrollView mContentLayout;
    @BindView(R.id.empty_iv)
    ImageView mEmptyIv;
    @BindView(R.id.empty_tv)
    TextView mEmptyTv;
    @BindView(R.id.empty_goto_tv)
    TextView mEmptyGotoTv;
    @BindView(cn.app.justmi.R.id.empty_layout)
    RelativeLayout mEmptyLayout;
    @BindView(R.id.anchor_content_layout)
    LinearLayout mAnchorContentLayout;
    @BindView(R.id.room_content_layout)
    LinearLayout mRoomContentLayout;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets the
     * bound view fields back to null.
     */
    Unbinder unbinder;
    @BindView(cn.app.justmi.R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private SearchAnchorsAdapter mSearchAnchorsAdapter;
    private HomeChildListAdapter mHomeChildListAdapter;
    private SearchPresenter mSearchPresenter;
    private FollowPresenter mFollowPresenter;
    private OnFragmentCallBackListener mOnFragmentCallBackListener;
    /**
     * Built on first use in showCancleFollowDialog and reused after that.
     */
    private BottomDialog cancleDialog;
    /**
     * One-based page of room results; 1 means the first page.
     */
    private int pageIndex = 1;
    private String keyword;
    /**
     * True when the next result replaces the room list, false when it is appended as a further
     * page.
     */
    private boolean isRefresh = true;
    /**
     * Kept so onItemClick can ask its span lookup for the row and column of a tapped room.
     */
    private GridLayoutManager mGridLayoutManager;

    /**
     * Prefers a parent fragment as callback target and otherwise tries the host context. When
     * neither implements the interface the listener stays null, which is why each use below checks
     * it first.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof OnFragmentCallBackListener) {
            mOnFragmentCallBackListener = (OnFragmentCallBackListener) getParentFragment();
        } else {
            try {
                mOnFragmentCallBackListener = (OnFragmentCallBackListener) context;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.fragment_search_alls_layout, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Builds the fragment with the keyword stored in its arguments, so the keyword is still there
     * when the fragment is recreated.
     */
    public static SearchResultAllsFragment newInstance(String keyword) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_KEYWORD, keyword);
        SearchResultAllsFragment fragment = new SearchResultAllsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * The order matters here: the presenters must exist before executeSearch runs, because
     * executeSearch does nothing while mSearchPresenter is null.
     */
    @Override
    protected void initView() {
        if (getArguments() != null) {
            keyword = getArguments().getString(KEY_KEYWORD);
        }
        mSearchPresenter = new SearchPresenter(this);
        mFollowPresenter = new FollowPresenter(this);
        mAnchorRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The anchor adapter gets the keyword at creation and again in executeSearch on every new
        // search.
        mAnchorRecyclerview.setAdapter(mSearchAnchorsAdapter = new SearchAnchorsAdapter(keyword));
        mSearchAnchorsAdapter.setOnItemClickListener(this);
        mSearchAnchorsAdapter.setOnItemChildClickListener(this);

        // Rooms are shown two per row; onItemClick relies on this same span count of 2.
        mLiveRoomRecyclerview.setLayoutManager(mGridLayoutManager = new GridLayoutManager(getContext(), 2));
        RecycleGridDivider divider = new RecycleGridDivider(ScreenSizeUtil.dp2Px(getContext(), 8));
        mLiveRoomRecyclerview.addItemDecoration(divider);
        mLiveRoomRecyclerview.setAdapter(mHomeChildListAdapter = new HomeChildListAdapter());
        mHomeChildListAdapter.setOnItemClickListener(this);

        // Both paths request 20 rows. Refresh goes back to page 1 and replaces the rooms, and
        // load-more asks for the next page and appends to them.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // The page is raised before the request, so a failed load-more has to lower it
                // again in OnGetAllFail.
                pageIndex++;
                mSearchPresenter.searchAll(keyword, pageIndex, 20);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                pageIndex = 1;
                mSearchPresenter.searchAll(keyword, pageIndex, 20);
            }
        });
        // Runs the first search at once when the fragment was created with a non-empty keyword.
        executeSearch(keyword);
        mEmptyTv.setText("暂时没有相关信息哦～");
    }

    /**
     * Bound by ButterKnife to the two section titles. It records an analytics event and asks the
     * callback target to switch to the full list for that section.
     */
    @OnClick({R.id.anchor_title_tv, R.id.room_title_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.anchor_title_tv://全部主播
                SensorsPageClickConfig.searchPageClick("全部主播");
                if (null != mOnFragmentCallBackListener) {
                    // CLICK_ANCHOR_TYPE asks the callback target for the anchors view and
                    // CLICK_ROOM_TYPE for the rooms view; code 0 is used for follow changes.
                    mOnFragmentCallBackListener.onFragmentCallBack(SearchResultAllsFragment.this, SearchResultFragment.CLICK_ANCHOR_TYPE, null);
                }
                break;
            case R.id.room_title_tv://全部直播间
                SensorsPageClickConfig.searchPageClick("全部直播间");
                if (null != mOnFragmentCallBackListener) {
                    mOnFragmentCallBackListener.onFragmentCallBack(SearchResultAllsFragment.this, SearchResultFragment.CLICK_ROOM_TYPE, null);
                }
                break;
            default:
                super.onClick(v);
                break;
        }
        // Reports every click to the analytics SDK, including ones passed on to the base class.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts a new search from page 1 and clears both lists so old rows do not mix with new ones.
     * It returns silently for an empty or null keyword, or when called before initView.
     */
    public void executeSearch(String keywords) {
        if (mSearchPresenter == null || TextUtils.isEmpty(keywords)) return;
        this.keyword = keywords;
        isRefresh = true;
        pageIndex = 1;
        mSearchPresenter.searchAll(keyword, pageIndex, 20);
        mSearchAnchorsAdapter.setKeyWord(keyword);
        mSearchAnchorsAdapter.clearData();
        mHomeChildListAdapter.clearData();
    }

    /**
     * Hides each section whose adapter holds no rows. The whole content area gives way to the
     * empty layout only when both are empty, for example 0 anchors and 3 rooms still shows the
     * content with only the rooms section.
     */
    private void setEmptyState() {
        // The bound views are null after onDestroyView, so a late result must not touch them.
        if (mAnchorContentLayout == null) return;
        boolean isAnchorEmpty = true;
        boolean isRoomEmpty = true;
        if (mSearchAnchorsAdapter != null) {
            isAnchorEmpty = mSearchAnchorsAdapter.getData().isEmpty();
            mAnchorContentLayout.setVisibility(isAnchorEmpty ? View.GONE : View.VISIBLE);
        }
        if (mHomeChildListAdapter != null) {
            isRoomEmpty = mHomeChildListAdapter.getData().isEmpty();
            mRoomContentLayout.setVisibility(isRoomEmpty ? View.GONE : View.VISIBLE);
        }
        mContentLayout.setVisibility((isAnchorEmpty && isRoomEmpty) ? View.GONE : View.VISIBLE);
        mEmptyLayout.setVisibility((isAnchorEmpty && isRoomEmpty) ? View.VISIBLE : View.GONE);
    }

    /**
     * Ends both the refresh and the load-more indicator, because the same result callback serves
     * whichever one started the request.
     */
    private void stopLoadData() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
        }
    }

    /**
     * These four callbacks of the contract are left empty, since this screen only uses the
     * combined result.
     */
    @Override
    public void OnGetAnchorSuccess(SearchAnchorModel models) {

    }

    @Override
    public void OnGetAnchorFail(int code, String msg) {

    }

    @Override
    public void OnGetRoomSuccess(SearchRoomModel models) {

    }

    @Override
    public void OnGetRoomFail(int code, String msg) {

    }

    /**
     * Puts one combined result into the screen. Rooms are appended on load-more, while the anchor
     * section is always replaced.
     */
    @Override
    public void onGetAllSuccess(SearchAllModel models) {
        dismissLoading();
        stopLoadData();
        // The loading and refresh indicators are stopped first, so they end even when the view is
        // already gone.
        if (mContentLayout == null) return;
        // A null result is shown as the empty state and leaves both lists as they are.
        if (null == models) {
            mContentLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        mContentLayout.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        if (models.rooms != null) {
            mHomeChildListAdapter.bindData(isRefresh, models.rooms);
        }
        if (models.users != null) {
            // Only the first four anchors are shown here. For example, 7 users bind as subList(0,
            // 4), and the full list is reached through the anchor section title.
            if (models.users.size() > 4) {
                mSearchAnchorsAdapter.bindData(true, models.users.subList(0, 4));
            } else {
                mSearchAnchorsAdapter.bindData(true, models.users);
            }
        }
        // Runs after binding because it reads the adapters' data to decide what is visible.
        setEmptyState();
    }

    /**
     * Lets the callback target update an anchor's follow state from outside this fragment. It
     * changes only the first row whose id matches and does nothing when no row matches.
     */
    public void updateFollowStatus(long anchorId, int followStatus) {
        if (mSearchAnchorsAdapter != null) {
            SearchAnchorModel.ListBean dataBean = null;
            int index = -1;
            List<SearchAnchorModel.ListBean> data = mSearchAnchorsAdapter.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    SearchAnchorModel.ListBean item = data.get(i);
                    if (item.id == anchorId) {
                        dataBean = item;
                        index = i;
                        break;
                    }
                }
            }
            if (dataBean != null && index >= 0) {
                dataBean.followStatus = followStatus;
                mSearchAnchorsAdapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * The loading indicator belongs to the host activity, so nothing is shown when the host is not
     * a SearchActivity.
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

    /**
     * The empty layout and a toast with the message are shown on any failure, even when rows are
     * already listed.
     */
    @Override
    public void OnGetAllFail(int code, String msg) {
        dismissLoading();
        stopLoadData();
        // A failed next page is asked for again on the next load-more.
        if (!isRefresh) pageIndex--;
        if (mContentLayout == null) return;

        mContentLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        ToastUtils.showCenterToast(getContext(), msg);
    }

    /**
     * The index is the adapter position that onItemChildClick passed to addFollow. The row is set
     * to followed (1) and redrawn, and the callback target gets a bundle with "id" and
     * "followStatus" so other result views can match it.
     */
    @Override
    public void addFollowSuccess(int index) {
        dismissLoading();
        if (mSearchAnchorsAdapter != null) {
            SearchAnchorModel.ListBean dataBean = mSearchAnchorsAdapter.getItem(index);
            if (dataBean != null) {
                dataBean.followStatus = 1;
                mSearchAnchorsAdapter.notifyItemChanged(index);
                if (mOnFragmentCallBackListener!=null){
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", dataBean.id);
                    bundle.putInt("followStatus", dataBean.followStatus);
                    mOnFragmentCallBackListener.onFragmentCallBack(this, 0, bundle);
                }
            }
        }
    }

    /**
     * Shows the server message, or a default text when it is null or empty.
     */
    @Override
    public void addFollowFail(int index, String msg) {
        dismissLoading();
        ToastUtils.showToast(getContext(), TextUtils.isEmpty(msg) ? "关注失败" : msg);
    }

    /**
     * Same as addFollowSuccess but sets the status to 0, meaning not followed.
     */
    @Override
    public void cancleFollowSuccess(int index) {
        dismissLoading();
        if (mSearchAnchorsAdapter != null) {
            SearchAnchorModel.ListBean dataBean = mSearchAnchorsAdapter.getItem(index);
            if (dataBean != null) {
                dataBean.followStatus = 0;
                mSearchAnchorsAdapter.notifyItemChanged(index);
                if (mOnFragmentCallBackListener!=null){
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", dataBean.id);
                    bundle.putInt("followStatus", dataBean.followStatus);
                    mOnFragmentCallBackListener.onFragmentCallBack(this, 0, bundle);
                }
            }
        }
    }

    @Override
    public void cancleFollowFail(int index, String msg) {
        dismissLoading();
        ToastUtils.showToast(getContext(), TextUtils.isEmpty(msg) ? "取消关注失败" : msg);
    }

    /**
     * Reacts only to the follow button of an anchor row. A logged-out user is sent to login, and
     * otherwise status 0 leads to a follow request and any other value to an unfollow request.
     */
    @Override
    public void onItemChildClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
        if (adapter instanceof SearchAnchorsAdapter) {
            SearchAnchorModel.ListBean dataBean = (SearchAnchorModel.ListBean) adapter.getItem(position);
            if (dataBean != null && view.getId() == R.id.focus_tv) {
                if (!AccountManager.getInstance().isLogined()) {
                    LoginActivity.launch(getContext());
                } else {
                    // The loading indicator shown here is dismissed by the matching success or
                    // fail callback of the follow presenter.
                    showLoading();
                    String trackTopicName;
                    if (dataBean.followStatus == 0) {
                        SensorsPageClickConfig.searchResultClick("全部", "主播", "1", position + "", "关注");
                        mFollowPresenter.addFollow(dataBean.id, position);
                        trackTopicName = "关注";
                    } else {
                        SensorsPageClickConfig.searchResultClick("全部", "主播", "1", position + "", "取消关注");
                        mFollowPresenter.cancleFollow(dataBean.id, position);
                        trackTopicName = "取消关注";
                    }
                    SensorsClickConfig.sensorsClickFollow("", String.valueOf(dataBean.id), dataBean.nickname, 0
                            , dataBean.liveCategory, "搜索主播关注", trackTopicName);
                }
            }
        }
    }

    /**
     * The listener is set again on each call so that the reused dialog acts on the latest anchorId
     * and index. Confirm sends the unfollow request, and cancel only dismisses the loading
     * indicator and the dialog.
     */
    private void showCancleFollowDialog(final long anchorId, final int index) {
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
                        mFollowPresenter.cancleFollow(anchorId, index);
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

    /**
     * Both kinds of row post "enter_live_room_event" on the message bus with the room data in a
     * bundle. For an anchor, its own id is sent as the room id.
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, BaseViewHolder holder, View view, int position) {
        if (adapter instanceof SearchAnchorsAdapter) {
            SearchAnchorModel.ListBean dataBean = (SearchAnchorModel.ListBean) adapter.getItem(position);
            if (null != dataBean) {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", String.valueOf(dataBean.id));
                bundle.putString("categoryId", String.valueOf(dataBean.liveCategoryId));
                bundle.putString("operate_source", "搜索");
                bundle.putString("screenMode", dataBean.screenMode);
                bundle.putString("roomCode", "");
                bundle.putString("bgUrl", dataBean.figureUrl);
                RxMsgBus.getInstance().postEvent("enter_live_room_event", bundle);
                SensorsPageClickConfig.searchResultClick("全部", "主播", "1", position + "", "第" + (position + 1) + "个主播");
            }
        } else if (adapter instanceof HomeChildListAdapter) {
            // No custom span lookup is set, so each room takes one span. With 2 spans, position 5
            // gives group 2 and span 1, which is tracked as row "3" and column "2".
            int groupIndex = mGridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(position, 2);
            int spanIndex = mGridLayoutManager.getSpanSizeLookup().getSpanIndex(position, 2);
            HomeLiveEntity.DataBean dataBean = ((HomeChildListAdapter) adapter).getItem(position);
            if (dataBean != null) {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", String.valueOf(dataBean.roomId));
                // Reads the room's category id, so each room item must carry a non-null category.
                bundle.putString("categoryId", String.valueOf(dataBean.category.id));
                bundle.putString("operate_source", "搜索");
                bundle.putString("screenMode", dataBean.screenMode);
                bundle.putString("roomCode", "");
                bundle.putString("bgUrl", dataBean.anchorHead);
                SensorsPageClickConfig.searchResultClick("全部", "直播间", String.valueOf(groupIndex + 1), String.valueOf(spanIndex + 1), "第" + (position + 1) + "个直播间");
                RxMsgBus.getInstance().postEvent("enter_live_room_event", bundle);
            }
        }
    }

    /**
     * Releases the ButterKnife bindings. After this the bound view fields are null, which the null
     * checks in the result callbacks allow for.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
