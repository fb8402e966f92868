/*
 * Splits a gift list into fixed-size pages, each shown by a GiftsItemFragment in a ViewPager with
 * a page indicator, or shows an empty layout with a tab-specific text when the list is empty.
 * setGiftList builds pages only once mViewPager is bound, and initView builds them when a list is
 * already stored, so the list may arrive before or after the views. Pages report selections back
 * here. One selected gift and its page are remembered, the old page is cleared when a gift on
 * another page is picked, and each change goes on to the parent fragment or host.
 */
package com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorredor.R;
import com.dorredor.base.BaseFragment;
import com.dorredor.base.OnFragmentCallBackListener;
import com.dorredor.config.SensorsPageClickConfig;
import com.dorredor.config.SharePreferenceSetting;
import com.dorredor.liveroom.pull.model.GiftModel;
import com.dorredor.views.UIndicator;
import com.meal.grab.views.ViewPageFragmentAdapter;

import java.util.List;

public class GiftsFragment extends BaseFragment implements OnGiftItemSelectListener {

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.pageIndicatorView)
    UIndicator mPageIndicatorView;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @BindView(cn.app.justmi.R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.empty_desc_tv)
    TextView empty_desc_tv;

    /**
     * Kept from onCreateView so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * Argument key written by newInstance and read back in initView.
     */
    private static final String ISVERTICAL_KEY = "isVertical";

    // Gifts shown per page: 8 in portrait, 6 in landscape
    private int pageSize = 8;

    /**
     * Full list from setGiftList; each page gets a subList view backed by it.
     */
    private List<GiftModel> mGiftModelList;
    private List<GiftsItemFragment> mGiftsItemFragmentList;

    private ViewPageFragmentAdapter mViewPageFragmentAdapter;
    private int mCurrentSelectPageIndex;
    /**
     * Selected gift, or null after a deselect.
     */
    private GiftModel mCurrentGiftModel;
    private OnFragmentCallBackListener mOnFragmentCallBackListener;
    /**
     * Stays TYPE_GIFT unless the arguments say otherwise; it is also given to each page and passed
     * as the int in the listener callback.
     */
    private int type = GiveGiftDialogFragment.TYPE_GIFT;
    private boolean isVertical = true;

    /**
     * Both values go into the arguments, which initView reads back.
     */
    public static GiftsFragment newInstance(int type, boolean isVertical) {
        GiftsFragment fragment = new GiftsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean(ISVERTICAL_KEY, isVertical);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(R.layout.fragment_give_gift_layout, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(GiftsFragment.this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A parent fragment that implements the callback wins over the host. If neither implements
        // it, the failed cast is printed, the listener stays null and selections are not
        // forwarded.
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
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            isVertical = getArguments().getBoolean(ISVERTICAL_KEY);
            // Without arguments the portrait default of 8 stays.
            pageSize = isVertical ? 8 : 6;
        }
        if (mGiftModelList != null) {
            initFragment();
        }
    }


    public void setGiftList(List<GiftModel> giftModelList) {
        // A null list is ignored, so the earlier list and its pages stay.
        if (giftModelList == null)
            return;
        this.mGiftModelList = giftModelList;
        // Before binding, or after onDestroyView, only the list is stored.
        if (mViewPager != null) {
            initFragment();
        }
    }

    /**
     * Each call makes a new adapter and new page fragments, but mCurrentSelectPageIndex is kept.
     */
    private void initFragment() {
        int listSize = mGiftModelList.size();
        mContentLayout.setVisibility(listSize > 0 ? View.VISIBLE : View.GONE);
        mEmptyLayout.setVisibility(listSize > 0 ? View.GONE : View.VISIBLE);
        // Only the level and gift types replace the empty text; other types keep the layout's own text.
        if (type == GiveGiftDialogFragment.TYPE_LEVEL) {
            empty_desc_tv.setText("\u8bf7\u8d60\u9001\u666e\u901a\u793c\u7269\u63d0\u9ad8\u7b49\u7ea7\uff0c\n\u53ef\u89e3\u9501\u7b49\u7ea7\u4e13\u5c5e\u793c\u7269");
        } else if (type == GiveGiftDialogFragment.TYPE_GIFT) {
            empty_desc_tv.setText("\u6682\u65e0\u6570\u636e");
        }
        // Example: 19 gifts at 8 per page gives ceil(2.375) = 3 pages with ranges 0-8, 8-16 and
        // 16-19, and only the last is short. An empty list gives 0 pages and an empty adapter.
        int pageCount = (int) Math.ceil((double) listSize / pageSize);
        mViewPageFragmentAdapter = new ViewPageFragmentAdapter(getChildFragmentManager());
        for (int i = 0; i < pageCount; i++) {
            int fromIndex = i * pageSize;
            int toIndex = i == pageCount - 1 ? listSize : i * pageSize + pageSize;
            List<GiftModel> giftModelList = mGiftModelList.subList(fromIndex, toIndex);
            GiftsItemFragment giftsItemFragment = GiftsItemFragment.newInstance(type, isVertical);
            // The page index lets the page report where a selection came from.
            giftsItemFragment.setSubGiftList(giftModelList, i, type);
            giftsItemFragment.setOnGiftItemSelectLisener(this);
            mViewPageFragmentAdapter.addFragment(giftsItemFragment, "");
        }
        mViewPager.setAdapter(mViewPageFragmentAdapter);
        mPageIndicatorView.attachToViewPager(mViewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unmarks the remembered gift and redraws its page before the views are released.
        clearLastItemStatus();
        // Unbinding nulls every bound view field.
        unbinder.unbind();
        mViewPager = null;
        mPageIndicatorView = null;
    }

    @Override
    public void onGiftItemSelect(GiftModel model, boolean isSelected, int pageIndex) {
        // Example: a pick on page 0, then one on page 1. The page 0 gift is unmarked and page 0
        // redrawn before the index becomes 1. A second pick on the same page clears nothing here.
        if (isSelected) {
            if (pageIndex != mCurrentSelectPageIndex) {
                clearLastItemStatus();
            }
            mCurrentSelectPageIndex = pageIndex;
            mCurrentGiftModel = model;
            // The first label depends on canDraw == 1 and the second on page 0 versus any other
            // page; the count is sent as "1" and the cost as a string.
            SensorsPageClickConfig.livingRoomGiftClick((model.gift.canDraw == 1) ? "\u6d82\u9e26\u793c\u7269" : "\u666e\u901a\u793c\u7269", ((pageIndex == 0) ? "\u9996\u5c4f" : "\u6b21\u5c4f"), model.gift.giftName, "1", String.valueOf(model.gift.giftCost));
        } else {
            mCurrentSelectPageIndex = 0;
            mCurrentGiftModel = null;
        }
        // Runs on select and deselect alike; the bundle carries the model that changed, under
        // "gift".
        if (mOnFragmentCallBackListener != null) {
            Bundle data = new Bundle();
            data.putSerializable("gift", model);
            mOnFragmentCallBackListener.onFragmentCallBack(this, type, data);
        }
    }

    @Override
    public void onMyPackageItemSelect(GiftModel model, boolean isSelected, int pageIndex) {

    }

    private void clearLastItemStatus() {
        // A rebuilt adapter may hold fewer pages than the one the selection was made on.
        if (mCurrentGiftModel != null && mViewPageFragmentAdapter != null && mCurrentSelectPageIndex < mViewPageFragmentAdapter.getCount()) {
            GiftsItemFragment currFragment = (GiftsItemFragment) mViewPageFragmentAdapter.getItem(mCurrentSelectPageIndex);
            mCurrentGiftModel.isSelected = false;
            currFragment.refreshList();
        }
    }

    public GiftModel getCurrentSelectGiftModel() {
        // Reads the gift from SharePreferenceSetting, not the one from onGiftItemSelect, and
        // remembers it, so a later clearLastItemStatus acts on it.
        mCurrentGiftModel = SharePreferenceSetting.getSelectedGiftModel();
        return mCurrentGiftModel;
    }

    public void refreshList() {
        if (mViewPageFragmentAdapter != null && mCurrentSelectPageIndex < mViewPageFragmentAdapter.getCount()) {
            // Refreshes only the page of the last selection, which is page 0 when none is set; an
            // empty list has no page to refresh.
            GiftsItemFragment currFragment = (GiftsItemFragment) mViewPageFragmentAdapter.getItem(mCurrentSelectPageIndex);
            currFragment.refreshList();
        }
    }
}
