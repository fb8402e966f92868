/*
 * Gives typed, non-null references to the views of the fragment_push_start_layout layout, so
 * callers need not look each one up. inflate builds the view tree from the layout resource and
 * hands it to bind. bind finds each required child by id under the root and stops at the first one
 * that is absent. Otherwise it packs all of them, plus the root cast to RelativeLayout, into one
 * instance whose fields never change. A caller either calls inflate or calls bind on a tree it
 * inflated itself, then uses getRoot to get the top view to put on screen.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.dorredor.views.TextDrawable;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Implements ViewBinding, whose contract is getRoot; every other member here is a typed shortcut
 * into the same tree.
 */
public final class FragmentPushStartLayoutBinding implements ViewBinding {
  /**
   * Top view of the tree, kept private and exposed only through getRoot, which returns it typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is a view found by its id anywhere under the root, not only among direct
   * children, and none is null once a binding exists.
   */
  @NonNull
  public final TextView beautyTv;

  @NonNull
  public final LinearLayout bottomMenuLayout;

  @NonNull
  public final TextView checkScreenHorizontalTv;

  @NonNull
  public final TextView checkScreenVerticalTv;

  @NonNull
  public final ImageView closeLiveIv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final FrameLayout defaultAddLayout;

  @NonNull
  public final ImageView deleteSportIv;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextDrawable notifileCtv;

  @NonNull
  public final CheckedTextView pcCtv;

  @NonNull
  public final ImageView recordBgIv;

  @NonNull
  public final CheckedTextView recordCtv;

  @NonNull
  public final TextView recordTipTv;

  @NonNull
  public final TextView roleTv;

  @NonNull
  public final TextDrawable selectCategoryTv;

  @NonNull
  public final LinearLayout sportLayout;

  @NonNull
  public final TextView sportTv;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TextView startPushTv;

  @NonNull
  public final TextView stickerTv;

  @NonNull
  public final TextView switchCameraTv;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Typed as TXCloudVideoView, so the view at video_bg_view must be of that class for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final TXCloudVideoView videoBgView;

  @NonNull
  public final CheckedTextView videoCtv;

