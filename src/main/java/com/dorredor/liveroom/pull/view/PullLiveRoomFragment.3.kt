package com.dorredor.liveroom.pull.view

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorredor.R
import com.dorredor.base.BaseFragment
import com.dorredor.base.OnFragmentCallBackListener
import com.dorredor.im.message.BaseIMMessage
import com.dorredor.im.message.CommChatRoomMsg
import com.dorredor.im.message.GreenNoticeMsg
import com.dorredor.liveroom.LiveRoomManager
import com.dorredor.liveroom.danmu.DanMuManager
import com.dorredor.liveroom.inf.ViewManagerInf
import com.dorredor.liveroom.pull.model.ContributeRankModel
import com.dorredor.liveroom.pull.model.LiveRoomInfo
import com.dorredor.liveroom.pull.view.box.BoxView
import com.dorredor.liveroom.pull.view.box.BoxViewManager
import com.dorredor.liveroom.pull.view.detail.AudienceListAdapter
import com.dorredor.liveroom.pull.view.task.TaskSmallView
import com.dorredor.liveroom.pull.view.task.TaskSmallViewManager
import com.dorredor.liveroom.push.view.detail.EnterRoomWarnBarManager
import com.dorredor.liveroom.push.view.detail.SmallGiftAnimViewManager
import com.dorredor.liveroom.push.view.detail.TrackMsgAnimViewManager
import com.dorredor.liveroom.push.view.roomchat.RoomChatViewManager
import com.dorredor.liveroom.svga.BigGiftSVGAAnimManager
import com.dorredor.liveroom.svga.DrawGiftAnimManager
import com.dorredor.liveroom.svga.MediumGiftSVGAAnimManager
import com.dorredor.mine.activity.UserInfoDetailActivity
import com.dorredor.views.DrawGiftPlayView
import com.dorredor.views.FadingRecyclerView
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter
import com.meal.grab.recyclerview.adapter.BaseViewHolder
import com.meal.grab.recyclerview.adapter.OnItemClickListener
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import master.flame.danmaku.ui.widget.DanmakuView

