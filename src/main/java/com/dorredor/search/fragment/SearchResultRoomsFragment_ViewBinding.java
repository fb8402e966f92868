/*
 * Binds SearchResultRoomsFragment's list, refresh layout and empty-state views to views found by
 * id under a given root, and clears them again later. Each view is looked up as a required view of
 * the stated type, so a missing id or a wrong view type fails in the constructor. unbind nulls the
 * same six fields and may run only once.
 */
package com.dorredor.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.app.justmi.R;

import com.meal.grab.views.smartRefreshLayout.SmartRefreshLayout;

public class SearchResultRoomsFragment_ViewBinding implements Unbinder {
  private SearchResultRoomsFragment target;

  public SearchResultRoomsFragment_ViewBinding(SearchResultRoomsFragment target, View source) {
    this.target = target;

    // Here the imported R is cn.app.justmi.R; the three empty-state views further down use ids
    // from com.dorredor.R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
    target.mEmptyIv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.empty_iv, "field 'mEmptyIv'", ImageView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
    target.mEmptyGotoTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.empty_goto_tv, "field 'mEmptyGotoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchResultRoomsFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment lives on.
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.empty_layout = null;
    target.mEmptyIv = null;
    target.mEmptyTv = null;
    target.mEmptyGotoTv = null;
  }
}
