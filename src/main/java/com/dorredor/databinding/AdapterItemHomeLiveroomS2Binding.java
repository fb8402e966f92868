/*
 * Holds typed references to the views of the adapter_item_home_liveroom_s2 layout, whose root is a
 * CardView. Either inflate overload inflates the layout and passes the root to bind. bind looks up
 * twenty child views by ID and hands them to the private constructor, and callers can also call
 * bind directly on a view they inflated themselves. The fields are final, so each instance stays
 * tied to one view tree. Any missing child stops binding with a NullPointerException that names
 * its ID.
 */
package com.dorredor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dorredor.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class AdapterItemHomeLiveroomS2Binding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind fills it by casting the view it was given,
   * so it is the same object that was passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView anchorHeaderIv;

  @NonNull
  public final TextView anchorNameTv;

  @NonNull
  public final ImageView awayTeamLogoIv;

  @NonNull
  public final TextView awayTeamNameTv;

  @NonNull
  public final ImageView categoryIc;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final ImageView homeTeamLogoIv;

  @NonNull
  public final TextView homeTeamNameTv;

  /**
   * An SVGAImageView from the svgaplayer library. The living_state_iv lookup in bind must
   * therefore find a view of that class, or the assignment's cast throws ClassCastException.
   */
  @NonNull
  public final SVGAImageView livingStateIv;

  @NonNull
  public final FrameLayout livingStateLayout;

  @NonNull
  public final LinearLayout matchLayout;

  @NonNull
  public final FrameLayout noStartLayout;

  @NonNull
  public final FrameLayout posterLayout;

  @NonNull
  public final TextView roomAudienceNum;

  @NonNull
  public final FrameLayout roomCoverLayout;

  @NonNull
  public final TextView roomDescTv;

  @NonNull
  public final TextView roomLiveCategoryTv;

  @NonNull
  public final ImageView roomPosterIv;

  @NonNull
  public final ImageView roomScreenshotIv;

  @NonNull
  public final FrameLayout sportLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * is non-null.
   */
  private AdapterItemHomeLiveroomS2Binding(@NonNull CardView rootView,
      @NonNull ImageView anchorHeaderIv, @NonNull TextView anchorNameTv,
      @NonNull ImageView awayTeamLogoIv, @NonNull TextView awayTeamNameTv,
      @NonNull ImageView categoryIc, @NonNull LinearLayout categoryLayout,
      @NonNull ImageView homeTeamLogoIv, @NonNull TextView homeTeamNameTv,
      @NonNull SVGAImageView livingStateIv, @NonNull FrameLayout livingStateLayout,
      @NonNull LinearLayout matchLayout, @NonNull FrameLayout noStartLayout,
      @NonNull FrameLayout posterLayout, @NonNull TextView roomAudienceNum,
      @NonNull FrameLayout roomCoverLayout, @NonNull TextView roomDescTv,
      @NonNull TextView roomLiveCategoryTv, @NonNull ImageView roomPosterIv,
      @NonNull ImageView roomScreenshotIv, @NonNull FrameLayout sportLayout) {
    this.rootView = rootView;
    this.anchorHeaderIv = anchorHeaderIv;
    this.anchorNameTv = anchorNameTv;
    this.awayTeamLogoIv = awayTeamLogoIv;
    this.awayTeamNameTv = awayTeamNameTv;
    this.categoryIc = categoryIc;
    this.categoryLayout = categoryLayout;
    this.homeTeamLogoIv = homeTeamLogoIv;
    this.homeTeamNameTv = homeTeamNameTv;
    this.livingStateIv = livingStateIv;
    this.livingStateLayout = livingStateLayout;
    this.matchLayout = matchLayout;
    this.noStartLayout = noStartLayout;
    this.posterLayout = posterLayout;
    this.roomAudienceNum = roomAudienceNum;
    this.roomCoverLayout = roomCoverLayout;
    this.roomDescTv = roomDescTv;
    this.roomLiveCategoryTv = roomLiveCategoryTv;
    this.roomPosterIv = roomPosterIv;
    this.roomScreenshotIv = roomScreenshotIv;
    this.sportLayout = sportLayout;
  }

  /**
   * Returns the CardView type rather than plain View, so callers can use card methods without
   * casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. The root then gets no LayoutParams from a parent and is not attached, so
   * the caller must add it to a container.
   */
  @NonNull
  public static AdapterItemHomeLiveroomS2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemHomeLiveroomS2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so the parent only supplies
    // LayoutParams for the root's layout_ attributes. With true, inflate would return the parent
    // instead of the layout root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.adapter_item_home_liveroom_s2, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order. The shared id variable always holds the ID just
   * searched, so a null result carries that ID out of the block and into the error message.
   */
  @NonNull
  public static AdapterItemHomeLiveroomS2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the constructor, and later IDs
    // are never checked. For example, if only anchor_name_tv is absent, id equals
    // R.id.anchor_name_tv at the break and the exception names that entry.
    missingId: {
      id = R.id.anchor_header_iv;
      ImageView anchorHeaderIv = rootView.findViewById(id);
      if (anchorHeaderIv == null) {
        break missingId;
      }

      id = R.id.anchor_name_tv;
      TextView anchorNameTv = rootView.findViewById(id);
      if (anchorNameTv == null) {
        break missingId;
      }

      id = R.id.away_team_logo_iv;
      ImageView awayTeamLogoIv = rootView.findViewById(id);
      if (awayTeamLogoIv == null) {
        break missingId;
      }

      id = R.id.away_team_name_tv;
      TextView awayTeamNameTv = rootView.findViewById(id);
      if (awayTeamNameTv == null) {
        break missingId;
      }

      id = R.id.category_ic;
      ImageView categoryIc = rootView.findViewById(id);
      if (categoryIc == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout categoryLayout = rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.home_team_logo_iv;
      ImageView homeTeamLogoIv = rootView.findViewById(id);
      if (homeTeamLogoIv == null) {
        break missingId;
      }

      id = R.id.home_team_name_tv;
      TextView homeTeamNameTv = rootView.findViewById(id);
      if (homeTeamNameTv == null) {
        break missingId;
      }

      id = R.id.living_state_iv;
      SVGAImageView livingStateIv = rootView.findViewById(id);
      if (livingStateIv == null) {
        break missingId;
      }

      id = R.id.living_state_layout;
      FrameLayout livingStateLayout = rootView.findViewById(id);
      if (livingStateLayout == null) {
        break missingId;
      }

      id = R.id.match_layout;
      LinearLayout matchLayout = rootView.findViewById(id);
      if (matchLayout == null) {
        break missingId;
      }

      id = R.id.no_start_layout;
      FrameLayout noStartLayout = rootView.findViewById(id);
      if (noStartLayout == null) {
        break missingId;
      }

      id = R.id.poster_layout;
      FrameLayout posterLayout = rootView.findViewById(id);
      if (posterLayout == null) {
        break missingId;
      }

      id = R.id.room_audience_num;
      TextView roomAudienceNum = rootView.findViewById(id);
      if (roomAudienceNum == null) {
        break missingId;
      }

      id = R.id.room_cover_layout;
      FrameLayout roomCoverLayout = rootView.findViewById(id);
      if (roomCoverLayout == null) {
        break missingId;
      }

      id = R.id.room_desc_tv;
      TextView roomDescTv = rootView.findViewById(id);
      if (roomDescTv == null) {
        break missingId;
      }

      id = R.id.room_live_category_tv;
      TextView roomLiveCategoryTv = rootView.findViewById(id);
      if (roomLiveCategoryTv == null) {
        break missingId;
      }

      id = R.id.room_poster_iv;
      ImageView roomPosterIv = rootView.findViewById(id);
      if (roomPosterIv == null) {
        break missingId;
      }

      id = R.id.room_screenshot_iv;
      ImageView roomScreenshotIv = rootView.findViewById(id);
      if (roomScreenshotIv == null) {
        break missingId;
      }

      id = R.id.sport_layout;
      FrameLayout sportLayout = rootView.findViewById(id);
      if (sportLayout == null) {
        break missingId;
      }

      // The root itself must be a CardView. Any other root type throws ClassCastException here,
      // even when all twenty children were found.
      return new AdapterItemHomeLiveroomS2Binding((CardView) rootView, anchorHeaderIv,
          anchorNameTv, awayTeamLogoIv, awayTeamNameTv, categoryIc, categoryLayout, homeTeamLogoIv,
          homeTeamNameTv, livingStateIv, livingStateLayout, matchLayout, noStartLayout,
          posterLayout, roomAudienceNum, roomCoverLayout, roomDescTv, roomLiveCategoryTv,
          roomPosterIv, roomScreenshotIv, sportLayout);
    }
    // getResourceName gives the full package:type/entry name, here ending in id/ and the view's
    // entry name. It throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
