/*
 * Shows the first-recharge offer dialog. onCreateView inflates the layout through the base class
 * and binds the fields with ButterKnife, which also routes the listed ids to onClick. The rule
 * link and the close link swap between the rule section and the recharge section. The two pay rows
 * only move the check mark. The recharge button opens the wallet and dismisses the dialog.
 * onDestroyView releases the bindings.
 */
package com.dorredor.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorredor.R;
import com.dorredor.base.BaseDialogFragment;
import com.dorredor.mine.activity.WalletActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * First-recharge offer: the rewards, a WeChat / Alipay choice and a button that opens the wallet's
 * recharge page (WalletActivity tab 2, as the Flutter "pushWallet" call does). The rule text
 * replaces the offer until it is closed.
 */
public class FirstRechargeDialogFragment extends BaseDialogFragment {

    @BindView(cn.app.justmi.R.id.rule_tv)
    TextView mRuleTv;
    @BindView(R.id.medal_iv)
    ImageView mMedalIv;
    @BindView(R.id.gift_iv)
    ImageView mGiftIv;
    @BindView(R.id.gift_tv)
    TextView mGiftTv;
    @BindView(R.id.nobility_iv)
    ImageView mNobilityIv;
    @BindView(R.id.nobility_tv)
    TextView mNobilityTv;
    @BindView(R.id.exp_iv)
    ImageView mExpIv;
    @BindView(R.id.exp_tv)
    TextView mExpTv;
    @BindView(R.id.wx_pay_logo_iv)
    ImageView mWxPayLogoIv;
    @BindView(R.id.wei_xin_pay_tv)
    TextView mWeiXinPayTv;
    @BindView(R.id.wx_checked_iv)
    ImageView mWxCheckedIv;
    @BindView(R.id.wx_pay_layout)
    FrameLayout mWxPayLayout;
    @BindView(R.id.ali_pay_logo_iv)
    ImageView mAliPayLogoIv;
    @BindView(R.id.ali_xin_pay_tv)
    TextView mAliXinPayTv;
    @BindView(R.id.zhifubao_checked_iv)
    ImageView mZhifubaoCheckedIv;
    @BindView(R.id.ali_pay_layout)
    FrameLayout mAliPayLayout;
    @BindView(R.id.recharge_layout)
    LinearLayout mRechargeLayout;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.close_desc_tv)
    TextView mCloseDescTv;
    @BindView(R.id.desc_layout)
    LinearLayout mDescLayout;
    @BindView(R.id.recharge_tv)
    TextView mRechargeTv;
    @BindView(R.id.medal_days_tv)
    TextView mMedalDaysTv;
    @BindView(R.id.one_layout)
    LinearLayout mOneLayout;
    @BindView(R.id.two_layout)
    LinearLayout mTwoLayout;
    @BindView(R.id.three_layout)
    LinearLayout mThreeLayout;
    @BindView(R.id.four_layout)
    LinearLayout mFourLayout;
    @BindView(R.id.medal_count_tv)
    TextView mMedalCountTv;
    @BindView(R.id.gift_count_tv)
    TextView mGiftCountTv;
    @BindView(R.id.nobility_count_tv)
    TextView mNobilityCountTv;
    @BindView(R.id.exp_count_tv)
    TextView mExpCountTv;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound fields are usable only
     * between those two calls.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding must follow it, because ButterKnife looks
        // the ids up in the returned view.
        View view = super.onCreateView(R.layout.scr_dialog_first_recharge, inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Only these five ids are wired to this handler; the other bound views receive no clicks from
     * here.
     */
    @OnClick({cn.app.justmi.R.id.rule_tv, R.id.wx_pay_layout, R.id.ali_pay_layout, R.id.close_desc_tv, R.id.recharge_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.app.justmi.R.id.rule_tv:
                // Shows the rule text in place of the recharge section.
                showDesc(true);
                break;
            case R.id.close_desc_tv:
                showDesc(false);
                break;
            // Selecting a pay row only toggles the two check marks; no field keeps the choice.
            case R.id.wx_pay_layout:
                selectPay(true);
                break;
            case R.id.ali_pay_layout:
                selectPay(false);
                break;
            case R.id.recharge_tv:
                // Opens the wallet at index 2, then dismisses. Allowing state loss lets the
                // dismiss go through even if the host's state was already saved.
                WalletActivity.launch(getActivity(), 2);
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
        // The click is reported to analytics for every view routed here, after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showDesc(boolean show) {
        mDescLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // The two sections are kept mutually exclusive: exactly one of them is visible after each
        // call.
        mRechargeLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void selectPay(boolean weiXin) {
        // INVISIBLE keeps the hidden check mark's space, so the two rows keep their size when the
        // selection changes.
        mWxCheckedIv.setVisibility(weiXin ? View.VISIBLE : View.INVISIBLE);
        mZhifubaoCheckedIv.setVisibility(weiXin ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null when onCreateView never bound, so the unbind call is skipped in
        // that case.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
