/*
 * Binds the views of dialog_stop_close_liveroom_layout under a FrameLayout root. inflate builds
 * the tree from the layout and passes the root to bind, which looks up close_iv, confirm,
 * reason_tv and time_tv in turn and wraps them with the root. A missing view ends the lookup with
 * a NullPointerException naming its id. Nothing is cached, so each call to bind searches the tree
 * again.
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

public final class DialogStopCloseLiveroomLayoutBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it is given to FrameLayout, so any other root type fails
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView reasonTv;

  @NonNull
  public final TextView timeTv;

  private DialogStopCloseLiveroomLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeIv, @NonNull TextView confirm, @NonNull TextView reasonTv,
      @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.confirm = confirm;
    this.reasonTv = reasonTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStopCloseLiveroomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStopCloseLiveroomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater only takes layout params from parent. addView
    // below then attaches the root when asked, and throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_stop_close_liveroom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStopCloseLiveroomLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // This id is read from cn.app.justmi.R, not the imported com.dorredor.R. The lookup succeeds
      // only if that constant equals the id used in the inflated layout.
      id = cn.app.justmi.R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.reason_tv;
      TextView reasonTv = rootView.findViewById(id);
      if (reasonTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      return new DialogStopCloseLiveroomLayoutBinding((FrameLayout) rootView, closeIv, confirm,
          reasonTv, timeTv);
    }
    // Resources.getResourceName turns the numeric id into its package:type/entry name for the
    // message. id holds the lookup that failed: for example reason_tv, when close_iv and confirm
    // were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
