// Stand-in for SVGAPlayer (not served by any registry): an ImageView that plays an SVGADrawable as state only (playing/stopped, loops counted in time, callbacks), without rendering frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Tracks playback only as state: nothing is drawn, and onStep and onPause are never called, unlike
 * SVGAPlayer, which renders each frame and reports steps. One loop lasts frames * 1000 / fps ms,
 * so 30 frames at 15 fps give 2000 ms. With loops at zero or below, play lasts until
 * stopAnimation. After the last loop it stops, clearing the drawable if clearsAfterStop is set,
 * and calls onFinished.
 */
public class SVGAImageView extends ImageView {

    private int loops;
    private boolean clearsAfterStop = true;
    private boolean animating;
    private int loopsLeft;
    private SVGACallback callback;
    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            onLoopEnd();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean isAnimating() {
        return animating;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        removeCallbacks(loopEnd);
        drawable.setCleared(false);
        animating = true;
        loopsLeft = loops;
        if (loops > 0) {
            postDelayed(loopEnd, drawable.getVideoItem().getDurationMillis());
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        removeCallbacks(loopEnd);
        boolean wasAnimating = animating;
        animating = false;
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null && clear) {
            drawable.setCleared(true);
        }
        if (wasAnimating && callback != null) {
            callback.onFinished();
        }
    }

    private void onLoopEnd() {
        SVGADrawable drawable = svgaDrawable();
        if (!animating || drawable == null) {
            return;
        }
        if (--loopsLeft > 0) {
            if (callback != null) {
                callback.onRepeat();
            }
            postDelayed(loopEnd, drawable.getVideoItem().getDurationMillis());
        } else {
            stopAnimation(clearsAfterStop);
        }
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }
}
