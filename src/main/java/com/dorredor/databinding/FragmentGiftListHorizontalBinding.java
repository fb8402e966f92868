/*
 * Binds the views of fragment_gift_list_horizontal for use from code. inflate builds the tree and
 * passes the root to bind, which looks up content_layout, empty_layout, gift_list_page, go_dial_tv
 * and pageIndicatorView in that order, each by findViewById from the root. A binding is returned
 * only when all five are found. The first absent view ends the search and is named in a
 * NullPointerException. The fields are final, so a binding always refers to the views it found.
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
 * Holds the views of fragment_gift_list_horizontal. The root must be a FrameLayout, and
 * pageIndicatorView must be a com.dorredor.views.UIndicator, or the assignment throws
 * ClassCastException.
 */
public final class FragmentGiftListHorizontalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Declared as the androidx ViewPager, so the gift_list_page view must be that class or a
   * subclass.
   */
  @NonNull
  public final ViewPager giftListPage;

  @NonNull
  public final TextView goDialTv;

  @NonNull
  public final UIndicator pageIndicatorView;

  private FragmentGiftListHorizontalBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout emptyLayout,
      @NonNull ViewPager giftListPage, @NonNull TextView goDialTv,
      @NonNull UIndicator pageIndicatorView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.giftListPage = giftListPage;
    this.goDialTv = goDialTv;
    this.pageIndicatorView = pageIndicatorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftListHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftListHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent size the root through its layout params
    // without adding it. addView below attaches the root when attachToParent is true, and it needs
    // a non-null parent then.
    View root = inflater.inflate(R.layout.fragment_gift_list_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftListHorizontalBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Order matters only for the error. With both go_dial_tv and pageIndicatorView absent, id
    // still holds go_dial_tv at the break, so that is the name reported.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // empty_layout comes from cn.app.justmi.R rather than com.dorredor.R. That constant must match
      // the id in the inflated layout.
      id = cn.app.justmi.R.id.empty_layout;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.gift_list_page;
      ViewPager giftListPage = rootView.findViewById(id);
      if (giftListPage == null) {
        break missingId;
      }

      id = R.id.go_dial_tv;
      TextView goDialTv = rootView.findViewById(id);
      if (goDialTv == null) {
        break missingId;
      }

      id = R.id.pageIndicatorView;
      UIndicator pageIndicatorView = rootView.findViewById(id);
      if (pageIndicatorView == null) {
        break missingId;
      }

      return new FragmentGiftListHorizontalBinding((FrameLayout) rootView, contentLayout,
          emptyLayout, giftListPage, goDialTv, pageIndicatorView);
    }
    // getResourceName maps the failing id back to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
