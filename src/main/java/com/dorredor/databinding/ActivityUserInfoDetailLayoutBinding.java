/*
 * Gives typed access to the views of the activity_user_info_detail_layout resource. The inflate
 * overloads inflate that resource and pass the root to bind. bind looks up each required view by
 * id in a fixed order, hands the empty_layout view to EmptyLayoutBinding.bind, and gives
 * everything to the private constructor. The object stores only final references. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.dorredor.views.AnchorLevelView;
import com.dorredor.views.NumberStyleTextView;
import com.dorredor.views.UserLevelView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Instances come only from bind, since the constructor is private.
 */
public final class ActivityUserInfoDetailLayoutBinding implements ViewBinding {
  /**
   * The layout root, typed as RelativeLayout; bind casts it only after every lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AnchorLevelView anchorLevelView;

  /**
   * A nested binding rather than a view: it holds the result of EmptyLayoutBinding.bind on the
   * view found under the empty_layout id, so callers reach that sub-layout through this object
   * instead of a plain View.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  @NonNull
  public final LinearLayout enterRoomLayout;

  /**
   * Typed as the app's NumberStyleTextView, so the view under fans_count_tv must be that class or
   * a subclass, or bind fails on the cast.
   */
  @NonNull
  public final NumberStyleTextView fansCountTv;

  @NonNull
  public final ImageView figureBgIv;

  @NonNull
  public final ImageView figureIv;

  @NonNull
  public final TextView focusBtnTv;

  @NonNull
  public final NumberStyleTextView focusCountTv;

  @NonNull
  public final LinearLayout focusLayout;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final ImageView liveingIv;

  /**
   * Typed as SVGAImageView from the svgaplayer library, so the view under liveing_state_iv must be
   * of that class for bind to succeed.
   */
  @NonNull
  public final SVGAImageView liveingStateIv;

  @NonNull
  public final NestedScrollView nestScrollView;

  @NonNull
  public final TextView nickNameTv;

  @NonNull
  public final TextView noticeContentTv;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final TextView noticeTimeTv;

  @NonNull
  public final TextView noticeTypeTv;

  @NonNull
  public final TextView noticeVsTeamTv;

  @NonNull
  public final LinearLayout subscribeBtnLayout;

  @NonNull
  public final TextView subscribeBtnTv;

  @NonNull
  public final ImageView subscribeLiveingIv;

  @NonNull
  public final ImageView titleAction;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleContent;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final UserLevelView userLevelView;

