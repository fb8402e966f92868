package com.dorredor.liveroom.pull.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorredor.R
import com.dorredor.base.BaseFragment
import com.dorredor.base.OnFragmentCallBackListener
import com.dorredor.config.SensorsClickConfig
import com.dorredor.config.setting.SettingManager
import com.dorredor.home.mode.HomeLiveEntity
import com.dorredor.home.view.HomeChildListAdapter
import com.dorredor.im.TCIMManager
import com.dorredor.im.message.IMMessageFactory
import com.dorredor.liveroom.LiveRoomConfig
import com.dorredor.liveroom.LiveRoomManager
import com.dorredor.liveroom.pull.view.inputmsg.HorizontalInputColorsMsgDialog
import com.dorredor.liveroom.pull.view.inputmsg.VerticalInputColorsMsgDialog
import com.dorredor.liveroom.pull.viewmodel.RoomInfoViewModel
import com.dorredor.mine.viewmodel.UserInfoDetailViewModel
import com.dorredor.views.ClearScreenRootView
import com.dorredor.views.TextDrawable
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter
import com.meal.grab.recyclerview.adapter.BaseViewHolder
import com.meal.grab.recyclerview.adapter.OnItemClickListener
import com.meal.grab.utils.DateUtils
import com.meal.grab.utils.ItemDecorationUtils
import com.meal.grab.utils.LogUtils
import com.meal.grab.utils.ToastUtils
import com.opensource.svgaplayer.SVGAImageView
import kotlin.jvm.JvmStatic

class PullLiveRoomFragment : BaseFragment(), OnItemClickListener, OnFragmentCallBackListener {

    private var noWifiTtipLayout: View? = null
    private var noLiveLayout: View? = null

    /**
     * This is built when the fragment is constructed and is passed this fragment. sendText reads
     * the local user from it.
     */
    private var userInfoDetailModel: UserInfoDetailViewModel = UserInfoDetailViewModel(this)

    var liveRoomConfig: LiveRoomConfig? = null

    var roomId: Int? = null

    var roomInfoViewModel: RoomInfoViewModel? = null

    private var liveEndRecommendsAdapter: HomeChildListAdapter? = null

    /**
     * This decides whether clear-screen swiping is bound and whether recharge has to switch the
     * orientation first.
     */
    var isVertical = true

