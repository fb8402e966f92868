package com.dorredor.liveroom.pull.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dorredor.R
import com.dorredor.base.BaseFragment
import com.dorredor.base.OnFragmentCallBackListener
import com.dorredor.config.SensorsPageClickConfig
import com.dorredor.config.SharePreferenceSetting
import com.dorredor.config.setting.SettingManager
import com.dorredor.flutter.FlutterLiveUserTaskActivity
import com.dorredor.http.AccountManager
import com.dorredor.im.TCIMManager
import com.dorredor.im.message.BaseIMMessage
import com.dorredor.liveroom.LiveRoomConfig
import com.dorredor.liveroom.danmu.DanMuManager
import com.dorredor.liveroom.pull.model.AnchorStarTaskModel
import com.dorredor.liveroom.pull.view.task.TaskSmallViewManager
import com.dorredor.liveroom.push.view.roomchat.RoomChatViewManager
import com.dorredor.mine.activity.BindPhoneActivity
import com.dorredor.mine.activity.LoginActivity
import com.dorredor.mine.activity.UserInfoDetailActivity
import com.dorredor.mine.viewmodel.UserInfoDetailViewModel
import com.dorredor.views.TextDrawable
import com.meal.grab.recyclerview.adapter.OnItemClickListener
import com.meal.grab.utils.DateUtils
import com.meal.grab.utils.LogUtils
import com.meal.grab.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.rxjava3.disposables.Disposable

