package com.dorredor.liveroom.pull.view

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.dorredor.R
import com.dorredor.base.BaseApplication
import com.dorredor.base.BaseFragment
import com.dorredor.base.OnFragmentCallBackListener
import com.dorredor.config.setting.SettingManager
import com.dorredor.home.view.HomeChildListAdapter
import com.dorredor.im.IMValueCallback
import com.dorredor.im.TCIMManager
import com.dorredor.liveroom.LiveRoomConfig
import com.dorredor.liveroom.pull.model.GiftModel
import com.dorredor.liveroom.pull.view.box.BoxViewManager
import com.dorredor.liveroom.pull.viewmodel.RoomInfoViewModel
import com.dorredor.liveroom.svga.DrawGiftAnimManager
import com.dorredor.liveroom.svga.MediumGiftSVGAAnimManager
import com.dorredor.views.ClearScreenRootView
import com.meal.grab.recyclerview.adapter.OnItemClickListener
import com.meal.grab.utils.FloatWindowPermissionUtils
import com.meal.grab.utils.ScreenSizeUtil
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

// This file shows part 5 of a long class. It covers gift and recommendation
// observers, and the layout changes for orientation, full screen and hall modes.
// Used here, declared in other parts:
//   fun onDestroyView()
class PullLiveRoomFragment : BaseFragment(), OnItemClickListener, OnFragmentCallBackListener {

    internal var boxViewManager: BoxViewManager? = null
    internal var liveRoomConfig: LiveRoomConfig? = null
    private var liveEndRecommendsAdapter: HomeChildListAdapter? = null

    private var drawGiftAnimManager: DrawGiftAnimManager? = null
    private var mediumGiftSVGAAnimManager: MediumGiftSVGAAnimManager? = null


    internal var isVertical = true
    private var liveRoomGestureManager: LiveRoomHGestureManager? = null
    private var isPause = true



    internal var roomId: Int? = null

    internal var roomInfoViewModel: RoomInfoViewModel? = null

    private var txLivePlayer: TXLivePlayer? = null

    private var isShowFloatWindowView = false

    internal var matchId: String? = null

