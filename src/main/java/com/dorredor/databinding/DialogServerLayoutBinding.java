/*
 * Binds the views of dialog_server_layout. inflate builds the tree and hands the root to bind,
 * which looks up cancel, confirm and qq_tv in that order and stores them with the CardView root.
 * The first id that is not found ends the lookup and is named in a NullPointerException, so a
 * binding with a missing view is never returned.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

import skin.support.widget.SkinCompatTextView;

public final class DialogServerLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Declared as the skin library's SkinCompatTextView, so the view with id confirm must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SkinCompatTextView confirm;

  @NonNull
  public final TextView qqTv;

  private DialogServerLayoutBinding(@NonNull CardView rootView, @NonNull TextView cancel,
      @NonNull SkinCompatTextView confirm, @NonNull TextView qqTv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.qqTv = qqTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here. addView attaches the root afterwards
    // when asked, and a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_server_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in field order. If both confirm and qq_tv are absent, the break comes at confirm
    // and only confirm is named in the message.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      SkinCompatTextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.qq_tv;
      TextView qqTv = rootView.findViewById(id);
      if (qqTv == null) {
        break missingId;
      }

      return new DialogServerLayoutBinding((CardView) rootView, cancel, confirm, qqTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
