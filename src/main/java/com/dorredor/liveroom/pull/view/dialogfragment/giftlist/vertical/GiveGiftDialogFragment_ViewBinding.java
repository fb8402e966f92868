/*
 * Wires GiveGiftDialogFragment to its layout. The constructor looks up each required view by id in
 * the given root and stores it in the fragment's field. The clickable views also get a debouncing
 * listener that forwards the clicked view to target.onClick, and each of those views is kept in a
 * private field here. unbind nulls every fragment field first and then uses these private
 * references to take the listeners off.
 */
package com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredor.R;

public class GiveGiftDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means already unbound.
     */
    private GiveGiftDialogFragment target;

    /**
     * Each private View field holds a clickable view so unbind can remove its listener after the
     * fragment's fields are already null.
     */
    private View gotoRaffleIvView;

    private View closeCountIvView;

    private View levelGiftTabLayoutView;

    private View giftTabLayoutView;

    private View packageTabLayoutView;

    private View vipGiftTabLayoutView;

    private View becomeNobilityTvView;

    private View mibiCountTvView;

    private View firstRechargeIvView;

    private View rechargeTvView;

    private View drawTipLayoutView;

    private View drawTopLayoutView;

    private View otherCountTvView;

    private View levelLayoutView;

    /**
     * target is final so the anonymous listeners can capture it; each listener keeps the fragment
     * reachable until unbind removes it.
     */
    public GiveGiftDialogFragment_ViewBinding(final GiveGiftDialogFragment target, View source) {
        this.target = target;

        // Plain lookups: the view is found, type-checked and stored, with no listener.
        target.mSelectedDialGiftIv = Utils.findRequiredViewAsType(source, R.id.selected_dial_gift_iv, "field 'mSelectedDialGiftIv'", ImageView.class);
        target.mSelectedDialGiftInfoTv = Utils.findRequiredViewAsType(source, R.id.selected_dial_gift_info_tv, "field 'mSelectedDialGiftInfoTv'", TextView.class);
        // A clickable view is found once, then castView types that same object for the field, so
        // field and listener share one view; the description names both in any error.
        View view = Utils.findRequiredView(source, R.id.goto_raffle_iv, "field 'mGotoRaffleIv' and method 'onClick'");
        target.mGotoRaffleIv = Utils.castView(view, R.id.goto_raffle_iv, "field 'mGotoRaffleIv'", ImageView.class);
        // Kept for unbind, which nulls mGotoRaffleIv before it detaches listeners.
        gotoRaffleIvView = view;
        // ButterKnife's debouncing listener drops a click that comes before the previous click's
        // re-enable has run. That gate is shared by all these listeners, so two quick taps on
        // different views give one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same method, and the clicked view is its only
                // argument.
                target.onClick(v);
            }
        });
        target.mDialGiftInfoLayout = Utils.findRequiredViewAsType(source, R.id.dial_gift_info_layout, "field 'mDialGiftInfoLayout'", LinearLayout.class);
        // Found without a type check, so the field is stored as a plain View.
        target.mBottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'mBottomDivider'");
        // The RecyclerView is only stored; no adapter is set here.
        target.mGiftCountRecycleview = Utils.findRequiredViewAsType(source, R.id.gift_count_recycleview, "field 'mGiftCountRecycleview'", RecyclerView.class);
        // The view variable is reused for each clickable view; its reference is copied into a
        // private field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.close_count_iv, "field 'mCloseCountIv' and method 'onClick'");
        target.mCloseCountIv = Utils.castView(view, R.id.close_count_iv, "field 'mCloseCountIv'", ImageView.class);
        closeCountIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mGiftCountsLayout = Utils.findRequiredViewAsType(source, R.id.gift_counts_layout, "field 'mGiftCountsLayout'", LinearLayout.class);
        // Each of the four tabs binds a CheckedTextView, an indicator view and a RelativeLayout,
        // and only the RelativeLayout takes clicks.
        target.mLevelGiftTabCtv = Utils.findRequiredViewAsType(source, R.id.level_gift_tab_ctv, "field 'mLevelGiftTabCtv'", CheckedTextView.class);
        target.mLevelGiftTabIndicateView = Utils.findRequiredView(source, R.id.level_gift_tab_indicate_view, "field 'mLevelGiftTabIndicateView'");
        view = Utils.findRequiredView(source, R.id.level_gift_tab_layout, "field 'mLevelGiftTabLayout' and method 'onClick'");
        target.mLevelGiftTabLayout = Utils.castView(view, R.id.level_gift_tab_layout, "field 'mLevelGiftTabLayout'", RelativeLayout.class);
        levelGiftTabLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mGiftTabCtv = Utils.findRequiredViewAsType(source, R.id.gift_tab_ctv, "field 'mGiftTabCtv'", CheckedTextView.class);
        target.mGiftTabIndicateView = Utils.findRequiredView(source, R.id.gift_tab_indicate_view, "field 'mGiftTabIndicateView'");
        view = Utils.findRequiredView(source, R.id.gift_tab_layout, "field 'mGiftTabLayout' and method 'onClick'");
        target.mGiftTabLayout = Utils.castView(view, R.id.gift_tab_layout, "field 'mGiftTabLayout'", RelativeLayout.class);
        giftTabLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPackageTabCtv = Utils.findRequiredViewAsType(source, R.id.package_tab_ctv, "field 'mPackageTabCtv'", CheckedTextView.class);
        target.mPackageTabIndicateView = Utils.findRequiredView(source, R.id.package_tab_indicate_view, "field 'mPackageTabIndicateView'");
        view = Utils.findRequiredView(source, R.id.package_tab_layout, "field 'mPackageTabLayout' and method 'onClick'");
        target.mPackageTabLayout = Utils.castView(view, R.id.package_tab_layout, "field 'mPackageTabLayout'", RelativeLayout.class);
        packageTabLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mGiftPacksackLayout = Utils.findRequiredViewAsType(source, R.id.gift_packsack_layout, "field 'mGiftPacksackLayout'", LinearLayout.class);
        target.mVipGiftTabCtv = Utils.findRequiredViewAsType(source, R.id.vip_gift_tab_ctv, "field 'mVipGiftTabCtv'", CheckedTextView.class);
        target.mVipGiftTabIndicateView = Utils.findRequiredView(source, R.id.vip_gift_tab_indicate_view, "field 'mVipGiftTabIndicateView'");
        view = Utils.findRequiredView(source, R.id.vip_gift_tab_layout, "field 'mVipGiftTabLayout' and method 'onClick'");
        target.mVipGiftTabLayout = Utils.castView(view, R.id.vip_gift_tab_layout, "field 'mVipGiftTabLayout'", RelativeLayout.class);
        vipGiftTabLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound without listeners; taps are handled only on views given a
        // DebouncingOnClickListener here.
        target.mLeftLevelTv = Utils.findRequiredViewAsType(source, R.id.left_level_tv, "field 'mLeftLevelTv'", TextView.class);
        target.mLevelProgressBar = Utils.findRequiredViewAsType(source, R.id.level_progressBar, "field 'mLevelProgressBar'", ProgressBar.class);
        target.mRightLevelTv = Utils.findRequiredViewAsType(source, R.id.right_level_tv, "field 'mRightLevelTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.become_nobility_tv, "field 'mBecomeNobilityTv' and method 'onClick'");
        // Cast to ImageView, so the view with this id must be an ImageView in the layout or
        // castView throws.
        target.mBecomeNobilityTv = Utils.castView(view, R.id.become_nobility_tv, "field 'mBecomeNobilityTv'", ImageView.class);
        becomeNobilityTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mibi_count_tv, "field 'mMibiTv' and method 'onClick'");
        target.mMibiTv = Utils.castView(view, R.id.mibi_count_tv, "field 'mMibiTv'", TextView.class);
        mibiCountTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound only as a FrameLayout container; this class adds nothing to it.
        target.mGiftContentLayout = Utils.findRequiredViewAsType(source, R.id.gift_content_layout, "field 'mGiftContentLayout'", FrameLayout.class);
        // Another untyped lookup, stored as a plain View.
        target.mPackageGiftExpiresTimeTag = Utils.findRequiredView(source, R.id.package_gift_expires_time_tag, "field 'mPackageGiftExpiresTimeTag'");
        // Like the other clickable views, mFirstRechargeIv gets no behavior here beyond forwarding
        // to onClick.
        view = Utils.findRequiredView(source, R.id.first_recharge_iv, "field 'mFirstRechargeIv' and method 'onClick'");
        target.mFirstRechargeIv = Utils.castView(view, R.id.first_recharge_iv, "field 'mFirstRechargeIv'", ImageView.class);
        firstRechargeIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mRechargeTv and mMibiTv are both TextViews whose taps reach the same onClick.
        view = Utils.findRequiredView(source, R.id.recharge_tv, "field 'mRechargeTv' and method 'onClick'");
        target.mRechargeTv = Utils.castView(view, R.id.recharge_tv, "field 'mRechargeTv'", TextView.class);
        rechargeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three use field names equal to their ids and are typed as LinearLayout,
        // FrameLayout and TextView in turn.
        view = Utils.findRequiredView(source, R.id.draw_tip_layout, "field 'draw_tip_layout' and method 'onClick'");
        target.draw_tip_layout = Utils.castView(view, R.id.draw_tip_layout, "field 'draw_tip_layout'", LinearLayout.class);
        drawTipLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // castView throws if draw_top_layout is not a FrameLayout in the inflated layout.
        view = Utils.findRequiredView(source, R.id.draw_top_layout, "field 'draw_top_layout' and method 'onClick'");
        target.draw_top_layout = Utils.castView(view, R.id.draw_top_layout, "field 'draw_top_layout'", FrameLayout.class);
        drawTopLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // other_count_tv is both stored and clickable, unlike level_layout below.
        view = Utils.findRequiredView(source, R.id.other_count_tv, "field 'other_count_tv' and method 'onClick'");
        target.other_count_tv = Utils.castView(view, R.id.other_count_tv, "field 'other_count_tv'", TextView.class);
        otherCountTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // level_layout gets a click handler but no field on the target. Only levelLayoutView keeps
        // it, so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.level_layout, "method 'onClick'");
        levelLayoutView = view;
        // Forwards to target.onClick like the others, so onClick also sees this view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Order matters: the fragment fields are nulled first, then the listeners come off through the
     * private references, since the fragment can no longer reach these views.
     */
    @Override
    public void unbind() {
        GiveGiftDialogFragment target = this.target;
        // A second call throws here instead of running on into the detach calls below with view
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so the fragment holds no views
        // afterwards.
        target.mSelectedDialGiftIv = null;
        target.mSelectedDialGiftInfoTv = null;
        target.mGotoRaffleIv = null;
        target.mDialGiftInfoLayout = null;
        target.mBottomDivider = null;
        target.mGiftCountRecycleview = null;
        target.mCloseCountIv = null;
        target.mGiftCountsLayout = null;
        target.mLevelGiftTabCtv = null;
        target.mLevelGiftTabIndicateView = null;
        target.mLevelGiftTabLayout = null;
        target.mGiftTabCtv = null;
        target.mGiftTabIndicateView = null;
        target.mGiftTabLayout = null;
        target.mPackageTabCtv = null;
        target.mPackageTabIndicateView = null;
        target.mPackageTabLayout = null;
        target.mGiftPacksackLayout = null;
        target.mVipGiftTabCtv = null;
        target.mVipGiftTabIndicateView = null;
        target.mVipGiftTabLayout = null;
        target.mLeftLevelTv = null;
        target.mLevelProgressBar = null;
        target.mRightLevelTv = null;
        target.mBecomeNobilityTv = null;
        target.mMibiTv = null;
        target.mGiftContentLayout = null;
        target.mPackageGiftExpiresTimeTag = null;
        target.mFirstRechargeIv = null;
        target.mRechargeTv = null;
        target.draw_tip_layout = null;
        target.draw_top_layout = null;
        target.other_count_tv = null;

        // Removing each listener drops that listener's reference to the fragment, so a view that
        // lives on no longer keeps it reachable or calls onClick.
        gotoRaffleIvView.setOnClickListener(null);
        gotoRaffleIvView = null;
        closeCountIvView.setOnClickListener(null);
        closeCountIvView = null;
        levelGiftTabLayoutView.setOnClickListener(null);
        levelGiftTabLayoutView = null;
        giftTabLayoutView.setOnClickListener(null);
        giftTabLayoutView = null;
        packageTabLayoutView.setOnClickListener(null);
        packageTabLayoutView = null;
        vipGiftTabLayoutView.setOnClickListener(null);
        vipGiftTabLayoutView = null;
        becomeNobilityTvView.setOnClickListener(null);
        becomeNobilityTvView = null;
        mibiCountTvView.setOnClickListener(null);
        mibiCountTvView = null;
        firstRechargeIvView.setOnClickListener(null);
        firstRechargeIvView = null;
        rechargeTvView.setOnClickListener(null);
        rechargeTvView = null;
        drawTipLayoutView.setOnClickListener(null);
        drawTipLayoutView = null;
        drawTopLayoutView.setOnClickListener(null);
        drawTopLayoutView = null;
        otherCountTvView.setOnClickListener(null);
        otherCountTvView = null;
        // Every view that got a listener in the constructor is detached here, level_layout
        // included.
        levelLayoutView.setOnClickListener(null);
        levelLayoutView = null;
    }
}
