package com.dorredor.liveroom.pull.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorredor.R
import com.dorredor.base.BaseFragment
import com.dorredor.base.OnFragmentCallBackListener
import com.dorredor.config.SharePreferenceSetting
import com.dorredor.config.setting.SettingManager
import com.dorredor.http.AccountManager
import com.dorredor.liveroom.LiveRoomConfig
import com.dorredor.liveroom.inf.ViewManagerInf
import com.dorredor.liveroom.pull.model.LiveRoomInfo
import com.dorredor.liveroom.pull.view.box.BoxViewManager
import com.dorredor.liveroom.pull.view.dialogfragment.RegisterGuideDialogFragment
import com.dorredor.liveroom.pull.view.inputmsg.HorizontalInputColorsMsgDialog
import com.dorredor.liveroom.pull.view.inputmsg.VerticalInputColorsMsgDialog
import com.dorredor.liveroom.pull.viewmodel.RoomInfoViewModel
import com.dorredor.liveroom.svga.BigGiftSVGAAnimManager
import com.dorredor.liveroom.svga.MediumGiftSVGAAnimManager
import com.dorredor.mine.activity.LoginActivity
import com.dorredor.mine.viewmodel.UserInfoDetailViewModel
import com.dorredor.rxmsg.RxMsgBus
import com.meal.grab.recyclerview.adapter.OnItemClickListener
import com.meal.grab.utils.LogUtils
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.tencent.imsdk.TIMManager
import com.tencent.rtmp.TXLivePlayer

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

class PullLiveRoomFragment : BaseFragment(), OnItemClickListener, OnFragmentCallBackListener {
    var roomId: Int? = null
    var liveRoomConfig: LiveRoomConfig? = null
    var roomInfoViewModel: RoomInfoViewModel? = null
    var boxViewManager: BoxViewManager? = null
    var enterRoomIsSuccess: Boolean = false
    var isVertical = true
    var isInitRoomInfo = true // 是否是初始化房间

    private var parser: SVGAParser? = null
    private var txLivePlayer: TXLivePlayer? = null
    private var bigGiftSVGAAnimManager: BigGiftSVGAAnimManager? = null
    private var mediumGiftSVGAAnimManager: MediumGiftSVGAAnimManager? = null
    private var mVInputIMMsgDialog: VerticalInputColorsMsgDialog? = null //竖屏输入消息弹框
    private var mHInputIMMsgDialog: HorizontalInputColorsMsgDialog? = null //横屏输入消息弹框
    private val mViewManagerList = ArrayList<ViewManagerInf<*>>()
    private var isPause = true

    /**
     * 注册引导弹框计时
     */
    private var mTimerDisposable: Disposable? = null
    private var mRegisterGuideDialogFragment: RegisterGuideDialogFragment? = null


    /**
     * 用户信息
     */
    private var userInfoDetailModel: UserInfoDetailViewModel =
        UserInfoDetailViewModel(this)

