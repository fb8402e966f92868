package com.dorredor.liveroom.pull.view

import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.dorredor.R
import com.dorredor.base.BaseFragment
import com.dorredor.base.OnFragmentCallBackListener
import com.dorredor.config.SensorsClickConfig
import com.dorredor.http.AccountManager
import com.dorredor.im.message.AnchorHourRankMsg
import com.dorredor.im.message.BaseIMMessage
import com.dorredor.im.message.BindSportMsg
import com.dorredor.im.message.LiveAdminStatusMsg
import com.dorredor.im.message.TrackMessage
import com.dorredor.liveroom.danmu.DanMuManager
import com.dorredor.liveroom.pull.view.dialogfragment.AnchorRealTimeRankDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.ContributeListDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomRechargeDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomRecommedDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomShieldDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomUserInfoDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.UserInfoDetailDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.horizontal.HorizontalGiveGiftDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical.GiveGiftDialogFragment
import com.dorredor.liveroom.pull.view.inputmsg.HorizontalInputColorsMsgDialog
import com.dorredor.liveroom.pull.view.inputmsg.VerticalInputColorsMsgDialog
import com.dorredor.liveroom.pull.view.task.TaskSmallViewManager
import com.dorredor.liveroom.pull.viewmodel.RoomInfoViewModel
import com.dorredor.liveroom.push.view.detail.TrackMsgAnimViewManager
import com.dorredor.liveroom.push.view.roomchat.RoomChatViewManager
import com.dorredor.mine.activity.LoginActivity
import com.dorredor.mine.viewmodel.UserInfoDetailViewModel
import com.dorredor.share.ShareDialogFragment
import com.meal.grab.recyclerview.adapter.OnItemClickListener
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.ui.widget.DanmakuView

// This file shows part 8 of 10 of the PullLiveRoomFragment class. This part handles the
// incoming IM message updates and opens or closes the live room's dialogs, gift panels,
// rank and share views, and the danmaku display.
// Members used here that are declared in other parts:
//   private fun showUpdateBindSportDialog()
class PullLiveRoomFragment : BaseFragment(), OnItemClickListener, OnFragmentCallBackListener {

    private var mHInputIMMsgDialog: HorizontalInputColorsMsgDialog? = null
    private var mVInputIMMsgDialog: VerticalInputColorsMsgDialog? = null

    private var roomChatViewManager: RoomChatViewManager? = null

    private var taskSmallViewManager: TaskSmallViewManager? = null

    private var trackMsgAnimViewManager: TrackMsgAnimViewManager? = null

    //主播信息Model
    private var userInfoDetailModel = UserInfoDetailViewModel(this)


    var isVertical: Boolean = true
    var roomId: Int? = null
    var roomInfoViewModel: RoomInfoViewModel? = null

    var danMuManager: DanMuManager? = null



    /**
     * 设置管理更新的data
     */
    private fun setAdminUpdateMsgData(msg: BaseIMMessage){
        val data = msg.childMessage as LiveAdminStatusMsg
        // Only a result of 1 is posted to the chat. The admin flag below is updated for any
        // result.
        if(data.result==1){
            roomChatViewManager!!.addNewMessage(msg)
        }
        val localUserInfo = this.userInfoDetailModel.userInfo
        // The local admin flag changes only when the message targets the signed-in user. If
        // userInfo is not loaded yet, nothing changes.
        if(localUserInfo!=null&&data.to==localUserInfo.id){
            this.userInfoDetailModel.updateLocalUserAdmin(data.result)
        }

    }

    /**
     * 设置轨迹消息的data
     */

    private fun setTrackMsgData(msg: BaseIMMessage){

        val data = msg.childMessage as TrackMessage


        trackMsgAnimViewManager!!.addTrackMsg(data)
    }

    /**
     *绑定体育配置消息
     */


    private fun setMatchBindMsgData(msg: BaseIMMessage){

        val data = msg.childMessage as BindSportMsg
        if(data.isAssociate){
            showUpdateBindSportDialog()
        }
        // An unbound room gets an empty match id instead of keeping the previous one. A bound room
        // gets its matchId converted to text.
        this.roomInfoViewModel!!.updateMatchId(if(data.isAssociate)data.matchId.toString() else "")
    }

