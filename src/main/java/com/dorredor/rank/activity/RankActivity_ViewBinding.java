/*
 * Connects RankActivity's fields and back-button click to views in its layout. The constructor
 * looks up the tab layout, pager, indicator and back button in the source view and fails if any is
 * missing. unbind clears those fields and the click listener, and may run only once.
 */
package com.dorredor.rank.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredor.R;
import com.google.android.material.tabs.TabLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RankActivity_ViewBinding implements Unbinder {
    private RankActivity target;

    private View imgBackView;

    public RankActivity_ViewBinding(RankActivity target) {
        // Without an explicit source view, lookups search the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public RankActivity_ViewBinding(final RankActivity target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        // This id comes from cn.app.justmi.R, while the others come from com.dorredor.R.
        target.mMagicindicator = Utils.findRequiredViewAsType(source, cn.app.justmi.R.id.magicindicator,"field 'mMagicindicator'",MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
        imgBackView = view;
        // The debouncing listener forwards a single click on the back button to the activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RankActivity target = this.target;
        // A second call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mMagicindicator = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
