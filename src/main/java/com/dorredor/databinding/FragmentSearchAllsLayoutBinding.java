/*
 * Maps the fragment_search_alls_layout tree, whose root is a FrameLayout, onto typed view fields
 * for its lists, their titles and containers, a scroll view and a refresh layout. inflate creates
 * the tree and passes it to bind. bind looks each id up under the root in a fixed order and either
 * builds the binding or throws with the first missing id. getRoot hands the top view back to the
 * caller.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.meal.grab.views.smartRefreshLayout.SmartRefreshLayout;

public final class FragmentSearchAllsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout anchorContentLayout;

  @NonNull
  public final RecyclerView anchorRecyclerview;

  @NonNull
  public final TextView anchorTitleTv;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final RecyclerView liveRoomRecyclerview;

  @NonNull
  public final LinearLayout roomContentLayout;

  @NonNull
  public final TextView roomTitleTv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Private; only bind calls it, after every view has been found, so no field can be null.
   */
  private FragmentSearchAllsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout anchorContentLayout, @NonNull RecyclerView anchorRecyclerview,
      @NonNull TextView anchorTitleTv, @NonNull NestedScrollView contentLayout,
      @NonNull RecyclerView liveRoomRecyclerview, @NonNull LinearLayout roomContentLayout,
      @NonNull TextView roomTitleTv, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.anchorContentLayout = anchorContentLayout;
    this.anchorRecyclerview = anchorRecyclerview;
    this.anchorTitleTv = anchorTitleTv;
    this.contentLayout = contentLayout;
    this.liveRoomRecyclerview = liveRoomRecyclerview;
    this.roomContentLayout = roomContentLayout;
    this.roomTitleTv = roomTitleTv;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root without parent layout params and unattached until
   * the caller adds getRoot() somewhere.
   */
  @NonNull
  public static FragmentSearchAllsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAllsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so the result is always the layout's own root, with
    // params built from parent when one is given.
    View root = inflater.inflate(R.layout.fragment_search_alls_layout, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAllsLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // On the first null lookup, break missingId leaves the block with id set to that view's id.
    // For example, if only room_title_tv is absent, the seven lookups before it succeed and the
    // error names room_title_tv.
    missingId: {
      id = R.id.anchor_content_layout;
      LinearLayout anchorContentLayout = rootView.findViewById(id);
      if (anchorContentLayout == null) {
        break missingId;
      }

      id = R.id.anchor_recyclerview;
      RecyclerView anchorRecyclerview = rootView.findViewById(id);
      if (anchorRecyclerview == null) {
        break missingId;
      }

      id = R.id.anchor_title_tv;
      TextView anchorTitleTv = rootView.findViewById(id);
      if (anchorTitleTv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      NestedScrollView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.live_room_recyclerview;
      RecyclerView liveRoomRecyclerview = rootView.findViewById(id);
      if (liveRoomRecyclerview == null) {
        break missingId;
      }

      id = R.id.room_content_layout;
      LinearLayout roomContentLayout = rootView.findViewById(id);
      if (roomContentLayout == null) {
        break missingId;
      }

      id = R.id.room_title_tv;
      TextView roomTitleTv = rootView.findViewById(id);
      if (roomTitleTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.smartRefreshLayout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // Runs only when all eight lookups succeeded.
      return new FragmentSearchAllsLayoutBinding((FrameLayout) rootView, anchorContentLayout,
          anchorRecyclerview, anchorTitleTv, contentLayout, liveRoomRecyclerview,
          roomContentLayout, roomTitleTv, smartRefreshLayout);
    }
    // Converts the failing numeric id into its resource name so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
