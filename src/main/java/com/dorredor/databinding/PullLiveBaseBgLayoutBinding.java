/*
 * Wraps the base-background layout, whose root is itself the only bound view: one ImageView serves
 * both as getRoot() and as baseBgView. bind() does no id lookup, only a null check and a cast.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

public final class PullLiveBaseBgLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView baseBgView;

  private PullLiveBaseBgLayoutBinding(@NonNull ImageView rootView, @NonNull ImageView baseBgView) {
    this.rootView = rootView;
    this.baseBgView = baseBgView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PullLiveBaseBgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullLiveBaseBgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params without attaching; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.pull_live_base_bg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullLiveBaseBgLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and produce a binding holding null, so
    // it fails early with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields get the same object, and a root that is not an ImageView throws
    // ClassCastException.
    ImageView baseBgView = (ImageView) rootView;
    return new PullLiveBaseBgLayoutBinding((ImageView) rootView, baseBgView);
  }
}
