/*
 * Inflates or wraps the open-VIP animation layout and exposes its five required child views as
 * final fields, with the root FrameLayout returned by getRoot(). Both inflate overloads end in
 * bind(), which looks up each child by id once. After construction the binding holds plain
 * references and does no further lookups, so callers can read the fields as often as they like.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutOpenVipAnimViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView vipMsgContentTv;

  @NonNull
  public final SVGAImageView vipSvgaView;

  @NonNull
  public final ImageView vipUserFrameIv;

  @NonNull
  public final ImageView vipUserPhotoIv;

  /**
   * Private, so instances come only from bind(), which has already checked every child argument
   * against null before this runs.
   */
  private LayoutOpenVipAnimViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull TextView vipMsgContentTv,
      @NonNull SVGAImageView vipSvgaView, @NonNull ImageView vipUserFrameIv,
      @NonNull ImageView vipUserPhotoIv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.vipMsgContentTv = vipMsgContentTv;
    this.vipSvgaView = vipSvgaView;
    this.vipUserFrameIv = vipUserFrameIv;
    this.vipUserPhotoIv = vipUserPhotoIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpenVipAnimViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOpenVipAnimViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the parent's type while
    // leaving the view detached; attachment is done explicitly below. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_open_vip_anim_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenVipAnimViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking. The first null breaks past the return to
    // the throw, so the error names that first missing view: a missing vip_svga_view gives a
    // message ending in id/vip_svga_view.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.vip_msg_content_tv;
      TextView vipMsgContentTv = rootView.findViewById(id);
      if (vipMsgContentTv == null) {
        break missingId;
      }

      id = R.id.vip_svga_view;
      SVGAImageView vipSvgaView = rootView.findViewById(id);
      if (vipSvgaView == null) {
        break missingId;
      }

      id = R.id.vip_user_frame_iv;
      ImageView vipUserFrameIv = rootView.findViewById(id);
      if (vipUserFrameIv == null) {
        break missingId;
      }

      id = R.id.vip_user_photo_iv;
      ImageView vipUserPhotoIv = rootView.findViewById(id);
      if (vipUserPhotoIv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type raises
      // ClassCastException here, after all lookups have succeeded.
      return new LayoutOpenVipAnimViewBinding((FrameLayout) rootView, contentLayout,
          vipMsgContentTv, vipSvgaView, vipUserFrameIv, vipUserPhotoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
