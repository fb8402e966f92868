/*
 * Shows a centred message dialog about a new level. newInstance packs the anchor flag and the
 * level into the arguments, initView picks the title from the flag and writes the level into the
 * content text, and the confirm button closes the dialog.
 */
package com.dorredor.liveroom.pull.view.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredor.R;

/**
 * Congratulates the user (or the anchor) on reaching a new level.
 */
public class UserUpLevelDialogFragment extends LiveRoomPanelDialogFragment {

    /**
     * Both values travel in the arguments bundle, so they outlive a recreation of the fragment;
     * initView reads them back under the same keys.
     */
    public static UserUpLevelDialogFragment newInstance(boolean isAnchor, int level) {
        UserUpLevelDialogFragment fragment = new UserUpLevelDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnchor", isAnchor);
        bundle.putInt("level", level);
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
        ((TextView) view.findViewById(R.id.lrd_title_tv)).setText(args.getBoolean("isAnchor") ? "主播等级提升" : "用户等级提升");
        ((TextView) view.findViewById(R.id.lrd_content_tv)).setText("恭喜升级到 Lv." + args.getInt("level"));
        // Closing with state loss allowed keeps a tap that lands after the host has saved its
        // state from throwing.
        view.findViewById(R.id.lrd_confirm_tv).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
