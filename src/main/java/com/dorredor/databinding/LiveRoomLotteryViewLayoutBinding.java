/*
 * View binding for the lottery entrance layout: a close ImageView and an SVGA animation view under
 * a FrameLayout root. inflate() creates the views and hands the root to bind(). bind() finds both
 * children by id and fails with the missing id's resource name if either is absent.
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
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds typed references to the views of live_room_lottery_view_layout, the lottery entrance.
 */
public final class LiveRoomLotteryViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeLotteryIv;

  @NonNull
  public final SVGAImageView lotteryIv;

  private LiveRoomLotteryViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeLotteryIv, @NonNull SVGAImageView lotteryIv) {
    this.rootView = rootView;
    this.closeLotteryIv = closeLotteryIv;
    this.lotteryIv = lotteryIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveRoomLotteryViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveRoomLotteryViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added afterwards, so bind() receives this layout's root
    // rather than the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.live_room_lottery_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveRoomLotteryViewLayoutBinding bind(@NonNull View rootView) {
    // The first absent view leaves this block, and the throw below names it by id.
    int id;
    missingId: {
      id = R.id.close_lottery_iv;
      ImageView closeLotteryIv = rootView.findViewById(id);
      if (closeLotteryIv == null) {
        break missingId;
      }

      id = R.id.lottery_iv;
      SVGAImageView lotteryIv = rootView.findViewById(id);
      if (lotteryIv == null) {
        break missingId;
      }

      // The cast requires the given view to be the FrameLayout root, not some other view of the
      // layout.
      return new LiveRoomLotteryViewLayoutBinding((FrameLayout) rootView, closeLotteryIv,
          lotteryIv);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
