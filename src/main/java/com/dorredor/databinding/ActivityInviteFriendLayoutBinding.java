/*
 * Holds the views of activity_invite_friend_layout: a CoordinatorLayout root, a title AppBarLayout
 * with a back ImageView, and five TextViews. bind resolves each child once, in the order the
 * fields are declared, and aborts with a NullPointerException naming the first id it cannot find.
 * The inflate overloads only produce the view tree and hand it to bind.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityInviteFriendLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this with the concrete CoordinatorLayout type, so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView contributeCountTv;

  @NonNull
  public final TextView inviteBtn;

  @NonNull
  public final TextView inviteCodeTv;

  @NonNull
  public final TextView inviteCountTv;

  @NonNull
  public final TextView ruleTv;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final AppBarLayout titleLayout;

  private ActivityInviteFriendLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView contributeCountTv, @NonNull TextView inviteBtn,
      @NonNull TextView inviteCodeTv, @NonNull TextView inviteCountTv, @NonNull TextView ruleTv,
      @NonNull ImageView titleBackIv, @NonNull AppBarLayout titleLayout) {
    this.rootView = rootView;
    this.contributeCountTv = contributeCountTv;
    this.inviteBtn = inviteBtn;
    this.inviteCodeTv = inviteCodeTv;
    this.inviteCountTv = inviteCountTv;
    this.ruleTv = ruleTv;
    this.titleBackIv = titleBackIv;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteFriendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteFriendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching while the parent still supplies layout params.
    // addView below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_invite_friend_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteFriendLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contribute_count_tv;
      TextView contributeCountTv = rootView.findViewById(id);
      if (contributeCountTv == null) {
        break missingId;
      }

      id = R.id.invite_btn;
      // inviteBtn is bound as a TextView. The layout's view with this id must be a TextView or a
      // subclass, or the assignment throws.
      TextView inviteBtn = rootView.findViewById(id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.invite_code_tv;
      TextView inviteCodeTv = rootView.findViewById(id);
      if (inviteCodeTv == null) {
        break missingId;
      }

      id = R.id.invite_count_tv;
      TextView inviteCountTv = rootView.findViewById(id);
      if (inviteCountTv == null) {
        break missingId;
      }

      // rule_tv is the single id here taken from cn.app.justmi.R; the rest come from
      // com.dorredor.R. The layout's view must carry that exact value.
      id = cn.app.justmi.R.id.rule_tv;
      TextView ruleTv = rootView.findViewById(id);
      if (ruleTv == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = rootView.findViewById(id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      AppBarLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The CoordinatorLayout cast on the root runs after all seven lookups, so a root of another
      // type throws ClassCastException even when every child is present.
      return new ActivityInviteFriendLayoutBinding((CoordinatorLayout) rootView, contributeCountTv,
          inviteBtn, inviteCodeTv, inviteCountTv, ruleTv, titleBackIv, titleLayout);
    }
    // If title_layout is missing, the six earlier lookups succeed and id is left as
    // R.id.title_layout, whose resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
