/*
 * Shows bold condensed sans-serif text with the OpenType tnum feature, which gives digits equal
 * widths so a changing count does not shift the layout.
 */
package com.dorredor.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView for counts: condensed bold digits of equal width.
 */
public class NumberStyleTextView extends AppCompatTextView {

    public NumberStyleTextView(Context context) {
        this(context, null);
    }

    public NumberStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
        setFontFeatureSettings("tnum");
    }
}