    fun registerEventObserve() {
        // Each subscription is bound to the fragment lifecycle, so no manual unregister is needed.
        RxMsgBus.getInstance()
            .registerEvent(this.androidLifecycleScopeProvider, "base_network_event",
                { t: Any? -> setNetworkLayoutState(t as Int) })
        //@用户消息
        RxMsgBus.getInstance()
            .registerEvent(
                this.androidLifecycleScopeProvider,
                "at_user_msg_event",
                { t: String ->
                    if (AccountManager.getInstance().user != null) {
                        // Logged-in users get the input dialog prefilled with the @ target; guests
                        // are sent to login.
                        showInputDialog(t)
                    } else {
                        run { context?.let { LoginActivity.launch(it) } }
                    }
                })
        //退出登录成功
        RxMsgBus.getInstance()
            .registerEvent(
                this.androidLifecycleScopeProvider,
                "login_out_success_event",
                { t: Any? ->
                    AccountManager.getInstance().guestLogin(this.androidLifecycleScopeProvider, null)

                })
        //清空自己的礼物动画队列
        RxMsgBus.getInstance()
            .registerEvent(
                this.androidLifecycleScopeProvider,
                "pull_continue_finish_event",
                { t: Any? ->
                    bigGiftSVGAAnimManager?.clearMySelfQueue()
                    mediumGiftSVGAAnimManager?.clearMySelfQueue()
                })
        //抽奖礼物弹框
        RxMsgBus.getInstance()
            .registerEvent(
                this.androidLifecycleScopeProvider,
                "pull_draw_gift_dialog_event",
                { t: Any? ->
                    if (t is Int) {
                        // Only Int payloads are handled; the dialog matches the current
                        // orientation.
                        if (isVertical) {
                            showVerticalDrawGiftDialog(t)
                        } else {
                            showHorizontalDrawGiftDialog(t)
                        }
                    }

                })
        //登录成功
        RxMsgBus.getInstance()
            .registerEvent(
                this.androidLifecycleScopeProvider,
                "login_success_event",
                LoginSuccessConsumerImp(this)
            )

        //用户在房间内关注主播
        RxMsgBus.getInstance()
            .registerEvent(
                this.androidLifecycleScopeProvider,
                "room_attention_status_change_event",
                { t: Any? ->
                    userInfoDetailModel.updateAnchorFollowStatus(t as Boolean)
                })

        //宝箱领取成功
        RxMsgBus.getInstance()
            .registerEvent(
                this.androidLifecycleScopeProvider,
                "box_get_success_event",
                { t: Any? ->
                    if (boxViewManager != null && t is Boolean) {
                        // A true payload clears the box; in both cases the unclaimed count drops
                        // by one, e.g. 3 becomes 2.
                        if (t) {
                            boxViewManager?.let { boxViewManager?.clear() }
                        }
                        boxViewManager?.let {
                            boxViewManager?.let {
                                boxViewManager?.setCountData(it.noGetConut - 1)
                            }
                        }
                    }
                }
            )
        //查看用户信息
        RxMsgBus.getInstance()
            .registerEvent(
                this.androidLifecycleScopeProvider,
                "pull_show_user_card_event",
                { t: Any? ->
                    if (t is String) {
                        // The payload must be a numeric string; toInt throws otherwise.
                        showLiveRoomUserInfoDialogFragment(t.toInt())
                    }
                })
        //预约直播
        RxMsgBus.getInstance()
            .registerEvent(
                this.androidLifecycleScopeProvider,
                "live_room_subscribe_event",
                { t: Any? ->
                    if (t is Boolean) {
                        userInfoDetailModel.updateAnchorSubscribed(t)
                    }

                })
        //查看任务
        RxMsgBus.getInstance()
            .registerEvent(
                this.androidLifecycleScopeProvider,
                "live_room_task_view_event",
                { t: Any? ->
                    roomId?.let { showLiveTaskDialogFragment(it) }
                })
        //查看打赏礼物列表
        RxMsgBus.getInstance()
            .registerEvent(
                this.androidLifecycleScopeProvider,
                "pull_show_field_gift_event",
                { t: Any? ->
                    if (isVertical) {
                        showVGiveGiftDialogFragment()
                    } else {
                        showHGiveGiftDialogFragment()
                    }

                })
        //重置注册引导计时
        RxMsgBus.getInstance().registerEvent(
            this.androidLifecycleScopeProvider, "RESET_REGISTER_GUIDE_TIME"
        ) { t: Any? ->
            timer()
        }
    }

    private fun timer() {
        // Cancel any pending countdown first, so only one register-guide timer is ever pending per
        // restart.
        if (null != mTimerDisposable) mTimerDisposable?.dispose()
        // The delay comes from the API host config in milliseconds; a missing config or missing
        // timestamp throws here.
        val timestamp =
            SharePreferenceSetting.getApiHostURLConfig()!!.timestamp!!.toLong()
        // The guide only runs for users who are not logged in, and only when the delay is
        // positive; zero or negative turns it off.
        if (!AccountManager.getInstance().isLogined && timestamp > 0) {
            mTimerDisposable =
                Observable.timer(timestamp, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Check again when the timer fires, because the user may have logged in
                        // during the wait.
                        if (!AccountManager.getInstance().isLogined) {
                            showRegisterDialog()
                        }
                    }
        }
    }

