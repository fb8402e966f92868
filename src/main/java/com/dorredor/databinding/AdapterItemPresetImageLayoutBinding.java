/*
 * Gives typed access to the adapter_item_preset_image_layout views: an image, its name text, and
 * new_tv, which the code types as an ImageView. Both inflate overloads end in bind. bind finds the
 * three children in order and throws a NullPointerException naming the first one that is absent,
 * so it never returns a partly filled binding.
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

public final class AdapterItemPresetImageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final TextView imageNameTv;

  /**
   * bind assigns this from an ImageView-typed lookup, so the layout's new_tv must be an ImageView
   * or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView newTv;

  private AdapterItemPresetImageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageIv, @NonNull TextView imageNameTv, @NonNull ImageView newTv) {
    this.rootView = rootView;
    this.imageIv = imageIv;
    this.imageNameTv = imageNameTv;
    this.newTv = newTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPresetImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPresetImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_preset_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPresetImageLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // image_iv is resolved through cn.app.justmi.R. The view's ID in this layout has to equal
      // that constant for the lookup to succeed.
      id = cn.app.justmi.R.id.image_iv;
      ImageView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.image_name_tv;
      TextView imageNameTv = rootView.findViewById(id);
      if (imageNameTv == null) {
        break missingId;
      }

      id = R.id.new_tv;
      ImageView newTv = rootView.findViewById(id);
      if (newTv == null) {
        break missingId;
      }

      return new AdapterItemPresetImageLayoutBinding((LinearLayout) rootView, imageIv, imageNameTv,
          newTv);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null.
    // getResourceName turns that ID into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
