/*
 * Connects a SearchResultAllsFragment to its inflated layout with ButterKnife. The constructor
 * looks up each bound view by id, stores it in the fragment's fields, and routes taps on the two
 * section titles to the fragment's onClick through debouncing listeners. unbind reverses this by
 * clearing the fields and both click listeners, and it may run only once per binding.
 */
package com.dorredor.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredor.R;
import com.meal.grab.views.smartRefreshLayout.SmartRefreshLayout;

public class SearchResultAllsFragment_ViewBinding implements Unbinder {
  private SearchResultAllsFragment target;

  private View anchorTitleView;
  private View roomTitleView;

  /**
   * Each required lookup fails at bind time when the layout lacks the id or the view has another
   * type, so a layout change shows up here rather than as a later null field.
   */
  public SearchResultAllsFragment_ViewBinding(final SearchResultAllsFragment target, View source) {
    this.target = target;

    View view;
    target.mAnchorRecyclerview = Utils.findRequiredViewAsType(source, R.id.anchor_recyclerview, "field 'mAnchorRecyclerview'", RecyclerView.class);
    target.mLiveRoomRecyclerview = Utils.findRequiredViewAsType(source, R.id.live_room_recyclerview, "field 'mLiveRoomRecyclerview'", RecyclerView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", NestedScrollView.class);
    target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'mEmptyIv'", ImageView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
    target.mEmptyGotoTv = Utils.findRequiredViewAsType(source, R.id.empty_goto_tv, "field 'mEmptyGotoTv'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, cn.app.justmi.R.id.empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mAnchorContentLayout = Utils.findRequiredViewAsType(source, R.id.anchor_content_layout, "field 'mAnchorContentLayout'", LinearLayout.class);
    target.mRoomContentLayout = Utils.findRequiredViewAsType(source, R.id.room_content_layout, "field 'mRoomContentLayout'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, cn.app.justmi.R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.anchor_title_tv, "method 'onClick'");
    anchorTitleView = view;
    // Debouncing drops repeated taps that come in quick succession, so the fragment's onClick sees
    // one tap at a time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_title_tv, "method 'onClick'");
    roomTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the target first, so a second call finds it null and throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    SearchResultAllsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnchorRecyclerview = null;
    target.mLiveRoomRecyclerview = null;
    target.mContentLayout = null;
    target.mEmptyIv = null;
    target.mEmptyTv = null;
    target.mEmptyGotoTv = null;
    target.mEmptyLayout = null;
    target.mAnchorContentLayout = null;
    target.mRoomContentLayout = null;
    target.mSmartRefreshLayout = null;

    // The title views are kept as fields only so their listeners can be removed here; otherwise
    // they would still reference the fragment.
    anchorTitleView.setOnClickListener(null);
    anchorTitleView = null;
    roomTitleView.setOnClickListener(null);
    roomTitleView = null;
  }
}
