/*
 * Shows one live room to a viewer and drives everything layered over the stream: chat, gift
 * animations, danmaku, boxes, tasks, dialogs, and the network and anchor-status overlays. initView
 * reads the room id, and initData builds the player, the LiveRoomConfig and the view models, then
 * creates the view managers and collects them in mViewManagerList so they share one
 * onCreateView/onDestoryView lifecycle. IM messages arrive through observerImMsg and are routed by
 * numeric type to handlers that feed the managers, the shared LiveRoomManager room info and the
 * cached account user. Switching rooms in place runs refreshData, then clearData, then the IM
 * quitRoom callback, then reloadRoom, while orientation changes go through switch*ControllView and
 * onConfigurationChanged. Most dialogs are child fragments that replace any previous instance with
 * the same tag.
 */
package com.dorredor.liveroom.pull.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle

import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.dorredor.R
import com.dorredor.base.BaseFragment
import com.dorredor.base.Constants
import com.dorredor.base.OnFragmentCallBackListener
import com.dorredor.config.SharePreferenceSetting
import com.dorredor.config.network.NetworkManager
import com.dorredor.entity.User
import com.dorredor.home.view.HomeChildListAdapter
import com.dorredor.http.AccountManager
import com.dorredor.im.IMValueCallback
import com.dorredor.im.TCIMManager
import com.dorredor.liveroom.LiveRoomConfig
import com.dorredor.liveroom.danmu.DanMuManager
import com.dorredor.liveroom.inf.ViewManagerInf
import com.dorredor.liveroom.providerImp.LiveRoomGiftProviderImp
import com.dorredor.liveroom.providerImp.PlayerProviderImp
import com.dorredor.liveroom.providerImp.RoomInfoProviderImp
import com.dorredor.liveroom.pull.view.box.BoxViewManager
import com.dorredor.liveroom.pull.view.detail.AudienceListAdapter
import com.dorredor.liveroom.pull.view.dialogfragment.RegisterGuideDialogFragment
import com.dorredor.liveroom.pull.view.inputmsg.HorizontalInputColorsMsgDialog
import com.dorredor.liveroom.pull.view.inputmsg.VerticalInputColorsMsgDialog
import com.dorredor.liveroom.pull.view.task.TaskSmallViewManager
import com.dorredor.liveroom.pull.viewmodel.RoomInfoViewModel
import com.dorredor.liveroom.push.view.detail.EnterRoomWarnBarManager
import com.dorredor.liveroom.push.view.detail.SmallGiftAnimViewManager
import com.dorredor.liveroom.push.view.detail.TrackMsgAnimViewManager
import com.dorredor.liveroom.push.view.roomchat.RoomChatViewManager
import com.dorredor.liveroom.svga.BigGiftSVGAAnimManager
import com.dorredor.liveroom.svga.DrawGiftAnimManager
import com.dorredor.liveroom.svga.MediumGiftSVGAAnimManager
import com.dorredor.mine.viewmodel.UserInfoDetailViewModel
import com.meal.grab.recyclerview.adapter.OnItemClickListener
import com.meal.grab.utils.GlideUtils
import com.meal.grab.utils.LogUtils
import com.meal.grab.views.BottomDialog
import com.opensource.svgaplayer.SVGAParser
import com.tencent.rtmp.TXLivePlayer
import kotlinx.android.synthetic.main.fragment_pull_live_room_layout.view.*

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import kotlin.jvm.JvmStatic
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Gravity
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.app.domain.provider.PlayerStatus
import com.dorredor.base.BaseApplication
import com.dorredor.config.SensorsClickConfig
import com.dorredor.config.SensorsPageClickConfig
import com.dorredor.config.setting.SettingManager
import com.dorredor.flutter.FlutterLiveUserTaskActivity
import com.dorredor.flutter.FlutterMatchDetailActivity
import com.dorredor.flutter.LiveTaskDialogFragment
import com.dorredor.home.mode.HomeLiveEntity
import com.dorredor.im.message.AnchorHourRankMsg
import com.dorredor.im.message.AnchorStatusMsg
import com.dorredor.im.message.AssetChangeMsg
import com.dorredor.im.message.BaseIMMessage
import com.dorredor.im.message.BindSportMsg
import com.dorredor.im.message.CoinGiftMsg
import com.dorredor.im.message.CommChatRoomMsg
import com.dorredor.im.message.CommonGiftMessage
import com.dorredor.im.message.EnterRoomMsg
import com.dorredor.im.message.GreenNoticeMsg
import com.dorredor.im.message.IMMessageFactory
import com.dorredor.im.message.LevelExpChangeMsg
import com.dorredor.im.message.LiveAdminStatusMsg
import com.dorredor.im.message.LiveForbidMsg
import com.dorredor.im.message.LiveHitsMsg
import com.dorredor.im.message.LiveStatusMsg
import com.dorredor.im.message.LuckyGiftMsg
import com.dorredor.im.message.RedPacketMsg
import com.dorredor.im.message.RoomSensitiveWordMsg
import com.dorredor.im.message.TrackMessage
import com.dorredor.liveroom.LiveRoomManager
import com.dorredor.liveroom.pull.model.AnchorStarTaskModel
import com.dorredor.liveroom.pull.model.ContributeRankModel
import com.dorredor.liveroom.pull.model.GiftModel
import com.dorredor.liveroom.pull.model.LiveRoomInfo
import com.dorredor.liveroom.pull.view.box.BoxView
import com.dorredor.liveroom.pull.view.dialogfragment.AnchorRealTimeRankDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.ContributeListDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.DialDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.GoldGiftReturnDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.HorizontalSportDataDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomRechargeDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomRecommedDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomShieldDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomUserInfoDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.RedPacketDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.UserInfoDetailDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.UserUpLevelDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.horizontal.HorizontalDrawGiftDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.horizontal.HorizontalGiveGiftDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical.DrawGiftDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical.GiveGiftDialogFragment
import com.dorredor.liveroom.pull.view.task.TaskSmallView
import com.dorredor.mine.activity.BindPhoneActivity
import com.dorredor.mine.activity.LoginActivity
import com.dorredor.mine.activity.UserInfoDetailActivity
import com.dorredor.mine.model.UserInfoDetailModel
import com.dorredor.rxmsg.RxMsgBus
import com.dorredor.rxmsg.event.ContributeRankDataEvent
import com.dorredor.share.ShareDialogFragment
import com.dorredor.views.ClearScreenRootView
import com.dorredor.views.DrawGiftPlayView
import com.dorredor.views.FadingRecyclerView
import com.dorredor.views.TextDrawable
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter
import com.meal.grab.recyclerview.adapter.BaseViewHolder
import com.meal.grab.utils.DateUtils
import com.meal.grab.utils.FloatWindowPermissionUtils
import com.meal.grab.utils.ItemDecorationUtils
import com.meal.grab.utils.ScreenSizeUtil
import com.meal.grab.utils.ToastUtils
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.imsdk.TIMManager
import com.tencent.rtmp.ui.TXCloudVideoView
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.HashSet
import java.util.concurrent.TimeUnit
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.ui.widget.DanmakuView

/**
 * Audience-side live room screen. The room id comes from the "roomId" argument, and refreshData
 * can switch the fragment to another room in place.
 *
 * Live room viewer screen. It hosts the gift, red packet, sport data, task, dial and input dialogs
 * as children, and receives their results through onFragmentCallBack.
 */
class PullLiveRoomFragment : BaseFragment(), OnItemClickListener, OnFragmentCallBackListener {

    /**
     * Null until initView runs. getInt returns 0 for a missing key, so an arguments bundle without
     * "roomId" gives 0 rather than null. Many methods skip work through roomId?.let, but others
     * force it with !!.
     */
    internal var roomId: Int? = null
    /**
     * Snapshot of the account user taken in initData. The asset and level handlers re-read
     * AccountManager before comparing ids, but the coin-gift handler compares against this field
     * as it stands.
     */
    internal var user: User? = null
    /**
     * Bound to this fragment at construction and replaced in initData by a new instance built with
     * the named lifecycleOwner argument. Every later call goes to that second instance.
     */
    private var userInfoDetailModel = UserInfoDetailViewModel(this)
    /**
     * Created in initData and wrapped by PlayerProviderImp. The same instance is handed to the
     * activity's floating window when leaving with that option, so it can outlive this fragment's
     * view.
     */
    private var txLivePlayer: TXLivePlayer? = null
    /**
     * Null whenever roomId was null at init. Callers dereference it with !!, so most playback
     * paths assume a room id was supplied.
     */
    internal var liveRoomConfig: LiveRoomConfig? = null
    internal var danMuManager: DanMuManager? = null
    /**
     * Built with the config above, so the two are null together.
     */
    internal var roomInfoViewModel: RoomInfoViewModel? = null

    internal var baseBgLayout: View? = null
    /**
     * Holds the inflated no-live stub. A ViewStub can be inflated only once, so every path checks
     * this for null first. That check also ensures the subscribe listener and initLiveEndView are
     * set up only on the first inflation.
     */
    private var noLiveLayout: View? = null
    /**
     * Holds the inflated no-wifi stub. It uses the same inflate-once guard, so the continue, close
     * and week-tip listeners are attached a single time.
     */
    private var noWifiTtipLayout: View? = null
    /**
     * Created on the first bind-sport message and then reused. Its texts and click listener are
     * set again on every show.
     */
    private var updateBindSportDialog: BottomDialog?=null
    /**
     * Starts with gestures disabled. onConfigurationChanged enables them in landscape and disables
     * them in portrait.
     */
    private var liveRoomGestureManager: LiveRoomHGestureManager? = null

    /**
     * Set to these starting values by refreshData before switching rooms. enterRoomIsSuccess and
     * isInitRoomInfo are also reset after a successful IM auto-login in onResume.
     */
    internal var enterRoomIsSuccess = false
    internal var isAddGreenNoticeMsg = false
    internal var isInitRoomInfo = true

