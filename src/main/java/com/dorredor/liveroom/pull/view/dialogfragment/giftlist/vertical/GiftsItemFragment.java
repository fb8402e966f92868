/*
 * Shows one page of gifts in a grid and lets the user pick at most one of them. The owner fills
 * the page through setSubGiftList, which may run before or after the view exists. A tap in select
 * clears every other pick on the page, toggles the tapped gift, writes the pick into the settings
 * under backpack or regular keys depending on mType, and reports it to the listener with the page
 * index.
 */
package com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.R;
import com.dorredor.base.BaseFragment;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.liveroom.pull.model.GiftModel;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.recyclerview.adapter.OnItemClickListener;
import com.meal.grab.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the gift panel: a grid of gifts (4 columns in portrait, 3 in landscape, two rows).
 * A tap picks the gift (or unpicks it), stores the pick in the settings and reports it.
 */
public class GiftsItemFragment extends BaseFragment {

    /**
     * The backpack's gifts; their pick is stored apart from the others.
     */
    public static final int TYPE_PACKAGE = 101;

    /**
     * The page keeps its own copy of the gifts, so later changes to the caller's list do not reach
     * the grid. The isSelected flags, however, live on the shared GiftModel objects.
     */
    private final List<GiftModel> mGiftList = new ArrayList<>();
    private int mPageIndex;
    /**
     * The default 0 is not TYPE_PACKAGE, so until setSubGiftList sets the type, picks are stored
     * under the regular gift keys.
     */
    private int mType;
    private OnGiftItemSelectListener mListener;
    private GiftAdapter mAdapter;

    public static GiftsItemFragment newInstance(int type, boolean isVertical) {
        GiftsItemFragment fragment = new GiftsItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("isVertical", isVertical);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * If the view does not exist yet, refreshList does nothing; initView then binds mGiftList,
     * which already holds these gifts.
     */
    public void setSubGiftList(List<GiftModel> giftList, int pageIndex, int type) {
        mGiftList.clear();
        mGiftList.addAll(giftList);
        mPageIndex = pageIndex;
        mType = type;
        refreshList();
    }

    public void setOnGiftItemSelectLisener(OnGiftItemSelectListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(R.layout.lrd_fragment_gift_item, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // Without arguments, or without the flag, the grid falls back to the portrait layout of 4
        // columns.
        boolean isVertical = getArguments() == null || getArguments().getBoolean("isVertical", true);
        RecyclerView recyclerView = requireView().findViewById(R.id.lrd_list_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), isVertical ? 4 : 3));
        mAdapter = new GiftAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.bindData(true, mGiftList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public <M> void onItemClick(BaseRecyclerAdapter<M> adapter, BaseViewHolder holder, View view, int position) {
                select(position);
            }
        });
    }

    /**
     * Tapping the picked gift unpicks it, and tapping another one moves the pick; either way,
     * every other gift on the page ends up unpicked.
     */
    private void select(int position) {
        GiftModel model = mGiftList.get(position);
        boolean isSelected = !model.isSelected;
        for (GiftModel giftModel : mGiftList) {
            giftModel.isSelected = false;
        }
        model.isSelected = isSelected;
        refreshList();
        // An unpicked state is stored as a null model and index -1, but the page index is written
        // either way. For example, unpicking position 2 on page 1 stores null, -1 and 1.
        if (mType == TYPE_PACKAGE) {
            SharePreferenceSetting.setSelectedPacketGiftModel(isSelected ? model : null);
            SharePreferenceSetting.setPacketGiftSelectedIndex(isSelected ? position : -1);
            SharePreferenceSetting.setPacketGiftSelectedPageIndex(mPageIndex);
            if (mListener != null) mListener.onMyPackageItemSelect(model, isSelected, mPageIndex);
        } else {
            SharePreferenceSetting.setSelectedGiftModel(isSelected ? model : null);
            SharePreferenceSetting.setGiftSelectedIndex(isSelected ? position : -1);
            SharePreferenceSetting.setGiftSelectedPageIndex(mPageIndex);
            if (mListener != null) mListener.onGiftItemSelect(model, isSelected, mPageIndex);
        }
    }

    public void refreshList() {
        if (mAdapter != null) {
            mAdapter.bindData(true, mGiftList);
        }
    }

    private static class GiftAdapter extends BaseRecyclerAdapter<GiftModel> {

        @Override
        public int bindView(int viewType) {
            return R.layout.lrd_item_gift;
        }

        @Override
        public void onBindHolder(BaseViewHolder holder, GiftModel data, int position) {
            GlideUtils.loadPic(holder.obtainView(R.id.lrd_icon_iv), data.gift.giftIcon);
            ((TextView) holder.obtainView(R.id.lrd_name_tv)).setText(data.gift.giftName);
            ((TextView) holder.obtainView(R.id.lrd_value_tv)).setText(data.gift.giftCost + "米币");
            // The row's background is the only sign of the pick, which is why refreshList rebinds
            // after every tap.
            holder.itemView.setBackgroundColor(getContextColor(data.isSelected ? R.color.color_505050 : R.color.translucent));
        }
    }
}
