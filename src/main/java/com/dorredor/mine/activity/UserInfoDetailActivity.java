/*
 * Shows one user's page for a given uid and room id. onCreate reads both ids from the intent, and
 * initView hides the optional sections and starts the load. The loaded model is kept in mUserInfo,
 * which showUserInfo renders and the follow and booking handlers later read and change. When a
 * follow or booking succeeds, the button text is updated in place. If the user is the room's
 * anchor, an RxMsgBus event is also posted with the new state.
 */
package com.dorredor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dorredor.R;
import com.dorredor.base.BaseActivity;
import com.dorredor.databinding.ActivityUserInfoDetailLayoutBinding;
import com.dorredor.http.AccountManager;
import com.dorredor.mine.model.UserInfoDetailModel;
import com.dorredor.rxmsg.RxMsgBus;
import com.meal.grab.utils.DateUtils;
import com.meal.grab.utils.GlideUtils;
import com.meal.grab.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * A user's page, opened from a live room: profile, level, follow, and for the room's anchor the
 * way back into the room and the anchor's next announced live, which can be booked.
 */
public class UserInfoDetailActivity extends BaseActivity {

    /**
     * launch writes the extras under these keys, and onCreate reads them back.
     */
    private static final String KEY_ROOM_ID = "roomId";
    private static final String KEY_UID = "uid";

    private ActivityUserInfoDetailLayoutBinding mBinding;
    /**
     * Stays null until the first successful load, so onClick ignores follow and booking taps until
     * then; a failed load leaves it as it was.
     */
    private UserInfoDetailModel mUserInfo;
    private int mRoomId;
    private int mUid;

