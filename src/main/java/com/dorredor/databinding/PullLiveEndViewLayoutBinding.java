/*
 * Binds the pull-live end-screen layout: inflate() builds it and bind() resolves twenty-one
 * required descendants by id, plus the root itself, into final fields. The root LinearLayout is
 * exposed twice, as getRoot() and as anchorNotLiveLayout, so both refer to the same object. bind()
 * checks each lookup in a fixed order, stops at the first missing view and reports its resource
 * name in a NullPointerException. On success the constructor only stores the references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

public final class PullLiveEndViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. It is assigned from the root cast in bind() rather than from an id
   * lookup, so it is never null and is always the layout's top-level container.
   */
  @NonNull
  public final LinearLayout anchorNotLiveLayout;

  @NonNull
  public final LinearLayout endLayout;

  @NonNull
  public final LinearLayout endRecommendLayout;

  @NonNull
  public final TextView endTv;

  @NonNull
  public final TextView expiresTv;

  @NonNull
  public final TextView focusTipTv;

  @NonNull
  public final TextView goOnPlayTv;

  /**
   * netWorkLayout is the only RelativeLayout field; its layout tag must stay a RelativeLayout, or
   * the assignment from findViewById in bind() fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout netWorkLayout;

  @NonNull
  public final LinearLayout notNetworkLayout;

  @NonNull
  public final LinearLayout notWifiLayout;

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
  public final LinearLayout reasonLayout;

  @NonNull
  public final TextView reasonTv;

  /**
   * The binding only holds this RecyclerView and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recommendRecyclerview;

  @NonNull
  public final TextView refreshTv;

  @NonNull
  public final LinearLayout subscribeBtnLayout;

  @NonNull
  public final TextView subscribeBtnTv;

  @NonNull
  public final ImageView subscribeLiveingIv;

  /**
   * Private and reached only from bind(); it stores each reference unchecked and relies on bind()
   * having rejected nulls.
   */
  private PullLiveEndViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout anchorNotLiveLayout, @NonNull LinearLayout endLayout,
      @NonNull LinearLayout endRecommendLayout, @NonNull TextView endTv,
      @NonNull TextView expiresTv, @NonNull TextView focusTipTv, @NonNull TextView goOnPlayTv,
      @NonNull RelativeLayout netWorkLayout, @NonNull LinearLayout notNetworkLayout,
      @NonNull LinearLayout notWifiLayout, @NonNull TextView noticeContentTv,
      @NonNull LinearLayout noticeLayout, @NonNull TextView noticeTimeTv,
      @NonNull TextView noticeTypeTv, @NonNull TextView noticeVsTeamTv,
      @NonNull LinearLayout reasonLayout, @NonNull TextView reasonTv,
      @NonNull RecyclerView recommendRecyclerview, @NonNull TextView refreshTv,
      @NonNull LinearLayout subscribeBtnLayout, @NonNull TextView subscribeBtnTv,
      @NonNull ImageView subscribeLiveingIv) {
    this.rootView = rootView;
    this.anchorNotLiveLayout = anchorNotLiveLayout;
    this.endLayout = endLayout;
    this.endRecommendLayout = endRecommendLayout;
    this.endTv = endTv;
    this.expiresTv = expiresTv;
    this.focusTipTv = focusTipTv;
    this.goOnPlayTv = goOnPlayTv;
    this.netWorkLayout = netWorkLayout;
    this.notNetworkLayout = notNetworkLayout;
    this.notWifiLayout = notWifiLayout;
    this.noticeContentTv = noticeContentTv;
    this.noticeLayout = noticeLayout;
    this.noticeTimeTv = noticeTimeTv;
    this.noticeTypeTv = noticeTypeTv;
    this.noticeVsTeamTv = noticeVsTeamTv;
    this.reasonLayout = reasonLayout;
    this.reasonTv = reasonTv;
    this.recommendRecyclerview = recommendRecyclerview;
    this.refreshTv = refreshTv;
    this.subscribeBtnLayout = subscribeBtnLayout;
    this.subscribeBtnTv = subscribeBtnTv;
    this.subscribeLiveingIv = subscribeLiveingIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that anchorNotLiveLayout holds.
    return rootView;
  }

  @NonNull
  public static PullLiveEndViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullLiveEndViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params, and the view is attached afterward by
    // addView. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.pull_live_end_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullLiveEndViewLayoutBinding bind(@NonNull View rootView) {
    LinearLayout anchorNotLiveLayout;
    int id;
    // Breaking out of missingId skips the return and reaches the throw with id still holding the
    // failed id. For example, if notice_layout is absent, the ten lookups before it pass, the
    // eleventh breaks, and the message ends in id/notice_layout.
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException at once rather than after the id checks.
      anchorNotLiveLayout = (LinearLayout) rootView;
      // Ids here come from two R classes. end_tv, focus_tip_tv, go_on_play_tv and refresh_tv use
      // com.dorredor.R and the rest use cn.app.justmi.R. Each constant must equal the id the inflated
      // layout assigns, or the lookup returns null and bind() throws.
      id = cn.app.justmi.R.id.end_layout;
      // findViewById searches the root and all its descendants, so these ids may sit at any depth;
      // if an id occurs twice, the first match in traversal order is bound.
      LinearLayout endLayout = rootView.findViewById(id);
      if (endLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.end_recommend_layout;
      LinearLayout endRecommendLayout = rootView.findViewById(id);
      if (endRecommendLayout == null) {
        break missingId;
      }

      id = R.id.end_tv;
      TextView endTv = rootView.findViewById(id);
      if (endTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.expires_tv;
      TextView expiresTv = rootView.findViewById(id);
      if (expiresTv == null) {
        break missingId;
      }

      id = R.id.focus_tip_tv;
      TextView focusTipTv = rootView.findViewById(id);
      if (focusTipTv == null) {
        break missingId;
      }

      id = R.id.go_on_play_tv;
      TextView goOnPlayTv = rootView.findViewById(id);
      if (goOnPlayTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.net_work_layout;
      RelativeLayout netWorkLayout = rootView.findViewById(id);
      if (netWorkLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.not_network_layout;
      LinearLayout notNetworkLayout = rootView.findViewById(id);
      if (notNetworkLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.not_wifi_layout;
      LinearLayout notWifiLayout = rootView.findViewById(id);
      if (notWifiLayout == null) {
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

      id = cn.app.justmi.R.id.reason_layout;
      LinearLayout reasonLayout = rootView.findViewById(id);
      if (reasonLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.reason_tv;
      TextView reasonTv = rootView.findViewById(id);
      if (reasonTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.recommend_recyclerview;
      RecyclerView recommendRecyclerview = rootView.findViewById(id);
      if (recommendRecyclerview == null) {
        break missingId;
      }

      id = R.id.refresh_tv;
      TextView refreshTv = rootView.findViewById(id);
      if (refreshTv == null) {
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

      // This is the last check: control reaches the constructor call only when all twenty-one
      // lookups have succeeded.
      id = cn.app.justmi.R.id.subscribe_liveing_iv;
      ImageView subscribeLiveingIv = rootView.findViewById(id);
      if (subscribeLiveingIv == null) {
        break missingId;
      }

      // Arguments must follow the constructor order. The root comes first and then again as
      // anchorNotLiveLayout, so adding or removing a field means updating both lists together.
      return new PullLiveEndViewLayoutBinding((LinearLayout) rootView, anchorNotLiveLayout,
          endLayout, endRecommendLayout, endTv, expiresTv, focusTipTv, goOnPlayTv, netWorkLayout,
          notNetworkLayout, notWifiLayout, noticeContentTv, noticeLayout, noticeTimeTv,
          noticeTypeTv, noticeVsTeamTv, reasonLayout, reasonTv, recommendRecyclerview,
          refreshTv, subscribeBtnLayout, subscribeBtnTv, subscribeLiveingIv);
    }
    // getResourceName turns the failed id into a package:type/entry string for the message. The
    // throw uses NullPointerException, so callers that catch that type will also catch
    // missing-view errors from bind().
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