  /**
   * Parameter order matches the argument list in bind. Several neighbouring parameters share a
   * type, such as the TextView and ImageView runs, so swapping two of them would still compile but
   * wire the wrong views to the fields.
   */
  private ActivityUserInfoDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AnchorLevelView anchorLevelView, @NonNull EmptyLayoutBinding emptyLayout,
      @NonNull LinearLayout enterRoomLayout, @NonNull NumberStyleTextView fansCountTv,
      @NonNull ImageView figureBgIv, @NonNull ImageView figureIv, @NonNull TextView focusBtnTv,
      @NonNull NumberStyleTextView focusCountTv, @NonNull LinearLayout focusLayout,
      @NonNull TextView idTv, @NonNull ImageView liveingIv, @NonNull SVGAImageView liveingStateIv,
      @NonNull NestedScrollView nestScrollView, @NonNull TextView nickNameTv,
      @NonNull TextView noticeContentTv, @NonNull LinearLayout noticeLayout,
      @NonNull TextView noticeTimeTv, @NonNull TextView noticeTypeTv,
      @NonNull TextView noticeVsTeamTv, @NonNull LinearLayout subscribeBtnLayout,
      @NonNull TextView subscribeBtnTv, @NonNull ImageView subscribeLiveingIv,
      @NonNull ImageView titleAction, @NonNull ImageView titleBack, @NonNull TextView titleContent,
      @NonNull LinearLayout titleLayout, @NonNull UserLevelView userLevelView) {
    this.rootView = rootView;
    this.anchorLevelView = anchorLevelView;
    this.emptyLayout = emptyLayout;
    this.enterRoomLayout = enterRoomLayout;
    this.fansCountTv = fansCountTv;
    this.figureBgIv = figureBgIv;
    this.figureIv = figureIv;
    this.focusBtnTv = focusBtnTv;
    this.focusCountTv = focusCountTv;
    this.focusLayout = focusLayout;
    this.idTv = idTv;
    this.liveingIv = liveingIv;
    this.liveingStateIv = liveingStateIv;
    this.nestScrollView = nestScrollView;
    this.nickNameTv = nickNameTv;
    this.noticeContentTv = noticeContentTv;
    this.noticeLayout = noticeLayout;
    this.noticeTimeTv = noticeTimeTv;
    this.noticeTypeTv = noticeTypeTv;
    this.noticeVsTeamTv = noticeVsTeamTv;
    this.subscribeBtnLayout = subscribeBtnLayout;
    this.subscribeBtnTv = subscribeBtnTv;
    this.subscribeLiveingIv = subscribeLiveingIv;
    this.titleAction = titleAction;
    this.titleBack = titleBack;
    this.titleContent = titleContent;
    this.titleLayout = titleLayout;
    this.userLevelView = userLevelView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes are not resolved against any container, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityUserInfoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout params; attaching is done by
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_info_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoDetailLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Every null check breaks out of this labelled block to the error path; the return at its end
    // is reached only when all lookups succeeded.
    missingId: {
      // Lookups take ids from both com.dorredor.R and cn.app.justmi.R. Each id must name a view
      // present in this layout, or bind throws.
      id = cn.app.justmi.R.id.anchorLevelView;
      // findViewById's result is cast to the declared local type, so a view of another class under
      // this id throws ClassCastException instead of breaking to the error path.
      AnchorLevelView anchorLevelView = rootView.findViewById(id);
      if (anchorLevelView == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.empty_layout;
      // Looked up as a plain View because the whole sub-layout is bound in the next step.
      View emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Runs in the middle of the lookup order, so whatever EmptyLayoutBinding.bind does with this
      // view happens before enter_room_layout and the later ids are checked.
      EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

      id = cn.app.justmi.R.id.enter_room_layout;
      LinearLayout enterRoomLayout = rootView.findViewById(id);
      if (enterRoomLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.fans_count_tv;
      NumberStyleTextView fansCountTv = rootView.findViewById(id);
      if (fansCountTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.figure_bg_iv;
      ImageView figureBgIv = rootView.findViewById(id);
      if (figureBgIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.figure_iv;
      ImageView figureIv = rootView.findViewById(id);
      if (figureIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.focus_btn_tv;
      TextView focusBtnTv = rootView.findViewById(id);
      if (focusBtnTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.focus_count_tv;
      NumberStyleTextView focusCountTv = rootView.findViewById(id);
      if (focusCountTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.focus_layout;
      LinearLayout focusLayout = rootView.findViewById(id);
      if (focusLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.id_tv;
      TextView idTv = rootView.findViewById(id);
      if (idTv == null) {
        break missingId;
      }

      // liveing_iv, liveing_state_iv and nestScrollView take their ids from com.dorredor.R; the
      // lookups after them return to cn.app.justmi.R until titleContent.
      id = R.id.liveing_iv;
      ImageView liveingIv = rootView.findViewById(id);
      if (liveingIv == null) {
        break missingId;
      }

      id = R.id.liveing_state_iv;
      SVGAImageView liveingStateIv = rootView.findViewById(id);
      if (liveingStateIv == null) {
        break missingId;
      }

      id = R.id.nestScrollView;
      NestedScrollView nestScrollView = rootView.findViewById(id);
      if (nestScrollView == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.nick_name_tv;
      TextView nickNameTv = rootView.findViewById(id);
      if (nickNameTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.notice_content_tv;
      TextView noticeContentTv = rootView.findViewById(id);
      if (noticeContentTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.notice_layout;
      LinearLayout noticeLayout = rootView.findViewById(id);
      if (noticeLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.notice_time_tv;
      TextView noticeTimeTv = rootView.findViewById(id);
      if (noticeTimeTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.notice_type_tv;
      TextView noticeTypeTv = rootView.findViewById(id);
      if (noticeTypeTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.notice_vs_team_tv;
      TextView noticeVsTeamTv = rootView.findViewById(id);
      if (noticeVsTeamTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.subscribe_btn_layout;
      LinearLayout subscribeBtnLayout = rootView.findViewById(id);
      if (subscribeBtnLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.subscribe_btn_tv;
      TextView subscribeBtnTv = rootView.findViewById(id);
      if (subscribeBtnTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.subscribe_liveing_iv;
      ImageView subscribeLiveingIv = rootView.findViewById(id);
      if (subscribeLiveingIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.titleAction;
      ImageView titleAction = rootView.findViewById(id);
      if (titleAction == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.titleBack;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      // titleContent and title_layout are the remaining com.dorredor.R ids; userLevelView below
      // goes back to cn.app.justmi.R.
      id = R.id.titleContent;
      TextView titleContent = rootView.findViewById(id);
      if (titleContent == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.userLevelView;
      UserLevelView userLevelView = rootView.findViewById(id);
      if (userLevelView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a RelativeLayout
      // throws ClassCastException even when every view was found.
      return new ActivityUserInfoDetailLayoutBinding((RelativeLayout) rootView, anchorLevelView,
          binding_emptyLayout, enterRoomLayout, fansCountTv, figureBgIv, figureIv, focusBtnTv,
          focusCountTv, focusLayout, idTv, liveingIv, liveingStateIv, nestScrollView, nickNameTv,
          noticeContentTv, noticeLayout, noticeTimeTv, noticeTypeTv, noticeVsTeamTv,
          subscribeBtnLayout, subscribeBtnTv, subscribeLiveingIv, titleAction, titleBack,
          titleContent, titleLayout, userLevelView);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