    private fun showRegisterDialog() {
        var roomInfo: LiveRoomInfo? = null
        roomInfoViewModel?.run {
            roomInfo = roomInfoViewModel?.roomInfo
        }
        // The dialog is built only when room info is loaded.
        roomInfo?.run {
            // The dialog is offset below the top info bar by this margin, e.g. a 120 px bar gives
            // an offset of 170.
            val variance = 50
            val topHeight = view!!.findViewById<LinearLayout>(R.id.top_info_layout)
                .height
            mRegisterGuideDialogFragment = RegisterGuideDialogFragment(
                id,
                anchorId,
                nickname,
                isVertical,
                topHeight + variance
            )
        }
        mRegisterGuideDialogFragment!!.setOnDismissListener(object : RegisterGuideDialogFragment.OnDismissListener {
            override fun onDismiss() {
                // The video mask is shown only while the guide dialog is open, and hidden again
                // when it is dismissed.
                view!!.findViewById<ImageView>(R.id.video_mask_iv).visibility = View.GONE
            }
        })
        mRegisterGuideDialogFragment!!.show(childFragmentManager, "RegisterGuideDialogFragment")
        view!!.findViewById<ImageView>(R.id.video_mask_iv).visibility = View.VISIBLE
        // The countdown has already fired; this releases it until the next
        // "RESET_REGISTER_GUIDE_TIME" event restarts it.
        mTimerDisposable?.dispose()
    }


    override fun onBackPressed(): Boolean {
        // In landscape, back returns to portrait instead of leaving; back is always consumed.
        return if (!isVertical) {
            switchVerticalControllView()
            true
        } else {
            initiativeQuitRoom(true)
            true
        }
    }

    /**
     * The view is still attached here, so animations and dialogs are stopped before super tears
     * the view down.
     */
    override fun onDestroyView() {
        parser = null
        view!!.findViewById<SVGAImageView>(R.id.focus_success_svga_view)
            ?.stopAnimation((true))

        view!!.findViewById<SVGAImageView>(R.id.ph_gift_bt)
            ?.stopAnimation((true))

        mVInputIMMsgDialog?.dismiss()
        mHInputIMMsgDialog?.dismiss()
        for (viewManagerInf in mViewManagerList) {
            viewManagerInf.onDestoryView()
        }
        // Dispose the timer so it can't fire showRegisterDialog after the view is gone.
        mTimerDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Playback pauses only when background play is off and isPause is set.
        if (!SettingManager.getInstance()
                .isOpenBackstagePlay && isPause
        ) {
            liveRoomConfig?.pausePlay()
        }
    }

    override fun onResume() {
        super.onResume()
        // 3: IM 已登出
        if (TIMManager.getInstance().loginStatus == 3) {
            LogUtils.e("TIMManager.getInstance().loginStatus == TIM_STATUS_LOGOUT")
            AccountManager.getInstance().autoLoginAndGetUserInfo(androidLifecycleScopeProvider,
                object : AccountManager.AccountCallBack {
                    override fun onSuccess() {
                        LogUtils.e("autoLogin ----   onSuccess")
                        isInitRoomInfo = true
                        enterRoomIsSuccess = false
                        observerRoomInfo()
                    }

                    override fun onError(errorMsg: String) {
                        LogUtils.e("autoLogin ----   onError ----   $errorMsg")
                    }

                })
        } else {
            observerRoomInfo()
        }
        // Restart the stream if the player stopped while the fragment was in the background.
        if (!txLivePlayer?.isPlaying!!) {
            liveRoomConfig?.refreshPlay()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(roomId: Int): PullLiveRoomFragment {
            // The roomId is put in the arguments under "roomId" so it survives fragment
            // recreation.
            return PullLiveRoomFragment().apply {
                arguments = Bundle().apply {
                    putInt("roomId", roomId)
                }
            }
        }
    }
}
