/*
 * Reacts to an event by reloading the account user and leaving the IM room. When a user is
 * present, it also refreshes the user-bound views and observers, then rejoins through
 * RegisterEventCallback.
 */
package com.dorredor.liveroom.pull.view

import com.dorredor.http.AccountManager
import com.dorredor.im.TCIMManager

import io.reactivex.rxjava3.functions.Consumer

class RegisterEventConsumer(private val fragment: PullLiveRoomFragment) : Consumer<Any> {

    override fun accept(t: Any) {
        fragment.user = AccountManager.getInstance().user
        // The quit runs even with no user, so a null user leaves the room and does not rejoin.
        TCIMManager.getInstance().quitRoom(fragment.roomId.toString(), null)
        if (fragment.user != null) {
            fragment.boxViewManager?.loadBoxImage()
            fragment.observeAnchorCardInfo()
            fragment.observeLocalUserCardInfo()
            fragment.observeForbitStatus()
            TCIMManager.getInstance()
                .enterRoom(fragment.roomId.toString(), RegisterEventCallback(this))
        }
    }

}
