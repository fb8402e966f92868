package com.dorredor.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A TextView whose compound drawables can be swapped by resource id.
 */
public class TextDrawable extends AppCompatTextView {

    public TextDrawable(Context context) {
        super(context);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the left drawable, keeping the others. */
    public void setDrawableLeft(int resId) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId),
                drawables[1], drawables[2], drawables[3]);
    }
}
