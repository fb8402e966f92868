/*
 * Binds the layout_no_wifi_work_warn tree, whose root is a RelativeLayout, to typed view fields.
 * The root is used twice: once as the binding's root and once as the noWifiNetworkTipLayout field.
 * inflate builds the tree and passes it to bind. bind looks up the other four views by id and
 * throws naming the first missing one.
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
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.dorredor.views.TextDrawable;

public final class LayoutNoWifiWorkWarnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeNoWifiNetworkTipIv;

  @NonNull
  public final TextView continueTv;

  /**
   * Same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final RelativeLayout noWifiNetworkTipLayout;

  @NonNull
  public final LinearLayout notWifiLayout;

  @NonNull
  public final TextDrawable weekTipTv;

  private LayoutNoWifiWorkWarnBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeNoWifiNetworkTipIv, @NonNull TextView continueTv,
      @NonNull RelativeLayout noWifiNetworkTipLayout, @NonNull LinearLayout notWifiLayout,
      @NonNull TextDrawable weekTipTv) {
    this.rootView = rootView;
    this.closeNoWifiNetworkTipIv = closeNoWifiNetworkTipIv;
    this.continueTv = continueTv;
    this.noWifiNetworkTipLayout = noWifiNetworkTipLayout;
    this.notWifiLayout = notWifiLayout;
    this.weekTipTv = weekTipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoWifiWorkWarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoWifiWorkWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Does not attach through the inflater, so the returned view is always this layout's root.
    View root = inflater.inflate(R.layout.layout_no_wifi_work_warn, parent, false);
    // A true flag with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoWifiWorkWarnBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // A failed lookup breaks out with id set to it. If continue_tv is absent, the error names it
    // and the cast and later lookups never run.
    missingId: {
      id = cn.app.justmi.R.id.close_no_wifi_network_tip_iv;
      ImageView closeNoWifiNetworkTipIv = rootView.findViewById(id);
      if (closeNoWifiNetworkTipIv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.continue_tv;
      TextView continueTv = rootView.findViewById(id);
      if (continueTv == null) {
        break missingId;
      }

      // No lookup: the root fills this field, so it can never be missing. The cast here runs
      // before not_wifi_layout is checked, so a root that is not a RelativeLayout fails here with
      // ClassCastException.
      RelativeLayout noWifiNetworkTipLayout = (RelativeLayout) rootView;

      id = cn.app.justmi.R.id.not_wifi_layout;
      LinearLayout notWifiLayout = rootView.findViewById(id);
      if (notWifiLayout == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.week_tip_tv;
      TextDrawable weekTipTv = rootView.findViewById(id);
      if (weekTipTv == null) {
        break missingId;
      }

      return new LayoutNoWifiWorkWarnBinding((RelativeLayout) rootView, closeNoWifiNetworkTipIv,
          continueTv, noWifiNetworkTipLayout, notWifiLayout, weekTipTv);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
