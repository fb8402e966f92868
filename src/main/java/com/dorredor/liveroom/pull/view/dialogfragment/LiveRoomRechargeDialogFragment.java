/*
 * Lets the user pick a recharge offer and a payment channel, then pay. initView loads the offers
 * into a three-column grid and wires the two channel views as a pair where one is always checked.
 * The confirm button either starts a payment or, once one has started, asks for its outcome. pay
 * builds the request from the selected offer and hands it to PayUtils. mPayUtils and mPayPending
 * carry the payment across the trip to the payment screen, and onResume asks for the outcome when
 * the dialog returns. Success refreshes the account and closes the dialog; failure resets the
 * button.
 */
package com.dorredor.liveroom.pull.view.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.R;
import com.dorredor.entity.User;
import com.dorredor.http.AccountManager;
import com.dorredor.mine.model.RechargeActivityConfigModel;
import com.dorredor.mine.model.RechargeRequestModel;
import com.dorredor.util.PayUtils;
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter;
import com.meal.grab.recyclerview.adapter.BaseViewHolder;
import com.meal.grab.recyclerview.adapter.OnItemClickListener;
import com.meal.grab.utils.ToastUtils;

import java.text.DecimalFormat;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/**
 * The live room's recharge sheet: the server's recharge offers, a payment channel, and payment
 * through PayUtils. The payment's outcome is asked from the server when the dialog comes back to
 * the front after the payment screen.
 */
public class LiveRoomRechargeDialogFragment extends LiveRoomPanelDialogFragment {

    private RechargeAdapter mAdapter;
    private CheckedTextView mWxCtv;
    private CheckedTextView mAliCtv;
    private TextView mConfirmTv;
    /**
     * Set when a payment starts and cleared only on failure; while it is set, the confirm button
     * checks the outcome instead of paying again.
     */
    private PayUtils mPayUtils;
    /**
     * Set when a payment starts and cleared by checkPayResult, so onResume asks for the outcome
     * only once per payment rather than on every later resume.
     */
    private boolean mPayPending;

