/*
 * Shows one ranking tab for a gift id. The tab's sub-rank names become a row of checkable buttons,
 * and the selected index and the gift id fetch the list. newInstance puts both into the arguments.
 * initView rebuilds the button row and reselects the remembered index, which starts the fetch.
 * Each new fetch disposes the previous one, and results go to a private adapter that numbers the
 * rows from 1.
 */
package com.dorredor.rank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.R;
import com.dorredor.base.BaseFragment;
import com.dorredor.rank.model.GiftCategoryModel;
import com.dorredor.rank.model.RankModel;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.utils.GlideUtils;
import com.meal.grab.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * One ranking tab: its sub-rank names (e.g. day / week / total) as a switch row and the ranking of
 * the selected one, fetched by gift id and sub-rank index.
 */
public class RankRootFragment extends BaseFragment {

    /**
     * newInstance writes the arguments under these keys, and initView reads them.
     */
    private static final String KEY_GIFT_ID = "giftId";
    private static final String KEY_RANK_NAMES = "rankNames";

    private long mGiftId;
    /**
     * This is the index of the selected sub-rank name, 0 by default. As a fragment field it
     * outlives the view, so initView reselects it.
     */
    private int mRankType;
    private final List<CheckedTextView> mTypeViews = new ArrayList<>();
    private LinearLayout mTypeLayout;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTv;
    private RankAdapter mRankAdapter;
    /**
     * The previous request is disposed before a new one starts, so a late reply for an older
     * selection cannot replace the current list.
     */
    private Disposable mRankDisposable;

    public static RankRootFragment newInstance(GiftCategoryModel model) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_GIFT_ID, model.giftId);
        // The names are copied into an ArrayList, with a null list becoming an empty one.
        bundle.putStringArrayList(KEY_RANK_NAMES, model.rankNames != null ? new ArrayList<>(model.rankNames) : new ArrayList<>());
        RankRootFragment fragment = new RankRootFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(R.layout.scr_fragment_rank_root, inflater, container, savedInstanceState);
        mTypeLayout = rootView.findViewById(R.id.scr_rank_type_layout);
        mRecyclerView = rootView.findViewById(R.id.scr_rank_recyclerview);
        mEmptyTv = rootView.findViewById(R.id.scr_rank_empty_tv);
        return rootView;
    }

    @Override
    protected void initView() {
        // Without arguments the gift id stays 0 and no buttons are built.
        List<String> rankNames = new ArrayList<>();
        if (getArguments() != null) {
            mGiftId = getArguments().getLong(KEY_GIFT_ID);
            List<String> names = getArguments().getStringArrayList(KEY_RANK_NAMES);
            if (names != null) rankNames = names;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mRankAdapter = new RankAdapter());

        // The old buttons are cleared first, so a repeated initView does not duplicate the row.
        mTypeViews.clear();
        mTypeLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < rankNames.size(); i++) {
            CheckedTextView typeView = (CheckedTextView) inflater.inflate(R.layout.scr_item_rank_type, mTypeLayout, false);
            typeView.setText(rankNames.get(i));
            // The tag is the button's index; onClick reads it back to select the matching
            // sub-rank.
            typeView.setTag(i);
            typeView.setOnClickListener(this);
            mTypeLayout.addView(typeView);
            mTypeViews.add(typeView);
        }
        // Reselecting the remembered index also triggers the first fetch.
        selectRankType(mRankType);
    }

    @Override
    public void onClick(View v) {
        // Only the type buttons carry Integer tags, so other views do not change the selection.
        if (v.getTag() instanceof Integer) {
            selectRankType((Integer) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void selectRankType(int rankType) {
        mRankType = rankType;
        // Exactly one button ends up checked when the index is in range. With no names, none is
        // checked, yet type 0 is still fetched.
        for (int i = 0; i < mTypeViews.size(); i++) {
            mTypeViews.get(i).setChecked(i == rankType);
        }
        getData(true);
    }

    @Override
    protected void getData(boolean pullToRefresh) {
        super.getData(pullToRefresh);
        if (mRankDisposable != null) {
            mRankDisposable.dispose();
        }
        // An error is shown through showRank with null in place of a list.
        mRankDisposable = sendObservable(getGrabMealService().getRankList(mGiftId, mRankType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRank, throwable -> showRank(null));
    }

    private void showRank(List<RankModel> models) {
        // The request is not disposed in onDestroyView, so a reply can arrive after the views are
        // released; this guard ignores it.
        if (mRankAdapter == null || mEmptyTv == null) return;
        mRankAdapter.bindData(true, models);
        // The empty text is shown whenever the adapter holds no items after binding.
        mEmptyTv.setVisibility(mRankAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the views and the adapter are released; mGiftId and mRankType stay for the next
        // view.
        mTypeViews.clear();
        mTypeLayout = null;
        mRecyclerView = null;
        mEmptyTv = null;
        mRankAdapter = null;
    }

    private static class RankAdapter extends BaseRecyclerAdapter<RankModel> {

        @Override
        public int bindView(int viewType) {
            return R.layout.scr_adapter_item_rank;
        }

        @Override
        public void onBindHolder(BaseViewHolder holder, RankModel data, int position) {
            if (data == null) return;
            TextView noTv = holder.obtainView(R.id.scr_rank_no_tv);
            TextView nameTv = holder.obtainView(R.id.scr_rank_name_tv);
            TextView valueTv = holder.obtainView(R.id.scr_rank_value_tv);
            // The rank number comes from the position, 1-based: position 0 shows 1.
            noTv.setText(String.valueOf(position + 1));
            GlideUtils.loadUser(holder.obtainView(R.id.scr_rank_head_iv), data.headUrl);
            nameTv.setText(data.nickname);
            valueTv.setText(StringUtils.toNumber(data.value));
        }
    }
}
