/*
 * A panel dialog for a room's lucky dial: the one-draw and ten-draw buttons both call draw with
 * their count. draw sends the room id and count to the server and writes the outcome into a result
 * line. initView must run before any draw, because it sets the result view that draw writes to.
 */
package com.dorredor.liveroom.pull.view.dialogfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.dorredor.R;
import com.dorredor.http.AccountManager;

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/**
 * The room's lucky dial: one or ten draws, paid and decided by the server, which answers the
 * prizes won.
 */
public class DialDialogFragment extends LiveRoomPanelDialogFragment {

    private TextView mResultTv;

    public static DialDialogFragment newInstance(String roomId, String nickname, boolean isVertical) {
        DialDialogFragment fragment = new DialDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("roomId", roomId);
        bundle.putString("nickname", nickname);
        bundle.putBoolean(KEY_IS_VERTICAL, isVertical);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(R.layout.lrd_dialog_dial, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        View view = requireView();
        ((TextView) view.findViewById(R.id.lrd_content_tv)).setText(requireArguments().getString("nickname") + "的直播间");
        mResultTv = view.findViewById(R.id.lrd_result_tv);
        view.findViewById(R.id.lrd_draw_one_tv).setOnClickListener(v -> draw(1));
        view.findViewById(R.id.lrd_draw_ten_tv).setOnClickListener(v -> draw(10));
    }

    private void draw(int times) {
        // This in-progress text is replaced by the prizes, the no-win message or the error's
        // message once the request ends.
        mResultTv.setText("抽奖中…");
        load(getGrabMealService().lotteryDraw(requireArguments().getString("roomId"), times))
                .subscribe(prizes -> {
                    mResultTv.setText(prizes.isEmpty() ? "很遗憾，未中奖" : "恭喜获得：" + TextUtils.join("、", prizes));
                    // Because draws cost the user, the user's info is fetched again. The refresh
                    // is scoped to the activity's ON_DESTROY, so it still runs if this dialog
                    // closes first.
                    AccountManager.getInstance().updateUserInfo(
                            AndroidLifecycleScopeProvider.from(requireActivity(), Lifecycle.Event.ON_DESTROY), null);
                }, throwable -> mResultTv.setText(throwable.getMessage()));
    }
}
