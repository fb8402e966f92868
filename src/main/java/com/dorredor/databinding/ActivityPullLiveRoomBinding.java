/*
 * Binds activity_pull_live_room, a FrameLayout root with a RelativeLayout and a VerticalViewPager.
 * Both children are found by ids from cn.app.justmi.R, while the layout itself comes from
 * com.dorredor.R. bind looks the two up in turn and throws on the first one missing, naming its
 * id.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.dorredor.views.VerticalViewPager;

public final class ActivityPullLiveRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout roomContainer;

  @NonNull
  public final VerticalViewPager verticalViewPager;

  private ActivityPullLiveRoomBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout roomContainer, @NonNull VerticalViewPager verticalViewPager) {
    this.rootView = rootView;
    this.roomContainer = roomContainer;
    this.verticalViewPager = verticalViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPullLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPullLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens through addView below rather than the inflater, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pull_live_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPullLiveRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = cn.app.justmi.R.id.room_container;
      RelativeLayout roomContainer = rootView.findViewById(id);
      if (roomContainer == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.verticalViewPager;
      VerticalViewPager verticalViewPager = rootView.findViewById(id);
      if (verticalViewPager == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups pass, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityPullLiveRoomBinding((FrameLayout) rootView, roomContainer,
          verticalViewPager);
    }
    // If verticalViewPager is absent, room_container passes and id is left as
    // cn.app.justmi.R.id.verticalViewPager, whose name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
