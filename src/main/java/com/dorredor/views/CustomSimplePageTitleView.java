package com.dorredor.views;

import android.content.Context;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A pager title inflatable from XML: the selected title is opaque and marked selected (for colour state lists), the
 * others are dimmed, and the dimming follows the swipe between two titles.
 */
public class CustomSimplePageTitleView extends SimplePagerTitleView {

    private static final float NORMAL_ALPHA = 0.6f;

    public CustomSimplePageTitleView(Context context) {
        super(context);
        setAlpha(NORMAL_ALPHA);
    }

    public CustomSimplePageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(NORMAL_ALPHA);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setSelected(true);
        setAlpha(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setSelected(false);
        setAlpha(NORMAL_ALPHA);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setAlpha(1f - (1f - NORMAL_ALPHA) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setAlpha(NORMAL_ALPHA + (1f - NORMAL_ALPHA) * enterPercent);
    }
}
