/*
 * Wires the first-recharge dialog's views into the fields of a FirstRechargeDialogFragment and
 * routes taps on five of them to its onClick. The constructor looks up every view once, casts each
 * to its field's type, and keeps the five clickable views in fields of its own. unbind must come
 * after the constructor and may run only once: it nulls the fragment's view fields, then detaches
 * the five listeners, and a second call throws.
 */
package com.dorredor.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.app.justmi.R;

/**
 * Implements Unbinder, so the fragment can hold this object and release all these views with a
 * single unbind call.
 */
public class FirstRechargeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which uses null here to detect a repeated call.
   */
  private FirstRechargeDialogFragment target;

  /**
   * Kept only so unbind can find the view again and clear its click listener; the same holds for
   * the four view fields below.
   */
  private View ruleTvView;

  private View wxPayLayoutView;

  private View aliPayLayoutView;

  private View closeDescTvView;

  private View rechargeTvView;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type. The
   * first id resolves through the imported cn.app.justmi.R and the rest through com.dorredor.R, so
   * moving an id between resource packages changes which view is found.
   */
  public FirstRechargeDialogFragment_ViewBinding(FirstRechargeDialogFragment target, View source) {
    this.target = target;

    View view;
    // The view fetched with findRequiredView and then cast serves both a field and a click
    // listener. The plain View is kept for unbind, and the cast result goes to the fragment.
    view = Utils.findRequiredView(source, R.id.rule_tv, "field 'mRuleTv' and method 'onClick'");
    target.mRuleTv = Utils.castView(view, R.id.rule_tv, "field 'mRuleTv'", TextView.class);
    ruleTvView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before doClick runs. Each anonymous
    // listener holds the fragment through the captured target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, views with no click handler are fetched and cast in one call and stored only
    // on the fragment.
    target.mMedalIv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.medal_iv, "field 'mMedalIv'", ImageView.class);
    target.mGiftIv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.gift_iv, "field 'mGiftIv'", ImageView.class);
    target.mGiftTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.gift_tv, "field 'mGiftTv'", TextView.class);
    target.mNobilityIv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.nobility_iv, "field 'mNobilityIv'", ImageView.class);
    target.mNobilityTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.nobility_tv, "field 'mNobilityTv'", TextView.class);
    target.mExpIv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.exp_iv, "field 'mExpIv'", ImageView.class);
    target.mExpTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.exp_tv, "field 'mExpTv'", TextView.class);
    target.mWxPayLogoIv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.wx_pay_logo_iv, "field 'mWxPayLogoIv'", ImageView.class);
    target.mWeiXinPayTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.wei_xin_pay_tv, "field 'mWeiXinPayTv'", TextView.class);
    target.mWxCheckedIv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.wx_checked_iv, "field 'mWxCheckedIv'", ImageView.class);
    // The wx_pay_layout frame is clickable as a whole, so its tap reaches the same onClick as
    // rule_tv; the fragment tells the five sources apart by the view passed in.
    view = Utils.findRequiredView(source, com.dorredor.R.id.wx_pay_layout, "field 'mWxPayLayout' and method 'onClick'");
    target.mWxPayLayout = Utils.castView(view, com.dorredor.R.id.wx_pay_layout, "field 'mWxPayLayout'", FrameLayout.class);
    wxPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mAliPayLogoIv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.ali_pay_logo_iv, "field 'mAliPayLogoIv'", ImageView.class);
    target.mAliXinPayTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.ali_xin_pay_tv, "field 'mAliXinPayTv'", TextView.class);
    target.mZhifubaoCheckedIv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.zhifubao_checked_iv, "field 'mZhifubaoCheckedIv'", ImageView.class);
    // ali_pay_layout gets the same treatment as wx_pay_layout, so both payment rows share one
    // onClick entry point.
    view = Utils.findRequiredView(source, com.dorredor.R.id.ali_pay_layout, "field 'mAliPayLayout' and method 'onClick'");
    target.mAliPayLayout = Utils.castView(view, com.dorredor.R.id.ali_pay_layout, "field 'mAliPayLayout'", FrameLayout.class);
    aliPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRechargeLayout = Utils.findRequiredViewAsType(source, com.dorredor.R.id.recharge_layout, "field 'mRechargeLayout'", LinearLayout.class);
    target.mDesc = Utils.findRequiredViewAsType(source, com.dorredor.R.id.desc, "field 'mDesc'", TextView.class);
    // close_desc_tv is the fourth clickable view, while its neighbours desc and desc_layout are
    // bound without listeners.
    view = Utils.findRequiredView(source, com.dorredor.R.id.close_desc_tv, "field 'mCloseDescTv' and method 'onClick'");
    target.mCloseDescTv = Utils.castView(view, com.dorredor.R.id.close_desc_tv, "field 'mCloseDescTv'", TextView.class);
    closeDescTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mDescLayout = Utils.findRequiredViewAsType(source, com.dorredor.R.id.desc_layout, "field 'mDescLayout'", LinearLayout.class);
    // The field is cast to TextView from recharge_tv. Its declared type must accept a TextView, or
    // the cast fails at bind time.
    view = Utils.findRequiredView(source, com.dorredor.R.id.recharge_tv, "field 'mRechargeTv' and method 'onClick'");
    target.mRechargeTv = Utils.castView(view, com.dorredor.R.id.recharge_tv, "field 'mRechargeTv'", TextView.class);
    rechargeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layouts one_layout to four_layout and the four count texts below are bound as plain
    // fields with no listeners.
    target.mMedalDaysTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.medal_days_tv, "field 'mMedalDaysTv'", TextView.class);
    target.mOneLayout = Utils.findRequiredViewAsType(source, com.dorredor.R.id.one_layout, "field 'mOneLayout'", LinearLayout.class);
    target.mTwoLayout = Utils.findRequiredViewAsType(source, com.dorredor.R.id.two_layout, "field 'mTwoLayout'", LinearLayout.class);
    target.mThreeLayout = Utils.findRequiredViewAsType(source, com.dorredor.R.id.three_layout, "field 'mThreeLayout'", LinearLayout.class);
    target.mFourLayout = Utils.findRequiredViewAsType(source, com.dorredor.R.id.four_layout, "field 'mFourLayout'", LinearLayout.class);
    target.mMedalCountTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.medal_count_tv, "field 'mMedalCountTv'", TextView.class);
    target.mGiftCountTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.gift_count_tv, "field 'mGiftCountTv'", TextView.class);
    target.mNobilityCountTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.nobility_count_tv, "field 'mNobilityCountTv'", TextView.class);
    target.mExpCountTv = Utils.findRequiredViewAsType(source, com.dorredor.R.id.exp_count_tv, "field 'mExpCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local first, so the check and the clearing use the same reference,
    // and the field is already null before any view field is touched.
    FirstRechargeDialogFragment target = this.target;
    // A second unbind fails here, before reaching the view fields below, which are already null
    // after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field on the fragment is null, so fragment code that runs later must
    // check them before use.
    target.mRuleTv = null;
    target.mMedalIv = null;
    target.mGiftIv = null;
    target.mGiftTv = null;
    target.mNobilityIv = null;
    target.mNobilityTv = null;
    target.mExpIv = null;
    target.mExpTv = null;
    target.mWxPayLogoIv = null;
    target.mWeiXinPayTv = null;
    target.mWxCheckedIv = null;
    target.mWxPayLayout = null;
    target.mAliPayLogoIv = null;
    target.mAliXinPayTv = null;
    target.mZhifubaoCheckedIv = null;
    target.mAliPayLayout = null;
    target.mRechargeLayout = null;
    target.mDesc = null;
    target.mCloseDescTv = null;
    target.mDescLayout = null;
    target.mRechargeTv = null;
    target.mMedalDaysTv = null;
    target.mOneLayout = null;
    target.mTwoLayout = null;
    target.mThreeLayout = null;
    target.mFourLayout = null;
    target.mMedalCountTv = null;
    target.mGiftCountTv = null;
    target.mNobilityCountTv = null;
    target.mExpCountTv = null;

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // listener holds, and nulling the field drops this object's reference to the view.
    ruleTvView.setOnClickListener(null);
    ruleTvView = null;
    wxPayLayoutView.setOnClickListener(null);
    wxPayLayoutView = null;
    aliPayLayoutView.setOnClickListener(null);
    aliPayLayoutView = null;
    closeDescTvView.setOnClickListener(null);
    closeDescTvView = null;
    rechargeTvView.setOnClickListener(null);
    rechargeTvView = null;
  }
}
