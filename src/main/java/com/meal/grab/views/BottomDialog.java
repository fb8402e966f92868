/*
 * Wraps a Dialog whose window has no title and a transparent background and sits at a chosen
 * gravity, bottom by default. Clicks on views fetched as clickable are forwarded through one
 * shared listener field, which is read at click time, so the listener may be set before or after
 * the views are fetched.
 */
package com.meal.grab.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog showing a layout at the bottom of the screen (or at the given gravity). Views fetched with
 * getView(id, true) report their clicks to the listener set with setOnClickListener.
 */
public class BottomDialog extends Dialog {

    private View.OnClickListener mOnClickListener;

    public BottomDialog(Context context, int layoutRes) {
        this(context, layoutRes, Gravity.BOTTOM);
    }

    public BottomDialog(Context context, int layoutRes, int gravity) {
        super(context);
        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            // At the bottom the window spans the full width; at any other gravity it wraps its
            // content.
            window.setLayout(gravity == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public View getView(int id) {
        return findViewById(id);
    }

    public View getView(int id, boolean clickable) {
        View view = findViewById(id);
        if (view != null && clickable) {
            // Each call installs a new forwarder, replacing any click listener the view already
            // had.
            view.setOnClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            });
        }
        return view;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
