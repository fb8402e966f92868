/*
 * Binds activity_pull_layout: a LinearLayout root holding two FrameLayouts, a RelativeLayout and a
 * VerticalViewPager. inflate produces the tree and passes it to bind. bind resolves the four
 * children in order, and if any is absent it throws a NullPointerException naming that id instead
 * of returning a partly filled binding.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.dorredor.views.VerticalViewPager;

public final class ActivityPullLayoutBinding implements ViewBinding {
  /**
   * getRoot exposes this typed as LinearLayout, and bind casts the incoming view to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RelativeLayout roomContainer;

  @NonNull
  public final VerticalViewPager verticalViewPager;

  private ActivityPullLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull FrameLayout fragmentContainer,
      @NonNull RelativeLayout roomContainer, @NonNull VerticalViewPager verticalViewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
    this.roomContainer = roomContainer;
    this.verticalViewPager = verticalViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPullLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPullLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses the parent only for layout params. addView below
    // attaches on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pull_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPullLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for all four failure checks, and id holds the id last
    // tried when the break lands.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The room_container and verticalViewPager ids come from cn.app.justmi.R, and the first two
      // come from com.dorredor.R. The views must carry those exact values.
      id = cn.app.justmi.R.id.room_container;
      RelativeLayout roomContainer = rootView.findViewById(id);
      if (roomContainer == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.verticalViewPager;
      // The view under this id must be a VerticalViewPager or a subclass, or the assignment throws.
      VerticalViewPager verticalViewPager = rootView.findViewById(id);
      if (verticalViewPager == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups, so a root of another type throws
      // ClassCastException even with all four children present.
      return new ActivityPullLayoutBinding((LinearLayout) rootView, contentLayout, fragmentContainer,
          roomContainer, verticalViewPager);
    }
    // If fragment_container is missing, id still equals R.id.fragment_container, and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
