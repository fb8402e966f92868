/*
 * Wires GiftsFragment to its layout: the constructor looks up five views by id in the given root
 * and stores each in the matching fragment field, and unbind sets those fields back to null.
 */
package com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorredor.R;
import com.dorredor.views.UIndicator;

public class GiftsFragment_ViewBinding implements Unbinder {
    private GiftsFragment target;

    /**
     * Each lookup throws if the id is missing from the root or the view has another type; the
     * quoted text names the field in that error.
     */
    public GiftsFragment_ViewBinding(GiftsFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mPageIndicatorView = Utils.findRequiredViewAsType(source, R.id.pageIndicatorView, "field 'mPageIndicatorView'", UIndicator.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, cn.app.justmi.R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        target.empty_desc_tv = Utils.findRequiredViewAsType(source, R.id.empty_desc_tv, "field 'empty_desc_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftsFragment target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mPageIndicatorView = null;
        target.mContentLayout = null;
        target.mEmptyLayout = null;
        target.empty_desc_tv = null;
    }
}
