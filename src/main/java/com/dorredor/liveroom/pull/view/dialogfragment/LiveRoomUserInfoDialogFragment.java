package com.dorredor.liveroom.pull.view.dialogfragment;

/**
 * Names the live room's user card: its simple name is the tag under which the room shows
 * UserInfoDetailDialogFragment, so a new card replaces the one on screen.
 */
public class LiveRoomUserInfoDialogFragment extends LiveRoomPanelDialogFragment {
}
