/*
 * Shows the room name and a nickname taken from the arguments, plus two check boxes that read and
 * write the gift-effect and enter-effect switches in SharePreferenceSetting.
 */
package com.dorredor.liveroom.pull.view.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorredor.R;
import com.dorredor.config.SharePreferenceSetting;

/**
 * The live room's "more" panel: switches that hide gift and enter-room effects, stored in the
 * settings the room reads before playing them.
 */
public class LiveRoomShieldDialogFragment extends LiveRoomPanelDialogFragment {

    public static LiveRoomShieldDialogFragment newInstance(String roomId, String nickname, String roomName, boolean isVertical) {
        LiveRoomShieldDialogFragment fragment = new LiveRoomShieldDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("nickname", nickname);
        bundle.putString("roomName", roomName);
        bundle.putBoolean(KEY_IS_VERTICAL, isVertical);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(R.layout.lrd_dialog_shield, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        View view = requireView();
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.lrd_title_tv)).setText(args.getString("roomName"));
        ((TextView) view.findViewById(R.id.lrd_content_tv)).setText(args.getString("nickname"));

        CheckBox giftCb = view.findViewById(R.id.lrd_shield_gift_cb);
        // Each box takes its stored value before its listener is attached, so this initial
        // setChecked does not write back.
        giftCb.setChecked(SharePreferenceSetting.isShieldGilfAnimation());
        // Every toggle is stored immediately; there is no confirm step, so closing the panel keeps
        // whatever was last chosen.
        giftCb.setOnCheckedChangeListener((buttonView, isChecked) -> SharePreferenceSetting.setShieldGilfAnimation(isChecked));

        CheckBox enterCb = view.findViewById(R.id.lrd_shield_enter_cb);
        // The enter-effect box follows the same read-then-listen order as the gift box.
        enterCb.setChecked(SharePreferenceSetting.isShieldEnterAnimation());
        enterCb.setOnCheckedChangeListener((buttonView, isChecked) -> SharePreferenceSetting.setShieldEnterAnimation(isChecked));
    }
}
