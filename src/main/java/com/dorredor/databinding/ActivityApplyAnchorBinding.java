/*
 * Wraps the activity_apply_anchor layout in an object that holds direct references to its
 * LinearLayout root and three child views. Both inflate overloads lead into bind, which looks up
 * each required child by id, stops at the first one that is absent and reports it by resource
 * name. A returned binding therefore never has a null field.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

public final class ActivityApplyAnchorBinding implements ViewBinding {
  /**
   * This is the view handed to bind, kept as it is and returned by getRoot, so it must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView applySucResultTv;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LinearLayout mainContentLayout;

  private ActivityApplyAnchorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView applySucResultTv, @NonNull FrameLayout contentLayout,
      @NonNull LinearLayout mainContentLayout) {
    this.rootView = rootView;
    this.applySucResultTv = applySucResultTv;
    this.contentLayout = contentLayout;
    this.mainContentLayout = mainContentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityApplyAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it. The addView below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_apply_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyAnchorBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still names the view that was
    // missing.
    missingId: {
      id = R.id.apply_suc_result_tv;
      TextView applySucResultTv = rootView.findViewById(id);
      if (applySucResultTv == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.main_content_layout;
      LinearLayout mainContentLayout = rootView.findViewById(id);
      if (mainContentLayout == null) {
        break missingId;
      }

      return new ActivityApplyAnchorBinding((LinearLayout) rootView, applySucResultTv,
          contentLayout, mainContentLayout);
    }
    // If content_layout is absent, for example, id still holds R.id.content_layout, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
