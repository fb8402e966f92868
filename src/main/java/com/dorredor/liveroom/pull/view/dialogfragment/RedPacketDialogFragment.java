/*
 * Shows a room red packet as a centred card and lets the user grab it. mOpened decides what the
 * single button does. While it is false the button calls grab, which requires a login, disables
 * the button during the request and then shows the amount or the sold-out text. Once it is true
 * the button only closes the card. A grab with a positive amount also refreshes the account.
 */
package com.dorredor.liveroom.pull.view.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.dorredor.R;
import com.dorredor.http.AccountManager;
import com.dorredor.mine.activity.LoginActivity;
import com.meal.grab.utils.GlideUtils;

import java.text.DecimalFormat;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/**
 * A red packet sent in the room: the sender's avatar and name, and a button that grabs it. The
 * server answers the amount grabbed (0 when none is left).
 */
public class RedPacketDialogFragment extends LiveRoomPanelDialogFragment {

    private TextView mContentTv;
    private TextView mConfirmTv;
    /**
     * Starts from the "opened" argument and becomes true after any successful grab answer,
     * including an amount of 0.
     */
    private boolean mOpened;

    /**
     * @param opened true shows the packet as already grabbed
     * @param token  the red packet's uuid
     */
    public static RedPacketDialogFragment newInstance(boolean opened, String token, String figureUrl, String nickname, boolean isVertical) {
        RedPacketDialogFragment fragment = new RedPacketDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("opened", opened);
        bundle.putString("token", token);
        bundle.putString("figureUrl", figureUrl);
        bundle.putString("nickname", nickname);
        bundle.putBoolean(KEY_IS_VERTICAL, isVertical);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isCenter() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(R.layout.lrd_dialog_message, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        View view = requireView();
        Bundle args = requireArguments();
        ImageView iconIv = view.findViewById(R.id.lrd_icon_iv);
        // The icon view is made visible explicitly before the sender's avatar is loaded into it.
        iconIv.setVisibility(View.VISIBLE);
        GlideUtils.loadUser(iconIv, args.getString("figureUrl"));
        ((TextView) view.findViewById(R.id.lrd_title_tv)).setText(args.getString("nickname") + "的红包");
        mContentTv = view.findViewById(R.id.lrd_content_tv);
        mConfirmTv = view.findViewById(R.id.lrd_confirm_tv);
        mOpened = args.getBoolean("opened");
        // An already grabbed packet keeps the layout's button text and only closes; an unopened
        // one relabels the button as the open button.
        if (mOpened) {
            mContentTv.setText("红包已领取");
        } else {
            mContentTv.setText("恭喜发财，大吉大利");
            mConfirmTv.setText("开");
        }
        mConfirmTv.setOnClickListener(v -> {
            if (mOpened) {
                dismissAllowingStateLoss();
            } else {
                grab();
            }
        });
    }

    private void grab() {
        if (!AccountManager.getInstance().isLogined()) {
            // Without a login the login screen opens and the card closes, so no grab is attempted.
            LoginActivity.launch(requireContext());
            dismissAllowingStateLoss();
            return;
        }
        // Disabled until an answer or error arrives, so repeated taps cannot send several grab
        // requests.
        mConfirmTv.setEnabled(false);
        load(getGrabMealService().grabRedPacket(requireArguments().getString("token")))
                .subscribe(amount -> {
                    mOpened = true;
                    mConfirmTv.setEnabled(true);
                    mConfirmTv.setText("知道了");
                    // An amount of 8.5 shows as "8.5" in the message, and 0 selects the sold-out
                    // text instead.
                    if (amount > 0) {
                        mContentTv.setText("抢到 " + new DecimalFormat("0.##").format(amount) + " 金币");
                        // The account refresh is scoped to the activity, so it outlives this card.
                        AccountManager.getInstance().updateUserInfo(
                                AndroidLifecycleScopeProvider.from(requireActivity(), Lifecycle.Event.ON_DESTROY), null);
                    } else {
                        mContentTv.setText("手慢了，红包已抢完");
                    }
                }, throwable -> {
                    mConfirmTv.setEnabled(true);
                    // On error mOpened stays false and the button is re-enabled, so tapping again
                    // retries the grab.
                    mContentTv.setText(throwable.getMessage());
                });
    }
}
