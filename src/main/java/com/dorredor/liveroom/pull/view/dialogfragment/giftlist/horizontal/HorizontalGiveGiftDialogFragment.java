package com.dorredor.liveroom.pull.view.dialogfragment.giftlist.horizontal;

import com.dorredor.liveroom.pull.model.LiveRoomInfo;
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical.GiveGiftDialogFragment;

/**
 * The gift panel of the landscape room, on the right-hand side. Recharging is left to the room
 * (result 1), which turns back to portrait first.
 */
public class HorizontalGiveGiftDialogFragment extends GiveGiftDialogFragment {

    public static HorizontalGiveGiftDialogFragment newInstance(LiveRoomInfo roomInfo, boolean isVertical) {
        HorizontalGiveGiftDialogFragment fragment = new HorizontalGiveGiftDialogFragment();
        fragment.setArguments(arguments(roomInfo, isVertical));
        return fragment;
    }

    @Override
    protected void openRecharge() {
        sendCallBack(1, null);
    }
}
