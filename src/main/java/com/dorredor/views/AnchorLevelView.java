package com.dorredor.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An anchor's level badge: "主播Lv.N", with the anchor tiers' colours.
 */
public class AnchorLevelView extends UserLevelView {

    private static final int[] TIER_COLORS = {0xFFFFB300, 0xFFFF7043, 0xFFEC407A, 0xFFAB47BC, 0xFFD32F2F};

    public AnchorLevelView(Context context) {
        this(context, null);
    }

    public AnchorLevelView(Context context, AttributeSet attrs) {
        super(context, attrs, "\u4e3b\u64adLv.", TIER_COLORS);
    }
}
