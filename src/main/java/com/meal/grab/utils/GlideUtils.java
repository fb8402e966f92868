/*
 * Wraps Glide loads into an ImageView or into a callback, optionally cropping to a circle and,
 * through CircleBorder, painting a coloured ring on top of that crop. The ImageView methods return
 * without loading when the view is null. CircleBorder is a Glide bitmap transformation whose cache
 * key, equality and hash all use colour and ring width, so differently styled avatars of the same
 * url are cached apart.
 */
package com.meal.grab.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideUtils {

    /**
     * Receives the loaded picture, or the error picture when loading fails.
     */
    public interface OnDrawableLoadedListener {
        void onDrawable(Drawable drawable);
    }

    public static void loadPicAsDrawableDefault(Context context, String url, int placeholderRes, int errorRes,
                                                int width, int height, final OnDrawableLoadedListener listener) {
        // override fixes the requested size, since a CustomTarget has no view to take a size from.
        Glide.with(context).load(url).placeholder(placeholderRes).error(errorRes).override(width, height)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        listener.onDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // When there is no error drawable the listener is not called at all, so
                        // callers cannot count on a callback for every load.
                        if (errorDrawable != null) {
                            listener.onDrawable(errorDrawable);
                        }
                    }

                    // This target keeps no reference to the drawable, so there is nothing to
                    // release when the request is cleared.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * A round (avatar style) picture.
     */
    public static void loadUser(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }

    public static void loadPic(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void loadPic(ImageView imageView, String url, int placeholderRes) {
        if (imageView == null) {
            return;
        }
        // The same resource shows while loading and after a failure.
        Glide.with(imageView).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * A round picture with a ring of borderWidth pixels in borderColor.
     */
    public static void loadUserBoderWidth(ImageView imageView, String url, int borderColor, int borderWidth) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView).load(url).transform(new CircleBorder(borderColor, borderWidth)).into(imageView);
    }

    private static class CircleBorder extends BitmapTransformation {
        private final int mColor;
        private final int mWidth;

        CircleBorder(int color, int width) {
            mColor = color;
            mWidth = width;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The ring is drawn onto the circle-cropped bitmap, so a width of 0 or less returns
            // the plain circle crop.
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            if (mWidth > 0) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(mWidth);
                paint.setColor(mColor);
                // The stroke is centred on its path, so a radius of (size - width) / 2 puts its
                // outer edge on the bitmap edge: size 100 and width 10 give radius 45 and a ring
                // from 40 to 50.
                float size = Math.min(circle.getWidth(), circle.getHeight());
                new Canvas(circle).drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, (size - mWidth) / 2f, paint);
            }
            return circle;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Colour and width go into the disk cache key so that each border style is stored
            // separately.
            messageDigest.update(("meal.CircleBorder" + mColor + "_" + mWidth).getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CircleBorder && ((CircleBorder) o).mColor == mColor && ((CircleBorder) o).mWidth == mWidth;
        }

        @Override
        public int hashCode() {
            return 31 * mColor + mWidth;
        }
    }
}
