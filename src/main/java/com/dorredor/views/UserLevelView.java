/*
 * Shows a level as a prefix plus the number on a rounded, filled background whose colour comes
 * from an array of tier colours. Subclasses supply their own prefix and colours through the
 * protected constructor.
 */
package com.dorredor.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A user's level badge: "Lv.N" on a rounded background whose colour changes every ten levels.
 */
public class UserLevelView extends AppCompatTextView {

    private static final int[] TIER_COLORS = {0xFF8BC34A, 0xFF29B6F6, 0xFF7E57C2, 0xFFFF9800, 0xFFF44336};

    private final GradientDrawable background = new GradientDrawable();
    private final String prefix;
    private final int[] tierColors;

    public UserLevelView(Context context) {
        this(context, null);
    }

    public UserLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, "Lv.", TIER_COLORS);
    }

    protected UserLevelView(Context context, AttributeSet attrs, String prefix, int[] tierColors) {
        super(context, attrs);
        this.prefix = prefix;
        this.tierColors = tierColors;
        float density = context.getResources().getDisplayMetrics().density;
        background.setCornerRadius(8 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setLevel(0);
    }

    public void setLevel(int level) {
        setText(prefix + level);
        // Levels 1 to 10 use the first colour, 11 to 20 the second, and so on; level 0 or below
        // uses the first, and levels past the last tier keep the last colour. E.g. level 25: (25 -
        // 1) / 10 = 2, the third colour.
        background.setColor(tierColors[Math.min(Math.max(level - 1, 0) / 10, tierColors.length - 1)]);
    }
}
