/*
 * Binds the views of the invite share layout to a ShareInviteDialogFragment. Five layouts are
 * stored in target fields, and each gets a debouncing listener that forwards the tap to the
 * fragment's onClick. The copy-link row and the title text are stored as fields only. The ids come
 * from two R classes, as in the fragment's @BindView annotations. unbind runs at most once: it
 * clears all seven fields, removes the five listeners and drops the kept views.
 */
package com.dorredor.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.app.justmi.R;

public class ShareInviteDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind sees null and throws.
   */
  private ShareInviteDialogFragment target;

  /**
   * Only the five views that have listeners are kept, because unbind must detach those listeners.
   */
  private View friendsLayoutView;

  private View wxLayoutView;

  private View weiboLayoutView;

  private View qqLayoutView;

  private View qqZoneLayoutView;

  public ShareInviteDialogFragment_ViewBinding(final ShareInviteDialogFragment target, View source) {
    this.target = target;

    View view;
    // friends_layout and wx_layout resolve through cn.app.justmi.R, and the other ids through
    // com.dorredor.R; each lookup throws if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.friends_layout, "field 'mFriendsLayout' and method 'onClick'");
    target.mFriendsLayout = Utils.castView(view, R.id.friends_layout, "field 'mFriendsLayout'", LinearLayout.class);
    friendsLayoutView = view;
    // Each wrapper forwards the clicked view to target.onClick, where the switch on its id picks
    // the share target.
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
    // These two are bound without listeners: initView hides the copy row and writes the title, and
    // the fragment's onClick does not handle copy_url_layout.
    target.mCopyUrlLayout = Utils.findRequiredViewAsType(source, com.dorredor.R.id.copy_url_layout, "field 'mCopyUrlLayout'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.title_tv, "field 'mTitleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShareInviteDialogFragment target = this.target;
    // The local copy and the early null make a repeated unbind fail at once instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFriendsLayout = null;
    target.mWxLayout = null;
    target.mWeiboLayout = null;
    target.mQqLayout = null;
    target.mQqZoneLayout = null;
    // Cleared together with the clickable fields, because the fragment reads both of them in
    // initView.
    target.mCopyUrlLayout = null;
    target.mTitleTv = null;

    // Removing the listeners drops their captured reference to the fragment.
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
  }
}
