/*
 * Handles the result of an IM room join started by EnterRoomConsumer and writes it back into the
 * consumer's fragment. Both paths set isAddGreenNoticeMsg, so the status notice is posted only
 * once. Both paths also re-enable scrolling on the hosting PullLiveRoomActivity.
 */
package com.dorredor.liveroom.pull.view

import com.dorredor.R
import com.dorredor.http.AccountManager
import com.dorredor.im.IMValueCallback
import com.tencent.rtmp.ui.TXCloudVideoView

class EnterRoomCallback(private val consumer: EnterRoomConsumer): IMValueCallback<Any> {

    override fun onSuccess(data: Any?) {
        consumer.fragment.observerImMsg()
        // Only the first result after a reset posts a notice, and later retries add nothing.
        if (!consumer.fragment.isAddGreenNoticeMsg) {
            consumer.fragment.addSystemMsg("系统提示：弹幕加载成功")
        }
        (consumer.fragment.activity as PullLiveRoomActivity).setScrollable(true)
        // Once this is true, EnterRoomConsumer's later ticks stop calling enterRoom.
        consumer.fragment.enterRoomIsSuccess = true
        consumer.fragment.isAddGreenNoticeMsg = true
        val localUserView = consumer.fragment.requireView().findViewById<TXCloudVideoView>(R.id.txCloudVideoView)
        localUserView?.setUserId(AccountManager.getInstance().uid)
        consumer.fragment.roomInfoViewModel?.roomInfo?.let { consumer.fragment.addGreetMsg(it) }
    }

    override fun onError(code: Int, desc: String) {
        if (!consumer.fragment.isAddGreenNoticeMsg) {
            consumer.fragment.addSystemMsg("系统提示：弹幕加载错误(code：$code)")
        }
        // This stays false, so the next tick of EnterRoomConsumer tries the join again.
        consumer.fragment.enterRoomIsSuccess = false
        consumer.fragment.isAddGreenNoticeMsg = true
        (consumer.fragment.activity as PullLiveRoomActivity).setScrollable(true)
    }
}