    public static LiveRoomRechargeDialogFragment newInstance(int type, String roomId) {
        LiveRoomRechargeDialogFragment fragment = new LiveRoomRechargeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("roomId", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(R.layout.lrd_dialog_recharge, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        View view = requireView();
        User user = AccountManager.getInstance().getUser();
        TextView balanceTv = view.findViewById(R.id.lrd_content_tv);
        if (user != null && user.asset != null) {
            // The balance is shown with at most two decimals, so 100.50 becomes 100.5; without a
            // user or asset the layout's own text stays.
            balanceTv.setText("余额：" + new DecimalFormat("0.##").format(user.asset.riceCoins) + " 米币");
        }

        RecyclerView recyclerView = view.findViewById(R.id.lrd_list_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new RechargeAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public <M> void onItemClick(BaseRecyclerAdapter<M> adapter, BaseViewHolder holder, View itemView, int position) {
                // Only the position is stored; notifyDataSetChanged rebinds every cell so the old
                // highlight clears and the new one appears.
                mAdapter.selected = position;
                mAdapter.notifyDataSetChanged();
            }
        });

        mWxCtv = view.findViewById(R.id.lrd_pay_wx_ctv);
        mAliCtv = view.findViewById(R.id.lrd_pay_ali_ctv);
        // The wx channel starts checked, so a channel is always chosen; updateChannelViews then
        // colours both views to match.
        mWxCtv.setChecked(true);
        updateChannelViews();
        // Each click sets both states explicitly, so exactly one channel stays checked.
        mWxCtv.setOnClickListener(v -> {
            mWxCtv.setChecked(true);
            mAliCtv.setChecked(false);
            updateChannelViews();
        });
        mAliCtv.setOnClickListener(v -> {
            mWxCtv.setChecked(false);
            mAliCtv.setChecked(true);
            updateChannelViews();
        });
        mConfirmTv = view.findViewById(R.id.lrd_confirm_tv);
        mConfirmTv.setOnClickListener(v -> {
            if (mPayUtils != null) {
                checkPayResult();
            } else {
                pay();
            }
        });

        // A failure only shows a toast, and the grid stays empty.
        load(getGrabMealService().getRechargeConfigs())
                .subscribe(list -> mAdapter.bindData(true, list),
                        throwable -> ToastUtils.showToast(getContext(), "充值选项加载失败"));
    }

    private void updateChannelViews() {
        int checked = getResources().getColor(R.color.col_key_01);
        int normal = getResources().getColor(R.color.color_f5f5f5);
        mWxCtv.setBackgroundColor(mWxCtv.isChecked() ? checked : normal);
        mAliCtv.setBackgroundColor(mAliCtv.isChecked() ? checked : normal);
    }

    private void pay() {
        // mAdapter.selected starts at 0, so the first offer is used until the user taps another.
        RechargeActivityConfigModel.RiceRechargeConfigDTOsBean bean = mAdapter.getItem(mAdapter.selected);
        if (bean == null) {
            ToastUtils.showToast(getContext(), "请选择充值金额");
            return;
        }
        // The channel goes into the request, and at startPay into a code: 100 for wx, 101
        // otherwise.
        String channel = mWxCtv.isChecked() ? "wx" : "alipay";
        RechargeRequestModel request = new RechargeRequestModel();
        request.amount = String.valueOf(bean.rmb);
        request.body = bean.desc;
        request.channel = channel;
        request.from = "android";
        request.payType = "0";
        request.rechargeConfigId = String.valueOf(bean.id);
        request.productId = String.valueOf(bean.id);
        request.sourcePage = "LiveRoomCharge";
        // Set before startPay so that the resume after the payment screen triggers checkPayResult.
        mPayPending = true;
        mPayUtils = new PayUtils(requireActivity()).setPayCallBack(new PayUtils.PayCallBack() {
            @Override
            public void paySuccess(String msg, int code) {
                ToastUtils.showToast(getContext(), msg);
                // The user's balance is reloaded for the whole screen, not only for this dialog.
                AccountManager.getInstance().updateUserInfo(
                        AndroidLifecycleScopeProvider.from(requireActivity(), Lifecycle.Event.ON_DESTROY), null);
                // Dismissing does not stop the refresh above, because its scope ends with the
                // activity rather than with this dialog.
                dismissAllowingStateLoss();
            }

            @Override
            public void payFailed(String msg) {
                ToastUtils.showToast(getContext(), msg);
                // Clearing mPayUtils makes the next confirm tap start a new payment, and the label
                // is reset to match.
                mPayUtils = null;
                mConfirmTv.setText("立即充值");
            }
        });
        // The "type" argument from newInstance is passed through unchanged.
        mPayUtils.startPay(requireArguments().getInt("type"), request, "wx".equals(channel) ? 100 : 101);
        // Until the outcome is known the button asks the server again.
        mConfirmTv.setText("我已完成支付");
    }

    private void checkPayResult() {
        // Cleared first so a later resume does not ask again; mPayUtils stays set, so the button
        // can still ask manually.
        mPayPending = false;
        mPayUtils.payComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are needed: after a failure mPayUtils is null even though no outcome check has run.
        if (mPayPending && mPayUtils != null) {
            checkPayResult();
        }
    }

    private static class RechargeAdapter extends BaseRecyclerAdapter<RechargeActivityConfigModel.RiceRechargeConfigDTOsBean> {
        /**
         * Position of the highlighted offer; it is not reset when new data is bound.
         */
        int selected = 0;

        @Override
        public int bindView(int viewType) {
            return R.layout.lrd_item_recharge;
        }

        @Override
        public void onBindHolder(BaseViewHolder holder, RechargeActivityConfigModel.RiceRechargeConfigDTOsBean data, int position) {
            ((TextView) holder.obtainView(R.id.lrd_name_tv)).setText("¥" + data.rmb);
            ((TextView) holder.obtainView(R.id.lrd_value_tv)).setText(data.desc);
            holder.itemView.setBackgroundColor(getContextColor(position == selected ? R.color.col_key_01 : R.color.color_f5f5f5));
        }
    }
}
