package com.dorredor.liveroom.pull.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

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

/**
 * Audience-side live room screen. The room id comes from the "roomId" argument, and refreshData
 * can switch the fragment to another room in place.
 */
class PullLiveRoomFragment : BaseFragment(), OnItemClickListener, OnFragmentCallBackListener {
    internal var roomId: Int? = null
    internal var user: User? = null
    /**
     * Created at construction so reloadRoom always has a non-null model. initData replaces it with
     * a fresh instance.
     */
    private var userInfoDetailModel = UserInfoDetailViewModel(this as LifecycleOwner)
    private var txLivePlayer: TXLivePlayer? = null
    internal var liveRoomConfig: LiveRoomConfig? = null
    internal var danMuManager: DanMuManager? = null
    internal var roomInfoViewModel: RoomInfoViewModel? = null

    internal var baseBgLayout: View? = null
    private var noLiveLayout: View? = null
    private var noWifiTtipLayout: View? = null
    private var updateBindSportDialog: BottomDialog?=null
    private var liveRoomGestureManager: LiveRoomHGestureManager? = null

    internal var enterRoomIsSuccess = false
    internal var isAddGreenNoticeMsg = false
    internal var isInitRoomInfo = true

    internal var isVertical = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(R.layout.fragment_pull_live_room_layout, inflater, container, savedInstanceState)
    }

    override fun initView() {
        super.initView()
        // Without arguments roomId stays null, and liveRoomConfig and roomInfoViewModel are then
        // never built.
        if (arguments != null) {
            roomId = requireArguments().getInt("roomId")
        }
        initData()
    }

    private fun initData() {
        initSVGAImage()
        LogUtils.e("###########\u76f4\u64ad\u95f4\u521d\u59cb\u5316############$roomId")

        user = AccountManager.getInstance().user

        // Must exist before LiveRoomConfig, because PlayerProviderImp takes it through a non-null
        // assertion.
        txLivePlayer = TXLivePlayer(activity)
        // The subscription scope ends at the view lifecycle's ON_DESTROY, not the fragment's.
        liveRoomConfig = roomId?.let {
            LiveRoomConfig(
                    it, RoomInfoProviderImp(), PlayerProviderImp(txLivePlayer!!, requireView().txCloudVideoView),
                    LiveRoomGiftProviderImp(), AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
        }

        // The non-null assertion holds because liveRoomConfig was built above from the same
        // non-null roomId.
        roomInfoViewModel = roomId?.let { RoomInfoViewModel(viewLifecycleOwner, it, liveRoomConfig!!) }

        userInfoDetailModel = UserInfoDetailViewModel(lifecycleOwner = this as LifecycleOwner)

        // INVISIBLE rather than GONE keeps the task view's layout space.
        if (Constants.HAS_USER_NEW_TASK) requireView().user_task_view.visibility = View.VISIBLE else requireView().user_task_view.visibility = View.INVISIBLE
        setOnClick()
        initManagers()
        initAudienceList()
        initVerticalInputDialog()
        initHorizontalInputDialog()
        observerDatas()
        observeAnchorCardInfo()
        // These observers concern the logged-in account, so they are skipped for guests.
        if (user != null) {
            observeLocalUserCardInfo()
            observeForbitStatus()
        }

        lotteryEntrance()
    }

    private fun observerDatas() {
        observerRoomGifts()
        observerContributeRankData()
        observerPlayerStatus()
        // Sets the network layout from the network type at startup.
        setNetworkLayoutState(NetworkManager.getInstance().networkType)
        setRootViewTouchEvent()
        registerEventObserve()
        //tip for the sports data entry
        setSportDataTipVisibility()
    }

    private var isShowFloatWindowView = false
    private var isPause = true

    private var trackMsgAnimViewManager: TrackMsgAnimViewManager? = null    //track animation area
    private var roomChatViewManager: RoomChatViewManager? = null    //room chat list
    internal var smallGiftAnimViewManager: SmallGiftAnimViewManager? = null  //small gift animation area
    internal var boxViewManager: BoxViewManager? = null
    private var bigGiftSVGAAnimManager: BigGiftSVGAAnimManager? = null     //big gift animation area
    private var mediumGiftSVGAAnimManager: MediumGiftSVGAAnimManager? = null   //medium gift animation area
    private var drawGiftAnimManager: DrawGiftAnimManager? = null
    private var taskSmallViewManager: TaskSmallViewManager? = null    //small task center entry tip
    private var enterRoomWarnBarManager: EnterRoomWarnBarManager? =null
    private var mRegisterGuideDialogFragment: RegisterGuideDialogFragment? = null
    private var mHInputIMMsgDialog: HorizontalInputColorsMsgDialog? = null  //bottom input dialog for colored danmaku etc. in landscape mode
    private var mVInputIMMsgDialog: VerticalInputColorsMsgDialog? = null  //bottom input dialog for colored danmaku etc. in portrait mode
    private val mViewManagerList: ArrayList<ViewManagerInf<*>?> = ArrayList()
    private var liveEndRecommendsAdapter: HomeChildListAdapter? = null
    private var mAudienceListAdapter: AudienceListAdapter? = null   //audience list adapter
    private var disposable: Disposable? = null
    internal var matchId: String? = null
    private var mTimerDisposable: Disposable? = null

    private var parser: SVGAParser? = null
    private var isOpenDanmu = true
    private var weekTipIsOpen = true

    private fun setSportDataTipVisibility() {
        val firstStartSportsData = SharePreferenceSetting.getFirstStartSportsData()
        requireView().match_data_tip_iv.visibility = if (firstStartSportsData) View.VISIBLE else View.GONE
    }

    /**
     * Throws if roomId was null at init, because liveRoomConfig is asserted non-null. The danmaku
     * is only paused here, not cleared.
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
        // Box data is cleared through clearDownMap; the danmaku is paused.
        danMuManager?.onPause()
    }

    /**
     * roomId must be assigned before observerRoomInfo and the loads below, which read it. The uid
     * must parse as an Int, since only an empty uid is skipped.
     */
    fun reloadRoom(id: Int) {
        trackMsgAnimViewManager?.setRoomId(id)
        //reset the small task center data
        taskSmallViewManager?.getData(id)
        roomId = id
        initSVGAImage()
        observerRoomInfo()
        userInfoDetailModel.loadUserInfo(roomId!!, roomId!!)
        if (!TextUtils.isEmpty(AccountManager.getInstance().uid)) {
            userInfoDetailModel.loadLocalUserCardInfo(AccountManager.getInstance().uid.toInt(), roomId!!)
        }
        //reset the box
        boxViewManager?.loadBoxImage()
    }

    /*************lottery entry start*********************/
    private fun lotteryEntrance() {
        // Errors are only printed, so on failure the lottery view keeps whatever visibility it
        // already had.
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
        requireView().room_name_tv.text = ""
        requireView().fouse_count_tv.text = "0"
        requireView().real_time_rank_bt.text = "\u5c0f\u65f6\u699c\u672a\u4e0a\u699c"
        // Drops any pending subscription so a result for the previous room cannot land after the
        // switch.
        if (disposable != null) {
            disposable!!.dispose()
        }
        showLoading()
        clearData()
        // Restores the same flag values a fresh init starts with, so the next room's enter and
        // notice steps run again.
        enterRoomIsSuccess = false
        isAddGreenNoticeMsg = false
        isInitRoomInfo = true
        roomInfoViewModel?.clearRoomInfoObserver()
        requireView().video_layout.visibility = View.INVISIBLE
        requireView().anchor_not_live_layout?.visibility = View.GONE
        // roomId still holds the previous room here, because reloadRoom only overwrites it in the
        // callback. A null id would be sent as "null".
        TCIMManager.getInstance().quitRoom(roomId.toString(), object : IMValueCallback<Any?>() {
            // Reloads on error as well, so the switch never stalls on a failed IM quit.
            override fun onError(code: Int, desc: String) {
                reloadRoom(id)
            }

            override fun onSuccess(`object`: Any?) {
                reloadRoom(id)
            }
        })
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
                    // The key must match the one read in initView. Without it, getInt would return
                    // 0.
                    arguments = Bundle().apply {
                        putInt("roomId", roomId)
                    }
                }
    }
}
