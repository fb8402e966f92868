/*
 * Lets a horizontal drag move a bound view along X, between 0 (shown) and this root's width
 * (pushed off to the right). onInterceptTouchEvent watches gestures that start on children and
 * takes them over once the move is mostly horizontal and past the touch slop. onTouchEvent then
 * makes the view follow the finger, and on release settle animates it to fully shown or fully
 * cleared. The touch state (downX, startTranslation, dragging) is shared by both handlers.
 */
package com.dorredor.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Root of the live-room overlay that "clears the screen": once a view is bound, a horizontal swipe to the right slides
 * it out of sight and a swipe to the left brings it back. Unbinding restores the view.
 */
public class ClearScreenRootView extends FrameLayout {

    private static final long SETTLE_DURATION_MS = 200;

    private final int touchSlop;
    private View clearView;
    /**
     * The running settle animation; it is cancelled when a new drag starts or the view is unbound,
     * so it does not keep moving the view against the finger.
     */
    private ValueAnimator settleAnimator;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public ClearScreenRootView(Context context) {
        this(context, null);
    }

    public ClearScreenRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void bindClearView(View view) {
        if (clearView != null && clearView != view) unbindClearView();
        clearView = view;
    }

    public void unbindClearView() {
        cancelSettle();
        if (clearView != null) clearView.setTranslationX(0);
        clearView = null;
        dragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (clearView == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag starts only after a move longer than the touch slop and more horizontal
                // than vertical, so vertical scrolling in children keeps working.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    startDrag(ev.getX());
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (clearView == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // This is reached only when no child took the touch; returning true keeps the
                // gesture coming here, so a drag on empty space works too.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (Math.abs(ev.getX() - downX) <= touchSlop) return true;
                    startDrag(ev.getX());
                }
                clearView.setTranslationX(clamp(startTranslation + ev.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float moved = clearView.getTranslationX() - startTranslation;
                    // A move of more than a quarter of the width decides by its direction; a
                    // shorter one returns the view to where the drag began. E.g. width 1000, drag
                    // from 0 to 300: moved 300 > 250, so the view clears to 1000; drag from 1000
                    // to 800: moved -200, so it stays cleared.
                    boolean cleared = Math.abs(moved) > getWidth() / 4f ? moved > 0 : startTranslation > 0;
                    settle(cleared ? getWidth() : 0);
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(float x) {
        cancelSettle();
        dragging = true;
        // Re-anchoring downX at the current point keeps the slop distance from showing up as a
        // sudden jump in translation.
        downX = x;
        startTranslation = clearView.getTranslationX();
        // Stops an enclosing parent, such as a pager, from taking the gesture once the drag has
        // begun.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }

    private float clamp(float translation) {
        return Math.max(0, Math.min(getWidth(), translation));
    }

    private void settle(float target) {
        final View view = clearView;
        settleAnimator = ValueAnimator.ofFloat(view.getTranslationX(), target).setDuration(SETTLE_DURATION_MS);
        settleAnimator.addUpdateListener(animation -> view.setTranslationX((Float) animation.getAnimatedValue()));
        settleAnimator.start();
    }

    private void cancelSettle() {
        if (settleAnimator != null) settleAnimator.cancel();
        settleAnimator = null;
    }
}
