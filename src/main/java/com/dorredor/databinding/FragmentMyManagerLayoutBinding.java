/*
 * Binds the views of fragment_my_manager_layout under a NestedScrollView root. inflate creates the
 * tree from the layout and passes the root to bind, which looks up empty_tv, recyclerView,
 * rule_title_tv, rule_tv, user_layout, user_name_tv and user_photo_iv in that order. All seven
 * must be present. The first one that is missing ends the search and is named in a
 * NullPointerException, and only a complete set is stored in the final fields.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;

public final class FragmentMyManagerLayoutBinding implements ViewBinding {
  /**
   * bind casts the root to androidx NestedScrollView, so the layout's top element must be one, or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView emptyTv;

  /**
   * Typed as the androidx RecyclerView, so the view with id recyclerView must be that class or a
   * subclass.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView ruleTitleTv;

  @NonNull
  public final TextView ruleTv;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final TextView userNameTv;

  /**
   * The last field looked up in bind. Every earlier lookup must succeed before this one runs.
   */
  @NonNull
  public final ImageView userPhotoIv;

  private FragmentMyManagerLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView emptyTv, @NonNull RecyclerView recyclerView,
      @NonNull TextView ruleTitleTv, @NonNull TextView ruleTv, @NonNull LinearLayout userLayout,
      @NonNull TextView userNameTv, @NonNull ImageView userPhotoIv) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.recyclerView = recyclerView;
    this.ruleTitleTv = ruleTitleTv;
    this.ruleTv = ruleTv;
    this.userLayout = userLayout;
    this.userNameTv = userNameTv;
    this.userPhotoIv = userPhotoIv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyManagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyManagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, since attach is false here. addView below attaches the
    // root when attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_manager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyManagerLayoutBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Example of the order: if only user_photo_iv is missing, six lookups succeed before the
    // break, and the message names user_photo_iv. If rule_tv is missing too, the message names
    // rule_tv instead, because it is searched first.
    missingId: {
      id = R.id.empty_tv;
      TextView emptyTv = rootView.findViewById(id);
      if (emptyTv == null) {
        break missingId;
      }

      // recyclerView and rule_tv are read from cn.app.justmi.R, the other ids from com.dorredor.R.
      // Each constant must match the id in the inflated layout.
      id = cn.app.justmi.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rule_title_tv;
      TextView ruleTitleTv = rootView.findViewById(id);
      if (ruleTitleTv == null) {
        break missingId;
      }

      id = cn.app.justmi.R.id.rule_tv;
      TextView ruleTv = rootView.findViewById(id);
      if (ruleTv == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = rootView.findViewById(id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_photo_iv;
      ImageView userPhotoIv = rootView.findViewById(id);
      if (userPhotoIv == null) {
        break missingId;
      }

      return new FragmentMyManagerLayoutBinding((NestedScrollView) rootView, emptyTv, recyclerView,
          ruleTitleTv, ruleTv, userLayout, userNameTv, userPhotoIv);
    }
    // getResourceName maps the id that failed to its package:type/entry name, so the message names
    // the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
