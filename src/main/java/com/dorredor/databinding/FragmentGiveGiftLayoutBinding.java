/*
 * Binds the views of fragment_give_gift_layout. inflate builds the tree and passes the root to
 * bind, which finds content_layout, empty_desc_tv, empty_layout, pageIndicatorView and viewPager
 * one after another and stores them with the FrameLayout root. If any of the five is absent, the
 * search stops at it and a NullPointerException names that id, so callers never get a binding with
 * a null field. bind may also be given a root inflated by other code, as long as it holds the same
 * ids.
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
import androidx.viewpager.widget.ViewPager;

import com.dorredor.R;
import com.dorredor.views.UIndicator;

/**
 * Holds the views of fragment_give_gift_layout. The root must be a FrameLayout, and
 * pageIndicatorView must be a com.dorredor.views.UIndicator, or the assignment throws
 * ClassCastException.
 */
public final class FragmentGiveGiftLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView emptyDescTv;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final UIndicator pageIndicatorView;

  /**
   * Declared as the androidx ViewPager, so the viewPager view must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager viewPager;

  private FragmentGiveGiftLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView emptyDescTv,
      @NonNull LinearLayout emptyLayout, @NonNull UIndicator pageIndicatorView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyDescTv = emptyDescTv;
    this.emptyLayout = emptyLayout;
    this.pageIndicatorView = pageIndicatorView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiveGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiveGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so parent only supplies layout params during inflation. The root joins
    // parent only through addView, and only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_give_gift_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiveGiftLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // The five lookups run in field order. For instance, a layout missing only empty_layout passes
    // content_layout and empty_desc_tv, then breaks with id set to empty_layout.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_desc_tv;
      TextView emptyDescTv = rootView.findViewById(id);
      if (emptyDescTv == null) {
        break missingId;
      }

      // empty_layout comes from cn.app.justmi.R rather than com.dorredor.R. That constant must match
      // the id in the inflated layout.
      id = cn.app.justmi.R.id.empty_layout;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      UIndicator pageIndicatorView = rootView.findViewById(id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentGiveGiftLayoutBinding((FrameLayout) rootView, contentLayout, emptyDescTv,
          emptyLayout, pageIndicatorView, viewPager);
    }
    // getResourceName converts the id that failed into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