class PullLiveRoomFragment : BaseFragment(), OnItemClickListener,
    OnFragmentCallBackListener {

    //房间id
    var roomId: Int? = null

    //view manager //聊天室view根据数据显示
    private var roomChatViewManager: RoomChatViewManager? = null
    private var liveRoomGestureManager: LiveRoomHGestureManager? = null

    //显示观众人数列表
    private var mAudienceListAdapter: AudienceListAdapter? = null

    private var parser: SVGAParser? = null

    var smallGiftAnimViewManager: SmallGiftAnimViewManager? = null
    //礼物动画view manager
    private var trackMsgAnimViewManager: TrackMsgAnimViewManager? = null
    private var bigGiftSVGAAnimManager: BigGiftSVGAAnimManager? = null
    private var mediumGiftSVGAAnimManager: MediumGiftSVGAAnimManager? = null
    private var drawGiftAnimManager: DrawGiftAnimManager? = null
    private var enterRoomWarnBarManager: EnterRoomWarnBarManager? = null

    //宝箱
    var boxViewManager: BoxViewManager? = null

    //任务
    private var taskSmallViewManager: TaskSmallViewManager? = null

    //弹幕
    var danMuManager: DanMuManager? = null


    //view manager list
    private val mViewManagerList = ArrayList<ViewManagerInf<*>>()



    /**
     * Every init step uses requireView(), so this must run only once the fragment view exists, or
     * it throws.
     */
    private fun initManagers() {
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
        // Runs only after every manager above is bound and listed, so each onCreateView sees its
        // view attached; the calls follow the order the managers were added.
        for (inf in mViewManagerList) {
            inf.onCreateView()
        }
    }



    private fun initSVGAImage() {
        requireView().findViewById<SVGAImageView>(R.id.focus_success_svga_view).let {
            // The focus animation plays once and keeps its last frame instead of clearing when it
            // stops.
            it.clearsAfterStop = false
            it.loops = 1
        }
        parser = SVGAParser(context)
        parser!!.decodeFromAssets("svga/loading.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                // Callbacks go through view?. so a decode finishing after the view is destroyed
                // does nothing instead of throwing.
                view?.findViewById<SVGAImageView>(R.id.loading_iv)?.setImageDrawable(drawable)
                view?.findViewById<SVGAImageView>(R.id.loading_iv)?.startAnimation()
            }

            // On a decode failure the image view is left without a drawable; nothing is retried.
            override fun onError() {
            }

        })
        parser!!.decodeFromAssets("svga/focus_success_anim.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                // Only the drawable is set here; unlike the other three animations, this one is
                // not started.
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
        mAudienceListAdapter = AudienceListAdapter()
        mAudienceListAdapter!!.onItemClickListener = this
        val layoutManager = LinearLayoutManager(context)
        // The audience list scrolls horizontally, and its item clicks are handled by onItemClick
        // in this fragment.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.audience_listview).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.audience_listview).adapter = mAudienceListAdapter
    }

    private fun initChatRecycler() {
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
        // Passes this fragment and true to the box manager; it is bound like the others and gets
        // onCreateView from initManagers().
        boxViewManager = BoxViewManager(this, true)
        boxViewManager!!.bindView(requireView().findViewById<BoxView>(R.id.box_view))
        mViewManagerList.add(boxViewManager!!)
    }

    private fun initTaskView() {
        taskSmallViewManager = TaskSmallViewManager()
        taskSmallViewManager!!.bindView(requireView().findViewById<TaskSmallView>(R.id.task_small_view))
        // Task data is fetched only when roomId is already set; with a null roomId the task view
        // is bound but stays unloaded.
        roomId?.let { taskSmallViewManager!!.getData(it) }
        mViewManagerList.add(taskSmallViewManager!!)
    }

    private fun initDanMu() {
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
        // Gestures start disabled even though the manager is already bound and listed.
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
        // Assumes every item in the clicked adapter is a BillBoardsBean; any other item type fails
        // this cast, and a null adapter throws.
        val bean = adapter!!.getItem(index) as ContributeRankModel.BillBoardsBean
        context?.let {
            // Opening the user page needs both a context and a room id; if either is null the
            // click does nothing.
            roomId?.let { id ->
                UserInfoDetailActivity.launch(it, id, bean.uid)
            }
        }
    }


    /**
     * 添加欢迎词 1s后发出欢迎语
     */
    internal fun addGreetMsg(roomInf: LiveRoomInfo) {
        // A null or empty greeting adds no chat message at all.
        if (TextUtils.isEmpty(roomInf.greetings)) {
            return
        }
        // The greeting is posted one second later on the main thread; the subscription is tied to
        // bindAutoDispose() so it is not kept alive by this call alone.
        Observable.timer(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).to(bindAutoDispose())
            .subscribe {
                val baseIMMessage = BaseIMMessage()
                val childMsg = CommChatRoomMsg()
                childMsg.messageTxt = roomInf.greetings
                childMsg.msgColor = "#FFFFFF"
                val sender = CommChatRoomMsg.Sender()
                sender.id = roomInf.anchorId.toString()
                // An anchor with no level data is shown at level 1.
                sender.level = roomInf.anchorLevel?.level ?: 1
                sender.nickName = roomInf.nickname
                childMsg.sender = sender
                baseIMMessage.childMessage = childMsg
                baseIMMessage.type = 10001
                // Requires initManagers() to have run first; before that this throws, unlike the
                // other add methods, which skip.
                roomChatViewManager!!.addNewMessage(baseIMMessage)
            }
    }

    /**
     * 添加绿色提示消息
     */
    internal fun addGreenNoticeMsg() {
        val roomInfo = LiveRoomManager.getInstance().mRoomInfo
        // The chat list is cleared first, so the green notice is the only message shown after this
        // call.
        roomChatViewManager?.clearData()
        val baseIMMessage = BaseIMMessage()
        val childMsg = GreenNoticeMsg()
        // The room info or its nickname may be null here; that null is passed straight into the
        // format string.
        childMsg.msgTxt = getContextString(R.string.live_room_user_green_notice_txt, roomInfo?.nickname).toString()
        baseIMMessage.type = 1000001
        baseIMMessage.childMessage = childMsg
        roomChatViewManager?.addNewMessage(baseIMMessage)
    }

    /**
     * 添加系统提示消息
     * @param msg String
     */
    internal fun addSystemMsg(msg: String) {
        val baseIMMessage = BaseIMMessage()
        val childMsg = GreenNoticeMsg()
        childMsg.msgTxt = msg
        // Reuses the green notice body; only this type value, 1000002 against 1000001, tells the
        // two messages apart.
        baseIMMessage.type = 1000002
        baseIMMessage.childMessage = childMsg
        // Before the chat manager exists, the message is dropped silently.
        roomChatViewManager?.addNewMessage(baseIMMessage)
    }

}
