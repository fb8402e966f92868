package com.dorredor.liveroom.pull.view.dialogfragment.giftlist.horizontal;

import com.dorredor.liveroom.pull.model.LiveRoomInfo;
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical.DrawGiftDialogFragment;

/**
 * The drawing panel of a gift drawn on screen, opened from the landscape room: the same panel on
 * the right-hand side.
 */
public class HorizontalDrawGiftDialogFragment extends DrawGiftDialogFragment {

    public static HorizontalDrawGiftDialogFragment newInstance(LiveRoomInfo roomInfo, int giftId, boolean isVertical) {
        HorizontalDrawGiftDialogFragment fragment = new HorizontalDrawGiftDialogFragment();
        fragment.setArguments(arguments(roomInfo, giftId, isVertical));
        return fragment;
    }
}
