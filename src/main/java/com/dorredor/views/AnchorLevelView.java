package com.dorredor.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * An anchor's level badge: "主播Lv.N" on a rounded background whose colour changes every ten levels.
 */
public class AnchorLevelView extends AppCompatTextView {

    private static final int[] TIER_COLORS = {0xFFFFB300, 0xFFFF7043, 0xFFEC407A, 0xFFAB47BC, 0xFFD32F2F};

    private final GradientDrawable background = new GradientDrawable();

    public AnchorLevelView(Context context) {
        this(context, null);
    }

    public AnchorLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        background.setCornerRadius(8 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setLevel(0);
    }

    public void setLevel(int level) {
        setText("\u4e3b\u64adLv." + level);
        background.setColor(TIER_COLORS[Math.min(Math.max(level - 1, 0) / 10, TIER_COLORS.length - 1)]);
    }
}
