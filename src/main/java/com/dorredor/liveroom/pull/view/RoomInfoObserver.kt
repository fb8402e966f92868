/*
 * Applies LiveRoomInfo updates to the pull-stream room screen and ignores any whose id differs
 * from roomId. Each matching update refreshes the header views and the anchor status. Only the
 * first update while fragment.isInitRoomInfo is true also starts playback, picks the render mode
 * and layout from screenMode, and starts the IM login. That first pass clears isInitRoomInfo and
 * resets enterRoomIsSuccess and isAddGreenNoticeMsg, so EnterRoomConsumer can start its join
 * attempts and post its notices again.
 */
package com.dorredor.liveroom.pull.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.ViewStub

import androidx.lifecycle.Observer

import com.dorredor.R
import com.dorredor.liveroom.LiveRoomManager
import com.dorredor.liveroom.pull.model.LiveRoomInfo
import com.dorredor.views.ClearScreenRootView
import com.dorredor.views.MarqueeTextView
import com.meal.grab.utils.GlideUtils
import com.meal.grab.utils.LogUtils

class RoomInfoObserver(private val roomId: Int,
                       private val fragment: PullLiveRoomFragment) : Observer<LiveRoomInfo> {
    override fun onChanged(roomInfo: LiveRoomInfo) {

        LogUtils.e("roomId ----  $roomId")
        LogUtils.e("roomInfo ----  ${roomInfo.id} ---  ${roomInfo.nickname}")

        if (roomId == roomInfo.id) {

            val clearScreenRootView = fragment.requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView)
            clearScreenRootView.visibility = View.VISIBLE
            val matchLayout = fragment.requireView().findViewById<FrameLayout>(R.id.match_data_layout)
            // The match panel shows only when matchId is non-empty, and a null or "" matchId hides
            // it.
            matchLayout.visibility = if (roomInfo.matchId.isNullOrEmpty()) View.GONE else View.VISIBLE
            fragment.matchId = roomInfo.matchId
            LiveRoomManager.getInstance().roomInfo = roomInfo
            GlideUtils.loadUser(fragment.requireView().findViewById<ImageView>(R.id.liver_photo_iv), roomInfo.figureUrl)
            val roomNameTv = fragment.requireView().findViewById<MarqueeTextView>(R.id.room_name_tv)
            roomNameTv.text = roomInfo.nickname
            val followTv = fragment.requireView().findViewById<TextView>(R.id.fouse_count_tv)
            followTv.text = roomInfo.hits.toString()
            val realTimeRankBt = fragment.requireView().findViewById<TextView>(R.id.real_time_rank_bt)
            // A rank of 0 or below shows the unranked label, while a rank of 3 shows the ranked
            // text with 3.
            realTimeRankBt.text = if (roomInfo.topTenHourRankNo > 0) "小时榜第${roomInfo.topTenHourRankNo}名" else "小时榜未上榜"
            // This is one-time setup, and it ends by clearing isInitRoomInfo, so later updates
            // skip it.
            if (fragment.isInitRoomInfo) {
                fragment.liveRoomConfig!!.startPlay()
                fragment.observerRecommendLives()
                fragment.smallGiftAnimViewManager?.initData()
                fragment.danMuManager?.onResume()
                // Any other screenMode, including null, takes render mode 0 with full-screen video
                // and hides the full-screen button.
                if (roomInfo.screenMode == "horizontal") {
                    fragment.liveRoomConfig!!.setRenderMode(1)
                    // In portrait, a landscape stream gets the hall layout and a button to switch
                    // to full screen.
                    if (fragment.isVertical) {
                        fragment.setVideoHallScreen()
                    } else {
                        fragment.setVideoFullScreen()
                    }
                    val fullScreenBt = fragment.requireView().findViewById<ImageView>(R.id.vm_full_screen_bt)
                    fullScreenBt.visibility = if (fragment.isVertical) View.VISIBLE else View.GONE
                    if (roomInfo.tournamentId == "1") {
                        // The stub is inflated only once and kept in baseBgLayout, because
                        // inflating a ViewStub a second time throws.
                        if (fragment.baseBgLayout == null) {
                            fragment.baseBgLayout = fragment.requireView().findViewById<ViewStub>(R.id.base_bg_view_stub).inflate()
                        }
                        fragment.requireView().findViewById<ImageView>(R.id.base_bg_view)?.visibility = View.VISIBLE
                    } else {
                        fragment.requireView().findViewById<ImageView>(R.id.base_bg_view)?.visibility = View.GONE
                    }
                } else {
                    fragment.liveRoomConfig!!.setRenderMode(0)
                    fragment.setVideoFullScreen()
                    val fullScreenBt = fragment.requireView().findViewById<ImageView>(R.id.vm_full_screen_bt)
                    fullScreenBt.visibility = View.GONE
                }
                // Clearing isInitRoomInfo turns on EnterRoomConsumer's join loop, and the two
                // resets let its notices and join attempts start fresh.
                fragment.isInitRoomInfo = false
                fragment.enterRoomIsSuccess = false
                fragment.isAddGreenNoticeMsg = false
                fragment.loginIM()
                //如果处于无网络时不自动播放
                val noNetworkLayout = fragment.requireView().findViewById<RelativeLayout>(R.id.no_wifi_network_tip_layout)
                // If the tip layout is not found, the safe call counts as online and playback is
                // refreshed.
                if (noNetworkLayout?.visibility == View.VISIBLE) {
                    fragment.liveRoomConfig!!.pausePlay()
                } else {
                    fragment.liveRoomConfig!!.refreshPlay()
                }
            }
            // This runs on every matching update, not only the first one.
            fragment.setAnchorStatus()
        }
    }

}
