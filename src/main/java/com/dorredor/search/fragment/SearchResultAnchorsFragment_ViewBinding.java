/*
 * Binds SearchResultAnchorsFragment's view fields to views found by id under a given root view,
 * and clears them again later. The constructor looks up each view as a required view of the stated
 * type, so a missing id or a wrong view type fails right away. unbind nulls the same fields and
 * may run only once, after which the binding no longer holds the fragment.
 */
package com.dorredor.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorredor.R;
import com.meal.grab.views.smartRefreshLayout.SmartRefreshLayout;

public class SearchResultAnchorsFragment_ViewBinding implements Unbinder {
  private SearchResultAnchorsFragment target;

  public SearchResultAnchorsFragment_ViewBinding(SearchResultAnchorsFragment target, View source) {
    this.target = target;

    target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'mEmptyIv'", ImageView.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'mEmptyTv'", TextView.class);
    target.mEmptyGotoTv = Utils.findRequiredViewAsType(source, R.id.empty_goto_tv, "field 'mEmptyGotoTv'", TextView.class);
    // empty_layout, recyclerView and smartRefreshLayout ids come from cn.app.justmi.R, the others
    // from the imported com.dorredor.R; the layout given as source must contain all of them.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, cn.app.justmi.R.id.empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, cn.app.justmi.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, cn.app.justmi.R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchResultAnchorsFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment lives on.
    target.mEmptyIv = null;
    target.mEmptyTv = null;
    target.mEmptyGotoTv = null;
    target.mEmptyLayout = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
