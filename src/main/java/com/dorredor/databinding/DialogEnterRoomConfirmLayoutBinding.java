/*
 * Binds the dialog_enter_room_confirm_layout layout, a CardView root holding cancel and confirm
 * text views, an image and a name text. inflate builds the tree and passes the root to bind. bind
 * resolves the four children in order and builds the binding, or throws a NullPointerException
 * naming the first missing ID.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

public final class DialogEnterRoomConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * Typed as ImageView, so the layout's figure_iv must be an ImageView or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ImageView figureIv;

  @NonNull
  public final TextView nameTv;

  private DialogEnterRoomConfirmLayoutBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull ImageView figureIv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.figureIv = figureIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterRoomConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterRoomConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives LayoutParams only. Attaching happens after inflation, so bind always receives
    // the layout root.
    View root = inflater.inflate(R.layout.dialog_enter_room_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterRoomConfirmLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      // figure_iv comes from cn.app.justmi.R while the other IDs use com.dorredor.R. The layout's view
      // must carry this value.
      id = cn.app.justmi.R.id.figure_iv;
      ImageView figureIv = rootView.findViewById(id);
      if (figureIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, after all four lookups have
      // already succeeded.
      return new DialogEnterRoomConfirmLayoutBinding((CardView) rootView, cancel, confirm, figureIv,
          nameTv);
    }
    // Lookups stop at the first null. So if confirm and name_tv were both missing, id would be
    // R.id.confirm here and the message would name confirm only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
