/*
 * Gives typed access to the three views of the adapter_item_charm_upgrade_helper_layout resource:
 * inflate creates the layout and passes its LinearLayout root to bind, which looks up each view by
 * id and throws a NullPointerException naming the first one it cannot find.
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

public final class AdapterItemCharmUpgradeHelperLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView imageIv;

  @NonNull
  public final TextView nameTv;

  private AdapterItemCharmUpgradeHelperLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descTv, @NonNull ImageView imageIv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.imageIv = imageIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemCharmUpgradeHelperLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root with addView only when attachToParent is
   * true, which then needs a non-null parent.
   */
  @NonNull
  public static AdapterItemCharmUpgradeHelperLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_charm_upgrade_helper_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemCharmUpgradeHelperLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error path after the labelled block can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.desc_tv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      // This id comes from cn.app.justmi.R, while the other two come from com.dorredor.R.
      id = cn.app.justmi.R.id.image_iv;
      ImageView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed; any other root type
      // throws ClassCastException here.
      return new AdapterItemCharmUpgradeHelperLayoutBinding((LinearLayout) rootView, descTv,
          imageIv, nameTv);
    }
    // getResourceName turns the int id into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
