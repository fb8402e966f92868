package com.dorredor.liveroom.pull.view

import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import com.dorredor.R
import com.dorredor.base.BaseFragment
import com.dorredor.base.OnFragmentCallBackListener
import com.dorredor.entity.User
import com.dorredor.http.AccountManager
import com.dorredor.im.message.AnchorStatusMsg
import com.dorredor.im.message.AssetChangeMsg
import com.dorredor.im.message.BaseIMMessage
import com.dorredor.im.message.CoinGiftMsg
import com.dorredor.im.message.CommonGiftMessage
import com.dorredor.im.message.EnterRoomMsg
import com.dorredor.im.message.LevelExpChangeMsg
import com.dorredor.im.message.LiveForbidMsg
import com.dorredor.im.message.LiveHitsMsg
import com.dorredor.im.message.LiveStatusMsg
import com.dorredor.im.message.LuckyGiftMsg
import com.dorredor.im.message.RedPacketMsg
import com.dorredor.im.message.RoomSensitiveWordMsg
import com.dorredor.liveroom.LiveRoomConfig
import com.dorredor.liveroom.LiveRoomManager
import com.dorredor.liveroom.pull.viewmodel.RoomInfoViewModel
import com.dorredor.liveroom.push.view.detail.EnterRoomWarnBarManager
import com.dorredor.liveroom.push.view.detail.SmallGiftAnimViewManager
import com.dorredor.liveroom.push.view.roomchat.RoomChatViewManager
import com.dorredor.liveroom.svga.BigGiftSVGAAnimManager
import com.dorredor.liveroom.svga.DrawGiftAnimManager
import com.dorredor.liveroom.svga.MediumGiftSVGAAnimManager
import com.meal.grab.recyclerview.adapter.OnItemClickListener
import com.meal.grab.utils.LogUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.HashSet
import java.util.concurrent.TimeUnit

class PullLiveRoomFragment : BaseFragment(), OnItemClickListener, OnFragmentCallBackListener {
    // 礼物动画播放
    private var bigGiftSVGAAnimManager: BigGiftSVGAAnimManager? = null
    private var mediumGiftSVGAAnimManager: MediumGiftSVGAAnimManager? = null
    private var drawGiftAnimManager: DrawGiftAnimManager? = null
    internal var smallGiftAnimViewManager: SmallGiftAnimViewManager? = null
    private var enterRoomWarnBarManager: EnterRoomWarnBarManager? = null
    private var roomChatViewManager: RoomChatViewManager? = null
    private var noLiveLayout: View? = null