  /**
   * Private, so an instance can only come from bind, directly or through inflate, and every
   * argument has already been found and null-checked before this runs.
   */
  private FragmentPushStartLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView beautyTv, @NonNull LinearLayout bottomMenuLayout,
      @NonNull TextView checkScreenHorizontalTv, @NonNull TextView checkScreenVerticalTv,
      @NonNull ImageView closeLiveIv, @NonNull ImageView coverIv,
      @NonNull FrameLayout coverLayout, @NonNull FrameLayout defaultAddLayout,
      @NonNull ImageView deleteSportIv, @NonNull LinearLayout infoLayout,
      @NonNull TextView moreTv, @NonNull TextDrawable notifileCtv, @NonNull CheckedTextView pcCtv,
      @NonNull ImageView recordBgIv, @NonNull CheckedTextView recordCtv,
      @NonNull TextView recordTipTv, @NonNull TextView roleTv,
      @NonNull TextDrawable selectCategoryTv, @NonNull LinearLayout sportLayout,
      @NonNull TextView sportTv, @NonNull LinearLayout startLayout, @NonNull TextView startPushTv,
      @NonNull TextView stickerTv, @NonNull TextView switchCameraTv,
      @NonNull RelativeLayout topLayout, @NonNull TXCloudVideoView videoBgView,
      @NonNull CheckedTextView videoCtv) {
    this.rootView = rootView;
    this.beautyTv = beautyTv;
    this.bottomMenuLayout = bottomMenuLayout;
    this.checkScreenHorizontalTv = checkScreenHorizontalTv;
    this.checkScreenVerticalTv = checkScreenVerticalTv;
    this.closeLiveIv = closeLiveIv;
    this.coverIv = coverIv;
    this.coverLayout = coverLayout;
    this.defaultAddLayout = defaultAddLayout;
    this.deleteSportIv = deleteSportIv;
    this.infoLayout = infoLayout;
    this.moreTv = moreTv;
    this.notifileCtv = notifileCtv;
    this.pcCtv = pcCtv;
    this.recordBgIv = recordBgIv;
    this.recordCtv = recordCtv;
    this.recordTipTv = recordTipTv;
    this.roleTv = roleTv;
    this.selectCategoryTv = selectCategoryTv;
    this.sportLayout = sportLayout;
    this.sportTv = sportTv;
    this.startLayout = startLayout;
    this.startPushTv = startPushTv;
    this.stickerTv = stickerTv;
    this.switchCameraTv = switchCameraTv;
    this.topLayout = topLayout;
    this.videoBgView = videoBgView;
    this.videoCtv = videoCtv;
  }

  /**
   * Returns the same RelativeLayout given to the constructor, which is the view the caller adds to
   * the screen.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root gets no layout params from a parent and is attached nowhere, so
   * the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentPushStartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, or parent.addView below throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentPushStartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when a parent is given, so the parent only supplies the
    // root's layout params and the inflater returns the new root rather than the parent; attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_push_start_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Accepts a tree from any source. The root must be a RelativeLayout or the cast on construction
   * throws ClassCastException, and every required id must resolve under it or a
   * NullPointerException names the id that did not.
   */
  @NonNull
  public static FragmentPushStartLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Labeled block: break missingId skips the return and lands on the error code with id still
    // holding the id that failed. Example: if beauty_tv is found but bottom_menu_layout is not, id
    // holds bottom_menu_layout's id at the break, and the message names it even if later views are
    // also absent.
    missingId: {
      // The lookups run in this fixed order, so when several views are absent only the earliest
      // one is reported.
      id = R.id.beauty_tv;
      TextView beautyTv = rootView.findViewById(id);
      if (beautyTv == null) {
        break missingId;
      }

      id = R.id.bottom_menu_layout;
      LinearLayout bottomMenuLayout = rootView.findViewById(id);
      if (bottomMenuLayout == null) {
        break missingId;
      }

      id = R.id.check_screen_horizontal_tv;
      TextView checkScreenHorizontalTv = rootView.findViewById(id);
      if (checkScreenHorizontalTv == null) {
        break missingId;
      }

      id = R.id.check_screen_vertical_tv;
      TextView checkScreenVerticalTv = rootView.findViewById(id);
      if (checkScreenVerticalTv == null) {
        break missingId;
      }

      id = R.id.close_live_iv;
      ImageView closeLiveIv = rootView.findViewById(id);
      if (closeLiveIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.cover_iv;
      ImageView coverIv = rootView.findViewById(id);
      if (coverIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.cover_layout;
      FrameLayout coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.default_add_layout;
      FrameLayout defaultAddLayout = rootView.findViewById(id);
      if (defaultAddLayout == null) {
        break missingId;
      }

      id = R.id.delete_sport_iv;
      ImageView deleteSportIv = rootView.findViewById(id);
      if (deleteSportIv == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreTv = rootView.findViewById(id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.notifile_ctv;
      TextDrawable notifileCtv = rootView.findViewById(id);
      if (notifileCtv == null) {
        break missingId;
      }

      id = R.id.pc_ctv;
      CheckedTextView pcCtv = rootView.findViewById(id);
      if (pcCtv == null) {
        break missingId;
      }

      id = R.id.record_bg_iv;
      ImageView recordBgIv = rootView.findViewById(id);
      if (recordBgIv == null) {
        break missingId;
      }

      id = R.id.record_ctv;
      CheckedTextView recordCtv = rootView.findViewById(id);
      if (recordCtv == null) {
        break missingId;
      }

      id = R.id.record_tip_tv;
      TextView recordTipTv = rootView.findViewById(id);
      if (recordTipTv == null) {
        break missingId;
      }

      id = R.id.role_tv;
      TextView roleTv = rootView.findViewById(id);
      if (roleTv == null) {
        break missingId;
      }

      id = R.id.select_category_tv;
      TextDrawable selectCategoryTv = rootView.findViewById(id);
      if (selectCategoryTv == null) {
        break missingId;
      }

      id = R.id.sport_layout;
      LinearLayout sportLayout = rootView.findViewById(id);
      if (sportLayout == null) {
        break missingId;
      }

      id = R.id.sport_tv;
      TextView sportTv = rootView.findViewById(id);
      if (sportTv == null) {
        break missingId;
      }

      id = R.id.start_layout;
      LinearLayout startLayout = rootView.findViewById(id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.start_push_tv;
      TextView startPushTv = rootView.findViewById(id);
      if (startPushTv == null) {
        break missingId;
      }

      id = R.id.sticker_tv;
      TextView stickerTv = rootView.findViewById(id);
      if (stickerTv == null) {
        break missingId;
      }

      id = R.id.switch_camera_tv;
      TextView switchCameraTv = rootView.findViewById(id);
      if (switchCameraTv == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.video_bg_view;
      TXCloudVideoView videoBgView = rootView.findViewById(id);
      if (videoBgView == null) {
        break missingId;
      }

      id = R.id.video_ctv;
      CheckedTextView videoCtv = rootView.findViewById(id);
      if (videoCtv == null) {
        break missingId;
      }

      // Reached only after all 27 lookups found a view; the cast here is the one place a wrong
      // root type fails, with ClassCastException rather than the missing-view message.
      return new FragmentPushStartLayoutBinding((RelativeLayout) rootView, beautyTv,
          bottomMenuLayout, checkScreenHorizontalTv, checkScreenVerticalTv, closeLiveIv, coverIv,
          coverLayout, defaultAddLayout, deleteSportIv, infoLayout, moreTv, notifileCtv, pcCtv,
          recordBgIv, recordCtv, recordTipTv, roleTv, selectCategoryTv, sportLayout, sportTv,
          startLayout, startPushTv, stickerTv, switchCameraTv, topLayout, videoBgView, videoCtv);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message says
    // which view is missing; it needs the root's Resources to resolve the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A required view missing from the layout makes bind fail at once, instead of a null field
    // failing later where it is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
