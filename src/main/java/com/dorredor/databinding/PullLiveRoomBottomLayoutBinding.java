/*
 * View binding for the live room's bottom bar: seven views under a LinearLayout root. They are the
 * chat text, the danmaku switch, an SVGA gift button, refresh, share, charge and more. inflate()
 * builds the tree and bind() finds every child by id in a fixed order, so a built instance always
 * holds all seven as non-null. bind() stops at the first id not found and throws with its resource
 * name.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Holds typed references to the views of pull_live_room_bottom_layout, the live room's bottom
 * bar.
 */
public final class PullLiveRoomBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chargeIv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final TextView phChatEditText;

  @NonNull
  public final ImageView phDanmakuSwitchBt;

  /**
   * An SVGAImageView, so the gift button can play an SVGA animation rather than show a static
   * image.
   */
  @NonNull
  public final SVGAImageView phGiftBt;

  @NonNull
  public final ImageView phRefreshBt;

  @NonNull
  public final ImageView shareIv;

  private PullLiveRoomBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chargeIv, @NonNull ImageView moreIv, @NonNull TextView phChatEditText,
      @NonNull ImageView phDanmakuSwitchBt, @NonNull SVGAImageView phGiftBt,
      @NonNull ImageView phRefreshBt, @NonNull ImageView shareIv) {
    this.rootView = rootView;
    this.chargeIv = chargeIv;
    this.moreIv = moreIv;
    this.phChatEditText = phChatEditText;
    this.phDanmakuSwitchBt = phDanmakuSwitchBt;
    this.phGiftBt = phGiftBt;
    this.phRefreshBt = phRefreshBt;
    this.shareIv = shareIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullLiveRoomBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullLiveRoomBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so bind() gets this layout's root. A null parent
    // with attachToParent true throws before bind() runs.
    View root = inflater.inflate(R.layout.pull_live_room_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullLiveRoomBottomLayoutBinding bind(@NonNull View rootView) {
    // The first absent view leaves this block, and the throw below names it by id.
    int id;
    // Lookups run in the listed order. When two views are absent, only the first of them in this
    // order is reported, charge_iv before more_iv and so on.
    missingId: {
      id = R.id.charge_iv;
      ImageView chargeIv = rootView.findViewById(id);
      if (chargeIv == null) {
        break missingId;
      }

      id = R.id.more_iv;
      ImageView moreIv = rootView.findViewById(id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.ph_chat_edit_text;
      TextView phChatEditText = rootView.findViewById(id);
      if (phChatEditText == null) {
        break missingId;
      }

      id = R.id.ph_danmaku_switch_bt;
      ImageView phDanmakuSwitchBt = rootView.findViewById(id);
      if (phDanmakuSwitchBt == null) {
        break missingId;
      }

      id = R.id.ph_gift_bt;
      SVGAImageView phGiftBt = rootView.findViewById(id);
      if (phGiftBt == null) {
        break missingId;
      }

      id = R.id.ph_refresh_bt;
      ImageView phRefreshBt = rootView.findViewById(id);
      if (phRefreshBt == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = rootView.findViewById(id);
      if (shareIv == null) {
        break missingId;
      }

      // The LinearLayout cast means bind() must get the layout's root, not one of its children or
      // a wrapper.
      return new PullLiveRoomBottomLayoutBinding((LinearLayout) rootView, chargeIv, moreIv,
          phChatEditText, phDanmakuSwitchBt, phGiftBt, phRefreshBt, shareIv);
    }
    // The thrown message is "Missing required view with ID: " followed by a name of the form
    // package:id/share_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
