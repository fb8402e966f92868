/*
 * Gives typed access to the two views of the adapter_item_cover_photo_layout resource: inflate
 * creates the layout and passes its FrameLayout root to bind, which looks up both views by id and
 * throws a NullPointerException naming the first missing one.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

public final class AdapterItemCoverPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageIv;

  /**
   * Held as a plain View, so any view class under top_alpha_view is accepted.
   */
  @NonNull
  public final View topAlphaView;

  private AdapterItemCoverPhotoLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageIv, @NonNull View topAlphaView) {
    this.rootView = rootView;
    this.imageIv = imageIv;
    this.topAlphaView = topAlphaView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemCoverPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemCoverPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_cover_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemCoverPhotoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id comes from cn.app.justmi.R and the next from com.dorredor.R.
      id = cn.app.justmi.R.id.image_iv;
      ImageView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.top_alpha_view;
      View topAlphaView = rootView.findViewById(id);
      if (topAlphaView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed.
      return new AdapterItemCoverPhotoLayoutBinding((FrameLayout) rootView, imageIv,
          topAlphaView);
    }
    // id still holds the lookup that failed; getResourceName turns it into the resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