    /**
     * True in portrait. It is set by onConfigurationChanged and by both switch*ControllView
     * methods. It decides which input, gift and draw-gift dialog opens, whether chat messages also
     * become danmaku, and the layout that dialogs are built with.
     */
    internal var isVertical = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates through BaseFragment's overload, which takes the layout id.
        return super.onCreateView(R.layout.fragment_pull_live_room_layout, inflater, container, savedInstanceState)
    }

    /**
     * The room id must be read before initData, because the config, view model, task data and
     * observers are all keyed on it.
     */
    override fun initView() {
        super.initView()
        if (arguments != null) {
            // Runs only when an arguments bundle exists, so a fragment created without newInstance
            // keeps roomId null.
            roomId = requireArguments().getInt("roomId")
        }
        initData()
    }

    /**
     * Order matters. The player and config must exist before initManagers and observerDatas, since
     * observerRoomGifts and observerPlayerStatus dereference liveRoomConfig. The managers must
     * exist before any IM handler can reach them.
     */
    private fun initData() {
        initSVGAImage()
        LogUtils.e("###########\u76f4\u64ad\u95f4\u521d\u59cb\u5316############$roomId")

        // Null for a guest. This gates the local user card and the mute status observers below.
        user = AccountManager.getInstance().user

        txLivePlayer = TXLivePlayer(activity)
        // Bundles the room id, the room-info provider, a player provider bound to
        // txCloudVideoView, the gift provider and an AutoDispose scope that ends at the view
        // lifecycle's ON_DESTROY.
        liveRoomConfig = roomId?.let {
            LiveRoomConfig(
                    it, RoomInfoProviderImp(), PlayerProviderImp(txLivePlayer!!, requireView().txCloudVideoView),
                    LiveRoomGiftProviderImp(), AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
        }

        // Observes with the view lifecycle owner and uses the config just built. The config's !!
        // matches the same roomId null check.
        roomInfoViewModel = roomId?.let { RoomInfoViewModel(viewLifecycleOwner, it, liveRoomConfig!!) }

        userInfoDetailModel = UserInfoDetailViewModel(lifecycleOwner = this)

        // The user task entry shows only while Constants.HAS_USER_NEW_TASK is set. INVISIBLE keeps
        // its space in the layout.
        if (Constants.HAS_USER_NEW_TASK) requireView().user_task_view.visibility = View.VISIBLE else requireView().user_task_view.visibility = View.INVISIBLE
        setOnClick()
        // Must run before observerDatas, because the gift observer writes into drawGiftAnimManager
        // and the IM handlers use the managers with !!.
        initManagers()
        initAudienceList()
        // Both input dialogs are created up front, even though only one matches the current
        // orientation. switchVerticalControllView and switchHorizontalControllView read isShowing
        // on both with !!.
        initVerticalInputDialog()
        initHorizontalInputDialog()
        observerDatas()
        observeAnchorCardInfo()
        // Only for a logged-in user. observeLocalUserCardInfo converts the account uid with
        // toInt(), and mute status only matters to someone who can chat.
        if (user != null) {
            observeLocalUserCardInfo()
            observeForbitStatus()
        }

        // Independent of the room, so it runs last and its result only toggles the lottery entry.
        lotteryEntrance()
    }

    private fun observerDatas() {
        observerRoomGifts()
        observerContributeRankData()
        observerPlayerStatus()
        // Applies the current network type right away, so the overlays are correct before the
        // first network event arrives through registerEventObserve.
        setNetworkLayoutState(NetworkManager.getInstance().networkType)
        setRootViewTouchEvent()
        registerEventObserve()
        //tip for the sports data entry
        setSportDataTipVisibility()
    }

    /**
     * True only while the player reports PLAYING. onQuitRoomSuccess opens the floating window only
     * when this is set.
     */
    private var isShowFloatWindowView = false
    /**
     * Reads as "pause on onPause". It is cleared only when leaving for the floating window, so the
     * player keeps running there.
     */
    private var isPause = true

    private var trackMsgAnimViewManager: TrackMsgAnimViewManager? = null    //track animation area
    private var roomChatViewManager: RoomChatViewManager? = null    //room chat list
    internal var smallGiftAnimViewManager: SmallGiftAnimViewManager? = null  //small gift animation area
    /**
     * Receives the claim results posted on box_get_success_event and the vertical flag from
     * onConfigurationChanged. clearData drops its download map.
     */
    internal var boxViewManager: BoxViewManager? = null
    private var bigGiftSVGAAnimManager: BigGiftSVGAAnimManager? = null     //big gift animation area
    private var mediumGiftSVGAAnimManager: MediumGiftSVGAAnimManager? = null   //medium gift animation area
    private var drawGiftAnimManager: DrawGiftAnimManager? = null
    private var taskSmallViewManager: TaskSmallViewManager? = null    //small task center entry tip
    /**
     * Shows the entrance banner for users entering the room. clearData resets it on a room switch.
     */
    private var enterRoomWarnBarManager: EnterRoomWarnBarManager? =null
    /**
     * Built in showRegisterDialog from the current room info. The field keeps the last instance,
     * which is reused if no room info is available when the timer fires.
     */
    private var mRegisterGuideDialogFragment: RegisterGuideDialogFragment? = null
    private var mHInputIMMsgDialog: HorizontalInputColorsMsgDialog? = null  //bottom input dialog for colored danmaku etc. in landscape mode
    private var mVInputIMMsgDialog: VerticalInputColorsMsgDialog? = null  //bottom input dialog for colored danmaku etc. in portrait mode
    /**
     * Every init* manager method appends its manager here. initManagers calls onCreateView on each
     * in insertion order, and onDestroyView calls onDestoryView on each in the same order.
     */
    private val mViewManagerList = ArrayList<ViewManagerInf<*>>()
    /**
     * Exists only after the no-live stub has been inflated, because its RecyclerView lives inside
     * that stub.
     */
    private var liveEndRecommendsAdapter: HomeChildListAdapter? = null
    /**
     * Shows at most three contributors, trimmed in observerContributeRankData. Item taps land in
     * this fragment's onItemClick.
     */
    private var mAudienceListAdapter: AudienceListAdapter? = null   //audience list adapter
    /**
     * IM subscription from observerImMsg. refreshData disposes it so messages for the old room
     * stop before its data is cleared.
     */
    private var disposable: Disposable? = null
    /**
     * Controls whether the match data entry is shown in portrait: it is shown only when this is
     * non-empty.
     */
    internal var matchId: String? = null
    /**
     * Register-guide countdown. It is replaced on every timer() call and disposed by onDestroyView
     * and showRegisterDialog.
     */
    private var mTimerDisposable: Disposable? = null

    /**
     * Replaced on each initSVGAImage call, which reloadRoom also triggers, and nulled in
     * onDestroyView.
     */
    private var parser: SVGAParser? = null
    /**
     * Toggled by the danmaku switch. It only decides whether future chat messages are copied to
     * danmaku in landscape; it does not clear messages already on screen.
     */
    private var isOpenDanmu = true
    /**
     * Starts checked. week_tip_tv toggles it, and it is saved to SettingManager together with
     * goOnPlayerTime.
     */
    private var weekTipIsOpen = true

    private fun setSportDataTipVisibility() {
        // Stays on until the match data entry has been opened once, because that click stores
        // false through setKeyFirstStartSportsData.
        val firstStartSportsData = SharePreferenceSetting.getFirstStartSportsData()
        requireView().match_data_tip_iv.visibility = if (firstStartSportsData) View.VISIBLE else View.GONE
    }

    /**
     * Tears down the playing room's data before a switch. It stops the video view and the config's
     * playback, empties each manager's queue and pauses danmaku. The managers stay bound so
     * reloadRoom can reuse them. It requires liveRoomConfig to be non-null.
     */
    fun clearData() {
        requireView().txCloudVideoView.stop(true)
        liveRoomConfig!!.stopPlay()
        enterRoomWarnBarManager?.clearData()
        //clear the room chat list
        roomChatViewManager?.clearData()
        //clear the track message data
        trackMsgAnimViewManager?.clearData()
        //clear the big gift data
        bigGiftSVGAAnimManager?.clearData()
        //clear the medium gift data
        mediumGiftSVGAAnimManager?.clearData()
        //clear the small gift data
        smallGiftAnimViewManager?.clearData()
        //clear the interactive gift data
        drawGiftAnimManager?.clearData()
        //clear the box data
        boxViewManager?.clearDownMap()
        // Danmaku is only paused here. It starts again through startDanmaku on the next switch to
        // landscape.
        danMuManager?.onPause()
    }

    /**
     * Finishes a room switch. refreshData calls it from both the success and error callbacks of
     * quitRoom, so a failure to leave the old IM room still moves on to the new one.
     */
    fun reloadRoom(id: Int) {
        // The track and task managers get the new id before roomId changes. These two are rebound
        // rather than rebuilt.
        trackMsgAnimViewManager?.setRoomId(id)
        //reset the small task center data
        taskSmallViewManager?.getData(id)
        roomId = id
        // Decodes the SVGA assets again with a fresh parser, which restarts the loading,
        // gift-button and lottery animations.
        initSVGAImage()
        observerRoomInfo()
        // Passes the room id as both arguments, as observeAnchorCardInfo and the follow calls do.
        // This code treats the room id as the anchor's user id, which setFollowStatusData also
        // relies on.
        userInfoDetailModel.loadUserInfo(roomId!!, roomId!!)
        // The local card needs a numeric uid, so an empty uid (no account) skips it instead of
        // failing in toInt().
        if (!TextUtils.isEmpty(AccountManager.getInstance().uid)) {
            userInfoDetailModel.loadLocalUserCardInfo(AccountManager.getInstance().uid.toInt(), roomId!!)
        }
        //reset the box
        boxViewManager?.loadBoxImage()
    }

    /*************lottery entry start*********************/
    private fun lotteryEntrance() {
        // grabMealService reports whether the lottery entry is enabled. The request runs on io
        // with the result applied on the main thread, and AutoDispose drops it if the view goes
        // away. An error is only printed, which leaves the entry at its layout default.
        sendObservable(grabMealService.lotteryEntrance("lottery"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose()).subscribe(Consumer {
                    requireView().lottery_view.visibility = if (it) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
    }

    /***************lottery entry end********************/
    fun refreshData(id: Int) {
        //clear the live room info
        GlideUtils.loadUser(requireView().liver_photo_iv, "")
        // Resets the header to an empty state with no photo, no name, zero followers and the
        // default rank text. It then cuts the IM subscription, shows loading and runs clearData.
        // Next it resets the entry flags and the room-info observer, and hides the video until
        // PLAYING shows it again. roomId is still the old id here, so quitRoom leaves the old IM
        // group and the switch completes in reloadRoom.
        requireView().room_name_tv.text = ""
        requireView().fouse_count_tv.text = "0"
        requireView().real_time_rank_bt.text = "\u5c0f\u65f6\u699c\u672a\u4e0a\u699c"
        if (disposable != null) {
            disposable!!.dispose()
        }
        showLoading()
        clearData()
        enterRoomIsSuccess = false
        isAddGreenNoticeMsg = false
        isInitRoomInfo = true
        // Clears the observer on the old room's info, so the observer that reloadRoom adds is the
        // one that reacts to the new room.
        roomInfoViewModel?.clearRoomInfoObserver()
        requireView().video_layout.visibility = View.INVISIBLE
        requireView().anchor_not_live_layout?.visibility = View.GONE
        // A null roomId would become the string "null" here. The callback proceeds to reloadRoom
        // regardless of the outcome.
        TCIMManager.getInstance().quitRoom(roomId.toString(), object : IMValueCallback<Any?> {
            override fun onError(code: Int, desc: String) {
                reloadRoom(id)
            }

            override fun onSuccess(data: Any?) {
                reloadRoom(id)
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setRootViewTouchEvent() {
        // The clear-screen swipe is set up only when the play-gesture setting is on. Otherwise the
        // method returns without binding or unbinding anything.
        if (!SettingManager.getInstance().isOpenPlayGesture) {
            return
        }
        // In portrait the swipe moves gesture_root_view. In landscape it is unbound, and
        // LiveRoomHGestureManager handles gestures instead.
        if (isVertical) {
            view!!.findViewById<ClearScreenRootView>(R.id.clearScreenRootView).bindClearView(view!!.findViewById<ConstraintLayout>(R.id.gesture_root_view))
        } else {
            view!!.findViewById<ClearScreenRootView>(R.id.clearScreenRootView).unbindClearView()
        }

    }

    /**
     * 网络空间显示状态
     * type: 1 暂无网络，2 返回直播，3 手机流量
     */
    private fun setNetworkLayoutState(type: Int) {
        // Uses the shared room status, treating missing room info as status 1 so the overlays
        // behave as for a live room. Type 3 (mobile data) and type 2 (back to live) act only when
        // the status is 1. Type 1 (no network) acts at any status.
        val state = if (null != LiveRoomManager.getInstance().mRoomInfo) LiveRoomManager.getInstance().mRoomInfo.getStatus() else 1
        when (type) {
            3 -> { //手机流量

                // For any status other than 1, mobile data leaves every overlay as it was.
                if (state == 1) {
                    view!!.findViewById<LinearLayout>(R.id.not_network_layout)?.visibility = View.GONE
                    val goOnPlayerTime = SettingManager.getInstance().goOnPlayerTime
                    val weekTipNoWifi = SettingManager.getInstance().weekTipNoWifi
                    // isOpenNotWifi off means the viewer must approve mobile-data playback. The
                    // else branch plays straight away with a toast.
                    if (!SettingManager.getInstance().isOpenNotWifi) {
                        // 一周内不再提示时直接继续播放
                        if (weekTipNoWifi && !DateUtils.timeDiffIsByDay(DateUtils.millis() - goOnPlayerTime, 7)) {
                            context?.let {
                                ToastUtils.showCenterToast(it, "正在使用流量播放")
                            }
                            view!!.findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.GONE
                            view!!.findViewById<RelativeLayout>(R.id.net_work_layout)?.visibility = View.GONE
                            view!!.findViewById<LinearLayout>(R.id.end_layout)?.visibility = View.GONE
                            view!!.findViewById<RelativeLayout>(R.id.no_wifi_network_tip_layout)?.visibility = View.GONE
                            liveRoomConfig!!.refreshPlay()
                        } else {
                            view!!.findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.GONE
                            view!!.findViewById<RelativeLayout>(R.id.net_work_layout)?.visibility = View.INVISIBLE
                            view!!.findViewById<LinearLayout>(R.id.not_wifi_layout)?.visibility = View.INVISIBLE
                            // The first no-wifi prompt inflates the stub and wires its three
                            // controls to onClick. Later prompts only change the visibility.
                            if (null == noWifiTtipLayout) {
                                noWifiTtipLayout = view!!.findViewById<ViewStub>(R.id.no_wifi_view_stub).inflate()
                                view!!.findViewById<TextView>(R.id.continue_tv)!!.setOnClickListener(this)
                                view!!.findViewById<ImageView>(R.id.close_no_wifi_network_tip_iv)!!.setOnClickListener(this)
                                view!!.findViewById<TextDrawable>(R.id.week_tip_tv)!!.setOnClickListener(this)
                            }
                            view!!.findViewById<RelativeLayout>(R.id.no_wifi_network_tip_layout)?.visibility = View.VISIBLE
                            // Playback stays paused until continue_tv refreshes it or the viewer
                            // leaves through the close control.
                            liveRoomConfig!!.pausePlay()
                        }
                    } else {
                        context?.let {
                            ToastUtils.showCenterToast(it, "正在使用流量播放")
                        }
                        view!!.findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id.net_work_layout)?.visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id.end_layout)?.visibility = View.GONE
                        view!!.findViewById<RelativeLayout>(R.id.no_wifi_network_tip_layout)?.visibility = View.GONE
                        liveRoomConfig!!.refreshPlay()
                    }
                }

            }
            2 -> {//返回直播
                // Hides the status and no-network panels, shows end_layout and restarts the
                // stream.
                if (state == 1) {
                    view!!.findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id.net_work_layout)?.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.not_network_layout)?.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.end_layout)?.visibility = View.VISIBLE
                    liveRoomConfig!!.refreshPlay()
                }
            }

            1 -> {//暂无网络
                // No network dismisses loading whatever the room status, inflates both stubs on
                // first use and shows the no-network panel in place of the wifi and end panels.
                // Playback is not paused here.
                dismissLoading()
                if (null == noWifiTtipLayout) {
                    noWifiTtipLayout = view!!.findViewById<ViewStub>(R.id.no_wifi_view_stub).inflate()
                    view!!.findViewById<TextView>(R.id.continue_tv)!!.setOnClickListener(this)
                    view!!.findViewById<ImageView>(R.id.close_no_wifi_network_tip_iv)!!.setOnClickListener(this)
                    view!!.findViewById<TextDrawable>(R.id.week_tip_tv)!!.setOnClickListener(this)
                }
                view!!.findViewById<RelativeLayout>(R.id.no_wifi_network_tip_layout)?.visibility = View.VISIBLE
                // initLiveEndView needs the RecyclerView inside this stub, so it runs only right
                // after the stub's first inflation.
                if (null == noLiveLayout) {
                    noLiveLayout = view!!.findViewById<ViewStub>(R.id.no_live_view_stub).inflate()
                    view!!.findViewById<LinearLayout>(R.id.subscribe_btn_layout).setOnClickListener(this)
                    initLiveEndView()
                }
                view!!.findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.not_wifi_layout)?.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.not_network_layout)?.visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.end_layout)?.visibility = View.GONE
                LogUtils.e("NetworkEvent.NOT_NETWORK_EVENT ----- ")

            }
        }

    }

    private fun setOnClick() {
        // Wires the controls that exist in the base layout. Controls inside the ViewStubs are
        // wired at inflation time, because they are not in the view tree before that.
        view!!.findViewById<ImageView>(R.id.close_iv).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.rank_more_iv).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.liver_photo_iv).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.liver_name_layout).setOnClickListener(this)
        view!!.findViewById<FrameLayout>(R.id.focus_layout).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.focus_iv).setOnClickListener(this)
        view!!.findViewById<SVGAImageView>(R.id.focus_success_svga_view).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.real_time_rank_bt).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.more_recommed_layout).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.vm_full_screen_bt).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.ph_chat_edit_text).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.more_iv).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.share_iv).setOnClickListener(this)
        view!!.findViewById<FrameLayout>(R.id.match_data_layout).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.charge_iv).setOnClickListener(this)
        view!!.findViewById<SVGAImageView>(R.id.ph_gift_bt).setOnClickListener(this)
        view!!.findViewById<View>(R.id.user_task_view).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.close_user_task_iv).setOnClickListener(this)
        view!!.findViewById<View>(R.id.lottery_view).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.close_lottery_iv).setOnClickListener(this)
    }

    /**
     * 发送文字
     */
    private fun sendText(msg: String, txtColor: String) {
        // Requires loaded room info with a non-null anchorLevel. The analytics event is sent
        // first.
        val roomInfo = roomInfoViewModel!!.roomInfo!!
        SensorsClickConfig.sensorsSendBarrageMsg(roomId.toString(), roomId.toString(), roomInfo.nickname, roomInfo.anchorLevel!!.level, roomInfo.typeName, roomInfo.followStatus == 1)
        // Builds a type-10001 message from the text, the local user info and the chosen color.
        // observerImMsg places that type in the chat list and, in landscape, in danmaku.
        val txtMsg = IMMessageFactory.getInstance().createMessageByType(10001, msg, userInfoDetailModel.localUserInfo, false, txtColor)
        // Sends to the IM group named by the room id string, the same id that quitRoom leaves.
        TCIMManager.getInstance().sendLiveRoomMessage(txtMsg, roomId.toString())
    }

    private fun initVerticalInputDialog() {
        // The portrait dialog only sends text. showInputDialog cancels and rebuilds it each time
        // it opens.
        mVInputIMMsgDialog = VerticalInputColorsMsgDialog(context, getString(R.string.pull_h_chat_hint))
        mVInputIMMsgDialog!!.setOnTextSendListener(object : VerticalInputColorsMsgDialog.OnTextSendListener {
                    override fun onTextSend(msg: String, tanmuOpen: Boolean, txtColor: String) { //点击发送按钮后，回调此方法，msg为输入的值
                        sendText(msg, txtColor)
                    }
                })
    }

    private fun initHorizontalInputDialog() {
        // The landscape dialog also opens recharge and the gift list, so it has callbacks beyond
        // sending text.
        mHInputIMMsgDialog = HorizontalInputColorsMsgDialog(context, getString(R.string.pull_h_chat_hint))
        mHInputIMMsgDialog!!.setOnTextSendListener(object : HorizontalInputColorsMsgDialog.OnTextSendListener {

                    override fun onTextSend(msg: String, tanmuOpen: Boolean, txtColor: String) { //点击发送按钮后，回调此方法，msg为输入的值
                        sendText(msg, txtColor)
                    }

                    override fun onOpenRechargeFragment() {
                        // Recharge is shown only in portrait. showRechargeDialog also switches to
                        // portrait, so this call just does the switch first.
                        if (!isVertical) {
                            switchVerticalControllView()
                        }
                        showRechargeDialog()
                    }

                    override fun onOpenFirstChargeDialog() {

                    }

                    override fun onOpenGiftDialog() {
                        // Opened from landscape, so it shows the landscape gift list directly,
                        // without checking isVertical.
                        showHGiveGiftDialogFragment()
                    }
                })
    }

    private fun initLiveEndView() {

        // The recommendations scroll horizontally with a translucent divider of 10 and a header
        // row, added before any data is bound.
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.recommend_recyclerview).layoutManager = linearLayoutManager
        liveEndRecommendsAdapter = HomeChildListAdapter()
        view!!.findViewById<RecyclerView>(R.id.recommend_recyclerview).adapter = liveEndRecommendsAdapter
        view!!.findViewById<RecyclerView>(R.id.recommend_recyclerview).addItemDecoration(ItemDecorationUtils.getVerticalDivider(context, getContextColor(R.color.translucent), 10, false))
        liveEndRecommendsAdapter!!.addHeader(R.layout.live_end_recommend_recyclerview_header_layout, view!!.findViewById<RecyclerView>(R.id.recommend_recyclerview))
        liveEndRecommendsAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun <M> onItemClick(adapter: BaseRecyclerAdapter<M>?, holder: BaseViewHolder?, view: View?, position: Int) {
                // Assumes the adapter's items are HomeLiveEntity.DataBean. A tap opens another
                // live room activity with the room and category ids and a source label.
                val bean = adapter!!.getItem(position) as HomeLiveEntity.DataBean
                activity?.run {
                    PullLiveRoomActivity.launch(this, bean.roomId, bean.category.id, "直播间结束推荐")
                }
            }

        })

    }

    private fun initManagers() {
        // Each init* call creates one manager, binds it to its view and appends it to
        // mViewManagerList.
        initChatRecycler()
        initTrackView()
        initBigGiftView()
        initMediumGiftView()
        initDrawGiftView()
        initSmallGiftView()
        initEnterRoomWarnBarView()
        initBoxView()
        initTaskView()
        initDanMu()
        initGesture()
        // Runs only after every manager is bound, so each onCreateView sees its view in place.
        for (inf in mViewManagerList) {
            inf.onCreateView()
        }
    }

    private fun initSVGAImage() {
        // The follow-success animation plays once and keeps its last frame, because
        // clearsAfterStop is false and loops is 1.
        requireView().findViewById<SVGAImageView>(R.id.focus_success_svga_view).let {
            it.clearsAfterStop = false
            it.loops = 1
        }
        parser = SVGAParser(context)
        // Decoding is asynchronous. Each callback looks the view up through view?, so a result
        // that arrives after the view is destroyed does nothing. Failures are ignored and leave
        // the image view empty.
        parser!!.decodeFromAssets("svga/loading.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                view?.findViewById<SVGAImageView>(R.id.loading_iv)?.setImageDrawable(drawable)
                view?.findViewById<SVGAImageView>(R.id.loading_iv)?.startAnimation()
            }

            override fun onError() {
            }

        })
        // Only the drawable is set here. setFollowStatusData starts the animation when the anchor
        // is followed.
        parser!!.decodeFromAssets("svga/focus_success_anim.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                view?.findViewById<SVGAImageView>(R.id.focus_success_svga_view)?.setImageDrawable(drawable)
            }

            override fun onError() {
            }
        })
        parser!!.decodeFromAssets("svga/live_room_send_gift_btn_anim.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                view?.findViewById<SVGAImageView>(R.id.ph_gift_bt)?.let {
                    it.setImageDrawable(drawable)
                    it.startAnimation()
                }
            }

            override fun onError() {
            }
        })
        parser!!.decodeFromAssets("svga/live_room_lottery_anim.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                view?.findViewById<SVGAImageView>(R.id.lottery_iv)?.let {
                    it.setImageDrawable(drawable)
                    it.startAnimation()
                }
            }

            override fun onError() {
            }
        })
    }

    /**
     * 观众flowbook
     */
    private fun initAudienceList() {
        // The audience strip lists the top contributors. This fragment receives the taps, and
        // onItemClick casts each item to ContributeRankModel.BillBoardsBean.
        mAudienceListAdapter = AudienceListAdapter()
        mAudienceListAdapter!!.onItemClickListener = this
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.audience_listview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.audience_listview).adapter = mAudienceListAdapter
    }

    private fun initChatRecycler() {
        // Chat starts in "vertical" mode with child clicks on. new_msg_tv is its new-message
        // indicator.
        roomChatViewManager = RoomChatViewManager()
        roomChatViewManager!!.bindView(requireView().findViewById<FadingRecyclerView>(R.id.chat_recyclerview))
        roomChatViewManager!!.setScreenMode("vertical")
        roomChatViewManager!!.setChildClick(true)
        roomChatViewManager!!.setNewMsgTv(requireView().findViewById<TextView>(R.id.new_msg_tv))
        mViewManagerList.add(roomChatViewManager!!)
    }

    private fun initTrackView() {
        trackMsgAnimViewManager = TrackMsgAnimViewManager()
        trackMsgAnimViewManager!!.bindView(requireView().findViewById<FrameLayout>(R.id.track_amin_view))
        mViewManagerList.add(trackMsgAnimViewManager!!)
    }

    private fun initBigGiftView() {
        bigGiftSVGAAnimManager = BigGiftSVGAAnimManager()
        bigGiftSVGAAnimManager!!.bindView(requireView().findViewById<SVGAImageView>(R.id.big_svga_imageview))
        mViewManagerList.add(bigGiftSVGAAnimManager!!)
    }

    private fun initMediumGiftView() {
        mediumGiftSVGAAnimManager = MediumGiftSVGAAnimManager()
        mediumGiftSVGAAnimManager!!.bindView(requireView().findViewById<SVGAImageView>(R.id.medium_svga_imageview))
        mViewManagerList.add(mediumGiftSVGAAnimManager!!)
    }

    private fun initDrawGiftView() {
        drawGiftAnimManager = DrawGiftAnimManager()
        drawGiftAnimManager!!.bindView(requireView().findViewById<DrawGiftPlayView>(R.id.draw_gift_play_view))
        mViewManagerList.add(drawGiftAnimManager!!)
    }

    private fun initSmallGiftView() {
        smallGiftAnimViewManager = SmallGiftAnimViewManager()
        smallGiftAnimViewManager!!.bindView(requireView().findViewById<LinearLayout>(R.id.small_gift_anim_view))
        mViewManagerList.add(smallGiftAnimViewManager!!)
    }

    private fun initEnterRoomWarnBarView() {
        enterRoomWarnBarManager = EnterRoomWarnBarManager()
        enterRoomWarnBarManager!!.bindView(requireView().findViewById<FrameLayout>(R.id.enter_warn_layout))
        mViewManagerList.add(enterRoomWarnBarManager!!)
    }

    private fun initBoxView() {
        // Box manager, constructed with this fragment and true.
        boxViewManager = BoxViewManager(this, true)
        boxViewManager!!.bindView(requireView().findViewById<BoxView>(R.id.box_view))
        mViewManagerList.add(boxViewManager!!)
    }

    private fun initTaskView() {
        taskSmallViewManager = TaskSmallViewManager()
        taskSmallViewManager!!.bindView(requireView().findViewById<TaskSmallView>(R.id.task_small_view))
        // Task data loads immediately when the room id is known. reloadRoom loads it again for a
        // new room.
        roomId?.let { taskSmallViewManager!!.getData(it) }
        mViewManagerList.add(taskSmallViewManager!!)
    }

    private fun initDanMu() {
        // Danmaku is bound here but starts drawing only in startDanmaku, on the first switch to
        // landscape.
        danMuManager = DanMuManager()
        danMuManager!!.bindView(requireView().findViewById<DanmakuView>(R.id.danmaku_view))
        mViewManagerList.add(danMuManager!!)
    }

    /**
     * 初始手势管理
     */
    private fun initGesture() {
        liveRoomGestureManager = LiveRoomHGestureManager()
        liveRoomGestureManager!!.bindView(requireView().findViewById<ConstraintLayout>(R.id.gesture_root_view))
        mViewManagerList.add(liveRoomGestureManager!!)
        // Gestures stay off in portrait. onConfigurationChanged turns them on for landscape.
        liveRoomGestureManager!!.setGestureOpen(false)
    }

    /**
     * 列表适配器回调
     */
    override fun <M> onItemClick(
        adapter: BaseRecyclerAdapter<M>?,
        holder: BaseViewHolder?,
        itemView: View?,
        index: Int
    ) {
        // Opens the tapped contributor's detail page for this room. Nothing happens if there is no
        // context or no room id.
        val bean = adapter!!.getItem(index) as ContributeRankModel.BillBoardsBean
        context?.let {
            roomId?.let { id ->
                UserInfoDetailActivity.launch(it, id, bean.uid)
            }
        }
    }

    /**
     * 添加欢迎词 1s后发出欢迎语
     */
    internal fun addGreetMsg(roomInf: LiveRoomInfo) {
        // An empty greeting adds nothing.
        if (TextUtils.isEmpty(roomInf.greetings)) {
            return
        }
        // After a one-second delay, the greeting is posted to chat as a type-10001 message in
        // white with the anchor as sender. AutoDispose cancels it if the view is destroyed first.
        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).to(bindAutoDispose())
            .subscribe {
                val baseIMMessage = BaseIMMessage()
                val childMsg = CommChatRoomMsg()
                childMsg.messageTxt = roomInf.greetings
                childMsg.msgColor = "#FFFFFF"
                val sender = CommChatRoomMsg.Sender()
                sender.id = roomInf.anchorId.toString()
                // Falls back to level 1 when the room info carries no anchor level.
                sender.level = roomInf.anchorLevel?.level ?: 1
                sender.nickName = roomInf.nickname
                childMsg.sender = sender
                baseIMMessage.childMessage = childMsg
                baseIMMessage.type = 10001
                roomChatViewManager!!.addNewMessage(baseIMMessage)
            }
    }

    /**
     * 添加绿色提示消息
     */
    internal fun addGreenNoticeMsg() {
        // Empties the chat list first, so the notice is the first entry. The anchor nickname is
        // formatted into the string, or null when no room info is stored yet.
        val roomInfo = LiveRoomManager.getInstance().mRoomInfo
        roomChatViewManager?.clearData()
        val baseIMMessage = BaseIMMessage()
        val childMsg = GreenNoticeMsg()
        childMsg.msgTxt = getContextString(R.string.live_room_user_green_notice_txt, roomInfo?.nickname).toString()
        // Type 1000001 marks the green notice. addSystemMsg uses 1000002 for the same
        // GreenNoticeMsg body.
        baseIMMessage.type = 1000001
        baseIMMessage.childMessage = childMsg
        roomChatViewManager?.addNewMessage(baseIMMessage)
    }

    /**
     * 添加系统提示消息
     * @param msg String
     */
    internal fun addSystemMsg(msg: String) {
        // Same body as the green notice, but under type 1000002 and with caller-supplied text.
        val baseIMMessage = BaseIMMessage()
        val childMsg = GreenNoticeMsg()
        childMsg.msgTxt = msg
        baseIMMessage.type = 1000002
        baseIMMessage.childMessage = childMsg
        roomChatViewManager?.addNewMessage(baseIMMessage)
    }

    private fun observerRoomInfo() {
        // Restarts the register-guide countdown each time the room info is observed again, from
        // reloadRoom or onResume.
        timer()
        roomId?.run {
            // Observes with the fragment lifecycle rather than the view lifecycle. roomInfo(true,
            // id) may return null, and then no observer is added.
            roomInfoViewModel!!.roomInfo(true, this)?.observe(this@PullLiveRoomFragment, RoomInfoObserver(this, this@PullLiveRoomFragment))
        }
    }

    internal fun setAnchorStatus() {
        // Reads the status from the shared LiveRoomManager room info, which must be present. -1
        // shows the ban panel with a reason and an unban time. 1 hides the overlay. 0 and 2 show
        // the end panel without a reason. Any other value only dismisses loading.
        dismissLoading()
        if (LiveRoomManager.getInstance().mRoomInfo.status == -1) {//后台封禁直播间
            // Open dialogs are dismissed because playback stops and the overlay covers the room.
            closeAllDialogFragment()
            liveRoomConfig!!.pausePlay()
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
            // A live room only hides the overlay. Playback restarts through the status handlers or
            // refreshPlay elsewhere.
            requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.GONE
        } else if (LiveRoomManager.getInstance().mRoomInfo.status == 0
            || LiveRoomManager.getInstance().mRoomInfo.status == 2
        ) {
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
        //未登录才需要去登录
        if (TIMManager.getInstance().loginStatus == TIMManager.TIM_STATUS_LOGOUT) {//未登录则登录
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
        // Waits one second before EnterRoomConsumer runs, on the main thread. AutoDispose drops
        // the call if the view is destroyed first.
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
        // Player status changes are applied on the main thread, because every branch of
        // playerStatus changes views.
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
        // LOADING and PLAYING toggle the loading indicator and the float-window flag. ERROR and
        // STOP force portrait, show the no-live overlay and unbind the clear-screen swipe. Any
        // other status is ignored.
        when (status) {
            PlayerStatus.LOADING -> {
                requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.GONE
                //缓冲中
                showLoading()
                isShowFloatWindowView = false
            }
            PlayerStatus.PLAYING -> {
                dismissLoading()
                // The video layout is made visible here because refreshData hides it until the new
                // stream actually plays.
                requireView().findViewById<RelativeLayout>(R.id.video_layout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.GONE
                //播放中。显示悬浮窗按钮
                isShowFloatWindowView = true
                // The clear-screen swipe is bound again only in portrait. In landscape, gestures
                // belong to the gesture manager.
                if (isVertical) {
                    requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView).bindClearView(requireView().findViewById<ConstraintLayout>(R.id.gesture_root_view))
                }
            }

            PlayerStatus.ERROR -> {
                // Requesting portrait first means the overlay is laid out in the portrait
                // arrangement.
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
        // Sends the same expiry and flag to both input dialogs, so mute applies whichever
        // orientation is used. setForbidMsgData feeds this through updateForbidStatus.
        roomInfoViewModel!!.forbid().observe(this, Observer {
            mVInputIMMsgDialog!!.setForbidMsg(it.expireTime, it.forbid)
            mHInputIMMsgDialog!!.setForbidMsg(it.expireTime, it.forbid)
        })
    }

    /**
     * 获取本地用户信息
     */
    internal fun observeLocalUserCardInfo() {
        roomId?.run {
            // Converts the account uid with toInt(), so it runs only for logged-in users with a
            // numeric uid.
            userInfoDetailModel.getLocalUserInfo(AccountManager.getInstance().uid.toInt(), this)?.observe(this@PullLiveRoomFragment, LocalUserCardInfoObserver)
        }
    }

    /**
     * 获取主播信息
     */
    internal fun observeAnchorCardInfo() {
        roomId?.run {
            // Each anchor info update refreshes the follow UI, stores the info in LiveRoomManager
            // for other readers, and fills or hides the upcoming-match notice.
            userInfoDetailModel.getAnchorInfo(this, this)?.observe(this@PullLiveRoomFragment, object : Observer<UserInfoDetailModel> {
                override fun onChanged(info: UserInfoDetailModel) {
                    setFollowStatusData(info.follow)
                    LiveRoomManager.getInstance().setAnchorInfo(info)
                    val anchorLiveForecast = info.liveMatchForecastDTO
                    if (anchorLiveForecast != null) {
                        requireView().findViewById<TextView>(R.id.notice_time_tv).text = DateUtils.getFormatDate(anchorLiveForecast.forecastTime, "yyyy/MM/dd HH:mm")
                        requireView().findViewById<TextView>(R.id.notice_type_tv).text = anchorLiveForecast.combineCategoryName
                        requireView().findViewById<TextView>(R.id.notice_vs_team_tv).text =
                            anchorLiveForecast.homeTeamName + " VS " + anchorLiveForecast.awayTeamName
                        // The "VS" line is hidden when either team name is empty, but its text is
                        // still set.
                        requireView().findViewById<TextView>(R.id.notice_vs_team_tv).visibility =
                            if (TextUtils.isEmpty(anchorLiveForecast.homeTeamName) || TextUtils.isEmpty(anchorLiveForecast.awayTeamName)) View.GONE else View.VISIBLE
                        requireView().findViewById<TextView>(R.id.notice_content_tv).text = anchorLiveForecast.forecastContent
                        if (anchorLiveForecast.subscribed) {
                            // matchLiving takes precedence, so a live match shows the live label
                            // whether or not the viewer has subscribed.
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
                    // The notice layout may be missing from the view, hence the safe call. It is
                    // shown only when a forecast exists.
                    requireView().findViewById<LinearLayout>(R.id.notice_layout)?.visibility = if (info.liveMatchForecastDTO == null) View.GONE else View.VISIBLE
                }
            })

        }
    }

    private fun setFollowStatusData(isFocus: Boolean) {
        // Keeps the shared anchor detail in step with the follow state when it has been loaded.
        if (LiveRoomManager.getInstance().mAnchorDetailInfo != null) {
            LiveRoomManager.getInstance().mAnchorDetailInfo.setFollow(isFocus)
        }
        // Compares the room id with the viewer's uid as strings. For example, room 123 and uid
        // "123" make the viewer the owner, which hides both the follow button and the success
        // animation.
        val isOwner = TextUtils.equals(roomId.toString(), AccountManager.getInstance().uid)
        // The follow button shows only to non-owners who have not followed, and the success
        // animation only to non-owners who have.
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
        // Receives contribution rank events for the view's lifetime. A null model or an empty list
        // leaves the strip unchanged.
        ContributeRankDataEvent.subscrible(viewLifecycleOwner, object : Consumer<ContributeRankModel?> {
            override fun accept(model: ContributeRankModel?) {
                if (model != null && model.billBoards != null) {
                    if (!model.billBoards.isNullOrEmpty()) {
                        // Trims to the top three. With five entries, subList(0, 3) binds entries 0
                        // to 2, as a view over the model's list rather than a copy.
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

    private fun observerRoomGifts() {
        // Loads the room's gift catalogue once and hands it to the draw-gift manager. Nothing
        // loads when roomId is null.
        roomId?.let {
            liveRoomConfig!!.getRoomGifts(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(object : Consumer<List<GiftModel>> {
                    override fun accept(giftModels: List<GiftModel>) {

                        if (null != drawGiftAnimManager) {
                            drawGiftAnimManager!!.setGiftModels(giftModels)
                        }
                    }
                })
        }

    }

    /**
     * 监听推荐数据
     */
    internal fun observerRecommendLives() {
        // A null or empty list hides the recommendation section. Otherwise at most five rooms are
        // bound. If the no-live stub is not inflated yet, the adapter is null and the data is
        // dropped.
        roomInfoViewModel!!.recommendLives().observe(this, Observer {
            if (it.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.end_recommend_layout)
                    ?.visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.end_recommend_layout)
                    ?.visibility = View.VISIBLE
                liveEndRecommendsAdapter?.bindData(true, it.take(5))
            }
        })
    }

    /**
     * 关闭所有DialogFragment
     */
    private fun closeAllDialogFragment() {
        // Uses dismissAllowingStateLoss, so it can run from callbacks that arrive after the state
        // is saved. Only DialogFragment children are closed; any other child fragment stays.
        if (childFragmentManager.fragments.size > 0) {
            for (current in childFragmentManager.fragments) {
                if (current is DialogFragment) {
                    current.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Orientation is recomputed from the new configuration rather than trusted from the switch
        // methods, so a rotation by the system also updates isVertical.
        isVertical = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        drawGiftAnimManager?.updateScreen()

        boxViewManager?.setVertical(isVertical)

        // Open dialogs are closed because each one was created with the previous isVertical.
        closeAllDialogFragment()
        // Landscape hides the portrait controls, shows the lock, refresh and danmaku switch, fills
        // the screen with video, unbinds the clear-screen swipe, zeroes the medium-gift margins
        // and turns gestures on. The cast assumes the host is PullLiveRoomActivity.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (activity as PullLiveRoomActivity).setScrollable(false)
            requireView().findViewById<ImageView>(R.id.vm_full_screen_bt).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.left_layout).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.chat_list_layout).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.lock_iv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ph_refresh_bt).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ph_danmaku_switch_bt).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.bottom_layout).visibility = View.VISIBLE
            setVideoFullScreen()
            requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView)
                .unbindClearView()
            requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView).visibility =
                View.VISIBLE
            mediumGiftSVGAAnimManager?.setMargins(
                requireView().findViewById(R.id.medium_svga_imageview),
                0,
                0,
                0,
                0
            )
            requireView().findViewById<ImageView>(R.id.close_iv)
                .setImageResource(R.drawable.close_horizontal_live_icon)
            liveRoomGestureManager?.setGestureOpen(true)
            requireView().findViewById<FrameLayout>(R.id.match_data_layout).visibility = View.GONE
        } else {
            (activity as PullLiveRoomActivity).setScrollable(true)
            requireView().findViewById<ImageView>(R.id.vm_full_screen_bt).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.chat_list_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.left_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.top_info_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.bottom_layout).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.lock_iv).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ph_refresh_bt).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ph_danmaku_switch_bt).visibility = View.GONE
            setVideoHallScreen()
            requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView)
                .bindClearView(requireView().findViewById<ConstraintLayout>(R.id.gesture_root_view))
            requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView).visibility =
                View.VISIBLE
            // In portrait, the medium-gift animation starts one eighth of the screen height down.
            // A 2400 px tall screen gives a top margin of 300 px.
            mediumGiftSVGAAnimManager?.setMargins(
                requireView().findViewById(R.id.medium_svga_imageview), 0,
                ScreenSizeUtil.getScreenHeight(BaseApplication.getApplication().applicationContext) / 8,
                0, 0
            )
            requireView().findViewById<ImageView>(R.id.close_iv)
                .setImageResource(R.drawable.live_room_close_icon)
            liveRoomGestureManager?.setGestureOpen(false)
            // The match data entry returns in portrait only when a match is bound.
            requireView().findViewById<FrameLayout>(R.id.match_data_layout).visibility =
                if (matchId.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    internal fun setVideoFullScreen() {
        // The video fills the parent with no top margin. The layout params are cast to FrameLayout
        // params, so video_layout must stay a FrameLayout child.
        val layoutParams = requireView().findViewById<RelativeLayout>(R.id.video_layout)
            .layoutParams as FrameLayout.LayoutParams

        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.topMargin = 0
        requireView().findViewById<RelativeLayout>(R.id.video_layout).layoutParams = layoutParams
        // The chat area gets a fixed 360dp height when the room's screenMode is "vertical" or in
        // landscape. Otherwise its current height is kept.
        if (roomInfoViewModel?.getRoomInfo()?.screenMode == "vertical" || !isVertical) {
            val recyclerViewLayoutParams = requireView().findViewById<RelativeLayout>(R.id.chat_recyclerview_layout)
                .layoutParams as ConstraintLayout.LayoutParams
            //聊天区域的高度
            recyclerViewLayoutParams.height = ScreenSizeUtil.dp2Px(
                BaseApplication.getApplication().applicationContext,
                360f
            )
            requireView().findViewById<RelativeLayout>(R.id.chat_recyclerview_layout).layoutParams =
                recyclerViewLayoutParams
        }
    }

    internal fun setVideoHallScreen() {
        // Places a 230dp video under the top info bar and fits the chat area between the video and
        // the bottom bar.
        val layoutParams = requireView().findViewById<RelativeLayout>(R.id.video_layout)
            .layoutParams as FrameLayout.LayoutParams
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = ScreenSizeUtil.dp2Px(
            BaseApplication.getApplication().applicationContext,
            230f
        )
        // Uses measured heights, which are 0 before the first layout pass, so the result depends
        // on when this runs.
        layoutParams.topMargin = requireView().findViewById<LinearLayout>(R.id.top_info_layout).height + 50
        requireView().findViewById<RelativeLayout>(R.id.video_layout).layoutParams = layoutParams

        var chatRecyclerViewLayoutParams =
            requireView().findViewById<RelativeLayout>(R.id.chat_recyclerview_layout).layoutParams
                as ConstraintLayout.LayoutParams
        // For example, a 2000 px screen, a 690 px video, a 200 px top margin and a 120 px bottom
        // bar give a chat height of 2000 - (690 + 200 + 120 + 50) = 940 px, with a top margin of
        // 890 px.
        chatRecyclerViewLayoutParams.height = ScreenSizeUtil.getScreenHeight(context) -
                (layoutParams.height + layoutParams.topMargin +
                requireView().findViewById<View>(R.id.bottom_layout).height + 50)
        chatRecyclerViewLayoutParams.topMargin = layoutParams.height + layoutParams.topMargin

        requireView().findViewById<RelativeLayout>(R.id.chat_recyclerview_layout).layoutParams =
            chatRecyclerViewLayoutParams
    }

    fun initiativeQuitRoom(isAccord: Boolean) {
        // Leaves the IM group and continues to onQuitRoomSuccess on both success and error, so a
        // failed quit never blocks closing.
        TCIMManager.getInstance().quitRoom(roomId.toString(), object : IMValueCallback<Any?> {
            override fun onSuccess(data: Any?) {
                onQuitRoomSuccess(isAccord)
            }

            override fun onError(code: Int, desc: String) {
                onQuitRoomSuccess(isAccord)
            }
        })
    }

    fun onQuitRoomSuccess(isAccord: Boolean) {
        // isAccord false does nothing. Otherwise the fragment closes, but only when hosted by
        // PullLiveRoomActivity.
        if (isAccord) {
            val openFloatingWindow = SettingManager.getInstance().isOpenFloatingWindow
            if (activity is PullLiveRoomActivity) {
                val activity = activity as PullLiveRoomActivity?
                val hasPermission =
                    FloatWindowPermissionUtils.hasPermission(BaseApplication.getApplication().applicationContext)
                // The floating window is used only when the stream is playing, the floating-window
                // setting is on and overlay permission is granted.
                if (isShowFloatWindowView && openFloatingWindow && hasPermission) {
                    // Clearing isPause stops onPause from pausing the player that the floating
                    // window now shows.
                    isPause = false
                    roomInfoViewModel?.getRoomInfo()?.let {
                        activity?.showLiveWindow(
                            txLivePlayer,
                            it.screenMode == "vertical",
                            it
                        )
                    }

                    activity?.finish()
                } else {
                    // Without a floating window, playback is muted and stopped and the video view
                    // is torn down before the activity finishes.
                    isPause = true
                    txLivePlayer?.setMute(true)
                    liveRoomConfig!!.stopPlay()
                    requireView().findViewById<TXCloudVideoView>(R.id.txCloudVideoView).onPause()
                    requireView().findViewById<TXCloudVideoView>(R.id.txCloudVideoView)?.onDestroy()
                    // Runs this fragment's view teardown immediately (animations, dialogs,
                    // managers, timer) instead of waiting for the framework to do it.
                    onDestroyView()
                    activity?.finish()
                    System.gc()
                }
            }
        }
    }

    //</editor-fold>

    private fun showLoading() {
        // loading_layout may be absent, hence the safe call. refreshData, setAnchorStatus, the
        // network states and playerStatus toggle it.
        requireView().findViewById<RelativeLayout>(R.id.loading_layout)?.visibility = View.VISIBLE
    }

    private fun dismissLoading() {
        requireView().findViewById<RelativeLayout>(R.id.loading_layout)?.visibility = View.GONE
    }

    /**
     * Each branch that returns early records the analytics click itself, because the return skips
     * the shared trackViewOnClick at the end.
     */
    override fun onClick(v: View) {
        when (v.id) {

            // A guest is sent to login. Otherwise the stored anchor follow status decides between
            // unfollow and follow, with the room id passed as both ids.
            R.id.focus_iv -> {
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
            // The follow-success animation covers the follow button once followed, so tapping it
            // runs the same follow logic.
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
                // Closing the no-wifi prompt leaves the room the same way the close button does in
                // portrait.
                SensorsPageClickConfig.livingRoomClick("关闭")
                initiativeQuitRoom(true)

            }
            R.id.continue_tv -> {
                // Hides the prompt and resumes. The current time is stored when "don't remind for
                // a week" is checked and 0 otherwise, and setNetworkLayoutState compares against
                // this value the next time mobile data is detected.
                requireView().findViewById<RelativeLayout>(R.id.no_wifi_network_tip_layout)?.visibility =
                    View.GONE
                liveRoomConfig!!.refreshPlay()
                if (weekTipIsOpen) {
                    SettingManager.getInstance().goOnPlayerTime = DateUtils.millis()
                } else {
                    SettingManager.getInstance().goOnPlayerTime = 0
                }
                SettingManager.getInstance().weekTipNoWifi = weekTipIsOpen
            }
            R.id.week_tip_tv -> {
                // Saves the checkbox state and timestamp immediately, so the choice persists even
                // if continue is never pressed.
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
                // Both retry controls hide the status overlay and restart the stream.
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
                // Acts only when a forecast exists and its match is not live. A guest is sent to
                // login. An existing subscription is left as it is.
                userInfoDetailModel.anchorInfo?.let {
                    val liveMatchForecastDTO = it.liveMatchForecastDTO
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
                // The name and the avatar both open the anchor's detail page, passing the room id
                // as room and user id.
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
                // The gift list matches the current orientation.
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
                // Requesting landscape starts danmaku. The layout follows in
                // onConfigurationChanged.
                switchHorizontalControllView()
            }
            R.id.ph_chat_edit_text -> {
                //聊天
                SensorsPageClickConfig.livingRoomClick("评论框")
                // Chat needs a logged-in account with a bound phone. Without a phone, the viewer
                // gets a toast and the bind-phone screen instead of the input dialog.
                if (AccountManager.getInstance().user == null) {
                    context?.let {
                        LoginActivity.launch(it)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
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
                // Opening the match data also turns off its first-use tip for good.
                showHorizontalSportDataDialogFragment()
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
                // The lottery dial needs login. A guest is sent to the login screen instead.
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
            R.id.close_user_task_iv ->{
                //关闭用户任务
                requireView().findViewById<View>(R.id.user_task_view)!!.visibility = View.GONE
            }
            R.id.close_lottery_iv ->{
                //关闭抽奖
                requireView().findViewById<View>(R.id.lottery_view)!!.visibility = View.GONE
            }
        }
        // Analytics for every click that reaches the end of the when, including ids with no
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SuppressLint("CheckResult")
    internal fun observerImMsg() {
        disposable = TCIMManager.getInstance().let {
            it.subscribeMsg(viewLifecycleOwner) { messages ->
                for (message in messages) {
                    val msgType = message.type
                    LogUtils.e("roomId -----  $roomId")
                    LogUtils.e("msgType -----  $msgType")
                    LogUtils.e("content -----  ${message.content}")
                    when (msgType) {
                        // Type 10007 also appears in the second when, so a red packet message both
                        // lands in chat and opens the red packet dialog.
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

    private fun updateSensitiveWord(msg: BaseIMMessage) {

        val words = HashSet<String>()
        val wordMsg:RoomSensitiveWordMsg = msg.childMessage as RoomSensitiveWordMsg
        if (wordMsg.roomBlockWordsChanged)
        {
            sendObservable(grabMealService.sensitiveWords).flatMap(Function<List<String>, Observable<List<String>>> { stringList ->
                if (stringList != null && !stringList.isEmpty()) {
                    words.addAll(stringList)
                }
                // roomId must be non-null when this inner request runs.
                this@PullLiveRoomFragment.grabMealService.getSensitiveWords(roomId!!)
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(Consumer<List<String>> { roomWords ->
                    // room words are merged with the global ones
                    if (roomWords != null && !roomWords.isEmpty()) {
                        words.addAll(roomWords)
                    }
                    LiveRoomManager.getInstance().setSensitiveWords(words)
                }, Consumer<Throwable> { throwable ->
                    throwable.printStackTrace()
                })
        }

    }

    private fun setRedPacketMsgData(msg: BaseIMMessage) {

        val redPacketMsg: RedPacketMsg = msg.childMessage as RedPacketMsg
        showRedPacketDialogFragment(redPacketMsg.redPacketUuid)

    }

    private fun setGiftsAnim(msg: BaseIMMessage,isClose:Boolean, isDoubleHit:Boolean, giftMovieTypeFlag:Int, isAnimation:Boolean, combosGiftShow:Boolean) {

        val doubleHit = if (isDoubleHit && !combosGiftShow) true else false
        val newHit = if (!isDoubleHit && combosGiftShow) true else false

        if (!isClose && (doubleHit || newHit)) {

            // Movie type 2 goes to the big SVGA area and 3 to the medium one. Type 1 goes to the
            // medium area only when the gift is flagged for animation, and any other type skips
            // the SVGA areas.
            if (giftMovieTypeFlag == 2) {
                bigGiftSVGAAnimManager!!.addSVGAGiftMessage(msg)
            } else if (giftMovieTypeFlag== 3) {
                mediumGiftSVGAAnimManager!!.addMediumGiftSVGAMessage(msg)
            } else if (giftMovieTypeFlag == 1 && isAnimation) {
                mediumGiftSVGAAnimManager!!.addMediumGiftSVGAMessage(msg)
            }

            // Either passing case satisfies this check, so the small gift bar receives every
            // message that reaches it.
            if (!combosGiftShow || newHit) {
                smallGiftAnimViewManager!!.addGiftMsg(msg)
            }
        }

    }

    /**
     * 普通礼物消息
     *
     * @param msg
     */
    private fun setCommonGiftMsgData(msg: BaseIMMessage, isClose: Boolean) {

        // The chat entry is added before the shield check, so shielding hides the animations but
        // not the chat line.
        val commonGiftMessage = msg.childMessage as CommonGiftMessage
        //专属礼物加入公屏
        if (commonGiftMessage.combosGiftShow) {
            roomChatViewManager!!.addNewMessage(msg)
        }

        setGiftsAnim(msg, isClose, commonGiftMessage.isDoubleHit, commonGiftMessage.giftMovieTypeFlag,
            commonGiftMessage.isAnimation, commonGiftMessage.combosGiftShow)
    }

    /**
     * 米币礼物消息
     *
     * @param msg
     */
    private fun setCoinGiftMsgData(msg: BaseIMMessage, isClose: Boolean) {

        // Coin gifts follow the common gift path. When the sender is the current viewer, the gold
        // amount from the message also opens the gold return dialog.
        val giftMessage = msg.childMessage as CoinGiftMsg
        //专属礼物加入公屏
        if (giftMessage.combosGiftShow) {
            roomChatViewManager!!.addNewMessage(msg)
        }

        setGiftsAnim(msg, isClose, giftMessage.isDoubleHit, giftMessage.giftMovieTypeFlag, giftMessage.isAnimation, giftMessage.combosGiftShow)
        // The gold return dialog is shown only when the sender is the current user (a guest has
        // no user and sends no gifts).
        if (TextUtils.equals(giftMessage.uid.toString(), this.user?.id)) {
            showGoldGiftReturnDialogFragment(giftMessage.gold)
        }
    }

    /**
     * 幸运礼物消息
     *
     * @param msg
     */
    private fun setLuckyGiftMsgData(msg: BaseIMMessage, isClose: Boolean) {

        // Lucky gifts follow exactly the common gift path: a chat line when combosGiftShow is set,
        // then setGiftsAnim.
        val giftMessage =msg.childMessage as LuckyGiftMsg
        //专属礼物加入公屏
        if (giftMessage.combosGiftShow) {
            roomChatViewManager!!.addNewMessage(msg)
        }

        setGiftsAnim(msg, isClose, giftMessage.isDoubleHit, giftMessage.giftMovieTypeFlag, giftMessage.isAnimation, giftMessage.combosGiftShow)

    }

    /**
     * 画布礼物消息
     *
     * @param msg
     */
    private fun setDrawGiftMsgData(msg: BaseIMMessage, isClose: Boolean) {

        // Draw gifts always reach chat. When not shielded they play on the draw view and the small
        // gift bar, with no movie-type or combo check.
        roomChatViewManager!!.addNewMessage(msg)

        if (!isClose) {
            drawGiftAnimManager!!.addDrawGiftMessage(msg)

            smallGiftAnimViewManager!!.addGiftMsg(msg)
        }
    }

    /**
     * 用户进入直播间消息
     *
     * @param msg
     */
    private fun setEnterRoomMsgData(msg: BaseIMMessage) {

        // The anchor's own entry is dropped once the room info is loaded. Before that, every entry
        // is shown.
        val enterRoomMsg:EnterRoomMsg = msg.childMessage as EnterRoomMsg
        val id = enterRoomMsg.id
        val roomInfo = roomInfoViewModel!!.roomInfo
        if (roomInfo != null) {
            val anchorId = roomInfo.getAnchorId()
            if (id == anchorId) {
                return
            }
        }

        roomChatViewManager!!.addNewMessage(msg)

        //进场提示
        LogUtils.e("进入直播间消息 ----  setEnterRoomMsgData----- " + enterRoomMsg.nickname)

        // The banner uses the entering user's level. The message must carry level.userLevel.
        enterRoomWarnBarManager!!.showEnterRoomEffect(enterRoomMsg.level.userLevel.level, enterRoomMsg.nickname)

        // Three seconds later, the common entry layout is hidden if it exists in the view.
        // AutoDispose cancels this if the view goes away first.
        Observable.timer(3000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .to(bindAutoDispose())
            .subscribe(object : Consumer<Long> {
                override fun accept(tick: Long) {
                    if (requireView().findViewById<LinearLayout?>(R.id.common_user_enter_layout) != null) {
                        val commonEnterView = requireView().findViewById<LinearLayout>(R.id.common_user_enter_layout)
                        commonEnterView.setVisibility(View.GONE)
                    }
                }
            })
    }

    /**
     * 用户资产更新
     *
     * @param msg
     */
    private fun setUserAssetUpdateMsgData(msg: BaseIMMessage) {

        // Re-reads the account user before comparing, so a login since initData is respected. A
        // guest ignores asset messages.
        user = AccountManager.getInstance().getUser()

        val assetMsg:AssetChangeMsg = msg.childMessage as AssetChangeMsg
        if (user == null)
            return

        // Applies only the viewer's own assets. It creates the asset bean when missing, copies all
        // six balances, and stores the user back in AccountManager.
        if (TextUtils.equals(user!!.id, assetMsg.uid.toString())) {
            if (user!!.asset == null) {
                user!!.asset = User.AssetBean()
            }

            //更新资产
            user!!.asset.riceCoins = assetMsg.riceCoins
            user!!.asset.goldCoins = assetMsg.goldCoins
            user!!.asset.riceBeans = assetMsg.riceBeans
            user!!.asset.rmb = assetMsg.rmb
            user!!.asset.meritSalary = assetMsg.meritSalary
            user!!.asset.liveSalary = assetMsg.liveSalary

            AccountManager.getInstance().setUser(user!!)
        }
    }

    /**
     * 用户升级
     *
     * @param msg
     */
    private fun setUserUpGradeMsgData(msg: BaseIMMessage) {

        // Updates the viewer's own exp, level and next-level exp when the user's level objects
        // exist, then saves the user.
        user = AccountManager.getInstance().getUser()
        val levelMsg:LevelExpChangeMsg = msg.childMessage as LevelExpChangeMsg
        if (user != null && TextUtils.equals(user!!.id, levelMsg.uid.toString())) {
            if (user!!.level != null && user!!.level.userLevel != null) {

                user!!.level.userLevel.exp = levelMsg.exp
                user!!.level.userLevel.level = levelMsg.level
                user!!.level.userLevel.nextLevelExp = levelMsg.nextLevelExp

                AccountManager.getInstance().setUser(user!!)
                // The level-up dialog shows only when the level rose and anchor detail is loaded.
                // isAnchor is true when the levelled-up uid is the anchor's id.
                if (levelMsg.level > levelMsg.originLevel) {
                    //弹出升级弹窗
                    if (LiveRoomManager.getInstance().mAnchorDetailInfo != null) {
                        val isAnchor = levelMsg.uid == LiveRoomManager.getInstance().mAnchorDetailInfo.getId()
                        showUpLevelDialog(isAnchor, levelMsg.level)
                    }
                }
            }
        }

        //用户升级大于等于3级加入公屏
        if (levelMsg.level > levelMsg.originLevel && levelMsg.level >= 3) {
            roomChatViewManager!!.addNewMessage(msg)
        }
    }

    /**
     * 房间状态改变消息
     *
     * @param msg
     */
    private fun setRoomStatusMsgData(msg: BaseIMMessage) {

        // Copies the status, ban reason and expiry into the shared room info, which must exist, so
        // setAnchorStatus and later readers see the new state.
        val statusMsg:LiveStatusMsg = msg.childMessage as LiveStatusMsg

        dismissLoading()
        val roomInfo = LiveRoomManager.getInstance().mRoomInfo
        roomInfo.setStatus(statusMsg.status)
        roomInfo.setBanReason(statusMsg.reason)
        roomInfo.setBanTime(statusMsg.expires)
        LiveRoomManager.getInstance().setRoomInfo(roomInfo)
        // Status 1 restarts playback and hides the overlay.
        if (statusMsg.status == 1) {
            liveRoomConfig!!.refreshPlay()
            val anchorNoLiveView = requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)
            if (anchorNoLiveView != null) {
                anchorNoLiveView.setVisibility(View.GONE)
            }
        } else {
            // Any other status runs setAnchorStatus, then still pauses and shows the overlay. A
            // status outside -1, 0 and 2 therefore also ends with the overlay visible.
            setAnchorStatus()
            liveRoomConfig!!.pausePlay()
            if (noLiveLayout == null) {
                noLiveLayout = requireView().findViewById<ViewStub>(R.id.no_live_view_stub).inflate()
                requireView().findViewById<LinearLayout>(R.id.subscribe_btn_layout).setOnClickListener(this)
                initLiveEndView()
            }
            val anchorNoLiveView = requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)
            if (anchorNoLiveView != null) {
                anchorNoLiveView.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * 热度改变消息
     *
     * @param msg
     */
    private fun setHitMsgData(msg: BaseIMMessage) {

        val hitsMsg:LiveHitsMsg = msg.childMessage as LiveHitsMsg
        // Only the hit count reaches the view model. No view is changed here.
        roomInfoViewModel!!.updateRoomHit(hitsMsg.hits)

    }

    /**
     * 禁言消息
     *
     * @param msg
     */
    private fun setForbidMsgData(msg: BaseIMMessage) {

        // A forbid value of 1 posts the mute notice to chat.
        val forbidMsg:LiveForbidMsg = msg.childMessage as LiveForbidMsg

        //禁言用户加入公屏
        if (forbidMsg.forbid == 1) {
            roomChatViewManager!!.addNewMessage(msg)
        }

        //对自己进行禁言处理
        val selfId = AccountManager.getInstance().getUid()
        // Compares the viewer's uid with the target as strings. Only a match updates the mute
        // state that observeForbitStatus pushes into both input dialogs.
        if (TextUtils.equals(selfId, forbidMsg.targetId.toString())) {
            roomInfoViewModel!!.updateForbidStatus(forbidMsg.expireTime, forbidMsg.forbid)
        }
    }

    /**
     * 主播状态改变消息
     *
     * @param msg
     */
    private fun setAnchorStatueChangeMsgData(msg: BaseIMMessage) {

        val anchorMsg:AnchorStatusMsg = msg.childMessage as AnchorStatusMsg

        // Status 1 restarts playback and any other value pauses it. The overlay is shown only for
        // status 0, so status 2 pauses with the overlay hidden.
        if (anchorMsg.status == 1) {
            liveRoomConfig!!.refreshPlay()
        } else {
            liveRoomConfig!!.pausePlay()
        }

        if (noLiveLayout == null) {
            noLiveLayout = requireView().findViewById<ViewStub>(R.id.no_live_view_stub).inflate()
            requireView().findViewById<LinearLayout>(R.id.subscribe_btn_layout).setOnClickListener(this)
            initLiveEndView()
        }

        val anchorNoLiveView = requireView().findViewById<LinearLayout?>(R.id.anchor_not_live_layout)
        if (anchorNoLiveView != null) {
            anchorNoLiveView.setVisibility(if (anchorMsg.status == 0) View.VISIBLE else View.GONE)
        }

        dismissLoading()
    }

    /**
     * 设置管理更新的data
     */
    private fun setAdminUpdateMsgData(msg: BaseIMMessage){
        // Result 1 posts the admin change to chat. Other results update only the local user's
        // admin flag.
        val data = msg.childMessage as LiveAdminStatusMsg
        if(data.result==1){
            roomChatViewManager!!.addNewMessage(msg)
        }
        val localUserInfo = this.userInfoDetailModel.userInfo
        // Applies only when the change targets the loaded local user.
        if(localUserInfo!=null&&data.to==localUserInfo.id){
            this.userInfoDetailModel.updateLocalUserAdmin(data.result)
        }

    }

    /**
     * 设置轨迹消息的data
     */

    private fun setTrackMsgData(msg: BaseIMMessage){

        val data = msg.childMessage as TrackMessage

        // The track message body goes straight to the track animation area.
        trackMsgAnimViewManager!!.addTrackMsg(data)
    }

    /**
     *绑定体育配置消息
     */

    private fun setMatchBindMsgData(msg: BaseIMMessage){

        val data = msg.childMessage as BindSportMsg
        // The notice dialog appears only when a match is associated. Unbinding stores an empty
        // match id.
        if(data.isAssociate){
            showUpdateBindSportDialog()
        }
        this.roomInfoViewModel!!.updateMatchId(if(data.isAssociate)data.matchId.toString() else "")
    }

    /**
     * 主播当前小时排名
     */
    private fun setAnchorHourRankMsgData(msg: BaseIMMessage){
        val data = msg.childMessage as AnchorHourRankMsg
        // Rank messages for other rooms are ignored. The ids are compared as strings.
        if(TextUtils.equals(data.roomId,this.roomId.toString())){
            val rankNo = data.rankNo
            // Ranks 1 to 10 are shown by number. Anything else, for example 11 or 0, falls back to
            // the same text refreshData sets.
            if(1<=rankNo&&10>=rankNo){
                this.view!!.findViewById<TextView>(R.id.real_time_rank_bt).text = String.format("小时榜第%d名", data.rankNo)
            }else{
                this.view!!.findViewById<TextView>(R.id.real_time_rank_bt).text = "小时榜未上榜"
            }
        }
    }

    /**
     * 切换到竖屏控制控件
     */
    private fun switchVerticalControllView(){
        // Dismisses the landscape input and releases the orientation lock. The layout changes when
        // onConfigurationChanged fires, but isVertical is set right away so later calls in the
        // same flow behave as portrait.
        if(mHInputIMMsgDialog!!.isShowing){
            mHInputIMMsgDialog!!.dismiss()
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        isVertical = true
        // The task entry returns in portrait, after switchHorizontalControllView hides it in
        // landscape.
        this.taskSmallViewManager?.taskView?.visibility = View.VISIBLE

    }

    /**
     * 切换横屏控制控件
     */
    private fun switchHorizontalControllView(){
        // Dismisses the portrait input and locks landscape. Danmaku starts before isVertical turns
        // false.
        if(mVInputIMMsgDialog!!.isShowing){
            mVInputIMMsgDialog!!.dismiss()
        }

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        startDanmaku()
        isVertical = false

        this.taskSmallViewManager?.taskView?.visibility = View.GONE
    }

    /**
     * 开启弹幕
     */
    private fun startDanmaku() {
        // The DanmakuView starts only once the engine reports it is prepared. The other callbacks
        // are unused.
        danMuManager!!.startDanmaku(object : DrawHandler.Callback {
            override fun prepared() {
                if (this@PullLiveRoomFragment.view!!.findViewById<DanmakuView>(R.id.danmaku_view) != null) {
                    this@PullLiveRoomFragment.view!!.findViewById<DanmakuView>(R.id.danmaku_view).start() // 开始播放
                }
            }

            override fun updateTimer(timer: DanmakuTimer) {}
            override fun danmakuShown(danmaku: BaseDanmaku) {
            }

            override fun drawingFinished() {}
        })
    }

    /**
     * 显示用户详情弹窗
     */
    private fun showLiveRoomUserInfoDialogFragment(userId:Int) {
        // Same pattern as the other dialogs: do nothing when detached, and remove a previous
        // instance with the tag in the same transaction so only one stays. When roomId is null,
        // the transaction is left without being committed.
        if (!this.isAdded) {
            return
        }
        val tag = LiveRoomUserInfoDialogFragment::class.java.simpleName
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        if(this.roomId==null){
            return
        }
        UserInfoDetailDialogFragment(this.roomId!!,userId,isVertical).show(ft, tag);
    }

    /**
     * 显示相关推荐弹窗
     */
    private fun showLiveRoomRecommendDialogFragment(){
        // Needs the loaded room info for its id and second category. Without it, nothing is shown.
        if (!this.isAdded) {
            return
        }
        val tag = LiveRoomRecommedDialogFragment::class.java.simpleName
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        val roomInfo = this.roomInfoViewModel?.roomInfo
        if(roomInfo!=null) {
            LiveRoomRecommedDialogFragment.newInstance(roomInfo.id,roomInfo.secondCategoryId,isVertical).show(ft, tag);
        }
    }

    /**
     * 显示小时排行榜弹窗
     */
    private fun showAnchorRealTimeRankDialogFragment(){
        // The rank dialog gets the room id as a string and the current orientation.
        if (!this.isAdded) {
            return
        }
        val tag = AnchorRealTimeRankDialogFragment::class.java.simpleName
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        AnchorRealTimeRankDialogFragment.newInstance(this.roomId.toString(),isVertical).show(ft, tag);
    }

    /**
     * 显示贡献榜
     */
    private fun showContributeListDialogFragment(){
        // The contribution list gets the room id as a string and the current orientation.
        if (!this.isAdded) {
            return
        }
        val tag = ContributeListDialogFragment::class.java.simpleName
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        ContributeListDialogFragment.newInstance(this.roomId.toString(),isVertical).show(ft, tag);
    }

    /**
     * 显示屏蔽
     */
    private fun showLiveRoomShieldDialogFragment(){
        // Needs room info for the nickname and room name. The room id is passed as a string.
        if (!this.isAdded) {
            return
        }
        val tag = LiveRoomShieldDialogFragment::class.java.simpleName
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }

        val roomInfo = this.roomInfoViewModel?.roomInfo
        if(roomInfo!=null) {
            LiveRoomShieldDialogFragment.newInstance(this.roomId.toString(),roomInfo.nickname,roomInfo.name.toString(),isVertical).show(ft, tag);
        }
    }

    /**
     * 分享
     */
    private fun showShareDialogFragment(){
        // The share text is built from the anchor nickname. Nothing opens until the room info has
        // loaded.
        if (!this.isAdded) {
            return
        }
        val tag = ShareDialogFragment::class.java.simpleName
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        val roomInfo = this.roomInfoViewModel?.roomInfo
        if(roomInfo!=null){
            var content = "我正在"+roomInfo.nickname+"的直播间"
            ShareDialogFragment.newInstance(roomInfo.anchorId,content, "").show(ft, tag);
        }

    }

    /**
     * 显示充值窗口
     */
    private fun showRechargeDialog(){
        // Requires login, forces portrait, and needs both anchor info and room info before
        // opening. Analytics are sent only when the room has a name.
        if (!this.isAdded) {
            return
        }

        if (AccountManager.getInstance().user == null) {
            context?.let { LoginActivity.launch(it) }
            return
        }
        switchVerticalControllView()

        val userDetail = userInfoDetailModel.anchorInfo ?: return
        val roomInfo = roomInfoViewModel?.roomInfo ?: return

        val name = roomInfo.name
        if (name != null) {
            SensorsClickConfig.sensorsClickRecharge(
                "直播间充值按钮",roomId.toString(), userDetail.level, roomInfo.nickname, roomInfo.typeName, userDetail.follow, roomId.toString() , name
            )
        }

        val tag = LiveRoomRechargeDialogFragment::class.java.simpleName
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        LiveRoomRechargeDialogFragment.newInstance(1,this.roomId.toString()).show(ft, tag);
    }

    /**
     * 显示纵向赠送礼物窗口
     */
    private fun showVGiveGiftDialogFragment(){

        // The login check runs before isAdded, so a detached fragment can still open the login
        // screen for a guest.
        if (AccountManager.getInstance().user == null) {
            context?.let { LoginActivity.launch(it) }
            return
        }

        if (!this.isAdded) {
            return
        }
        val roomInfo = roomInfoViewModel?.roomInfo
        if(roomInfo!=null){
            val tag = GiveGiftDialogFragment::class.java.simpleName
            val ft = childFragmentManager.beginTransaction()
            val prev = childFragmentManager.findFragmentByTag(tag)
            if (prev != null) {
                ft.remove(prev)
            }
            GiveGiftDialogFragment.newInstance(roomInfo,isVertical).show(ft, tag);
        }
    }

    /**
     * 显示横向赠送礼物窗口
     */
    private fun showHGiveGiftDialogFragment(){
        // Same checks as the portrait list, but opens the landscape list and always passes false
        // as its second argument.
        if (AccountManager.getInstance().user == null) {
            context?.let { LoginActivity.launch(it) }
            return
        }

        if (!this.isAdded) {
            return
        }
        val roomInfo = roomInfoViewModel?.roomInfo
        if(roomInfo!=null){
            val tag = HorizontalGiveGiftDialogFragment::class.java.simpleName
            val ft = childFragmentManager.beginTransaction()
            val prev = childFragmentManager.findFragmentByTag(tag)
            if (prev != null) {
                ft.remove(prev)
            }
            HorizontalGiveGiftDialogFragment.newInstance(roomInfo,false).show(ft, tag);
        }
    }

    /**
     * The dialog gets the packet token together with the anchor's avatar and nickname from the
     * room info. Nothing opens without room info.
     */
    private fun showRedPacketDialogFragment(token: String) {
        if (!isAdded) return
        val childManager = childFragmentManager
        val tag: String = RedPacketDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = childManager.beginTransaction()

        val prev = childManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        roomInfoViewModel?.roomInfo?.let {
            val dialogFragment = RedPacketDialogFragment.newInstance(
                false,
                token,
                it.figureUrl,
                it.nickname,
                true
            )
            dialogFragment.show(fragmentTransaction, tag)
        }
    }

    /**
     * Shows the gold amount from the viewer's own coin gift. Any earlier instance is removed
     * first.
     */
    private fun showGoldGiftReturnDialogFragment(jinbi: Double) {
        if (!isAdded) return

        val childManager = childFragmentManager
        val tag: String = GoldGiftReturnDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = childManager.beginTransaction()

        val prev = childManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        val dialogFragment = GoldGiftReturnDialogFragment.newInstance(
           jinbi
        )
        dialogFragment.show(fragmentTransaction, tag)

    }

    /**
     * 横版数据表
     */
    private fun showHorizontalSportDataDialogFragment() {
        // Opens only when the room info has a match id.
        if (!isAdded) return
        val childManager = childFragmentManager
        val tag: String = HorizontalSportDataDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = childManager.beginTransaction()

        val prev = childManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        (roomInfoViewModel?.roomInfo)?.let {
            it.matchId?.let { matchId ->
                val dialogFragment = HorizontalSportDataDialogFragment.newInstance(
                    matchId,
                    isVertical
                )
                dialogFragment.show(fragmentTransaction, tag)
            }
        }
    }

    /**
     * 绘制竖版礼物列表
     */
    private fun showVerticalDrawGiftDialog(selectedGiftId: Int) {
        // Opens the portrait draw-gift list with the gift id from pull_draw_gift_dialog_event
        // preselected.
        if (!isAdded) return

        val childManager = childFragmentManager
        val tag: String = DrawGiftDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = childManager.beginTransaction()

        val prev = childManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        roomInfoViewModel?.roomInfo?.let {
            val drawGiftDialogFragment =
                DrawGiftDialogFragment.newInstance(it, selectedGiftId, isVertical)
            drawGiftDialogFragment.show(fragmentTransaction, tag)
        }

    }

    /**
     * 绘制横版礼物列表
     */
    private fun showHorizontalDrawGiftDialog(selectedGiftId: Int) {
        // The landscape counterpart of showVerticalDrawGiftDialog, with the same room info and
        // preselected gift.
        if (!isAdded) return

        val childManager = childFragmentManager
        val tag: String = HorizontalDrawGiftDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = childManager.beginTransaction()

        val prev = childManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        roomInfoViewModel?.roomInfo?.let {

            val drawGiftDialog =
                HorizontalDrawGiftDialogFragment.newInstance(it, selectedGiftId, isVertical)
            drawGiftDialog.show(fragmentTransaction, tag)
        }

    }

    /**
     * Shows the new level, with isAnchor choosing the anchor variant.
     */
    private fun showUpLevelDialog(isAnchor: Boolean, level: Int) {
        if (!isAdded) return
        val childManager = childFragmentManager
        val tag: String = UserUpLevelDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = childManager.beginTransaction()

        val prev = childManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }
        UserUpLevelDialogFragment.newInstance(isAnchor, level)
            .show(fragmentTransaction, tag)
    }

    /**
     * 更换赛程提示框
     */
    private fun showUpdateBindSportDialog() {
        // Built once on the first bind message, with its texts and listener set again each time.
        if (updateBindSportDialog == null) {
            updateBindSportDialog = BottomDialog(
                context, R.layout.dialog_close_live_room_layout,
                Gravity.CENTER
            )
        }

        val messageTv = updateBindSportDialog!!.getView(R.id.content_tv) as TextView
        val cancelTv = updateBindSportDialog!!.getView(R.id.cancel) as TextView
        val confirmTv = updateBindSportDialog!!.getView(R.id.confirm) as TextView
        messageTv.text = "直播间已更换关联比赛"
        cancelTv.text = "返回直播间"
        confirmTv.text = "去往比赛详情页"

        updateBindSportDialog!!.getView(R.id.cancel, true)
        updateBindSportDialog!!.getView(R.id.confirm, true)
        updateBindSportDialog!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.cancel -> updateBindSportDialog!!.dismiss()
                    // Confirm forces portrait before opening match details for the room's match
                    // id, and it assumes room info is loaded.
                    R.id.confirm -> {
                        switchVerticalControllView()
                        val roomInfo = roomInfoViewModel!!.roomInfo
                        context?.let {
                            roomInfo!!.matchId?.let { matchId ->
                                FlutterMatchDetailActivity.launch(
                                    it,
                                    matchId
                                )
                            }
                        }
                        updateBindSportDialog!!.dismiss()

                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        if (updateBindSportDialog != null) {
            updateBindSportDialog!!.show()
        }
    }

    /**
     * Opened from live_room_task_view_event with the current room id.
     */
    private fun showLiveTaskDialogFragment(roomId: Int) {
        if (!isAdded) return
        val childManager = childFragmentManager
        val tag: String = LiveTaskDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = childManager.beginTransaction()

        val prev = childManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }
        val liveTaskDialogFragment = LiveTaskDialogFragment(roomId, isVertical)
        liveTaskDialogFragment.show(fragmentTransaction, tag)
    }

    /**
     * The dial opens only in portrait and needs room info for the id and nickname.
     */
    private fun showDialDialog() {
        if (!isAdded) return
        if (!isVertical) switchVerticalControllView()
        val childManager = childFragmentManager
        val tag: String = DialDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = childManager.beginTransaction()

        val prev = childManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        roomInfoViewModel?.roomInfo?.let {
            DialDialogFragment.newInstance(it.id.toString(), it.nickname, true)
                .show(fragmentTransaction, tag)

        }
    }

    /**
     * 礼物弹框、推荐直播间弹框回调
     */
    override fun onFragmentCallBack(fragment: Fragment?, type: Int, params: Bundle?) {
        // Gift dialogs return to portrait, open recharge when the type is 1, and close themselves.
        // The recommendation dialog closes, and a new room activity opens only when its bundle
        // carries both roomId and operate_source. The roomId string must be numeric for toInt.
        if (fragment is DrawGiftDialogFragment) {
            switchVerticalControllView()
            if (type == 1) showRechargeDialog()
            fragment.dismissAllowingStateLoss()
        } else if (fragment is HorizontalDrawGiftDialogFragment) {
            switchVerticalControllView()
            if (type == 1) showRechargeDialog()
            fragment.dismissAllowingStateLoss()
        } else if (fragment is HorizontalGiveGiftDialogFragment) {
            switchVerticalControllView()
            if (type == 1) showRechargeDialog()
            fragment.dismissAllowingStateLoss()
        } else if (fragment is LiveRoomRecommedDialogFragment) {
            params?.let {
                if (!isVertical) {
                    switchVerticalControllView()
                }
                fragment.dismissAllowingStateLoss()
                val roomId = it.getString("roomId")
                val operateSource = it.getString("operate_source")
                val categoryId = it.getInt("categoryId")
                if (roomId != null && operateSource != null)
                    context?.let { context ->
                        PullLiveRoomActivity.launch(
                            context,
                            roomId.toInt(),
                            categoryId,
                            operateSource
                        )
                    }
            }
        }
    }

    private fun showInputDialog(text: String) {
        if (isVertical) {
            if (mVInputIMMsgDialog != null) {
                mVInputIMMsgDialog!!.cancel()
                mVInputIMMsgDialog = null
            }
            initVerticalInputDialog()
            mVInputIMMsgDialog!!.showInputDialog()
            mVInputIMMsgDialog!!.setMsgText(if (text.isEmpty()) "" else "@$text ")
        } else {
            if (mHInputIMMsgDialog != null) {
                mHInputIMMsgDialog!!.cancel()
                mHInputIMMsgDialog = null
            }
            initHorizontalInputDialog()
            mHInputIMMsgDialog!!.showInputDialog()
            mHInputIMMsgDialog!!.setMsgText(if (text.isEmpty()) "" else "@$text ")
        }
    }

    /**
     * Every subscription is bound to androidLifecycleScopeProvider, so it ends with that scope.
     * Payloads are cast or type-checked per event.
     */
    fun registerEventObserve() {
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
                        // An @-mention from chat opens the input dialog for logged-in users and
                        // the login screen for guests.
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
                    // Clears only the viewer's own entries from the big and medium animation
                    // queues.
                    mediumGiftSVGAAnimManager?.clearMySelfQueue()
                })
        //抽奖礼物弹框
        RxMsgBus.getInstance()
            .registerEvent(
                this.androidLifecycleScopeProvider,
                "pull_draw_gift_dialog_event",
                { t: Any? ->
                    if (t is Int) {
                        // Only an Int payload opens a draw-gift list, as the preselected gift id
                        // for the current orientation.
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
                RegisterEventConsumer(this)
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
                        // A true payload also clears the box. Either way the unclaimed count drops
                        // by one, so a count of 3 becomes 2.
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
                        // The user id arrives as a string and must be numeric for toInt.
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
                        // Only a Boolean payload updates the anchor forecast's subscribed state.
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
                        // Opens the gift list that matches the current orientation.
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
        // Cancels any running countdown so only one is ever pending.
        if (null != mTimerDisposable) mTimerDisposable?.dispose()
        // The delay comes from the API host config, which must exist with a timestamp. No
        // countdown starts for a logged-in user or a delay of 0 or less.
        val timestamp =
            SharePreferenceSetting.getApiHostURLConfig()!!.timestamp!!.toLong()
        if (!AccountManager.getInstance().isLogined && timestamp > 0) {
            // This countdown is not tied to AutoDispose. onDestroyView and showRegisterDialog
            // dispose it explicitly.
            mTimerDisposable =
                Observable.timer(timestamp, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Login is checked again when the timer fires, because the viewer may have
                        // logged in meanwhile.
                        if (!AccountManager.getInstance().isLogined) {
                            showRegisterDialog()
                        }
                    }
        }
    }

    private fun showRegisterDialog() {
        // The dialog is built only when room info is loaded. Otherwise the instance from an
        // earlier call is shown again.
        var roomInfo: LiveRoomInfo? = null
        roomInfoViewModel?.run {
            roomInfo = roomInfoViewModel?.roomInfo
        }
        roomInfo?.run {
            val spacing = 50
            // The dialog is positioned below the top info bar plus a 50 px spacing.
            val topHeight = view!!.findViewById<LinearLayout>(R.id.top_info_layout)
                .height
            mRegisterGuideDialogFragment = RegisterGuideDialogFragment(
                id,
                anchorId,
                nickname,
                isVertical,
                topHeight + spacing
            )
        }
        mRegisterGuideDialogFragment!!.setOnDismissListener(object : RegisterGuideDialogFragment.OnDismissListener {
            override fun onDismiss() {
                // The video mask is shown together with the dialog and hidden again when it is
                // dismissed.
                view!!.findViewById<ImageView>(R.id.video_mask_iv).visibility = View.GONE
            }
        })
        mRegisterGuideDialogFragment!!.show(childFragmentManager, "RegisterGuideDialogFragment")
        view!!.findViewById<ImageView>(R.id.video_mask_iv).visibility = View.VISIBLE
        // Stops the countdown after showing. RESET_REGISTER_GUIDE_TIME or observerRoomInfo start a
        // new one.
        mTimerDisposable?.dispose()
    }

    override fun onBackPressed(): Boolean {
        // Always consumes back. Landscape returns to portrait, and portrait leaves the room.
        return if (!isVertical) {
            switchVerticalControllView()
            true
        } else {
            initiativeQuitRoom(true)
            true
        }
    }

    override fun onDestroyView() {
        // Stops the looping animations and closes both input dialogs, then tears the managers down
        // in registration order and cancels the register timer, all before super.onDestroyView.
        parser = null
        view!!.findViewById<SVGAImageView>(R.id.focus_success_svga_view)
            ?.stopAnimation(true)

        view!!.findViewById<SVGAImageView>(R.id.ph_gift_bt)
            ?.stopAnimation(true)

        mVInputIMMsgDialog?.dismiss()
        mHInputIMMsgDialog?.dismiss()
        for (viewManagerInf in mViewManagerList) {
            viewManagerInf.onDestoryView()
        }
        mTimerDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback only when background play is off and the fragment is not leaving for the
        // floating window.
        if (!SettingManager.getInstance()
                .isOpenBackstagePlay && isPause
        ) {
            liveRoomConfig?.pausePlay()
        }
    }

    override fun onResume() {
        super.onResume()
        // IM 已登出
        if (TIMManager.getInstance().loginStatus == TIMManager.TIM_STATUS_LOGOUT) {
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
        // Restarts the stream whenever the player is not playing on return.
        if (!txLivePlayer?.isPlaying!!) {
            liveRoomConfig?.refreshPlay()
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param roomId
         */
        @JvmStatic
        fun newInstance(roomId: Int) =
                PullLiveRoomFragment().apply {
                    arguments = Bundle().apply {
                        // Stores the id under "roomId", the key initView reads.
                        putInt("roomId", roomId)
                    }
                }
    }
}