    @SuppressLint("ClickableViewAccessibility")
    private fun setRootViewTouchEvent() {
        // With play gestures turned off, the clear-screen view is neither bound nor unbound, so it
        // keeps its current state.
        if (!SettingManager.getInstance().isOpenPlayGesture) {
            return
        }
        if (isVertical) {
            // Vertical mode binds clear-screen swiping to gesture_root_view, and landscape unbinds
            // it. Every view!! here throws if the fragment has no view yet or has lost it.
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
        // When no room info is loaded yet, the status falls back to 1. So the mobile-data and
        // back-to-live branches still act before the room info arrives, and do nothing for any
        // other status.
        val state = if (null != LiveRoomManager.getInstance().mRoomInfo) LiveRoomManager.getInstance().mRoomInfo.getStatus() else 1
        when (type) {
            3 -> { //手机流量

                if (state == 1) {
                    view!!.findViewById<LinearLayout>(R.id.not_network_layout)?.visibility = View.GONE
                    val goOnPlayerTime = SettingManager.getInstance().goOnPlayerTime
                    val weekTipNoWifi = SettingManager.getInstance().weekTipNoWifi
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
                            // INVISIBLE rather than GONE keeps these views taking up layout space
                            // while the tip overlays them.
                            view!!.findViewById<RelativeLayout>(R.id.net_work_layout)?.visibility = View.INVISIBLE
                            view!!.findViewById<LinearLayout>(R.id.not_wifi_layout)?.visibility = View.INVISIBLE
                            // A ViewStub can be inflated only once, and a second inflate() throws
                            // IllegalStateException. The cached noWifiTtipLayout guards this, and
                            // the same guard at the no-network branch means whichever branch runs
                            // first does the inflate. The click listeners can only be bound after
                            // inflation, because the views do not exist before it.
                            if (null == noWifiTtipLayout) {
                                noWifiTtipLayout = view!!.findViewById<ViewStub>(R.id.no_wifi_view_stub).inflate()
                                view!!.findViewById<TextView>(R.id.continue_tv)!!.setOnClickListener(this)
                                view!!.findViewById<ImageView>(R.id.close_no_wifi_network_tip_iv)!!.setOnClickListener(this)
                                view!!.findViewById<TextDrawable>(R.id.week_tip_tv)!!.setOnClickListener(this)
                            }
                            view!!.findViewById<RelativeLayout>(R.id.no_wifi_network_tip_layout)?.visibility = View.VISIBLE
                            // The stream stays paused while the mobile-data tip is visible, so no
                            // data is used before the user responds.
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
                if (state == 1) {
                    view!!.findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.GONE
                    view!!.findViewById<RelativeLayout>(R.id.net_work_layout)?.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.not_network_layout)?.visibility = View.GONE
                    view!!.findViewById<LinearLayout>(R.id.end_layout)?.visibility = View.VISIBLE
                    liveRoomConfig!!.refreshPlay()
                }
            }

            1 -> {//暂无网络
                // Loading is dismissed here because no stream can load without a network.
                dismissLoading()
                if (null == noWifiTtipLayout) {
                    noWifiTtipLayout = view!!.findViewById<ViewStub>(R.id.no_wifi_view_stub).inflate()
                    view!!.findViewById<TextView>(R.id.continue_tv)!!.setOnClickListener(this)
                    view!!.findViewById<ImageView>(R.id.close_no_wifi_network_tip_iv)!!.setOnClickListener(this)
                    view!!.findViewById<TextDrawable>(R.id.week_tip_tv)!!.setOnClickListener(this)
                }
                view!!.findViewById<RelativeLayout>(R.id.no_wifi_network_tip_layout)?.visibility = View.VISIBLE
                // The same one-time rule applies to the no-live ViewStub. Keeping initLiveEndView
                // inside this guard also stops the item decoration and the header from being added
                // again on later calls.
                if (null == noLiveLayout) {
                    noLiveLayout = view!!.findViewById<ViewStub>(R.id.no_live_view_stub).inflate()
                    view!!.findViewById<LinearLayout>(R.id.subscribe_btn_layout).setOnClickListener(this)
                    initLiveEndView()
                }
                // The not-live container is reused to show the no-network panel. The Wi-Fi tip and
                // the end panel inside it are hidden so that only one state shows.
                view!!.findViewById<LinearLayout>(R.id.anchor_not_live_layout)?.visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.not_wifi_layout)?.visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.not_network_layout)?.visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.end_layout)?.visibility = View.GONE
                LogUtils.e("NetworkEvent.NOT_NETWORK_EVENT ----- ")

            }
        }


    }

    private fun setOnClick() {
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
        // Both !! throw if the room info, or its anchor level, has not been loaded when a message
        // is sent.
        val roomInfo = roomInfoViewModel!!.roomInfo!!
        SensorsClickConfig.sensorsSendBarrageMsg(roomId.toString(), roomId.toString(), roomInfo.nickname, roomInfo.anchorLevel!!.level, roomInfo.typeName, roomInfo.followStatus == 1)
        val txtMsg = IMMessageFactory.getInstance().createMessageByType(10001, msg, userInfoDetailModel.localUserInfo, false, txtColor)
        TCIMManager.getInstance().sendLiveRoomMessage(txtMsg, roomId.toString())
    }

    /**
     * 初始化聊天对话框
     */
    private var mVInputIMMsgDialog: VerticalInputColorsMsgDialog? = null


    private fun initVerticalInputDialog() {
        mVInputIMMsgDialog = VerticalInputColorsMsgDialog(context, getString(R.string.pull_h_chat_hint))
        mVInputIMMsgDialog!!.setOnTextSendListener(object : VerticalInputColorsMsgDialog.OnTextSendListener {
                    override fun onTextSend(msg: String, tanmuOpen: Boolean, txtColor: String) { //点击发送按钮后，回调此方法，msg为输入的值
                        sendText(msg, txtColor)
                    }
                })
    }

    private var mHInputIMMsgDialog: HorizontalInputColorsMsgDialog? = null

    private fun initHorizontalInputDialog() {
        mHInputIMMsgDialog = HorizontalInputColorsMsgDialog(context, getString(R.string.pull_h_chat_hint))
        mHInputIMMsgDialog!!.setOnTextSendListener(object : HorizontalInputColorsMsgDialog.OnTextSendListener {

                    override fun onTextSend(msg: String, tanmuOpen: Boolean, txtColor: String) { //点击发送按钮后，回调此方法，msg为输入的值
                        sendText(msg, txtColor)
                    }

                    override fun onOpenRechargeFragment() {
                        // In landscape the layout is switched to vertical before the recharge
                        // dialog opens.
                        if (!isVertical) {
                            switchVerticalControllView()
                        }
                        showRechargeDialog()
                    }

                    override fun onOpenFirstChargeDialog() {

                    }

                    override fun onOpenGiftDialog() {
                        showHGiveGiftDialogFragment()
                    }
                })
    }

    private fun initLiveEndView() {

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.recommend_recyclerview).layoutManager = linearLayoutManager
        liveEndRecommendsAdapter = HomeChildListAdapter()
        view!!.findViewById<RecyclerView>(R.id.recommend_recyclerview).adapter = liveEndRecommendsAdapter
        // Items are spaced by a 10-unit divider in the translucent colour, placed between the
        // horizontally scrolled cards.
        view!!.findViewById<RecyclerView>(R.id.recommend_recyclerview).addItemDecoration(ItemDecorationUtils.getVerticalDivider(context, getContextColor(R.color.translucent), 10, false))
        liveEndRecommendsAdapter!!.addHeader(R.layout.live_end_recommend_recyclerview_header_layout, view!!.findViewById<RecyclerView>(R.id.recommend_recyclerview))
        liveEndRecommendsAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseRecyclerAdapter<Any>, holder: BaseViewHolder, view: View, position: Int) {
                // This cast throws ClassCastException if the clicked item is not a
                // HomeLiveEntity.DataBean.
                val bean = adapter.getItem(position) as HomeLiveEntity.DataBean
                // When the fragment is detached, activity is null and no room is launched.
                activity?.run {
                    PullLiveRoomActivity.launch(this, bean.roomId, bean.category.id, "直播间结束推荐")
                }
            }

        })

    }

    companion object {

        /**
         * The room id is stored in the arguments Bundle under "roomId", so it survives fragment
         * recreation. Any code that reads it must use the same key.
         */
        @JvmStatic
        fun newInstance(roomId: Int): PullLiveRoomFragment {
            val bundle = Bundle()
            bundle.putInt("roomId", roomId)
            val fragment = PullLiveRoomFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
