/*
 * On each tick of an RxJava stream, tries to join the fragment's IM room. It does so only while
 * EnterRoomCallback has not reported success and isInitRoomInfo is false.
 */
package com.dorredor.liveroom.pull.view

import com.dorredor.im.TCIMManager
import io.reactivex.rxjava3.functions.Consumer

class EnterRoomConsumer(val fragment: PullLiveRoomFragment) : Consumer<Long> {

    override fun accept(tick: Long) {
        if (!fragment.enterRoomIsSuccess && !fragment.isInitRoomInfo) {
            // The connecting notices are posted once per reset, and RoomInfoObserver clears the
            // flag.
            if (!fragment.isAddGreenNoticeMsg) {
                fragment.addGreenNoticeMsg()
                fragment.addSystemMsg("系统提示：正在连接弹幕服务器...")
            }
            TCIMManager.getInstance().enterRoom(fragment.roomId.toString(), EnterRoomCallback(this))
        }
    }

}
