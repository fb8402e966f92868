/*
 * View binding for the empty-state layout. inflate() builds the view tree and bind() looks up the
 * three child views by id, so every public field is non-null once an instance exists. A missing
 * view makes bind() fail with the resource name of the first id not found.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

/**
 * Binding for the shared empty-state layout: an image, a text and a go-to link.
 */
public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final TextView emptyGotoTv;

  private EmptyLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emptyIv,
      @NonNull TextView emptyTv, @NonNull TextView emptyGotoTv) {
    this.rootView = rootView;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.emptyGotoTv = emptyGotoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so bind() gets the layout's own root.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so leaving the block early leaves id on the view that was not
    // found, which the code after the block reports.
    missingId: {
      id = R.id.empty_iv;
      ImageView emptyIv = rootView.findViewById(id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = rootView.findViewById(id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.empty_goto_tv;
      TextView emptyGotoTv = rootView.findViewById(id);
      if (emptyGotoTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind() must be given a view of that type.
      return new EmptyLayoutBinding((RelativeLayout) rootView, emptyIv, emptyTv, emptyGotoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
