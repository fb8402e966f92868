/*
 * Holds references to the views of the adapter_vertical_chat_msg_item_enter layout, whose root is
 * a FrameLayout. inflate builds the tree, and bind resolves nine children by ID. enterWarnLayout
 * is not looked up; bind sets it to the root itself. As a result, getRoot() and enterWarnLayout
 * are the same object, so a change made through one, such as visibility or padding, shows through
 * the other. A missing child makes bind throw a NullPointerException naming its ID.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.dorredor.views.UserLevelView;

public final class AdapterVerticalChatMsgItemEnterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView audienceName;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The same object as rootView. bind assigns it by casting the root, not from a findViewById
   * lookup.
   */
  @NonNull
  public final FrameLayout enterWarnLayout;

  @NonNull
  public final TextView enterWelcomeSpeech;

  /**
   * A custom view class from com.dorredor.views. The user_level_view lookup must find that class,
   * or the assignment's cast throws ClassCastException.
   */
  @NonNull
  public final UserLevelView userLevelView;

  @NonNull
  public final ImageView vipLevelView;

  @NonNull
  public final ImageView vipUserFrameIv;

  @NonNull
  public final FrameLayout vipUserLayout;

  @NonNull
  public final ImageView vipUserPhotoIv;

  @NonNull
  public final TextView welcomTv;

  private AdapterVerticalChatMsgItemEnterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView audienceName, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout enterWarnLayout, @NonNull TextView enterWelcomeSpeech,
      @NonNull UserLevelView userLevelView, @NonNull ImageView vipLevelView,
      @NonNull ImageView vipUserFrameIv, @NonNull FrameLayout vipUserLayout,
      @NonNull ImageView vipUserPhotoIv, @NonNull TextView welcomTv) {
    this.rootView = rootView;
    this.audienceName = audienceName;
    this.contentLayout = contentLayout;
    this.enterWarnLayout = enterWarnLayout;
    this.enterWelcomeSpeech = enterWelcomeSpeech;
    this.userLevelView = userLevelView;
    this.vipLevelView = vipLevelView;
    this.vipUserFrameIv = vipUserFrameIv;
    this.vipUserLayout = vipUserLayout;
    this.vipUserPhotoIv = vipUserPhotoIv;
    this.welcomTv = welcomTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVerticalChatMsgItemEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVerticalChatMsgItemEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the FrameLayout root that bind casts. The
    // parent, when given, only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.adapter_vertical_chat_msg_item_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVerticalChatMsgItemEnterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.audience_name;
      TextView audienceName = rootView.findViewById(id);
      if (audienceName == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // This step has no lookup and no null check, so it can never break out of the block, and id
      // keeps R.id.content_layout until the next assignment. If the root is not a FrameLayout,
      // this cast throws ClassCastException before any later lookup runs.
      FrameLayout enterWarnLayout = (FrameLayout) rootView;

      id = R.id.enter_welcome_speech;
      TextView enterWelcomeSpeech = rootView.findViewById(id);
      if (enterWelcomeSpeech == null) {
        break missingId;
      }

      id = R.id.user_level_view;
      UserLevelView userLevelView = rootView.findViewById(id);
      if (userLevelView == null) {
        break missingId;
      }

      id = R.id.vip_level_view;
      ImageView vipLevelView = rootView.findViewById(id);
      if (vipLevelView == null) {
        break missingId;
      }

      id = R.id.vip_user_frame_iv;
      ImageView vipUserFrameIv = rootView.findViewById(id);
      if (vipUserFrameIv == null) {
        break missingId;
      }

      id = R.id.vip_user_layout;
      FrameLayout vipUserLayout = rootView.findViewById(id);
      if (vipUserLayout == null) {
        break missingId;
      }

      id = R.id.vip_user_photo_iv;
      ImageView vipUserPhotoIv = rootView.findViewById(id);
      if (vipUserPhotoIv == null) {
        break missingId;
      }

      // welcom_tv is the last check. Reaching the return means all nine lookups returned non-null
      // views.
      id = R.id.welcom_tv;
      TextView welcomTv = rootView.findViewById(id);
      if (welcomTv == null) {
        break missingId;
      }

      return new AdapterVerticalChatMsgItemEnterBinding((FrameLayout) rootView, audienceName,
          contentLayout, enterWarnLayout, enterWelcomeSpeech, userLevelView, vipLevelView,
          vipUserFrameIv, vipUserLayout, vipUserPhotoIv, welcomTv);
    }
    // id holds the ID of the first lookup that returned null. For example, if only vip_user_layout
    // is absent, id is R.id.vip_user_layout and the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
