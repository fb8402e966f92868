/*
 * Binds the views of the fragment_pull_live_room_layout resource to typed fields, and wraps three
 * included sub-layouts in their own binding classes. inflate creates the tree from that layout and
 * hands its root to bind. bind looks up forty-eight views by ID in alphabetical order of the field
 * names and stops at the first one that is missing. Only when every lookup succeeds does it call
 * the private constructor, so a returned binding never holds a null field. A missing ID ends in a
 * NullPointerException naming the resource entry, and a root that is not a FrameLayout fails at
 * the final cast.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.dorredor.liveroom.pull.view.box.BoxView;
import com.dorredor.liveroom.pull.view.task.TaskSmallView;
import com.dorredor.views.ClearScreenRootView;
import com.dorredor.views.DrawGiftPlayView;
import com.dorredor.views.FadingRecyclerView;
import com.dorredor.views.MarqueeTextView;
import com.dorredor.views.UserLevelView;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class FragmentPullLiveRoomLayoutBinding implements ViewBinding {
  /**
   * Private, and read through getRoot, which returns it with the FrameLayout type that bind cast
   * it to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView audienceListview;

  /**
   * Holds the stub object found at bind time. Once a ViewStub is inflated it removes itself from
   * its parent, so this reference keeps pointing at the detached stub and not at the view it
   * produced. The same holds for noLiveViewStub and noWifiViewStub.
   */
  @NonNull
  public final ViewStub baseBgViewStub;

  @NonNull
  public final SVGAImageView bigSvgaImageview;

  /**
   * A nested binding rather than a view. Its own fields reach the views inside the included
   * layout, and those views are resolved when bind wraps the include's root.
   */
  @NonNull
  public final PullLiveRoomBottomLayoutBinding bottomLayout;

  @NonNull
  public final BoxView boxView;

  @NonNull
  public final FrameLayout chatListLayout;

  @NonNull
  public final FadingRecyclerView chatRecyclerview;

  @NonNull
  public final RelativeLayout chatRecyclerviewLayout;

  @NonNull
  public final ClearScreenRootView clearScreenRootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final TextView commonEnterRoomTv;

  @NonNull
  public final LinearLayout commonUserEnterLayout;

  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final DrawGiftPlayView drawGiftPlayView;

  @NonNull
  public final LinearLayout eventsLayout;

  @NonNull
  public final CheckedTextView focusCtv;

  @NonNull
  public final ImageView focusIv;

  @NonNull
  public final FrameLayout focusLayout;

  @NonNull
  public final SVGAImageView focusSuccessSvgaView;

  @NonNull
  public final TextView fouseCountTv;

  @NonNull
  public final ConstraintLayout gestureRootView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout liverNameLayout;

  @NonNull
  public final ImageView liverPhotoIv;

  @NonNull
  public final SVGAImageView loadingIv;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ImageView lockIv;

  /**
   * Nested binding for an included layout, built in bind from the view found under lottery_view.
   */
  @NonNull
  public final LiveRoomLotteryViewLayoutBinding lotteryView;

  @NonNull
  public final SVGAImageView mediumSvgaImageview;

  @NonNull
  public final TextView newMsgTv;

  @NonNull
  public final ViewStub noLiveViewStub;

  @NonNull
  public final ViewStub noWifiViewStub;

  @NonNull
  public final FrameLayout operationVolumeBrightnessLayout;

  @NonNull
  public final TextView operationVolumeTv;

  @NonNull
  public final ImageView phBottomShade;

  @NonNull
  public final ImageView phTopShade;

  @NonNull
  public final ImageView rankMoreIv;

  @NonNull
  public final TextView realTimeRankBt;

  @NonNull
  public final MarqueeTextView roomNameTv;

  @NonNull
  public final TextView sportDataTv;

  @NonNull
  public final TaskSmallView taskSmallView;

  @NonNull
  public final LinearLayout topInfoLayout;

  @NonNull
  public final TXCloudVideoView txCloudVideoView;

  @NonNull
  public final UserLevelView userLevelIv;

  /**
   * Nested binding for an included layout, built in bind from the view found under user_task_view.
   */
  @NonNull
  public final LiveRoomUserTaskViewLayoutBinding userTaskView;

  @NonNull
  public final RelativeLayout videoLayout;

  @NonNull
  public final ImageView videoMaskIv;

  @NonNull
  public final ImageView vmFullScreenBt;

  /**
   * Only bind calls this, after each argument has passed its null check. Arguments are matched by
   * position alone, and many parameters share a type (several ImageViews, TextViews and
   * SVGAImageViews). Swapping two of the same type would still compile but would bind each field
   * to the other view.
   */
  private FragmentPullLiveRoomLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView audienceListview, @NonNull ViewStub baseBgViewStub,
      @NonNull SVGAImageView bigSvgaImageview, @NonNull PullLiveRoomBottomLayoutBinding bottomLayout,
      @NonNull BoxView boxView, @NonNull FrameLayout chatListLayout,
      @NonNull FadingRecyclerView chatRecyclerview, @NonNull RelativeLayout chatRecyclerviewLayout,
      @NonNull ClearScreenRootView clearScreenRootView, @NonNull ImageView closeIv,
      @NonNull TextView commonEnterRoomTv, @NonNull LinearLayout commonUserEnterLayout,
      @NonNull DanmakuView danmakuView, @NonNull DrawGiftPlayView drawGiftPlayView,
      @NonNull LinearLayout eventsLayout, @NonNull CheckedTextView focusCtv,
      @NonNull ImageView focusIv, @NonNull FrameLayout focusLayout,
      @NonNull SVGAImageView focusSuccessSvgaView, @NonNull TextView fouseCountTv,
      @NonNull ConstraintLayout gestureRootView, @NonNull LinearLayout infoLayout,
      @NonNull LinearLayout liverNameLayout, @NonNull ImageView liverPhotoIv,
      @NonNull SVGAImageView loadingIv, @NonNull RelativeLayout loadingLayout,
      @NonNull ImageView lockIv, @NonNull LiveRoomLotteryViewLayoutBinding lotteryView,
      @NonNull SVGAImageView mediumSvgaImageview, @NonNull TextView newMsgTv,
      @NonNull ViewStub noLiveViewStub, @NonNull ViewStub noWifiViewStub,
      @NonNull FrameLayout operationVolumeBrightnessLayout, @NonNull TextView operationVolumeTv,
      @NonNull ImageView phBottomShade, @NonNull ImageView phTopShade,
      @NonNull ImageView rankMoreIv, @NonNull TextView realTimeRankBt,
      @NonNull MarqueeTextView roomNameTv, @NonNull TextView sportDataTv,
      @NonNull TaskSmallView taskSmallView, @NonNull LinearLayout topInfoLayout,
      @NonNull TXCloudVideoView txCloudVideoView, @NonNull UserLevelView userLevelIv,
      @NonNull LiveRoomUserTaskViewLayoutBinding userTaskView,
      @NonNull RelativeLayout videoLayout, @NonNull ImageView videoMaskIv,
      @NonNull ImageView vmFullScreenBt) {
    this.rootView = rootView;
    this.audienceListview = audienceListview;
    this.baseBgViewStub = baseBgViewStub;
    this.bigSvgaImageview = bigSvgaImageview;
    this.bottomLayout = bottomLayout;
    this.boxView = boxView;
    this.chatListLayout = chatListLayout;
    this.chatRecyclerview = chatRecyclerview;
    this.chatRecyclerviewLayout = chatRecyclerviewLayout;
    this.clearScreenRootView = clearScreenRootView;
    this.closeIv = closeIv;
    this.commonEnterRoomTv = commonEnterRoomTv;
    this.commonUserEnterLayout = commonUserEnterLayout;
    this.danmakuView = danmakuView;
    this.drawGiftPlayView = drawGiftPlayView;
    this.eventsLayout = eventsLayout;
    this.focusCtv = focusCtv;
    this.focusIv = focusIv;
    this.focusLayout = focusLayout;
    this.focusSuccessSvgaView = focusSuccessSvgaView;
    this.fouseCountTv = fouseCountTv;
    this.gestureRootView = gestureRootView;
    this.infoLayout = infoLayout;
    this.liverNameLayout = liverNameLayout;
    this.liverPhotoIv = liverPhotoIv;
    this.loadingIv = loadingIv;
    this.loadingLayout = loadingLayout;
    this.lockIv = lockIv;
    this.lotteryView = lotteryView;
    this.mediumSvgaImageview = mediumSvgaImageview;
    this.newMsgTv = newMsgTv;
    this.noLiveViewStub = noLiveViewStub;
    this.noWifiViewStub = noWifiViewStub;
    this.operationVolumeBrightnessLayout = operationVolumeBrightnessLayout;
    this.operationVolumeTv = operationVolumeTv;
    this.phBottomShade = phBottomShade;
    this.phTopShade = phTopShade;
    this.rankMoreIv = rankMoreIv;
    this.realTimeRankBt = realTimeRankBt;
    this.roomNameTv = roomNameTv;
    this.sportDataTv = sportDataTv;
    this.taskSmallView = taskSmallView;
    this.topInfoLayout = topInfoLayout;
    this.txCloudVideoView = txCloudVideoView;
    this.userLevelIv = userLevelIv;
    this.userTaskView = userTaskView;
    this.videoLayout = videoLayout;
    this.videoMaskIv = videoMaskIv;
    this.vmFullScreenBt = vmFullScreenBt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPullLiveRoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout_* attributes on the layout's root element have no ViewGroup to
    // build LayoutParams for, so they do not take effect on the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPullLiveRoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false with a real parent still gives the root LayoutParams for that parent's type,
    // and addView below attaches it. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_pull_live_room_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the same freshly inflated root whether or not it was attached, so the stubs are
    // still in place for their lookups.
    return bind(root);
  }

  @NonNull
  public static FragmentPullLiveRoomLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read the last ID
    // tried.
    int id;
    // Each null result breaks out of this block. Later lookups are skipped, so only the first
    // missing view is reported even if others are absent too. findViewById searches the root and
    // all its descendants, so nesting depth in the layout does not matter.
    missingId: {
      id = cn.app.justmi.R.id.audience_listview;
      RecyclerView audienceListview = rootView.findViewById(id);
      if (audienceListview == null) {
        break missingId;
      }

      // This lookup finds a ViewStub only while the stub is uninflated. Calling bind on a tree
      // where this stub was already inflated does not find a ViewStub under this ID.
      id = cn.app.justmi.R.id.base_bg_view_stub;
      ViewStub baseBgViewStub = rootView.findViewById(id);
      if (baseBgViewStub == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.big_svga_imageview;
      SVGAImageView bigSvgaImageview = rootView.findViewById(id);
      if (bigSvgaImageview == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.bottom_layout;
      // An include is looked up as a plain View, because its root type is fixed by the included
      // layout, not by this class.
      View bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups. The included layout's own views are therefore resolved
      // at this point in the sequence, between bottom_layout and box_view.
      PullLiveRoomBottomLayoutBinding bindingBottomLayout = PullLiveRoomBottomLayoutBinding.bind(bottomLayout);

      id = cn.app.justmi.R.id.box_view;
      BoxView boxView = rootView.findViewById(id);
      if (boxView == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.chat_list_layout;
      FrameLayout chatListLayout = rootView.findViewById(id);
      if (chatListLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.chat_recyclerview;
      FadingRecyclerView chatRecyclerview = rootView.findViewById(id);
      if (chatRecyclerview == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.chat_recyclerview_layout;
      RelativeLayout chatRecyclerviewLayout = rootView.findViewById(id);
      if (chatRecyclerviewLayout == null) {
        break missingId;
      }

      // The declared type is the project's ClearScreenRootView. The view with this ID in the
      // layout must be that class or a subclass; otherwise the generic findViewById result fails
      // the assignment with a ClassCastException instead of breaking out.
      id = cn.app.justmi.R.id.clearScreenRootView;
      ClearScreenRootView clearScreenRootView = rootView.findViewById(id);
      if (clearScreenRootView == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      // This ID, like several others here, comes from com.dorredor.R, while most come from
      // cn.app.justmi.R. Each constant only has to equal the ID the view carries in the inflated
      // layout.
      id = R.id.common_enter_room_tv;
      TextView commonEnterRoomTv = rootView.findViewById(id);
      if (commonEnterRoomTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.common_user_enter_layout;
      LinearLayout commonUserEnterLayout = rootView.findViewById(id);
      if (commonUserEnterLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.danmaku_view;
      DanmakuView danmakuView = rootView.findViewById(id);
      if (danmakuView == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.draw_gift_play_view;
      DrawGiftPlayView drawGiftPlayView = rootView.findViewById(id);
      if (drawGiftPlayView == null) {
        break missingId;
      }

      id = R.id.events_layout;
      LinearLayout eventsLayout = rootView.findViewById(id);
      if (eventsLayout == null) {
        break missingId;
      }

      id = R.id.focus_ctv;
      CheckedTextView focusCtv = rootView.findViewById(id);
      if (focusCtv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.focus_iv;
      ImageView focusIv = rootView.findViewById(id);
      if (focusIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.focus_layout;
      FrameLayout focusLayout = rootView.findViewById(id);
      if (focusLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.focus_success_svga_view;
      SVGAImageView focusSuccessSvgaView = rootView.findViewById(id);
      if (focusSuccessSvgaView == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.fouse_count_tv;
      TextView fouseCountTv = rootView.findViewById(id);
      if (fouseCountTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.gesture_root_view;
      ConstraintLayout gestureRootView = rootView.findViewById(id);
      if (gestureRootView == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.liver_name_layout;
      LinearLayout liverNameLayout = rootView.findViewById(id);
      if (liverNameLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.liver_photo_iv;
      ImageView liverPhotoIv = rootView.findViewById(id);
      if (liverPhotoIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.loading_iv;
      SVGAImageView loadingIv = rootView.findViewById(id);
      if (loadingIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.loading_layout;
      RelativeLayout loadingLayout = rootView.findViewById(id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.lock_iv;
      ImageView lockIv = rootView.findViewById(id);
      if (lockIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.lottery_view;
      // Another include root, fetched as a plain View for the same reason as bottom_layout.
      View lotteryView = rootView.findViewById(id);
      if (lotteryView == null) {
        break missingId;
      }
      // Wraps the include root in its own binding class, following the same pattern as
      // bottom_layout and user_task_view.
      LiveRoomLotteryViewLayoutBinding bindingLotteryView = LiveRoomLotteryViewLayoutBinding.bind(lotteryView);

      id = cn.app.justmi.R.id.medium_svga_imageview;
      SVGAImageView mediumSvgaImageview = rootView.findViewById(id);
      if (mediumSvgaImageview == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.new_msg_tv;
      TextView newMsgTv = rootView.findViewById(id);
      if (newMsgTv == null) {
        break missingId;
      }

      // Like base_bg_view_stub, this and the next lookup require stubs that have not been inflated
      // yet.
      id = cn.app.justmi.R.id.no_live_view_stub;
      ViewStub noLiveViewStub = rootView.findViewById(id);
      if (noLiveViewStub == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.no_wifi_view_stub;
      ViewStub noWifiViewStub = rootView.findViewById(id);
      if (noWifiViewStub == null) {
        break missingId;
      }

      id = R.id.operation_volume_brightness_layout;
      FrameLayout operationVolumeBrightnessLayout = rootView.findViewById(id);
      if (operationVolumeBrightnessLayout == null) {
        break missingId;
      }

      id = R.id.operation_volume_tv;
      TextView operationVolumeTv = rootView.findViewById(id);
      if (operationVolumeTv == null) {
        break missingId;
      }

      id = R.id.ph_bottom_shade;
      ImageView phBottomShade = rootView.findViewById(id);
      if (phBottomShade == null) {
        break missingId;
      }

      id = R.id.ph_top_shade;
      ImageView phTopShade = rootView.findViewById(id);
      if (phTopShade == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.rank_more_iv;
      ImageView rankMoreIv = rootView.findViewById(id);
      if (rankMoreIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.real_time_rank_bt;
      TextView realTimeRankBt = rootView.findViewById(id);
      if (realTimeRankBt == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.room_name_tv;
      MarqueeTextView roomNameTv = rootView.findViewById(id);
      if (roomNameTv == null) {
        break missingId;
      }

      id = R.id.sport_data_tv;
      TextView sportDataTv = rootView.findViewById(id);
      if (sportDataTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.task_small_view;
      TaskSmallView taskSmallView = rootView.findViewById(id);
      if (taskSmallView == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.top_info_layout;
      LinearLayout topInfoLayout = rootView.findViewById(id);
      if (topInfoLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.txCloudVideoView;
      TXCloudVideoView txCloudVideoView = rootView.findViewById(id);
      if (txCloudVideoView == null) {
        break missingId;
      }

      id = R.id.user_level_iv;
      UserLevelView userLevelIv = rootView.findViewById(id);
      if (userLevelIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.user_task_view;
      View userTaskView = rootView.findViewById(id);
      if (userTaskView == null) {
        break missingId;
      }
      // The last of the three includes. Its binding is built before the video_layout,
      // video_mask_iv and vm_full_screen_bt lookups.
      LiveRoomUserTaskViewLayoutBinding bindingUserTaskView = LiveRoomUserTaskViewLayoutBinding.bind(userTaskView);

      id = cn.app.justmi.R.id.video_layout;
      RelativeLayout videoLayout = rootView.findViewById(id);
      if (videoLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.video_mask_iv;
      ImageView videoMaskIv = rootView.findViewById(id);
      if (videoMaskIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.vm_full_screen_bt;
      ImageView vmFullScreenBt = rootView.findViewById(id);
      if (vmFullScreenBt == null) {
        break missingId;
      }

      // Reached only when all forty-eight lookups succeeded. The cast assumes the inflated root is
      // a FrameLayout. Binding a root of any other type throws a ClassCastException here, even
      // though every child was found.
      return new FragmentPullLiveRoomLayoutBinding((FrameLayout) rootView, audienceListview,
          baseBgViewStub, bigSvgaImageview, bindingBottomLayout, boxView, chatListLayout,
          chatRecyclerview, chatRecyclerviewLayout, clearScreenRootView, closeIv, commonEnterRoomTv,
          commonUserEnterLayout, danmakuView, drawGiftPlayView, eventsLayout, focusCtv, focusIv,
          focusLayout, focusSuccessSvgaView, fouseCountTv, gestureRootView, infoLayout,
          liverNameLayout, liverPhotoIv, loadingIv, loadingLayout, lockIv, bindingLotteryView,
          mediumSvgaImageview, newMsgTv, noLiveViewStub, noWifiViewStub,
          operationVolumeBrightnessLayout, operationVolumeTv, phBottomShade, phTopShade, rankMoreIv,
          realTimeRankBt, roomNameTv, sportDataTv, taskSmallView, topInfoLayout, txCloudVideoView,
          userLevelIv, bindingUserTaskView, videoLayout, videoMaskIv, vmFullScreenBt);
    }
    // Example: with common_enter_room_tv absent, lookups one to ten succeed and the eleventh
    // breaks out with id = R.id.common_enter_room_tv. getResourceName expands that ID to its
    // package:type/entry name for the message, and it throws Resources.NotFoundException if the ID
    // has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