    /**
     * Both ids travel as int extras, and onCreate reads them back with 0 as the default.
     */
    public static void launch(Context context, int roomId, int uid) {
        Intent intent = new Intent(context, UserInfoDetailActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityUserInfoDetailLayoutBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // Missing extras both become 0, which makes mUid equal mRoomId, so the enter-room row is
        // shown in that case.
        mRoomId = getIntent().getIntExtra(KEY_ROOM_ID, 0);
        mUid = getIntent().getIntExtra(KEY_UID, 0);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("个人主页");
        // These sections start hidden; showUserInfo shows the notice only when a forecast exists,
        // and the empty layout appears only when the load fails.
        mBinding.titleAction.setVisibility(View.GONE);
        mBinding.anchorLevelView.setVisibility(View.GONE);
        mBinding.noticeLayout.setVisibility(View.GONE);
        mBinding.emptyLayout.getRoot().setVisibility(View.GONE);
        // The user's own page has no follow button.
        mBinding.focusBtnTv.setVisibility(String.valueOf(mUid).equals(AccountManager.getInstance().getUid()) ? View.GONE : View.VISIBLE);
        // The room id is the anchor's uid: only the room's anchor leads back into the room.
        mBinding.enterRoomLayout.setVisibility(mUid == mRoomId ? View.VISIBLE : View.GONE);
        // All three views route to onClick, which checks the view id to decide what to do.
        mBinding.focusBtnTv.setOnClickListener(this);
        mBinding.enterRoomLayout.setOnClickListener(this);
        mBinding.subscribeBtnLayout.setOnClickListener(this);
        // initView starts the first load itself, so onCreate does not call getData.
        getData(true);
    }

    @Override
    protected void getData(boolean pullToRefresh) {
        // On failure, the scroll view and the empty layout are made visible and a toast is shown;
        // mUserInfo keeps its old value, so the buttons stay inert after a failed first load.
        sendObservable(getGrabMealService().getUserInfoDetail(mUid, mRoomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(this::showUserInfo, throwable -> {
                    mBinding.nestScrollView.setVisibility(View.VISIBLE);
                    mBinding.emptyLayout.getRoot().setVisibility(View.VISIBLE);
                    ToastUtils.showToast(getContext(), "用户信息加载失败");
                });
    }

    /**
     * The same figureUrl feeds both the avatar and the background image, through two different
     * loaders.
     */
    private void showUserInfo(UserInfoDetailModel userInfo) {
        mUserInfo = userInfo;
        GlideUtils.loadUser(mBinding.figureIv, userInfo.figureUrl);
        GlideUtils.loadPic(mBinding.figureBgIv, userInfo.figureUrl);
        mBinding.nickNameTv.setText(userInfo.nickname);
        mBinding.userLevelView.setLevel(userInfo.level);
        mBinding.idTv.setText("ID：" + userInfo.id);
        // The button label mirrors the cached follow flag; changeFollow rewrites it only after the
        // server accepts the change.
        mBinding.focusBtnTv.setText(userInfo.follow ? "已关注" : "关注");

        UserInfoDetailModel.LiveMatchForecastDTO forecast = userInfo.liveMatchForecastDTO;
        mBinding.noticeLayout.setVisibility(forecast != null ? View.VISIBLE : View.GONE);
        if (forecast != null) {
            mBinding.noticeTypeTv.setText(forecast.combineCategoryName);
            mBinding.noticeTimeTv.setText(DateUtils.getFormatDate(forecast.forecastTime, "yyyy/MM/dd HH:mm"));
            mBinding.noticeVsTeamTv.setText(forecast.homeTeamName + " VS " + forecast.awayTeamName);
            // The VS line is hidden when either team name is empty. For example, with a null home
            // team the text "null VS B" is still set, but it never shows.
            mBinding.noticeVsTeamTv.setVisibility(TextUtils.isEmpty(forecast.homeTeamName) || TextUtils.isEmpty(forecast.awayTeamName) ? View.GONE : View.VISIBLE);
            mBinding.noticeContentTv.setText(forecast.forecastContent);
            mBinding.subscribeLiveingIv.setVisibility(forecast.matchLiving ? View.VISIBLE : View.GONE);
            // Being live takes priority over being booked: with matchLiving and subscribed both
            // true, the button shows the live label.
            mBinding.subscribeBtnTv.setText(forecast.matchLiving ? "正在直播" : (forecast.subscribed ? "已预约" : "预约"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Entering the room needs neither the loaded model nor a login.
        if (id == R.id.enter_room_layout) {
            // Only opened from inside the anchor's live room, which is right behind this page.
            finish();
        } else if (mUserInfo != null && (id == R.id.focus_btn_tv || id == R.id.subscribe_btn_layout)) {
            // A user who is not logged in is sent to the login screen, and no request is made.
            if (!AccountManager.getInstance().isLogined()) {
                LoginActivity.launch(this);
            } else if (id == R.id.focus_btn_tv) {
                changeFollow();
            } else {
                subscribeLive();
            }
        }
        // The base handler runs after this one on every click, including ignored ones.
        super.onClick(v);
    }

    private void changeFollow() {
        // The target state is the inverse of the cached flag and selects which request to send.
        // The cache changes only on success, so a failed request leaves the button and the model
        // untouched.
        final boolean follow = !mUserInfo.follow;
        sendObservableSimple(follow ? getGrabMealService().addFollow(mUserInfo.id) : getGrabMealService().cancelFollow(mUserInfo.id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(res -> {
                    // A non-ok reply shows the server's message and keeps the old state.
                    if (!res.isOk()) {
                        ToastUtils.showToast(getContext(), res.msg);
                        return;
                    }
                    mUserInfo.setFollow(follow);
                    mBinding.focusBtnTv.setText(follow ? "已关注" : "关注");
                    // Only a change on the room's own anchor is broadcast, carrying the new follow
                    // state.
                    if (mUid == mRoomId) {
                        RxMsgBus.getInstance().postEvent("room_attention_status_change_event", follow);
                    }
                }, throwable -> ToastUtils.showToast(getContext(), throwable.getMessage()));
    }

    private void subscribeLive() {
        final UserInfoDetailModel.LiveMatchForecastDTO forecast = mUserInfo.liveMatchForecastDTO;
        // No request is sent when there is nothing to book, when it is already booked, or when the
        // match is already live.
        if (forecast == null || forecast.subscribed || forecast.matchLiving) {
            return;
        }
        sendObservableSimple(getGrabMealService().subscribeLive(forecast.liveForecastId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(res -> {
                    if (!res.isOk()) {
                        ToastUtils.showToast(getContext(), res.msg);
                        return;
                    }
                    // This flag lives on the forecast inside mUserInfo, so a later tap stops at
                    // the guard above.
                    forecast.subscribed = true;
                    mBinding.subscribeBtnTv.setText("已预约");
                    if (mUid == mRoomId) {
                        RxMsgBus.getInstance().postEvent("live_room_subscribe_event", true);
                    }
                }, throwable -> ToastUtils.showToast(getContext(), throwable.getMessage()));
    }
}
