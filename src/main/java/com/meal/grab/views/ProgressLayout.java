/*
 * Draws a filled rectangle from the left edge whose width is current over max of the view's width;
 * each setter clamps its value and invalidates so the bar redraws.
 */
package com.meal.grab.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin horizontal bar filled in proportion to current / max progress (page loading).
 */
public class ProgressLayout extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMaxProgress = 100;
    private int mCurrentProgress;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#4359FF"));
    }

    public void setMaxProgress(int maxProgress) {
        // A max of at least 1 keeps the division in onDraw from dividing by zero.
        mMaxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        // Current is clamped to 0..max using the max in force at this call.
        mCurrentProgress = Math.max(0, Math.min(currentProgress, mMaxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The float cast avoids integer division: width 400, current 30, max 100 gives right =
        // 120.
        float right = getWidth() * (float) mCurrentProgress / mMaxProgress;
        canvas.drawRect(0, 0, right, getHeight(), mPaint);
    }
}
