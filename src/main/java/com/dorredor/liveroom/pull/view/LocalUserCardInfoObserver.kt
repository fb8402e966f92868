package com.dorredor.liveroom.pull.view

import androidx.lifecycle.Observer
import com.dorredor.mine.model.UserInfoDetailModel
import com.meal.grab.utils.LogUtils

/**
 * Watches the signed-in user's card in the room; the card itself is read from the view model when needed.
 */
object LocalUserCardInfoObserver : Observer<UserInfoDetailModel> {
    override fun onChanged(info: UserInfoDetailModel) {
        LogUtils.e("local user card ----  ${info.id}")
    }
}
