/*
 * Binds the activity_eurocup_share_layout layout and keeps its LinearLayout root and eight
 * required children as final fields. inflate builds the view tree under the parent's layout params
 * and then hands it to bind. bind checks the children in field order and throws on the first one
 * it cannot find, naming that id. Callers read the public fields directly, and nothing is looked
 * up again later.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

public final class ActivityEurocupShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout friendsLayout;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final LinearLayout qrCodeLayout;

  @NonNull
  public final ImageView qrImageIv;

  @NonNull
  public final TextView ruleTv;

  @NonNull
  public final FrameLayout shareContentLayout;

  @NonNull
  public final LinearLayout wxLayout;

  private ActivityEurocupShareLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout friendsLayout,
      @NonNull ImageView imageIv, @NonNull LinearLayout qrCodeLayout, @NonNull ImageView qrImageIv,
      @NonNull TextView ruleTv, @NonNull FrameLayout shareContentLayout,
      @NonNull LinearLayout wxLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.friendsLayout = friendsLayout;
    this.imageIv = imageIv;
    this.qrCodeLayout = qrCodeLayout;
    this.qrImageIv = qrImageIv;
    this.ruleTv = ruleTv;
    this.shareContentLayout = shareContentLayout;
    this.wxLayout = wxLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEurocupShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEurocupShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_eurocup_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEurocupShareLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block works as an early exit: a break jumps to the error path with id still
    // holding the last id tried.
    missingId: {
      // Most ids here are read from cn.app.justmi.R, while the layout and qr_code_layout use
      // com.dorredor.R. Each view in the layout must carry the exact id value read here, or bind
      // throws.
      id = cn.app.justmi.R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.friends_layout;
      LinearLayout friendsLayout = rootView.findViewById(id);
      if (friendsLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.image_iv;
      ImageView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.qr_code_layout;
      LinearLayout qrCodeLayout = rootView.findViewById(id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.qr_image_iv;
      ImageView qrImageIv = rootView.findViewById(id);
      if (qrImageIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.rule_tv;
      TextView ruleTv = rootView.findViewById(id);
      if (ruleTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.share_content_layout;
      FrameLayout shareContentLayout = rootView.findViewById(id);
      if (shareContentLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.wx_layout;
      LinearLayout wxLayout = rootView.findViewById(id);
      if (wxLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups succeed. A wrong root type
      // therefore shows up as a ClassCastException rather than as the missing-view message.
      return new ActivityEurocupShareLayoutBinding((LinearLayout) rootView, bottomLayout,
          friendsLayout, imageIv, qrCodeLayout, qrImageIv, ruleTv, shareContentLayout, wxLayout);
    }
    // If rule_tv is absent, for example, the first five lookups pass and id holds
    // cn.app.justmi.R.id.rule_tv. getResourceName turns that into the full name appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
