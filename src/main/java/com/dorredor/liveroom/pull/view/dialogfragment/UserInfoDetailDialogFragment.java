/*
 * Shows a user's card and acts on its three buttons. initView decides from the arguments and the
 * logged-in uid which buttons appear, then loads the user's details. showUserInfo stores those
 * details in mUserInfo and fills in the card. onClick opens the user's page at once, but ignores
 * "@" and follow until mUserInfo has loaded, and sends a user who is not logged in to the login
 * screen. "@" posts the nickname on RxMsgBus; follow toggles the state on the server and then
 * posts the new state.
 */
package com.dorredor.liveroom.pull.view.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorredor.R;
import com.dorredor.http.AccountManager;
import com.dorredor.mine.activity.LoginActivity;
import com.dorredor.mine.activity.UserInfoDetailActivity;
import com.dorredor.mine.model.UserInfoDetailModel;
import com.dorredor.rxmsg.RxMsgBus;
import com.dorredor.views.UserLevelView;
import com.meal.grab.utils.GlideUtils;
import com.meal.grab.utils.ToastUtils;

/**
 * A user's card in the live room: avatar, name, level and id, with follow (for the room's
 * anchor), "@" (starts a chat message to the user) and a link to the user's page.
 */
public class UserInfoDetailDialogFragment extends LiveRoomUserInfoDialogFragment {

    /**
     * Null until the details load; onClick relies on this to ignore "@" and follow before then.
     */
    private UserInfoDetailModel mUserInfo;
    private TextView mFollowTv;

    /**
     * The empty constructor is what the framework uses when it recreates the fragment, and the
     * arguments set by the other constructor are restored then.
     */
    public UserInfoDetailDialogFragment() {
    }

    public UserInfoDetailDialogFragment(int roomId, int userId, boolean isVertical) {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", roomId);
        bundle.putInt("userId", userId);
        bundle.putBoolean(KEY_IS_VERTICAL, isVertical);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(R.layout.lrd_dialog_user_card, inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        View view = requireView();
        Bundle args = requireArguments();
        int roomId = args.getInt("roomId");
        int userId = args.getInt("userId");
        // The uid is compared as a string, so userId 42 matches a uid of "42".
        boolean isSelf = String.valueOf(userId).equals(AccountManager.getInstance().getUid());

        mFollowTv = view.findViewById(R.id.lrd_follow_tv);
        // Only the room's anchor (whose uid is the room id) can be followed from here.
        mFollowTv.setVisibility(userId == roomId && !isSelf ? View.VISIBLE : View.GONE);
        // The "@" button is hidden on the user's own card.
        view.findViewById(R.id.lrd_at_tv).setVisibility(isSelf ? View.GONE : View.VISIBLE);
        // The fragment itself handles all three clicks, which are told apart in onClick by view
        // id.
        mFollowTv.setOnClickListener(this);
        view.findViewById(R.id.lrd_at_tv).setOnClickListener(this);
        view.findViewById(R.id.lrd_home_tv).setOnClickListener(this);

        load(getGrabMealService().getUserInfoDetail(userId, roomId))
                .subscribe(this::showUserInfo, throwable -> ToastUtils.showToast(getContext(), "用户信息加载失败"));
    }

    private void showUserInfo(UserInfoDetailModel userInfo) {
        mUserInfo = userInfo;
        View view = requireView();
        GlideUtils.loadUser(view.findViewById(R.id.lrd_avatar_iv), userInfo.figureUrl);
        ((TextView) view.findViewById(R.id.lrd_name_tv)).setText(userInfo.nickname);
        ((UserLevelView) view.findViewById(R.id.lrd_level_view)).setLevel(userInfo.level);
        ((TextView) view.findViewById(R.id.lrd_id_tv)).setText("ID：" + userInfo.id);
        // The follow label shows the server's state at load time.
        mFollowTv.setText(userInfo.follow ? "已关注" : "关注");
    }

    @Override
    public void onClick(View v) {
        Bundle args = requireArguments();
        int id = v.getId();
        if (id == R.id.lrd_home_tv) {
            // The page link works before the details load and without a login.
            UserInfoDetailActivity.launch(requireContext(), args.getInt("roomId"), args.getInt("userId"));
            dismissAllowingStateLoss();
            return;
        }
        if (mUserInfo == null) {
            return;
        }
        if (!AccountManager.getInstance().isLogined()) {
            LoginActivity.launch(requireContext());
            dismissAllowingStateLoss();
            return;
        }
        if (id == R.id.lrd_at_tv) {
            dismissAllowingStateLoss();
            // The nickname is posted as "at_user_msg_event" for listeners on RxMsgBus.
            RxMsgBus.getInstance().postEvent("at_user_msg_event", mUserInfo.nickname);
        } else if (id == R.id.lrd_follow_tv) {
            // The target state is the inverse of the current one: follow false calls addFollow
            // and, on success, shows the followed label.
            final boolean follow = !mUserInfo.follow;
            loadResEntity(follow ? getGrabMealService().addFollow(mUserInfo.id) : getGrabMealService().cancelFollow(mUserInfo.id))
                    .subscribe(res -> {
                        // loadResEntity hands over the envelope, so a refusal from the server
                        // arrives here as not ok with its msg instead of as an error, and the
                        // follow state stays as it was.
                        if (!res.isOk()) {
                            ToastUtils.showToast(getContext(), res.msg);
                            return;
                        }
                        // Local state changes only after the server confirms, and the new state is
                        // then broadcast as "room_attention_status_change_event".
                        mUserInfo.setFollow(follow);
                        mFollowTv.setText(follow ? "已关注" : "关注");
                        RxMsgBus.getInstance().postEvent("room_attention_status_change_event", follow);
                    }, throwable -> ToastUtils.showToast(getContext(), throwable.getMessage()));
        }
    }
}
