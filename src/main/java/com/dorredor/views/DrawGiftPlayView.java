package com.dorredor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a "draw gift": the gift icon is drawn at every point of the sender's drawing, the points appearing one after
 * another over the first half of the play time; the drawing then stays until the time is up.
 */
public class DrawGiftPlayView extends View {

    private final int iconSize;
    private final List<PointF> points = new ArrayList<>();
    private Drawable gift;
    private long startTime;
    private long duration;
    private Runnable onFinished;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish = this::finish;

    public DrawGiftPlayView(Context context) {
        this(context, null);
    }

    public DrawGiftPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = (int) (30 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * @param points     positions as fractions (0..1) of this view's width and height
     * @param onFinished run when the drawing is removed at the end of {@code durationMs} (not when replaced or cleared)
     */
    public void play(Drawable gift, List<PointF> points, long durationMs, @Nullable Runnable onFinished) {
        handler.removeCallbacks(finish);
        this.gift = gift;
        this.points.clear();
        this.points.addAll(points);
        this.duration = Math.max(durationMs, 1);
        this.onFinished = onFinished;
        startTime = System.currentTimeMillis();
        handler.postDelayed(finish, this.duration);
        invalidate();
    }

    public boolean isPlaying() {
        return gift != null;
    }

    public void clear() {
        handler.removeCallbacks(finish);
        gift = null;
        onFinished = null;
        points.clear();
        invalidate();
    }

    private void finish() {
        Runnable callback = onFinished;
        clear();
        if (callback != null) callback.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gift == null || points.isEmpty()) return;
        float elapsed = (System.currentTimeMillis() - startTime) / (duration / 2f);
        int shown = Math.min(points.size(), Math.max(1, (int) Math.ceil(elapsed * points.size())));
        int half = iconSize / 2;
        for (int i = 0; i < shown; i++) {
            PointF point = points.get(i);
            int x = (int) (point.x * getWidth());
            int y = (int) (point.y * getHeight());
            gift.setBounds(x - half, y - half, x + half, y + half);
            gift.draw(canvas);
        }
        if (shown < points.size()) postInvalidateOnAnimation();
    }
}
