/*
 * Builds a horizontal-list divider: getItemOffsets reserves a gap of the converted pixel width to
 * the right of an item, and onDraw paints a bar of the same width into that gap, both deciding
 * through the same hasDivider check.
 */
package com.meal.grab.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationUtils {

    /**
     * A vertical bar of the given colour and width (dp) to the right of each item of a horizontal list;
     * after the last item too when showLast.
     */
    public static RecyclerView.ItemDecoration getVerticalDivider(Context context, int color, int widthDp, boolean showLast) {
        return new VerticalDivider(color, ScreenSizeUtil.dp2Px(context, widthDp), showLast);
    }

    private static class VerticalDivider extends RecyclerView.ItemDecoration {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mWidth;
        private final boolean mShowLast;

        VerticalDivider(int color, int width, boolean showLast) {
            mPaint.setColor(color);
            mWidth = width;
            mShowLast = showLast;
        }

        private boolean hasDivider(View child, RecyclerView parent) {
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            // A child with no adapter position, or a list with no adapter, gets neither a gap nor
            // a bar.
            if (position == RecyclerView.NO_POSITION || adapter == null) {
                return false;
            }
            // Without showLast, only the last adapter item, at getItemCount() - 1, is skipped.
            return mShowLast || position < adapter.getItemCount() - 1;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.set(0, 0, hasDivider(view, parent) ? mWidth : 0, 0);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (!hasDivider(child, parent)) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bar starts after the right margin and follows the child's horizontal
                // translation, so it moves with animated items: right 200, margin 8 and width 2 px
                // draw from 208 to 210.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, child.getTop(), left + mWidth, child.getBottom(), mPaint);
            }
        }
    }
}
