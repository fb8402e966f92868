/*
 * Connects ShareSportsDialogFragment to its inflated layout. The constructor looks up six
 * clickable views by id and stores five of them in the fragment's LinearLayout fields. Every click
 * is sent to the fragment's onClick through a debouncing listener, and each view is also kept here
 * so unbind can remove its listener. The binding is one-shot: unbind clears the target, and a
 * second call throws.
 */
package com.dorredor.share;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.app.justmi.R;

public class ShareSportsDialogFragment_ViewBinding implements Unbinder {
  private ShareSportsDialogFragment target;

  private View friendsLayoutView;
  private View wxLayoutView;
  private View weiboLayoutView;
  private View qqLayoutView;
  private View qqZoneLayoutView;
  private View copyUrlLayoutView;

  /**
   * findRequiredView throws if an id is missing from source, with the field and method names in
   * its message. castView throws if the view is not a LinearLayout. Either way, a mismatched
   * layout fails at bind time rather than on the first click.
   */
  public ShareSportsDialogFragment_ViewBinding(ShareSportsDialogFragment target, View source) {
    this.target = target;

    View view;
      view = Utils.findRequiredView(source, R.id.friends_layout, "field 'mFriendsLayout' and method 'onClick'");
      target.mFriendsLayout = Utils.castView(view, R.id.friends_layout, "field 'mFriendsLayout'", LinearLayout.class);friendsLayoutView = view;
      // ButterKnife's DebouncingOnClickListener ignores a click that follows too closely on
      // another, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
      view = Utils.findRequiredView(source, R.id.wx_layout, "field 'mWxLayout' and method 'onClick'");
      target.mWxLayout = Utils.castView(view, R.id.wx_layout, "field 'mWxLayout'", LinearLayout.class);wxLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
      view = Utils.findRequiredView(source, com.dorredor.R.id.weibo_layout, "field 'mWeiboLayout' and method 'onClick'");
      target.mWeiboLayout = Utils.castView(view, com.dorredor.R.id.weibo_layout, "field 'mWeiboLayout'", LinearLayout.class);weiboLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
      view = Utils.findRequiredView(source, com.dorredor.R.id.qq_layout, "field 'mQqLayout' and method 'onClick'");
      target.mQqLayout = Utils.castView(view, com.dorredor.R.id.qq_layout, "field 'mQqLayout'", LinearLayout.class);qqLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
      view = Utils.findRequiredView(source, com.dorredor.R.id.qq_zone_layout, "field 'mQqZoneLayout' and method 'onClick'");
      target.mQqZoneLayout = Utils.castView(view, com.dorredor.R.id.qq_zone_layout, "field 'mQqZoneLayout'", LinearLayout.class);qqZoneLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
      });
      // copy_url_layout has no field in the fragment, so it is looked up only to attach its click
      // listener and is not cast.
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
    // Nulling target before anything else makes a repeated unbind fail fast with
    // IllegalStateException instead of touching views that were already cleared.
    ShareSportsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // copy_url_layout has no fragment field, so only five fields are cleared here.
    target.mFriendsLayout = null;
    target.mWxLayout = null;
    target.mWeiboLayout = null;
    target.mQqLayout = null;
    target.mQqZoneLayout = null;

      // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
      // reach the fragment after unbind.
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