    private fun observerRoomGifts() {
        // Gifts load only once roomId is set. The subscription is disposed with this fragment's
        // lifecycle.
        roomId?.let {
            liveRoomConfig!!.getRoomGifts(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(bindAutoDispose())
                .subscribe(object : Consumer<List<GiftModel>> {
                    override fun accept(giftModels: List<GiftModel>) {

                        // Gift models that arrive before drawGiftAnimManager exists are dropped.
                        if (null != drawGiftAnimManager) {
                            drawGiftAnimManager!!.setGiftModels(giftModels)
                        }
                    }
                })
        }

    }

    /**
     * 监听推荐数据
     */
    internal fun observerRecommendLives() {
        roomInfoViewModel!!.recommendLives().observe(this, Observer {
            // A null or empty list hides the end-of-live recommendation layout.
            if (it.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.end_recommend_layout)
                    ?.visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.end_recommend_layout)
                    ?.visibility = View.VISIBLE
                // At most five recommended lives are shown.
                liveEndRecommendsAdapter!!.bindData(true, it.take(5))
            }
        })
    }

    /**
     * 关闭所有DialogFragment
     */
    private fun closeAllDialogFragment() {
        if (childFragmentManager.fragments.size > 0) {
            for (current in childFragmentManager.fragments) {
                if (current is DialogFragment) {
                    current.dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This holds the landscape orientation constant, not a boolean. The check further down
        // compares newConfig.orientation against it.
        val isHorizontal = Configuration.ORIENTATION_LANDSCAPE
        isVertical = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        drawGiftAnimManager?.updateScreen()

        boxViewManager?.setVertical(isVertical)

        // Open dialogs are dismissed on every rotation. Allowing state loss avoids an exception if
        // the state has already been saved.
        closeAllDialogFragment()
        // Landscape turns off activity scrolling, hides the side and chat panels, and shows the
        // player controls. Portrait reverses this.
        if (newConfig.orientation == isHorizontal) {
            (activity as PullLiveRoomActivity).setScrollable(false)
            requireView().findViewById<ImageView>(R.id.vm_full_screen_bt).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.left_layout).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.chat_list_layout).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.lock_iv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ph_refresh_bt).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ph_danmaku_switch_bt).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.bottom_layout).visibility = View.VISIBLE
            setVideoFullScreen()
            // In landscape the clear-screen view is unbound. In portrait it is bound to
            // gesture_root_view.
            requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView)
                .unbindClearView()
            requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView).visibility =
                View.VISIBLE
            mediumGiftSVGAAnimManager?.setMargins(
                requireView().findViewById(R.id.medium_svga_imageview),
                0,
                0,
                0,
                0
            )
            requireView().findViewById<ImageView>(R.id.close_iv)
                .setImageResource(R.drawable.close_horizontal_live_icon)
            liveRoomGestureManager?.setGestureOpen(true)
            requireView().findViewById<FrameLayout>(R.id.match_data_layout).visibility = View.GONE
        } else {
            (activity as PullLiveRoomActivity).setScrollable(true)
            requireView().findViewById<ImageView>(R.id.vm_full_screen_bt).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.chat_list_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.left_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.top_info_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.bottom_layout).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.lock_iv).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ph_refresh_bt).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ph_danmaku_switch_bt).visibility = View.GONE
            setVideoHallScreen()
            requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView)
                .bindClearView(requireView().findViewById<ConstraintLayout>(R.id.gesture_root_view))
            requireView().findViewById<ClearScreenRootView>(R.id.clearScreenRootView).visibility =
                View.VISIBLE
            // In portrait the medium gift animation sits one eighth of the screen height down,
            // e.g. 250 px on a 2000 px screen. In landscape it has no margins.
            mediumGiftSVGAAnimManager?.setMargins(
                requireView().findViewById(R.id.medium_svga_imageview), 0,
                ScreenSizeUtil.getScreenHeight(BaseApplication.getApplication().applicationContext) / 8,
                0, 0
            )
            requireView().findViewById<ImageView>(R.id.close_iv)
                .setImageResource(R.drawable.live_room_close_icon)
            liveRoomGestureManager?.setGestureOpen(false)
            // Match data is shown only in portrait, and only when matchId is non-empty.
            requireView().findViewById<FrameLayout>(R.id.match_data_layout).visibility =
                if (matchId.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    internal fun setVideoFullScreen() {
        val layoutParams = requireView().findViewById<RelativeLayout>(R.id.video_layout)
            .layoutParams as FrameLayout.LayoutParams

        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.topMargin = 0
        requireView().findViewById<RelativeLayout>(R.id.video_layout).layoutParams = layoutParams
        // The chat area is fixed at 360 dp only for a vertical stream or in landscape. Otherwise
        // its height is left as it was.
        if (roomInfoViewModel?.getRoomInfo()?.screenMode == "vertical" || !isVertical) {
            val recyclerViewLayoutParams = requireView().findViewById<RelativeLayout>(R.id.chat_recyclerview_layout)
                .layoutParams as ConstraintLayout.LayoutParams
            //聊天区域的高度
            recyclerViewLayoutParams.height = ScreenSizeUtil.dp2Px(
                BaseApplication.getApplication().applicationContext,
                360f
            )
            requireView().findViewById<RelativeLayout>(R.id.chat_recyclerview_layout).layoutParams =
                recyclerViewLayoutParams
        }
    }

    internal fun setVideoHallScreen() {
        val layoutParams = requireView().findViewById<RelativeLayout>(R.id.video_layout)
            .layoutParams as FrameLayout.LayoutParams
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        // The video height is a fixed 230 dp, converted to px for the current density.
        layoutParams.height = ScreenSizeUtil.dp2Px(
            BaseApplication.getApplication().applicationContext,
            230f
        )
        // The top margin is the measured height of top_info_layout plus 50 px. Before layout has
        // run, that height is 0, so the margin is just 50.
        layoutParams.topMargin = requireView().findViewById<LinearLayout>(R.id.top_info_layout).height + 50
        requireView().findViewById<RelativeLayout>(R.id.video_layout).layoutParams = layoutParams

        var chatRecyclerViewLayoutParams =
            requireView().findViewById<RelativeLayout>(R.id.chat_recyclerview_layout).layoutParams
                as ConstraintLayout.LayoutParams
        // The chat area takes the height left below the video. For example, on a 2000 px screen
        // with a 690 px video, a 200 px top margin and a 120 px bottom bar: 2000 - (690 + 200 +
        // 120 + 50) = 940 px. The bottom_layout height is its measured height, which is 0 before
        // the first layout pass.
        chatRecyclerViewLayoutParams.height = ScreenSizeUtil.getScreenHeight(context) -
                (layoutParams.height + layoutParams.topMargin +
                requireView().findViewById<View>(R.id.bottom_layout).height + 50)
        // The chat area starts right below the video: video height plus video top margin.
        chatRecyclerViewLayoutParams.topMargin = layoutParams.height + layoutParams.topMargin

        requireView().findViewById<RelativeLayout>(R.id.chat_recyclerview_layout).layoutParams =
            chatRecyclerViewLayoutParams
    }

    fun initiativeQuitRoom(isAccord: Boolean) {
        TCIMManager.getInstance().quitRoom(roomId.toString(), object : IMValueCallback<Any?> {
            override fun onSuccess(data: Any?) {
                onQuitRoomSuccess(isAccord)
            }

            // An IM error also continues the exit, so failing to leave the chat room never keeps
            // the user in the live room.
            override fun onError(code: Int, desc: String) {
                onQuitRoomSuccess(isAccord)
            }
        })
    }

    fun onQuitRoomSuccess(isAccord: Boolean) {
        // When isAccord is false nothing happens.
        if (isAccord) {
            val openFloatingWindow = SettingManager.getInstance().isOpenFloatingWindow
            // Exit handling runs only when the host is a PullLiveRoomActivity.
            if (activity is PullLiveRoomActivity) {
                val activity = activity as PullLiveRoomActivity?
                val hasPermission =
                    FloatWindowPermissionUtils.hasPermission(BaseApplication.getApplication().applicationContext)
                // The floating window needs all three: the view flag, the user setting and the
                // overlay permission.
                if (isShowFloatWindowView && openFloatingWindow && hasPermission) {
                    // The player is handed to the floating window instead of being stopped. The
                    // window is vertical when the room's screenMode is "vertical".
                    isPause = false
                    roomInfoViewModel?.getRoomInfo()?.let {
                        activity?.showLiveWindow(
                            txLivePlayer,
                            it.screenMode == "vertical",
                            it
                        )
                    }

                    activity?.finish()
                } else {
                    // Without a floating window, playback is muted and stopped and the video view
                    // is torn down before the activity finishes.
                    isPause = true
                    txLivePlayer?.setMute(true)
                    liveRoomConfig!!.stopPlay()
                    requireView().findViewById<TXCloudVideoView>(R.id.txCloudVideoView).onPause()
                    requireView().findViewById<TXCloudVideoView>(R.id.txCloudVideoView)?.onDestroy()
                    onDestroyView()
                    activity?.finish()
                    System.gc()
                }
            }
        }
    }
}
