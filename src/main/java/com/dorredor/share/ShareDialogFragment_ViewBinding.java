package com.dorredor.share;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.app.justmi.R;

/**
 * Binds ShareDialogFragment's five share rows to its fields and routes all six rows, the copy-link
 * row included, to its single onClick. unbind() undoes both.
 */
public class ShareDialogFragment_ViewBinding implements Unbinder {
  private ShareDialogFragment target;

  /**
   * Each of these view fields keeps the bound view so unbind() can detach its listener after the
   * target's fields are cleared.
   */
  private View view2131296903;

  private View view2131298318;

  private View view2131298295;

  private View view2131297520;

  private View view2131297524;

  private View view2131296657;

  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source lacks the id. The layout must therefore contain every id
    // here, whether it comes from cn.app.justmi.R or com.dorredor.R.
    view = Utils.findRequiredView(source, R.id.friends_layout, "field 'mFriendsLayout' and method 'onClick'");
    target.mFriendsLayout = Utils.castView(view, R.id.friends_layout, "field 'mFriendsLayout'", LinearLayout.class);
    view2131296903 = view;
    // The debouncing listener swallows a rapid second tap, so one gesture produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_layout, "field 'mWxLayout' and method 'onClick'");
    target.mWxLayout = Utils.castView(view, R.id.wx_layout, "field 'mWxLayout'", LinearLayout.class);
    view2131298318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.weibo_layout, "field 'mWeiboLayout' and method 'onClick'");
    target.mWeiboLayout = Utils.castView(view, com.dorredor.R.id.weibo_layout, "field 'mWeiboLayout'", LinearLayout.class);
    view2131298295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.qq_layout, "field 'mQqLayout' and method 'onClick'");
    target.mQqLayout = Utils.castView(view, com.dorredor.R.id.qq_layout, "field 'mQqLayout'", LinearLayout.class);
    view2131297520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.qq_zone_layout, "field 'mQqZoneLayout' and method 'onClick'");
    target.mQqZoneLayout = Utils.castView(view, com.dorredor.R.id.qq_zone_layout, "field 'mQqZoneLayout'", LinearLayout.class);
    view2131297524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The copy-link row gets a listener only, because the target has no field for it.
    view = Utils.findRequiredView(source, com.dorredor.R.id.copy_url_layout, "method 'onClick'");
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialogFragment target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFriendsLayout = null;
    target.mWxLayout = null;
    target.mWeiboLayout = null;
    target.mQqLayout = null;
    target.mQqZoneLayout = null;

    // Clearing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners.
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
    view2131298318.setOnClickListener(null);
    view2131298318 = null;
    view2131298295.setOnClickListener(null);
    view2131298295 = null;
    view2131297520.setOnClickListener(null);
    view2131297520 = null;
    view2131297524.setOnClickListener(null);
    view2131297524 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
  }
}
