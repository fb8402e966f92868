/*
 * Binds SearchResultFragment's tab layout and view pager to views found by id under a given root.
 * Each view is looked up as a required view of the stated type, so a missing id or a wrong view
 * type fails in the constructor. unbind nulls both fields and may run only once.
 */
package com.dorredor.search.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorredor.R;
import com.google.android.material.tabs.TabLayout;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  public SearchResultFragment_ViewBinding(SearchResultFragment target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTab'", TabLayout.class);
    // The pager's id is taken from cn.app.justmi.R, while the tab id comes from the imported
    // com.dorredor.R.
    target.mViewPager = Utils.findRequiredViewAsType(source, cn.app.justmi.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SearchResultFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
  }
}
