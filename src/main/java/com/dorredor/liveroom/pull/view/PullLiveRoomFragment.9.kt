package com.dorredor.liveroom.pull.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.dorredor.R
import com.dorredor.base.BaseFragment
import com.dorredor.base.OnFragmentCallBackListener
import com.dorredor.flutter.FlutterMatchDetailActivity
import com.dorredor.flutter.LiveTaskDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.DialDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.GoldGiftReturnDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.HorizontalSportDataDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.LiveRoomRecommedDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.RedPacketDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.UserUpLevelDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.horizontal.HorizontalDrawGiftDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.horizontal.HorizontalGiveGiftDialogFragment
import com.dorredor.liveroom.pull.view.dialogfragment.giftlist.vertical.DrawGiftDialogFragment
import com.dorredor.liveroom.pull.view.inputmsg.HorizontalInputColorsMsgDialog
import com.dorredor.liveroom.pull.view.inputmsg.VerticalInputColorsMsgDialog
import com.dorredor.liveroom.pull.viewmodel.RoomInfoViewModel
import com.meal.grab.recyclerview.adapter.OnItemClickListener
import com.meal.grab.views.BottomDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Live room viewer screen. It hosts the gift, red packet, sport data, task, dial and input dialogs
 * as children, and receives their results through onFragmentCallBack.
 */
class PullLiveRoomFragment : BaseFragment(),
        OnItemClickListener,
        OnFragmentCallBackListener{

    private var roomInfoViewModel: RoomInfoViewModel? = null

    /**
     * Passed to each dialog so it uses the layout for the current orientation. showDialDialog and
     * the gift callbacks call switchVerticalControllView before using it.
     */
    private var isVertical = true
    private var mHInputIMMsgDialog: HorizontalInputColorsMsgDialog? = null
    private var mVInputIMMsgDialog: VerticalInputColorsMsgDialog? = null

    private var matchId: String? = null
    private var updateBindSportDialog: BottomDialog? = null


    private fun showRedPacketDialogFragment(token: String) {
        // childFragmentManager throws IllegalStateException once the fragment is detached, so
        // every show method returns early when it is not added.
        if (!isAdded) return
        val supportFragmentManager = childFragmentManager
        val tag: String = RedPacketDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        // Removing an earlier dialog with the same tag in the same transaction keeps at most one
        // instance of each dialog type on screen.
        val prev = supportFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        // The removal is committed only by show, so when roomInfo is null the earlier dialog
        // stays.
        roomInfoViewModel?.roomInfo?.let {
            val dialogFragment = RedPacketDialogFragment.newInstance(
                false,
                token,
                it.figureUrl,
                it.nickname,
                true
            )
            // show adds the dialog to this transaction and commits it, together with the removal
            // above.
            dialogFragment.show(fragmentTransaction, tag)
        }
    }


    private fun showGoldGiftReturnDialogFragment(jinbi: Double) {
        if (!isAdded) return

        val supportFragmentManager = childFragmentManager
        val tag: String = GoldGiftReturnDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        val prev = supportFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        // jinbi is passed through unchanged. This dialog needs no room info, so it always appears
        // once the fragment is added.
        val dialogFragment = GoldGiftReturnDialogFragment.newInstance(
           jinbi
        )
        dialogFragment.show(fragmentTransaction, tag)


    }

    /**
     * 横版数据表
     */
    private fun showHorizontalSportDataDialogFragment() {
        if (!isAdded) return
        val supportFragmentManager = childFragmentManager
        val tag: String = HorizontalSportDataDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        val prev = supportFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        (roomInfoViewModel?.roomInfo)?.let {
            // Without a matchId there is nothing to look up, so no sport data dialog appears.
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
        if (!isAdded) return

        val supportFragmentManager = childFragmentManager
        val tag: String = DrawGiftDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        val prev = supportFragmentManager.findFragmentByTag(tag)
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
        if (!isAdded) return

        val supportFragmentManager = childFragmentManager
        val tag: String = HorizontalDrawGiftDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        val prev = supportFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        roomInfoViewModel?.roomInfo?.let {

            val drawGiftDialog =
                HorizontalDrawGiftDialogFragment.newInstance(it, selectedGiftId, isVertical)
            drawGiftDialog.show(fragmentTransaction, tag)
        }

    }



    private fun showUpLevelDialog(isAnchor: Boolean, level: Int) {
        if (!isAdded) return
        val supportFragmentManager = childFragmentManager
        val tag: String = UserUpLevelDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        val prev = supportFragmentManager.findFragmentByTag(tag)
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
        // The dialog is built once and reused, so its texts and listener are set again on every
        // call.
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
                    R.id.confirm -> {
                        // The control view is switched before leaving for match details. The
                        // detail screen opens only when both context and matchId are present, and
                        // the dialog closes either way.
                        switchVerticalControllView()
                        val roomInfo = roomInfoViewModel!!.roomInfo
                        context?.let {
                            roomInfo!!.matchId?.let { it1 ->
                                FlutterMatchDetailActivity.launch(
                                    it,
                                    it1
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


    private fun showLiveTaskDialogFragment(roomId: Int) {
        if (!isAdded) return
        val supportFragmentManager = childFragmentManager
        val tag: String = LiveTaskDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        val prev = supportFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }
        val liveTaskDialogFragment = LiveTaskDialogFragment(roomId, isVertical)
        liveTaskDialogFragment.show(fragmentTransaction, tag)
    }

    private fun showDialDialog() {
        if (!isAdded) return
        // The dial dialog is only offered in vertical mode, so a horizontal screen is switched
        // first.
        if (!isVertical) switchVerticalControllView()
        val supportFragmentManager = childFragmentManager
        val tag: String = DialDialogFragment::class.java.simpleName
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        val prev = supportFragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            fragmentTransaction.remove(prev)
        }

        roomInfoViewModel?.roomInfo?.let {
            // The room id is passed as a string, for example 1024 becomes "1024".
            DialDialogFragment.newInstance(it.id.toString(), it.nickname, true)
                .show(fragmentTransaction, tag)

        }
    }


    /**
     * 礼物弹框、推荐直播间弹框回调
     */
    override fun onFragmentCallBack(fragment: Fragment?, type: Int, params: Bundle?) {
        // The three gift dialogs share the same handling: restore the controls, open recharge when
        // type is 1, then dismiss. dismissAllowingStateLoss avoids an exception if the callback
        // arrives after state is saved.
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
                // A missing "categoryId" reads as 0. A missing "roomId" or "operate_source" skips
                // the launch. roomId must hold digits, because toInt throws NumberFormatException
                // otherwise.
                val roomId = it.getString("roomId")
                val operateSource = it.getString("operate_source")
                val categoryId = it.getInt("categoryId")
                if (roomId != null && operateSource != null)
                    context?.let { it1 ->
                        PullLiveRoomActivity.launch(
                            it1,
                            roomId.toInt(),
                            categoryId,
                            operateSource
                        )
                    }
            }
        }
    }

    private fun showInputDialog(text: String) {
        // Any existing dialog is cancelled and rebuilt so the new one matches the current
        // orientation and starts empty.
        if (isVertical) {
            if (mVInputIMMsgDialog != null) {
                mVInputIMMsgDialog!!.cancel()
                mVInputIMMsgDialog = null
            }
            initVerticalInputDialog()
            mVInputIMMsgDialog!!.showInputDialog()
            // An empty text leaves the field blank. A name becomes a mention with a trailing
            // space, for example "abc" gives "@abc ", so typing can continue straight after it.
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

}
