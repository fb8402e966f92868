/*
 * Spaces grid cells evenly: each cell takes a share of the column gap on its left and right, so
 * all columns keep equal widths, and each row gets space below it.
 */
package com.dorredor.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of {@code space} px between the columns and rows of a grid; full-width items (headers) get none.
 */
public class RecycleGridDivider extends RecyclerView.ItemDecoration {

    private final int space;

    public RecycleGridDivider(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // When the layout is not a grid, items only get space below them.
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)
                || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            outRect.set(0, 0, 0, space);
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (params.getSpanSize() >= spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = params.getSpanIndex();
        // E.g. space 30 with 3 spans: column 0 gets left 0 and right 20, column 1 gets 10 and 10,
        // and column 2 gets 20 and 0.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + params.getSpanSize()) * space / spanCount;
        outRect.top = 0;
        outRect.bottom = space;
    }
}
