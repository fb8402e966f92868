/*
 * Binds the anchor_blocked_live_warn_layout layout, a LinearLayout root with two text views. The
 * inflate overloads create the root and call bind. bind resolves both text views and returns the
 * binding, or throws a NullPointerException naming the first ID it could not find.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

public final class AnchorBlockedLiveWarnLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expiresTv;

  @NonNull
  public final TextView reasonTv;

  private AnchorBlockedLiveWarnLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expiresTv, @NonNull TextView reasonTv) {
    this.rootView = rootView;
    this.expiresTv = expiresTv;
    this.reasonTv = reasonTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchorBlockedLiveWarnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorBlockedLiveWarnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so inflate returns this layout's root. The parent only shapes its
    // LayoutParams.
    View root = inflater.inflate(R.layout.anchor_blocked_live_warn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorBlockedLiveWarnLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Both IDs in this binding come from cn.app.justmi.R, so the layout's expires_tv and
      // reason_tv must carry those exact values.
      id = cn.app.justmi.R.id.expires_tv;
      TextView expiresTv = rootView.findViewById(id);
      if (expiresTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.reason_tv;
      TextView reasonTv = rootView.findViewById(id);
      if (reasonTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AnchorBlockedLiveWarnLayoutBinding((LinearLayout) rootView, expiresTv, reasonTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