    /**
     * 主播当前小时排名
     */
    private fun setAnchorHourRankMsgData(msg: BaseIMMessage){
        val data = msg.childMessage as AnchorHourRankMsg
        // Messages for another room are ignored. The room id is compared as text, so an unset
        // roomId becomes "null" and matches no real room id.
        if(TextUtils.equals(data.roomId,this.roomId.toString())){
            val rankNo = data.rankNo
            // Only ranks 1 to 10 show a number. For example, rankNo 3 shows "小时榜第3名", while 0, 11
            // or a negative value shows "小时榜未上榜".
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
        // The horizontal input dialog is closed before going vertical so it does not stay over the
        // portrait layout. Both input dialogs must exist before either switch method runs.
        if(mHInputIMMsgDialog!!.isShowing){
            mHInputIMMsgDialog!!.dismiss()
        }
        // UNSPECIFIED lets the system pick the orientation again instead of forcing portrait.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        isVertical = true
        this.taskSmallViewManager?.taskView?.visibility = View.VISIBLE

    }

    /**
     * 切换横屏控制控件
     */
    private fun switchHorizontalControllView(){
        // The vertical input dialog is closed before going landscape, for the same reason.
        if(mVInputIMMsgDialog!!.isShowing){
            mVInputIMMsgDialog!!.dismiss()
        }

        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // Danmaku is started only when switching to landscape.
        startDanmaku()
        isVertical = false

        this.taskSmallViewManager?.taskView?.visibility = View.GONE
    }

    /**
     * 开启弹幕
     */
    private fun startDanmaku() {
        danMuManager!!.startDanmaku(object : DrawHandler.Callback {
            // Playback starts only after the danmaku engine reports it is prepared.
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
        // childFragmentManager throws if the fragment is not attached, so every dialog method
        // checks isAdded first.
        if (!this.isAdded) {
            return
        }
        val tag = LiveRoomUserInfoDialogFragment::class.java.simpleName
        val ft = childFragmentManager.beginTransaction()
        // Any dialog already shown under the same tag is removed in the same transaction, so
        // show() replaces it and only one copy stays on screen.
        val prev = childFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            ft.remove(prev)
        }
        // No user dialog is opened while roomId is unset.
        if(this.roomId==null){
            return
        }
        UserInfoDetailDialogFragment(this.roomId!!,userId,isVertical).show(ft, tag);
    }

    /**
     * 显示相关推荐弹窗
     */
    private fun showLiveRoomRecommendDialogFragment(){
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
        // The recommend dialog needs room info. Until it is loaded, nothing is shown.
        if(roomInfo!=null) {
            LiveRoomRecommedDialogFragment.newInstance(roomInfo.id,roomInfo.secondCategoryId,isVertical).show(ft, tag);
        }
    }

    /**
     * 显示小时排行榜弹窗
     */
    private fun showAnchorRealTimeRankDialogFragment(){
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
        // The shield dialog needs room info for the nickname and room name. Until it is loaded,
        // nothing is shown.
        if(roomInfo!=null) {
            LiveRoomShieldDialogFragment.newInstance(this.roomId.toString(),roomInfo.nickname,roomInfo.name.toString(),isVertical).show(ft, tag);
        }
    }

    /**
     * 分享
     */
    private fun showShareDialogFragment(){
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
        // Sharing needs the anchor id and nickname from room info. Without room info, nothing is
        // shown.
        if(roomInfo!=null){
            var content = "我正在"+roomInfo.nickname+"的直播间"
            ShareDialogFragment.newInstance(roomInfo.anchorId,content, "").show(ft, tag);
        }




    }

    /**
     * 显示充值窗口
     */
    private fun showRechargeDialog(){
        if (!this.isAdded) {
            return
        }

        // Users who are not logged in are sent to the login screen and get no recharge dialog.
        if (AccountManager.getInstance().user == null) {
            context?.let { LoginActivity.launch(it) }
            return
        }
        // The recharge dialog is always opened from vertical controls. This dismisses the
        // horizontal input dialog and releases the landscape lock.
        switchVerticalControllView()

        // No tracking event is sent and no dialog is shown until both the anchor info and the room
        // info are loaded.
        val userDetail = userInfoDetailModel.anchorInfo ?: return
        val roomInfo = roomInfoViewModel?.roomInfo ?: return

        val name = roomInfo.name
        // The click is tracked only when the room has a name. The dialog opens either way.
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

        // Here the login check comes before isAdded. A detached fragment can still start the login
        // screen if it has a context.
        if (AccountManager.getInstance().user == null) {
            context?.let { LoginActivity.launch(it) }
            return
        }

        if (!this.isAdded) {
            return
        }
        // The gift panel is built from room info, so it stays closed until the room info is
        // loaded.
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
            // The horizontal panel always receives false, whatever isVertical is.
            HorizontalGiveGiftDialogFragment.newInstance(roomInfo,false).show(ft, tag);
        }
    }


}
