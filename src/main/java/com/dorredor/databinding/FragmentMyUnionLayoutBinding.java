/*
 * Binds the views of the fragment_my_union_layout resource to typed fields. inflate builds the
 * view tree and passes its root to bind, which looks up seven descendant views by ID in a fixed
 * order and stops at the first one not found. Instances are created only through bind, so every
 * field is non-null once an object is returned. A missing view ends in a NullPointerException that
 * names the resource entry, and a root that is not a NestedScrollView fails at the final cast.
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

public final class FragmentMyUnionLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView emptyTv;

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

  @NonNull
  public final ImageView userPhotoIv;

  /**
   * Private, so bind is the only path that fills these fields, and it calls this only after every
   * lookup has returned a view.
   */
  private FragmentMyUnionLayoutBinding(@NonNull NestedScrollView rootView,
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
  public static FragmentMyUnionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams for, so layout_*
    // attributes on the layout's root element do not take effect on the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyUnionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach=false lets the inflater build LayoutParams for the parent's type,
    // and addView below does the attaching. Calling with attachToParent true and a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_union_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyUnionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block and skips the return. Control therefore
    // reaches the throw below only with id still holding the ID that was not found.
    missingId: {
      id = R.id.empty_tv;
      TextView emptyTv = rootView.findViewById(id);
      if (emptyTv == null) {
        break missingId;
      }

      // This lookup and the one for rule_tv take their IDs from cn.app.justmi.R rather than
      // com.dorredor.R. Each constant only has to match the ID the view carries in the inflated
      // layout.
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

      return new FragmentMyUnionLayoutBinding((NestedScrollView) rootView, emptyTv, recyclerView,
          ruleTitleTv, ruleTv, userLayout, userNameTv, userPhotoIv);
    }
    // Example: if user_layout is absent, the first four lookups succeed and the fifth breaks out
    // with id = R.id.user_layout. getResourceName then turns that ID into its package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
