/*
 * Binds four fields of GiftConsumeRecordFragment and sends taps on time_layout to its onClick
 * through a debouncing listener. unbind, allowed only once, nulls those fields and detaches the
 * listener.
 */
package com.dorredor.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredor.R;
import com.meal.grab.views.smartRefreshLayout.SmartRefreshLayout;

public class GiftConsumeRecordFragment_ViewBinding implements Unbinder {
  private GiftConsumeRecordFragment target;

  private View timeLayoutView;

  public GiftConsumeRecordFragment_ViewBinding(GiftConsumeRecordFragment target, View source) {
    this.target = target;

    View view;
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'mHeaderLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, cn.app.justmi.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, cn.app.justmi.R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // time_layout has no field on the fragment. It is looked up only to attach the listener, and
    // kept in timeLayoutView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.time_layout, "method 'onClick'");
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GiftConsumeRecordFragment target = this.target;
    // A repeated unbind throws here, before timeLayoutView, which is already null, is
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeTv = null;
    target.mHeaderLayout = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
  }
}
