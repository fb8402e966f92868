/*
 * Binds the views of a share layout to a ShareDialogFragment so that taps on six layouts reach the
 * fragment's single onClick. The constructor looks up each id in the source view and stores five
 * of the views in the target's fields. It keeps all six views in its own fields and gives each a
 * debouncing click listener. unbind must run after the constructor and at most once: it clears the
 * target fields, removes every listener and drops the kept views.
 */
package com.dorredor.share;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.app.justmi.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private ShareDialogFragment target;

  /**
   * The kept views exist only so that unbind can remove their click listeners later.
   */
  private View friendsLayoutView;

  private View wxLayoutView;

  private View weiboLayoutView;

  private View qqLayoutView;

  private View qqZoneLayoutView;

  private View copyUrlLayoutView;

  public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source lacks the id. The layout must therefore contain every id
    // here, whether it comes from cn.app.justmi.R or com.dorredor.R.
    view = Utils.findRequiredView(source, R.id.friends_layout, "field 'mFriendsLayout' and method 'onClick'");
    target.mFriendsLayout = Utils.castView(view, R.id.friends_layout, "field 'mFriendsLayout'", LinearLayout.class);
    friendsLayoutView = view;
    // The debouncing wrapper calls doClick, which passes the clicked view to target.onClick; all
    // six listeners call that one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_layout, "field 'mWxLayout' and method 'onClick'");
    target.mWxLayout = Utils.castView(view, R.id.wx_layout, "field 'mWxLayout'", LinearLayout.class);
    wxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.weibo_layout, "field 'mWeiboLayout' and method 'onClick'");
    target.mWeiboLayout = Utils.castView(view, com.dorredor.R.id.weibo_layout, "field 'mWeiboLayout'", LinearLayout.class);
    weiboLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.qq_layout, "field 'mQqLayout' and method 'onClick'");
    target.mQqLayout = Utils.castView(view, com.dorredor.R.id.qq_layout, "field 'mQqLayout'", LinearLayout.class);
    qqLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.dorredor.R.id.qq_zone_layout, "field 'mQqZoneLayout' and method 'onClick'");
    target.mQqZoneLayout = Utils.castView(view, com.dorredor.R.id.qq_zone_layout, "field 'mQqZoneLayout'", LinearLayout.class);
    qqZoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // copy_url_layout only gets a listener and has no target field, so unbind removes its listener
    // but has no field to clear for it.
    view = Utils.findRequiredView(source, com.dorredor.R.id.copy_url_layout, "method 'onClick'");
    copyUrlLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled before any clearing, so a second unbind
    // fails at the null check.
    ShareDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFriendsLayout = null;
    target.mWxLayout = null;
    target.mWeiboLayout = null;
    target.mQqLayout = null;
    target.mQqZoneLayout = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // holding the fragment.
    friendsLayoutView.setOnClickListener(null);
    friendsLayoutView = null;
    wxLayoutView.setOnClickListener(null);
    wxLayoutView = null;
    weiboLayoutView.setOnClickListener(null);
    weiboLayoutView = null;
    qqLayoutView.setOnClickListener(null);
    qqLayoutView = null;
    qqZoneLayoutView.setOnClickListener(null);
    qqZoneLayoutView = null;
    copyUrlLayoutView.setOnClickListener(null);
    copyUrlLayoutView = null;
  }
}