class PullLiveRoomFragment : BaseFragment(), OnItemClickListener,
    OnFragmentCallBackListener {

    //<editor-fold desc="对象">
    private var userInfoDetailModel: UserInfoDetailViewModel = UserInfoDetailViewModel(this)
    private var roomChatViewManager: RoomChatViewManager? = null //聊天室管理类
    var danMuManager: DanMuManager? = null//弹幕管理类
    var liveRoomConfig: LiveRoomConfig? = null
    private var taskSmallViewManager: TaskSmallViewManager? = null
    //</editor-fold>


    //<editor-fold desc="数据">
    private var disposable: Disposable? = null
    var isVertical = true

    var roomId: Int? = null


    private var isOpenDanmu = true

    private var weekTipIsOpen: Boolean = true

    //</editor-fold>

    private fun showLoading() {
        // requireView throws when no view exists, so this must not be called after onDestroyView.
        requireView().findViewById<RelativeLayout>(R.id.loading_layout)?.visibility = View.VISIBLE
    }

    private fun dismissLoading() {
        requireView().findViewById<RelativeLayout>(R.id.loading_layout)?.visibility = View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.focus_iv -> {
                if (AccountManager.getInstance().user == null) {
                    context?.let {
                        LoginActivity.launch(it)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                // A followed anchor is unfollowed, otherwise followed. roomId is passed as both
                // arguments, and nothing happens while roomId is null.
                if (userInfoDetailModel.anchorFollowStatus) {
                    SensorsPageClickConfig.livingRoomClick("关注")
                    roomId?.let {
                        userInfoDetailModel.cancelFocus(it, it)
                    }
                } else {
                    SensorsPageClickConfig.livingRoomClick("取消关注")
                    roomId?.let {
                        userInfoDetailModel.addFocus(it, it)
                    }
                }
            }
            // Same handling as focus_iv, so both views toggle the follow state.
            R.id.focus_success_svga_view -> {
                if (AccountManager.getInstance().user == null) {
                    context?.let {
                        LoginActivity.launch(it)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                if (userInfoDetailModel.anchorFollowStatus) {
                    SensorsPageClickConfig.livingRoomClick("关注")
                    roomId?.let {
                        userInfoDetailModel.cancelFocus(it, it)
                    }
                } else {
                    SensorsPageClickConfig.livingRoomClick("取消关注")
                    roomId?.let {
                        userInfoDetailModel.addFocus(it, it)
                    }
                }
            }
            R.id.close_no_wifi_network_tip_iv -> {
                SensorsPageClickConfig.livingRoomClick("关闭")
                initiativeQuitRoom(true)

            }
            R.id.continue_tv -> {
                requireView().findViewById<RelativeLayout>(R.id.no_wifi_network_tip_layout)?.visibility =
                    View.GONE
                // Throws if liveRoomConfig was never set. The same holds for every refreshPlay
                // call below.
                liveRoomConfig!!.refreshPlay()
                // A checked box stores the current time as goOnPlayerTime; an unchecked one stores
                // 0. The checkbox state is then saved as weekTipNoWifi.
                if (weekTipIsOpen) {
                    SettingManager.getInstance().goOnPlayerTime = DateUtils.millis()
                } else {
                    SettingManager.getInstance().goOnPlayerTime = 0
                }
                SettingManager.getInstance().weekTipNoWifi = weekTipIsOpen
            }
            R.id.week_tip_tv -> {
                // The setting is saved on every toggle, not only when continue_tv is pressed, so
                // closing the tip afterwards keeps the last choice.
                weekTipIsOpen = !weekTipIsOpen
                if (weekTipIsOpen) {
                    requireView().findViewById<TextDrawable>(R.id.week_tip_tv)!!
                        .setDrawableLeft(R.drawable.checked_box_icon)
                    SettingManager.getInstance().goOnPlayerTime = DateUtils.millis()
                } else {
                    requireView().findViewById<TextDrawable>(R.id.week_tip_tv)!!
                        .setDrawableLeft(R.drawable.week_tip_uncheck_icon)
                    SettingManager.getInstance().goOnPlayerTime = 0
                }
                SettingManager.getInstance().weekTipNoWifi = weekTipIsOpen
            }
            R.id.refresh_tv -> {
                requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility =
                    View.GONE
                liveRoomConfig!!.refreshPlay()
            }
            R.id.go_on_play_tv -> {
                requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility =
                    View.GONE
                liveRoomConfig!!.refreshPlay()
            }
            R.id.subscribe_btn_layout -> {
                userInfoDetailModel.anchorInfo?.let {
                    val liveMatchForecastDTO = it.liveMatchForecastDTO
                    // Only a forecast whose match is not yet live can be booked. The login check
                    // comes after this test, so for live or missing forecasts no login prompt is
                    // shown.
                    if (liveMatchForecastDTO != null && !liveMatchForecastDTO.matchLiving) {
                        if (AccountManager.getInstance().user == null) {
                            context?.let {
                                LoginActivity.launch(it)
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            return
                        }

                        if (!liveMatchForecastDTO.subscribed) {
                            //预约不需要取消
                            userInfoDetailModel.subscribeLive(liveMatchForecastDTO.liveForecastId)
                        }
                    }
                }
            }
            R.id.liver_name_layout -> {
                SensorsPageClickConfig.livingRoomClick("主播信息")
                context?.let { context ->
                    roomId?.let {
                        UserInfoDetailActivity.launch(
                            context,
                            it,
                            it
                        )
                    }
                }
            }
            R.id.liver_photo_iv -> {
                SensorsPageClickConfig.livingRoomClick("主播信息")
                context?.let { context ->
                    roomId?.let {
                        UserInfoDetailActivity.launch(
                            context,
                            it,
                            it
                        )
                    }
                }
            }
            R.id.more_iv -> {
                SensorsPageClickConfig.livingRoomClick("更多图标")
                showLiveRoomShieldDialogFragment()
            }
            R.id.share_iv -> {
                SensorsPageClickConfig.livingRoomMoreClick("分享")
                showShareDialogFragment()
            }
            R.id.charge_iv -> {
                SensorsPageClickConfig.livingRoomClick("充值")
                showRechargeDialog()
            }
            R.id.rank_more_iv -> {
                SensorsPageClickConfig.livingRoomClick("顶部三点")
                showContributeListDialogFragment()
            }
            // Only the flag and the icon change. Danmaku already on screen is not cleared here.
            R.id.ph_danmaku_switch_bt -> {
                //开关弹幕
                isOpenDanmu = !isOpenDanmu
                requireView().findViewById<ImageView>(R.id.ph_danmaku_switch_bt)!!.setImageResource(
                    if (isOpenDanmu) R.drawable.live_room_danmaku_open else R.drawable.live_room_danmaku_close
                )
            }
            R.id.ph_gift_bt -> {
                //送礼物
                SensorsPageClickConfig.livingRoomClick("礼物图标")
                // The gift dialog follows the current orientation flag, not the device
                // orientation.
                if (isVertical) {
                    showVGiveGiftDialogFragment()
                } else {
                    showHGiveGiftDialogFragment()
                }

            }
            R.id.ph_refresh_bt -> {
                liveRoomConfig!!.refreshPlay()
            }
            R.id.vm_full_screen_bt -> {
                //全屏
                SensorsPageClickConfig.livingRoomClick("变为横屏")
                switchHorizontalControllView()
            }
            R.id.ph_chat_edit_text -> {
                //聊天
                SensorsPageClickConfig.livingRoomClick("评论框")
                if (AccountManager.getInstance().user == null) {
                    context?.let {
                        LoginActivity.launch(it)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // A logged-in user without a bound phone gets a toast and the bind screen instead
                // of the input dialog.
                if (!AccountManager.getInstance().isBindPhone) {
                    context?.let {
                        ToastUtils.showToast(it, "请先绑定手机号")
                    }
                    context?.let {
                        BindPhoneActivity.launch(it, 0)
                    }
                } else {
                    showInputDialog("")
                }
            }
            R.id.match_data_layout -> {//横屏的比分布局
                showHorizontalSportDataDialogFragment()
                // The first-start flag for sports data is cleared once the dialog has been opened.
                SharePreferenceSetting.setKeyFirstStartSportsData(false)
            }
            R.id.real_time_rank_bt -> {
                //小时榜
                SensorsPageClickConfig.livingRoomClick("小时榜")
                showAnchorRealTimeRankDialogFragment()
            }
            R.id.more_recommed_layout -> {
                //更多直播
                SensorsPageClickConfig.livingRoomClick("更多直播")
                showLiveRoomRecommendDialogFragment()
            }
            R.id.lottery_view ->{
                // Unlike the other login checks, this branch does not return early, so the click
                // is tracked once at the end.
                if (AccountManager.getInstance().user != null) {
                    showDialDialog()
                } else {
                    context?.let {
                        LoginActivity.launch(it)
                    }
                }
            }
            R.id.close_iv -> {
                //关闭页面
                if (isVertical) {
                    //竖屏的关闭页面
                    SensorsPageClickConfig.livingRoomClick("关闭")
                    initiativeQuitRoom(true)
                } else {
                    //横屏变竖屏
                    SensorsPageClickConfig.livingRoomClick("变为竖屏")
                    switchVerticalControllView()
                }
            }
            R.id.user_task_view ->{
                //用户任务
                FlutterLiveUserTaskActivity.launch(activity)
            }
            // Only hides the entry for the current view; nothing is saved.
            R.id.close_user_task_iv ->{
                //关闭用户任务
                requireView().findViewById<View>(R.id.user_task_view)!!.visibility = View.GONE
            }
            R.id.close_lottery_iv ->{
                //关闭抽奖
                requireView().findViewById<View>(R.id.lottery_view)!!.visibility = View.GONE
            }
        }
        // Every branch that falls through is tracked here. The early-return login branches call
        // trackViewOnClick themselves, so each click is recorded exactly once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SuppressLint("CheckResult")
    internal fun observerImMsg() {
        // The subscription is kept in disposable and is replaced on every call.
        disposable = TCIMManager.getInstance().let {
            // Bound to viewLifecycleOwner, so this must run between onCreateView and
            // onDestroyView; outside that window the getter throws.
            it.subscribeMsg(viewLifecycleOwner) { messages ->
                for (message in messages) {
                    val msgType = message.type
                    LogUtils.e("roomId -----  $roomId")
                    LogUtils.e("msgType -----  $msgType")
                    LogUtils.e("content -----  ${message.content}")
                    when (msgType) {
                        // These types go to the chat list. They go to danmaku only in landscape
                        // with the danmaku switch on; messages received in portrait are never
                        // replayed to danmaku later.
                        10007, 10001,
                        10011, 10013 -> {
                            roomChatViewManager!!.addNewMessage(message)

                            if (!isVertical && isOpenDanmu) {
                                danMuManager!!.addIMMessage(message)
                            }
                        }
                    }
                    //是否屏蔽礼物
                    val isShieldGilfAnimation = SharePreferenceSetting.isShieldGilfAnimation()
                    when (msgType) {
                        10006 -> setCommonGiftMsgData(
                            message,
                            isShieldGilfAnimation
                        )

                        10004 -> setCoinGiftMsgData(
                            message,
                            isShieldGilfAnimation
                        )
                        10015 -> setDrawGiftMsgData(
                            message,
                            isShieldGilfAnimation
                        )

                        10005 -> setLuckyGiftMsgData(
                            message,
                            isShieldGilfAnimation
                        )
                        10009 -> setHitMsgData(message)

                        20001 -> setUserUpGradeMsgData(message)

                        10003 -> setEnterRoomMsgData(message)

                        20000 -> setUserAssetUpdateMsgData(
                            message
                        )

                        10002 -> setRoomStatusMsgData(message)

                        20005 -> setAdminUpdateMsgData(message)


                        20003 -> setForbidMsgData(message)

                        30001 -> setAnchorStatueChangeMsgData(
                            message
                        )
                        10012 -> setTrackMsgData(message)//竞猜任务

                        20014 -> setMatchBindMsgData(message) //绑定比赛

                        20020 -> setAnchorHourRankMsgData(message)
                        20021 -> setAnchorStarTaskMsgData(message)
                        20022 -> updateSensitiveWord(message)

                        // Type 10007 is also matched by the chat branch above; the two when blocks
                        // are separate, so a 10007 message goes to the chat list and, when shown,
                        // to danmaku, and then is passed here as well.
                        10007 -> setRedPacketMsgData(message)
                    }
                }
            }
        }
    }

    private fun setAnchorStarTaskMsgData(baseIMMessage: BaseIMMessage) {
        (baseIMMessage.childMessage as AnchorStarTaskModel).let {
            taskSmallViewManager?.setData(it)
        }
    }

}
