/*
 * Binds activity_process_img_layout, whose RelativeLayout root also appears as the public
 * avRootView field. It also binds twelve children: two FrameLayouts, an ImageView, an
 * EditImageView, a LinearLayout, three TextViews, two RecyclerViews and two SeekBars. inflate
 * builds the tree and calls bind. bind casts the root, looks up the rest in field order and throws
 * on the first missing id.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.dorredor.cameraedit.EditImageView;

public final class ActivityProcessImgLayoutBinding implements ViewBinding {
  /**
   * rootView and avRootView end up pointing at the same RelativeLayout instance, taken from the
   * root passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is an alias of the root, not a separate child, so changes made through either field
   * affect the one view.
   */
  @NonNull
  public final RelativeLayout avRootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView defaultCoverIcon;

  @NonNull
  public final FrameLayout editAreaLayout;

  @NonNull
  public final EditImageView editImgview;

  @NonNull
  public final LinearLayout enhanceLayout;

  @NonNull
  public final TextView enhanceTabView;

  @NonNull
  public final RecyclerView imageTagsRecyclerview;

  @NonNull
  public final TextView labelTabView;

  @NonNull
  public final SeekBar lightSeekbar;

  @NonNull
  public final TextView tagsTabView;

  @NonNull
  public final RecyclerView txtTagsRecyclerview;

  @NonNull
  public final SeekBar vagueSeekbar;

  private ActivityProcessImgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout avRootView, @NonNull FrameLayout contentLayout,
      @NonNull ImageView defaultCoverIcon, @NonNull FrameLayout editAreaLayout,
      @NonNull EditImageView editImgview, @NonNull LinearLayout enhanceLayout,
      @NonNull TextView enhanceTabView, @NonNull RecyclerView imageTagsRecyclerview,
      @NonNull TextView labelTabView, @NonNull SeekBar lightSeekbar, @NonNull TextView tagsTabView,
      @NonNull RecyclerView txtTagsRecyclerview, @NonNull SeekBar vagueSeekbar) {
    this.rootView = rootView;
    this.avRootView = avRootView;
    this.contentLayout = contentLayout;
    this.defaultCoverIcon = defaultCoverIcon;
    this.editAreaLayout = editAreaLayout;
    this.editImgview = editImgview;
    this.enhanceLayout = enhanceLayout;
    this.enhanceTabView = enhanceTabView;
    this.imageTagsRecyclerview = imageTagsRecyclerview;
    this.labelTabView = labelTabView;
    this.lightSeekbar = lightSeekbar;
    this.tagsTabView = tagsTabView;
    this.txtTagsRecyclerview = txtTagsRecyclerview;
    this.vagueSeekbar = vagueSeekbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcessImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcessImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and leaves attaching to addView below.
    // That call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_process_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcessImgLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup and without a null check. A root that is not a
      // RelativeLayout throws ClassCastException here, ahead of any missing-view error.
      RelativeLayout avRootView = (RelativeLayout) rootView;

      // From here each lookup stores its id first, so a break leaves id naming the view that
      // failed.
      id = R.id.content_layout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.default_cover_icon;
      ImageView defaultCoverIcon = rootView.findViewById(id);
      if (defaultCoverIcon == null) {
        break missingId;
      }

      id = R.id.edit_area_layout;
      FrameLayout editAreaLayout = rootView.findViewById(id);
      if (editAreaLayout == null) {
        break missingId;
      }

      id = R.id.edit_imgview;
      // The view under edit_imgview must be an EditImageView or a subclass. Any other type makes
      // this assignment throw.
      EditImageView editImgview = rootView.findViewById(id);
      if (editImgview == null) {
        break missingId;
      }

      id = R.id.enhance_layout;
      LinearLayout enhanceLayout = rootView.findViewById(id);
      if (enhanceLayout == null) {
        break missingId;
      }

      id = R.id.enhance_tab_view;
      TextView enhanceTabView = rootView.findViewById(id);
      if (enhanceTabView == null) {
        break missingId;
      }

      id = R.id.image_tags_recyclerview;
      // The RecyclerView lookups only bind the views; this class sets no adapter or layout
      // manager.
      RecyclerView imageTagsRecyclerview = rootView.findViewById(id);
      if (imageTagsRecyclerview == null) {
        break missingId;
      }

      id = R.id.label_tab_view;
      TextView labelTabView = rootView.findViewById(id);
      if (labelTabView == null) {
        break missingId;
      }

      id = R.id.light_seekbar;
      // Both SeekBars are bound with whatever range and progress the layout declares, and bind
      // sets no values.
      SeekBar lightSeekbar = rootView.findViewById(id);
      if (lightSeekbar == null) {
        break missingId;
      }

      id = R.id.tags_tab_view;
      TextView tagsTabView = rootView.findViewById(id);
      if (tagsTabView == null) {
        break missingId;
      }

      id = R.id.txt_tags_recyclerview;
      RecyclerView txtTagsRecyclerview = rootView.findViewById(id);
      if (txtTagsRecyclerview == null) {
        break missingId;
      }

      id = R.id.vague_seekbar;
      SeekBar vagueSeekbar = rootView.findViewById(id);
      if (vagueSeekbar == null) {
        break missingId;
      }

      // rootView is cast a second time here; it is the same object already held as avRootView.
      return new ActivityProcessImgLayoutBinding((RelativeLayout) rootView, avRootView,
          contentLayout, defaultCoverIcon, editAreaLayout, editImgview, enhanceLayout,
          enhanceTabView, imageTagsRecyclerview, labelTabView, lightSeekbar, tagsTabView,
          txtTagsRecyclerview, vagueSeekbar);
    }
    // With vague_seekbar removed from the layout, for example, eleven lookups pass and id stays
    // R.id.vague_seekbar. Its full resource name is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
