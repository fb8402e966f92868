/*
 * Shows a drawable through a matrix made of two parts: baseMatrix fits the image, centred, into
 * the padded area, and editMatrix holds the user's pan and zoom on top of that. Touches go to a
 * scale detector and, when no pinch is in progress, to a scroll detector. Each change is posted
 * onto editMatrix, then applyMatrix combines both matrices, shifts the result to close gaps and
 * sets it. A new drawable or a changed frame calls resetEdit, which drops the edit and fits the
 * image again.
 */
package com.dorredor.cameraedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for editing a picture's framing: the image starts centred to fit and can be moved with one finger
 * and zoomed (1x to 4x of the fitted size) with two, never leaving a gap on an axis it covers.
 */
public class EditImageView extends AppCompatImageView {

    /**
     * Upper bound of zoom relative to the fitted size; the lower bound is 1, the fitted size
     * itself.
     */
    private static final float MAX_ZOOM = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix editMatrix = new Matrix();
    private final RectF imageRect = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector dragDetector;
    /**
     * Product of the scale factors applied since the last reset, kept in [1, MAX_ZOOM] by onScale.
     */
    private float zoom = 1f;

    public EditImageView(Context context) {
        this(context, null);
    }

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so zoom times factor stays within 1 to 4. At zoom 3.5 a
                // pinch factor of 1.3 becomes 4 / 3.5 ≈ 1.143, reaching zoom 4. At zoom 1 a factor
                // of 0.8 becomes 1.
                float factor = Math.max(1f / zoom, Math.min(MAX_ZOOM / zoom, detector.getScaleFactor()));
                zoom *= factor;
                // Scaling about the focus point keeps the spot between the fingers in place;
                // applyMatrix may then shift the image to close a gap.
                editMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed, or GestureDetector does not deliver the scroll
                // events that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous position minus the new one, so negating
                // them moves the image with the finger.
                editMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called by the base constructor, before this class's fields exist.
        if (baseMatrix != null) resetEdit();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real change in size or position resets the edit, so a layout pass with the same
        // frame keeps the user's framing.
        if (changed) resetEdit();
        return changed;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable, or during calls made before the detectors exist, touches get the
        // normal ImageView handling.
        if (getDrawable() == null || scaleDetector == null) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // Dragging is skipped during a pinch, so both gestures don't move the image at once.
        if (!scaleDetector.isInProgress()) dragDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While a gesture lasts, the parent (for example a scrolling container) is kept from
            // taking it over; the lock is lifted on up or cancel.
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        // The event is always consumed, so the moves that follow keep coming to this view.
        return true;
    }

    private void resetEdit() {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        editMatrix.reset();
        zoom = 1f;
        // With no drawable, no size yet, or a drawable without an intrinsic size, baseMatrix stays
        // the identity.
        if (drawable != null && width > 0 && height > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        // The base is applied first and the edit after it, so pan and zoom act in view coordinates
        // on top of the fitted image.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(editMatrix);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(imageRect);
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float height = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = correction(imageRect.left, imageRect.right, width);
            float dy = correction(imageRect.top, imageRect.bottom, height);
            // The correction is added to editMatrix as well, so it lasts and the next gesture
            // starts from the corrected position.
            editMatrix.postTranslate(dx, dy);
            matrix.postTranslate(dx, dy);
        }
        setImageMatrix(matrix);
    }

    private static float correction(float start, float end, float size) {
        // An image no larger than the view on this axis is centred: with a view of 1000 and the
        // image at 100..700 (600 wide), the shift is (1000 - 600) / 2 - 100 = 100, moving it to
        // 200..800.
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        // A larger image with a gap at the start moves back to 0: an image at 50..1250 in a view
        // of 1000 gets -50.
        if (start > 0) return -start;
        // A gap at the end is closed: an image at -400..800 in a view of 1000 gets 200 and then
        // ends at 1000.
        if (end < size) return size - end;
        return 0;
    }
}
