package com.dorredor.liveroom.pull.view

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import cn.app.domain.provider.PlayerStatus
import com.dorredor.R
import com.dorredor.base.BaseFragment
import com.dorredor.base.OnFragmentCallBackListener
import com.dorredor.http.AccountManager
import com.dorredor.im.IMValueCallback
import com.dorredor.im.TCIMManager
import com.dorredor.liveroom.LiveRoomConfig
import com.dorredor.liveroom.LiveRoomManager
import com.dorredor.liveroom.pull.model.ContributeRankModel
import com.dorredor.liveroom.pull.view.detail.AudienceListAdapter
import com.dorredor.liveroom.pull.view.inputmsg.HorizontalInputColorsMsgDialog
import com.dorredor.liveroom.pull.view.inputmsg.VerticalInputColorsMsgDialog
import com.dorredor.liveroom.pull.viewmodel.RoomInfoViewModel
import com.dorredor.mine.model.UserInfoDetailModel
import com.dorredor.mine.viewmodel.UserInfoDetailViewModel
import com.dorredor.rxmsg.event.ContributeRankDataEvent
import com.dorredor.views.ClearScreenRootView
import com.meal.grab.recyclerview.adapter.OnItemClickListener
import com.meal.grab.utils.DateUtils
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.imsdk.TIMManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PullLiveRoomFragment : BaseFragment(), OnItemClickListener, OnFragmentCallBackListener {

    internal var roomId: Int? = null

    internal var roomInfoViewModel: RoomInfoViewModel? = null

    private lateinit var userInfoDetailModel: UserInfoDetailViewModel

    private var mAudienceListAdapter: AudienceListAdapter? = null

    private var noLiveLayout: View? = null

    internal var liveRoomConfig: LiveRoomConfig? = null

    private var isShowFloatWindowView = false

    /**
     * 是否为竖屏
     */
    internal var isVertical = true

    private var mVInputIMMsgDialog: VerticalInputColorsMsgDialog? = null

    private var mHInputIMMsgDialog: HorizontalInputColorsMsgDialog? = null

    init {
        // The view model is created in the constructor, so userInfoDetailModel is set before any
        // lifecycle callback.
        userInfoDetailModel = UserInfoDetailViewModel(this)
    }

    private fun observerRoomInfo() {
        // timer() runs even when roomId is null. The room info request is made only when roomId is
        // set.
        timer()
        roomId?.run {
            // roomInfoViewModel must be assigned before this call, or !! throws.
            roomInfoViewModel!!.roomInfo(true, this)?.observe(this@PullLiveRoomFragment, RoomInfoObserver(this, this@PullLiveRoomFragment))
        }
    }

    internal fun setAnchorStatus() {
        dismissLoading()
        // Status -1 means the room was shut down by the back end. banTime is in seconds and is
        // multiplied by 1000 for DateUtils, so 90 becomes 90000 ms. A value of 0 or less is shown
        // as a permanent shutdown instead of a date.
        if (LiveRoomManager.getInstance().mRoomInfo.status == -1) {//后台封禁直播间
            closeAllDialogFragment()
            liveRoomConfig!!.pausePlay()
            // A ViewStub can be inflated only once, because it leaves its parent after inflating.
            // noLiveLayout records that it has been inflated. subscribe_btn_layout exists only
            // after inflation, so its click listener is set here too.
            if (noLiveLayout == null) {
                noLiveLayout = requireView().findViewById<ViewStub>(R.id.no_live_view_stub).inflate()
                requireView().findViewById<LinearLayout>(R.id.subscribe_btn_layout).setOnClickListener(this)
                initLiveEndView()
            }
            requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.reason_layout)?.visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.net_work_layout)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.end_layout)?.visibility = View.GONE

            requireView().findViewById<TextView>(R.id.reason_tv).text =
                String.format("关停原因：%s", LiveRoomManager.getInstance().mRoomInfo.banReason)
            requireView().findViewById<TextView>(R.id.expires_tv).text =
                String.format("解封时间：%s", if (LiveRoomManager.getInstance().mRoomInfo.banTime <= 0) "永久关停" else DateUtils.getFormatDate(
                    LiveRoomManager.getInstance().mRoomInfo.banTime * 1000,
                    "yyyy年M月d日 HH:mm"
                ))
        } else if (LiveRoomManager.getInstance().mRoomInfo.status == 1) {//正在直播中
            // If the room was never offline, the stub has not been inflated, so this lookup can
            // return null. The safe call covers that case.
            requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.GONE
        } else if (LiveRoomManager.getInstance().mRoomInfo.status == 0
            || LiveRoomManager.getInstance().mRoomInfo.status == 2
        ) {
            // Covers both status 0 and status 2. It shows the ended layout without a ban reason.
            closeAllDialogFragment()
            liveRoomConfig!!.pausePlay()
            if (noLiveLayout == null) {
                noLiveLayout = requireView().findViewById<ViewStub>(R.id.no_live_view_stub).inflate()
                requireView().findViewById<LinearLayout>(R.id.subscribe_btn_layout).setOnClickListener(this)
                initLiveEndView()
            }
            requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.reason_layout)?.visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.net_work_layout)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.end_layout)?.visibility = View.VISIBLE
        }
    }

    internal fun loginIM() {
        val timManager = TIMManager.getInstance()
        //未登录才需要去登录
        if (timManager.loginStatus == 3) {//未登录则登录
            TCIMManager.getInstance().login(object : IMValueCallback<Any?> {
                override fun onSuccess(value: Any?) {
                    enterRoom()
                }

                override fun onError(code: Int, desc: String) {//登录失败
                }
            })
        } else {
            enterRoom()
        }
    }

    private fun enterRoom() {
        // EnterRoomConsumer runs on the main thread after a one-second delay. The subscription is
        // scoped by bindAutoDispose.
        Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(bindAutoDispose())
            .subscribe(EnterRoomConsumer(this))
    }

    /**
     * 观察播放器状态
     */
    private fun observerPlayerStatus() {
        // liveRoomConfig must be assigned before this call, or !! throws.
        liveRoomConfig!!.subStreamStatue()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(bindAutoDispose())
            .subscribe(object : Consumer<PlayerStatus> {
                override fun accept(status: PlayerStatus) {
                    playerStatus(status)
                }
            })
    }

    /**
     * 播放状态
     */
    private fun playerStatus(status: PlayerStatus) {
        when (status) {
            PlayerStatus.LOADING -> {
                requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.GONE
                //缓冲中
                showLoading()
                // The float window button is allowed only while the status is PLAYING.
                isShowFloatWindowView = false
            }
            PlayerStatus.PLAYING -> {
                dismissLoading()
                requireView().findViewById<RelativeLayout>(R.id.video_layout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.GONE
                //播放中。显示悬浮窗按钮
                isShowFloatWindowView = true
                // The clear-screen gesture is bound only in portrait. ERROR and STOP unbind it in
                // either orientation.
                if (isVertical) {
                    requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView).bindClearView(requireView().findViewById<ConstraintLayout>(R.id.gesture_root_view))
                }
            }

            PlayerStatus.ERROR -> {
                // Switches back to the vertical controls before the no-live layout is shown.
                switchVerticalControllView()
                if (noLiveLayout == null) {
                    noLiveLayout = requireView().findViewById<ViewStub>(R.id.no_live_view_stub).inflate()
                    requireView().findViewById<LinearLayout>(R.id.subscribe_btn_layout).setOnClickListener(this)
                    initLiveEndView()
                }
                requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.VISIBLE
                dismissLoading()
                isShowFloatWindowView = false
                requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView).unbindClearView()
            }

            PlayerStatus.STOP -> {
                switchVerticalControllView()
                if (noLiveLayout == null) {
                    noLiveLayout = requireView().findViewById<ViewStub>(R.id.no_live_view_stub).inflate()
                    requireView().findViewById<LinearLayout>(R.id.subscribe_btn_layout).setOnClickListener(this)
                    initLiveEndView()
                }
                requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.VISIBLE
                dismissLoading()
                isShowFloatWindowView = false
                requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView).unbindClearView()
            }
            else -> {

            }
        }
    }

    /**
     * 是否禁言
     */
    internal fun observeForbitStatus() {
        roomInfoViewModel!!.forbid().observe(this, Observer {
            // Both input dialogs must exist before the first forbid value arrives, or !! throws.
            mVInputIMMsgDialog!!.setForbidMsg(it.expireTime, it.forbid)
            mHInputIMMsgDialog!!.setForbidMsg(it.expireTime, it.forbid)
        })
    }

    /**
     * 获取本地用户信息
     */
    internal fun observeLocalUserCardInfo() {
        roomId?.run {
            // The uid is parsed with toInt(), so a non-numeric uid throws NumberFormatException.
            userInfoDetailModel.getLocalUserInfo(AccountManager.getInstance().uid.toInt(), this)?.observe(this@PullLiveRoomFragment, LocalUserCardInfoObserver)
        }
    }

    /**
     * 获取主播信息
     */
    internal fun observeAnchorCardInfo() {
        roomId?.run {
            userInfoDetailModel.getAnchorInfo(this, this)?.observe(this@PullLiveRoomFragment, object : Observer<UserInfoDetailModel> {
                override fun onChanged(info: UserInfoDetailModel) {
                    // This runs before setAnchorInfo(info), so it updates whatever anchor info was
                    // stored earlier, if any.
                    setFollowStatusData(info.follow)
                    LiveRoomManager.getInstance().setAnchorInfo(info)
                    val anchorLiveForecast = info.liveMatchForecastDTO
                    if (anchorLiveForecast != null) {
                        requireView().findViewById<TextView>(R.id.notice_time_tv).text = DateUtils.getFormatDate(anchorLiveForecast.forecastTime, "yyyy/MM/dd HH:mm")
                        requireView().findViewById<TextView>(R.id.notice_type_tv).text = anchorLiveForecast.combineCategoryName
                        requireView().findViewById<TextView>(R.id.notice_vs_team_tv).text =
                            anchorLiveForecast.homeTeamName + " VS " + anchorLiveForecast.awayTeamName
                        // The text is always set, but the line is hidden when either team name is
                        // empty.
                        requireView().findViewById<TextView>(R.id.notice_vs_team_tv).visibility =
                            if (TextUtils.isEmpty(anchorLiveForecast.homeTeamName) || TextUtils.isEmpty(anchorLiveForecast.awayTeamName)) View.GONE else View.VISIBLE
                        requireView().findViewById<TextView>(R.id.notice_content_tv).text = anchorLiveForecast.forecastContent
                        if (anchorLiveForecast.subscribed) {
                            // matchLiving takes priority over the subscribed state for the button
                            // label.
                            requireView().findViewById<TextView>(R.id.subscribe_btn_tv).text = if (anchorLiveForecast.matchLiving) "正在直播" else "已预约"
                        } else {
                            requireView().findViewById<TextView>(R.id.subscribe_btn_tv).text = if (anchorLiveForecast.matchLiving) "正在直播" else "预约"
                        }
                        requireView().findViewById<ImageView>(R.id.subscribe_liveing_iv).visibility = if (anchorLiveForecast.matchLiving) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                    // The notice block is shown only when a forecast is present.
                    requireView().findViewById<LinearLayout>(R.id.notice_layout)?.visibility = if (info.liveMatchForecastDTO == null) View.GONE else View.VISIBLE
                }
            })

        }
    }

    private fun setFollowStatusData(isFocus: Boolean) {
        if (LiveRoomManager.getInstance().mAnchorDetailInfo != null) {
            LiveRoomManager.getInstance().mAnchorDetailInfo.setFollow(isFocus)
        }
        // The room id is compared as a string with the logged-in uid. When they match, the viewer
        // owns the room and both follow views are hidden.
        val isOwner = TextUtils.equals(roomId.toString(), AccountManager.getInstance().uid)
        requireView().findViewById<ImageView>(R.id.focus_iv).visibility = if (isOwner || isFocus) View.GONE else View.VISIBLE
        requireView().findViewById<SVGAImageView>(R.id.focus_success_svga_view).visibility = if (isOwner || !isFocus) View.GONE else View.VISIBLE
        if (isFocus) {
            requireView().findViewById<SVGAImageView>(R.id.focus_success_svga_view).startAnimation()
        }
    }

    /**
     * 观察贡献榜数据，展示前三名
     */
    private fun observerContributeRankData() {
        // The subscription follows viewLifecycleOwner, so it ends with the fragment's view rather
        // than with the fragment.
        ContributeRankDataEvent.subscrible(viewLifecycleOwner, object : Consumer<ContributeRankModel?> {
            override fun accept(model: ContributeRankModel?) {
                if (model != null && model.billBoards != null) {
                    if (!model.billBoards.isNullOrEmpty()) {
                        // Keeps at most the first three entries. With 5 entries, indexes 0 to 2
                        // are shown; with 2, both are shown. The subList is a view over
                        // billBoards. A null or empty list leaves the adapter's previous data in
                        // place.
                        val bills = if (model.billBoards.size <= 3) {
                            model.billBoards
                        } else {
                            model.billBoards.subList(0, 3)
                        }
                        mAudienceListAdapter?.bindData(true, bills)
                    }
                }
            }
        })
    }

}