    private fun updateSensitiveWord(msg: BaseIMMessage) {

        val words = HashSet<String>()
        val wordMsg:RoomSensitiveWordMsg = msg.childMessage as RoomSensitiveWordMsg
        if (wordMsg.roomBlockWordsChanged)
        {
            val grabMealService = this.grabMealService
            // The global word list is fetched first, then the room list. Both are merged into one
            // HashSet, so duplicates collapse. An empty global list still lets the room request go
            // ahead.
            sendObservable(grabMealService.sensitiveWords).flatMap(Function<List<String>, Observable<List<String>>> { stringList ->
                if (stringList != null && !stringList.isEmpty()) {
                    words.addAll(stringList)
                }
                // If roomId is null, the exception thrown here is routed to the error consumer.
                // The manager's word set is then left unchanged.
                this@PullLiveRoomFragment.grabMealService.getSensitiveWords(roomId!!)
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(Consumer<List<String>> { roomWords ->
                    // room words are merged with the global ones
                    if (roomWords != null && !roomWords.isEmpty()) {
                        words.addAll(roomWords)
                    }
                    // The manager receives the words only after both requests succeed. Any failure
                    // keeps the previous word set.
                    LiveRoomManager.getInstance().setSensitiveWords(words)
                }, Consumer<Throwable> { throwable ->
                    throwable.printStackTrace()
                })
        }

    }
    internal var roomId: Int? = null

    internal var roomInfoViewModel: RoomInfoViewModel? = null
    internal var liveRoomConfig: LiveRoomConfig? = null

    internal var user: User? = null

    private fun setRedPacketMsgData(msg: BaseIMMessage) {

        val targetMsg: RedPacketMsg = msg.childMessage as RedPacketMsg
        val redPacketUid = targetMsg.redPacketUuid
        showRedPacketDialogFragment(redPacketUid)

    }


    private fun setGiftsAnim(msg: BaseIMMessage,isClose:Boolean, isDoubleHit:Boolean, giftMovieTypeFlag:Int, isAnimation:Boolean, combosGiftShow:Boolean) {


        // Animation runs only when exactly one of isDoubleHit and combosGiftShow is true. With
        // both true or both false the message is dropped, so a repeated hit on a combo-shown gift
        // is never animated again.
        val doubleHit = if (isDoubleHit && !combosGiftShow) true else false
        val newHit = if (!isDoubleHit && combosGiftShow) true else false

        if (!isClose && (doubleHit || newHit)) {

            if (giftMovieTypeFlag == 2) {
                bigGiftSVGAAnimManager!!.addSVGAGiftMessage(msg)
            } else if (giftMovieTypeFlag== 3) {
                mediumGiftSVGAAnimManager!!.addMediumGiftSVGAMessage(msg)
            } else if (giftMovieTypeFlag == 1 && isAnimation) {
                mediumGiftSVGAAnimManager!!.addMediumGiftSVGAMessage(msg)
            }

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

        val giftMessage = msg.childMessage as CoinGiftMsg
        //专属礼物加入公屏
        if (giftMessage.combosGiftShow) {
            roomChatViewManager!!.addNewMessage(msg)
        }

        setGiftsAnim(msg, isClose, giftMessage.isDoubleHit, giftMessage.giftMovieTypeFlag, giftMessage.isAnimation, giftMessage.combosGiftShow)
        // The gold return dialog is shown only when the sender is the current user. user must
        // already be set here.
        if (TextUtils.equals(giftMessage.uid.toString(), this.user!!.id)) {
            showGoldGiftReturnDialogFragment(giftMessage.gold)
        }
    }


    /**
     * 幸运礼物消息
     *
     * @param msg
     */
    private fun setLuckyGiftMsgData(msg: BaseIMMessage, isClose: Boolean) {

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

        // Draw gifts always reach the chat, even when isClose suppresses their animations.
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


        val enterRoomMsg:EnterRoomMsg = msg.childMessage as EnterRoomMsg
        val id = enterRoomMsg.id
        val roomInfo = roomInfoViewModel!!.roomInfo
        if (roomInfo != null) {
            val anchorId = roomInfo.getAnchorId()
            // The anchor's own entry is neither shown in chat nor given an entry effect.
            if (id == anchorId) {
                return
            }
        }

        roomChatViewManager!!.addNewMessage(msg)


        //进场提示
        LogUtils.e("进入直播间消息 ----  setEnterRoomMsgData----- " + enterRoomMsg.nickname)

        enterRoomWarnBarManager!!.showEnterRoomEffect(enterRoomMsg.level.userLevel.level, enterRoomMsg.nickname)

        // The entry bar hides itself 3000 ms after each entry message, on the main thread.
        Observable.timer(3000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .to(bindAutoDispose())
            .subscribe(object : Consumer<Long> {
                override fun accept(aLong: Long) {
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

        // Re-reads the account user so the cached field is current before it is changed and
        // written back.
        user = AccountManager.getInstance().getUser()

        val msg:AssetChangeMsg = msg.childMessage as AssetChangeMsg
        if (user == null)
            return

        // The uid is compared as a string against the account id. Assets from other users'
        // messages are ignored.
        if (TextUtils.equals(user!!.id, msg.uid.toString())) {
            if (user!!.asset == null) {
                // A missing asset bean is created so the six balances can always be copied in.
                user!!.asset = User.AssetBean()
            }

            //更新资产
            user!!.asset.riceCoins = msg.riceCoins
            user!!.asset.goldCoins = msg.goldCoins
            user!!.asset.riceBeans = msg.riceBeans
            user!!.asset.rmb = msg.rmb
            user!!.asset.meritSalary = msg.meritSalary
            user!!.asset.liveSalary = msg.liveSalary


            AccountManager.getInstance().setUser(user!!)
        }
    }


    /**
     * 用户升级
     *
     * @param msg
     */
    private fun setUserUpGradeMsgData(msg: BaseIMMessage) {

        user = AccountManager.getInstance().getUser()
        val levelMsg:LevelExpChangeMsg = msg.childMessage as LevelExpChangeMsg
        // Level data is updated only for the current user, and only if the level objects already
        // exist.
        if (user != null && TextUtils.equals(user!!.id, levelMsg.uid.toString())) {
            if (user!!.level != null && user!!.level.userLevel != null) {

                user!!.level.userLevel.exp = levelMsg.exp
                user!!.level.userLevel.level = levelMsg.level
                user!!.level.userLevel.nextLevelExp = levelMsg.nextLevelExp

                AccountManager.getInstance().setUser(user!!)
                // The upgrade dialog needs an increase in level and loaded anchor details.
                // isAnchor is true when the upgraded uid is the anchor's.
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

        val statusMsg:LiveStatusMsg = msg.childMessage as LiveStatusMsg

        dismissLoading()
        val roomInfo = LiveRoomManager.getInstance().mRoomInfo
        // The shared room info is updated before the play state changes, so later readers see the
        // new status, ban reason and ban expiry.
        roomInfo.setStatus(statusMsg.status)
        roomInfo.setBanReason(statusMsg.reason)
        roomInfo.setBanTime(statusMsg.expires)
        LiveRoomManager.getInstance().setRoomInfo(roomInfo)
        // Status 1 means live: the player is refreshed and the no-live layout hidden. Any other
        // value pauses playback.
        if (statusMsg.status == 1) {
            liveRoomConfig!!.refreshPlay()
            val anchorNoLiveView = requireView().findViewById<LinearLayout>(R.id.anchor_not_live_layout)
            if (anchorNoLiveView != null) {
                anchorNoLiveView.setVisibility(View.GONE)
            }
        } else {
            setAnchorStatus()
            liveRoomConfig!!.pausePlay()
            // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so a
            // second findViewById on it would return null. noLiveLayout guards against that and
            // also keeps the click listener and initLiveEndView from being set up twice.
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
        roomInfoViewModel!!.updateRoomHit(hitsMsg.hits)


    }


    /**
     * 禁言消息
     *
     * @param msg
     */
    private fun setForbidMsgData(msg: BaseIMMessage) {

        val forbidMsg:LiveForbidMsg = msg.childMessage as LiveForbidMsg

        //禁言用户加入公屏
        if (forbidMsg.forbid == 1) {
            roomChatViewManager!!.addNewMessage(msg)
        }

        //对自己进行禁言处理
        val selfId = AccountManager.getInstance().getUid()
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

        if (anchorMsg.status == 1) {
            liveRoomConfig!!.refreshPlay()
        } else {
            liveRoomConfig!!.pausePlay()
        }

        // Same one-time ViewStub inflation guard as the room status handler, shared through
        // noLiveLayout. Whichever message arrives first inflates it.
        if (noLiveLayout == null) {
            noLiveLayout = requireView().findViewById<ViewStub>(R.id.no_live_view_stub).inflate()
            requireView().findViewById<LinearLayout>(R.id.subscribe_btn_layout).setOnClickListener(this)
            initLiveEndView()
        }

        val anchorNoLiveView = requireView().findViewById<LinearLayout?>(R.id.anchor_not_live_layout)
        if (anchorNoLiveView != null) {
            // The no-live layout is visible only for status 0. Playback pauses for every status
            // other than 1, but the layout stays hidden for values other than 0.
            anchorNoLiveView.setVisibility(if (anchorMsg.status == 0) View.VISIBLE else View.GONE)
        }

        dismissLoading()
    }


}
