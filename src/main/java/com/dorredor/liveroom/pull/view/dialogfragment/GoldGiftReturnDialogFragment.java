/*
 * Shows a centred card telling a gift's sender how many gold coins came back: newInstance stores
 * the amount in the arguments, initView reads it back into the message text, and the confirm
 * button closes the card.
 */
package com.dorredor.liveroom.pull.view.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredor.R;

import java.text.DecimalFormat;

/**
 * Tells the sender of a coin gift how many gold coins came back to them.
 */
public class GoldGiftReturnDialogFragment extends LiveRoomPanelDialogFragment {

    public static GoldGiftReturnDialogFragment newInstance(double gold) {
        GoldGiftReturnDialogFragment fragment = new GoldGiftReturnDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("gold", gold);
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
        // The amount is read from the arguments, which are restored when the fragment is
        // recreated, and is then formatted with "0.##", so 12.5 shows as 12.5, 3.0 as 3 and 1.236
        // as 1.24.
        double gold = requireArguments().getDouble("gold");
        ((TextView) view.findViewById(R.id.lrd_title_tv)).setText("金币返还");
        ((TextView) view.findViewById(R.id.lrd_content_tv)).setText("恭喜获得返还 " + new DecimalFormat("0.##").format(gold) + " 金币");
        view.findViewById(R.id.lrd_confirm_tv).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
