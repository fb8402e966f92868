/*
 * Gives typed access to the views of the activity_sticker_img_layout resource. Both inflate
 * overloads inflate that resource and hand its root to bind. bind looks up each required view by
 * id in a fixed order and passes them all to the private constructor, and it can also be called on
 * a root inflated elsewhere. The object only holds final references, so the views stay owned by
 * whatever hierarchy the root is in. If any id is absent, bind stops at the first one and throws a
 * NullPointerException naming it.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.dorredor.cameraedit.EditImageView;

/**
 * The constructor is private, so instances come only from bind, which checks every view before
 * building one.
 */
public final class ActivityStickerImgLayoutBinding implements ViewBinding {
  /**
   * Same object as avRootView; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final com.xiaopo.flying.sticker.StickerView StickerView;

  /**
   * Not a child view: bind assigns the root itself here, so this field and getRoot() are the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout avRootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final EditImageView coverIcon;

  @NonNull
  public final ImageView defaultCoverIcon;

  @NonNull
  public final FrameLayout editImageLayout;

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

  private ActivityStickerImgLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull com.xiaopo.flying.sticker.StickerView StickerView,
      @NonNull FrameLayout avRootView, @NonNull FrameLayout contentLayout,
      @NonNull EditImageView coverIcon, @NonNull ImageView defaultCoverIcon,
      @NonNull FrameLayout editImageLayout, @NonNull LinearLayout enhanceLayout,
      @NonNull TextView enhanceTabView, @NonNull RecyclerView imageTagsRecyclerview,
      @NonNull TextView labelTabView, @NonNull SeekBar lightSeekbar, @NonNull TextView tagsTabView,
      @NonNull RecyclerView txtTagsRecyclerview, @NonNull SeekBar vagueSeekbar) {
    this.rootView = rootView;
    this.StickerView = StickerView;
    this.avRootView = avRootView;
    this.contentLayout = contentLayout;
    this.coverIcon = coverIcon;
    this.defaultCoverIcon = defaultCoverIcon;
    this.editImageLayout = editImageLayout;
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
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's own layout_ attributes have no container to resolve against,
   * and the view is not attached to anything.
   */
  @NonNull
  public static ActivityStickerImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickerImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params, and attaching
    // happens in the addView below. attachToParent true needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_sticker_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickerImgLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each null check breaks out of this labelled block to the error path below; the return inside
    // runs only when every lookup succeeded.
    missingId: {
      id = R.id.StickerView;
      com.xiaopo.flying.sticker.StickerView StickerView = rootView.findViewById(id);
      if (StickerView == null) {
        break missingId;
      }

      // A cast of the root, not a lookup: a root that is not a FrameLayout throws
      // ClassCastException here, before the later ids are checked.
      FrameLayout avRootView = (FrameLayout) rootView;

      id = R.id.content_layout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.cover_icon;
      EditImageView coverIcon = rootView.findViewById(id);
      if (coverIcon == null) {
        break missingId;
      }

      id = R.id.default_cover_icon;
      ImageView defaultCoverIcon = rootView.findViewById(id);
      if (defaultCoverIcon == null) {
        break missingId;
      }

      id = R.id.edit_image_layout;
      FrameLayout editImageLayout = rootView.findViewById(id);
      if (editImageLayout == null) {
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

      // The root is cast a second time for the rootView field, so both root fields get the same
      // object.
      return new ActivityStickerImgLayoutBinding((FrameLayout) rootView, StickerView, avRootView,
          contentLayout, coverIcon, defaultCoverIcon, editImageLayout, enhanceLayout,
          enhanceTabView, imageTagsRecyclerview, labelTabView, lightSeekbar, tagsTabView,
          txtTagsRecyclerview, vagueSeekbar);
    }
    // Only the first missing view in lookup order is reported. getResourceName turns the int id
    // into its package:type/entry name, so the message names the resource rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
