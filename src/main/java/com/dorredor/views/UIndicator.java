/*
 * Draws a row of dots for a ViewPager's pages and highlights the current one. attachToViewPager
 * adds page and adapter change listeners to the pager and a data observer to its adapter. These
 * redraw the view, and adapter and data changes also request a new layout, so the dots follow page
 * changes, adapter swaps and changes in the page count. The number of dots comes from the observed
 * adapter, and current is the pager's selected position.
 */
package com.dorredor.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Page dots for a ViewPager: one dot per page, the current one highlighted; nothing is drawn for a single page.
 */
public class UIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotGap;
    private ViewPager viewPager;
    /**
     * Holds the adapter the observer is registered on, so the observer can be removed from it when
     * another adapter takes its place.
     */
    private PagerAdapter observedAdapter;
    private int current;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A new page count changes the measured width, so a layout is requested as well as a
            // redraw.
            requestLayout();
            invalidate();
        }
    };

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            observe(newAdapter);
            current = pager.getCurrentItem();
            requestLayout();
            invalidate();
        }
    };

    public UIndicator(Context context) {
        this(context, null);
    }

    public UIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        dotGap = 6 * density;
    }

    public void attachToViewPager(ViewPager pager) {
        // Listeners come off the previous pager so it stops updating this view; passing null
        // detaches the view completely.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        observe(pager == null ? null : pager.getAdapter());
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterChangeListener);
            current = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    private void observe(PagerAdapter adapter) {
        // Returning early here keeps the observer from being registered twice on the same adapter,
        // which a DataSetObservable rejects with an exception.
        if (observedAdapter == adapter) return;
        if (observedAdapter != null) observedAdapter.unregisterDataSetObserver(adapterObserver);
        observedAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(adapterObserver);
    }

    private int count() {
        return observedAdapter == null ? 0 : observedAdapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for one dot is measured even with no pages, so the view keeps its height while
        // empty.
        int count = Math.max(count(), 1);
        int width = (int) (count * dotSize + (count - 1) * dotGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) dotSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count <= 1) return;
        float total = count * dotSize + (count - 1) * dotGap;
        // The dots are centred across the full width, ignoring side padding, and x starts at the
        // first dot's centre. E.g. 3 dots at density 2 give a dot of 12, a gap of 12 and a total
        // of 60; in a width of 100 the first centre is 20 + 6 = 26.
        float x = (getWidth() - total) / 2 + dotSize / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, dotSize / 2, paint);
            x += dotSize + dotGap;
        }
    }
}
