/*
 * View binding for the user task entrance layout, whose FrameLayout root holds a single close
 * ImageView. inflate() creates the tree and passes it to bind(). bind() looks up that view and
 * throws a NullPointerException naming its id if the layout lacks it.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

/**
 * Holds typed references to the views of live_room_user_task_view_layout, the user task entrance.
 */
public final class LiveRoomUserTaskViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeUserTaskIv;

  private LiveRoomUserTaskViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeUserTaskIv) {
    this.rootView = rootView;
    this.closeUserTaskIv = closeUserTaskIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomUserTaskViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomUserTaskViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Adding the view by hand after inflating it unattached keeps root as this layout's own view
    // for bind(). Parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.live_room_user_task_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomUserTaskViewLayoutBinding bind(@NonNull View rootView) {
    // The first absent view leaves this block, and the throw below names it by id.
    int id;
    missingId: {
      id = R.id.close_user_task_iv;
      ImageView closeUserTaskIv = rootView.findViewById(id);
      if (closeUserTaskIv == null) {
        break missingId;
      }

      return new LiveRoomUserTaskViewLayoutBinding((FrameLayout) rootView, closeUserTaskIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
