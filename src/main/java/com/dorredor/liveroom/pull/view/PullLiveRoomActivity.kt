/*
 * Hosts vertically swipeable live rooms. A VerticalViewPager shows one empty page per room id, and
 * a single room_container holding one PullLiveRoomFragment is moved into whichever page settles.
 * Room ids are fetched in pages from getSlidingRoomIds, starting from the launched room; scrolling
 * onto the last loaded entry at a multiple of pageSize asks for the next page. The page
 * transformer detaches the container and calls loadVideoAndChatRoom, which adds the fragment once
 * and afterwards only calls refreshData with the new id. onNewIntent resets the paging state for
 * another room, and onDestroy resets stored gift and input settings.
 */
package com.dorredor.liveroom.pull.view

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.dorredor.R
import com.dorredor.base.BaseActivity
import com.dorredor.base.BaseApplication
import com.dorredor.config.SharePreferenceSetting
import com.dorredor.liveroom.LiveRoomManager
import com.dorredor.liveroom.pull.LiveFloatWindowManager
import com.dorredor.liveroom.pull.adapter.LiveVerticalViewPagerAdapter
import com.dorredor.liveroom.pull.model.LiveRoomInfo
import com.dorredor.rxmsg.event.ContributeRankDataEvent
import com.dorredor.util.MemoryLeakUtil
import com.dorredor.views.VerticalViewPager
import com.tencent.rtmp.TXLivePlayer
import com.umeng.socialize.UMShareAPI

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlin.jvm.JvmStatic

/**
 * 垂直播放界面
 */

class PullLiveRoomActivity : BaseActivity() {

    /**
     * These keys must match the literal extra names written by the launch methods.
     */
    private val keyRoomId = "roomId"
    private val keyCategoryId = "categoryId"
    private val keyOperateSource = "operate_source"

    private var mCurrentFragment: PullLiveRoomFragment? = null

    private var viewPageAdapter: LiveVerticalViewPagerAdapter? = null

    /**
     * Set from onPageScrolled and compared with page view ids, which equal page positions.
     */
    private var mCurrentItem = 0

    /**
     * mInit turns true once the fragment has been added; mRoomContainerItem is the page now
     * holding the container, with -1 meaning none.
     */
    private var mInit = false
    private var mRoomContainerItem = -1

    //流转直播需要的参数
    private var roomId = 0
    private var categoryId = 0
    /**
     * One-based page number sent to getSlidingRoomIds; it is raised before each follow-up request.
     */
    private var pageNum = 1
    /**
     * Element 0 is always the launched room; fetched ids are appended after it. The adapter is
     * handed this same list.
     */
    private var roomIds = mutableListOf<Int>()
    private val pageSize = 10
    // True while a page of room ids is being fetched, so scroll callbacks ask for the next page once.
    private var loadingRoomIds = false
    // Kept here: once removed from its page, room_container can no longer be found by id.
    private lateinit var roomContainer: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置该Activity常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Status bar stays visible in portrait; onConfigurationChanged sets full screen only in
        // landscape.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.statusBarColor = 0xff000000.toInt()//0xff000000.toInt()为黑色
        window.navigationBarColor = 0xff000000.toInt()
        setContentView(R.layout.activity_pull_live_room)
        roomContainer = findViewById(R.id.room_container)
        initView()
    }

    /**
     * Reusing this activity for another room: mRoomContainerItem -1 makes the transformer reload page
     * 0, and the adapter is detached so getRoomIds attaches it again. mInit stays true, so the
     * existing fragment is refreshed, not replaced.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent);
        //切换直播间之后需重置数据
        mRoomContainerItem = -1
        mCurrentItem = 0
        pageNum = 1
        // The launched room goes back in as element 0, so page 0 maps to it once the list is
        // rebuilt.
        roomId = intent?.getIntExtra(keyRoomId, 0)!!
        categoryId = intent!!.getIntExtra(keyCategoryId, 0)
        roomIds.clear()
        roomIds.add(roomId)
        findViewById<VerticalViewPager>(R.id.verticalViewPager).apply {
            adapter = null
        }
        // The fragment switches to the new room right away, before the new id list arrives.
        mCurrentFragment?.refreshData(roomId)
        getRoomIds()
        //获取当前直播间贡献值排行
        ContributeRankDataEvent.getContributeDayRankData(roomId.toString())
    }

    override fun initView() {
        super.initView()
        roomId = intent.getIntExtra(keyRoomId, 0)
        categoryId = intent.getIntExtra(keyCategoryId, 0)
        roomIds.add(roomId)
        viewPageAdapter = LiveVerticalViewPagerAdapter()

        findViewById<VerticalViewPager>(R.id.verticalViewPager).apply {
            setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    mCurrentItem = position
                    // 如果滑动到最后一页则请求获取更多直播间
                    if ((position + 1) % pageSize == 0 && position + 1 >= roomIds.size && !loadingRoomIds) {
                        pageNum += 1
                        getRoomIds()
                    }
                }
            })
            adapter = viewPageAdapter
        }

        // Installed after the adapter so the first settled page triggers the container move.
        setPageTransformer()

        //获取当前直播间贡献值排行
        ContributeRankDataEvent.getContributeDayRankData(roomId.toString())

        getRoomIds()
    }

    private fun setPageTransformer() {
        findViewById<VerticalViewPager>(R.id.verticalViewPager).apply {
            setPageTransformer(false, object : ViewPager.PageTransformer {
                override fun transformPage(page: View, position: Float) {
                    val viewGroup: ViewGroup = page as ViewGroup
                    // 当前页停稳后，把直播间容器移到该页中
                    if (mCurrentItem == viewGroup.id && position == 0f) {
                        // Skips the work when the container already sits in this page, so the same
                        // room is not reloaded each frame.
                        if (mCurrentItem != mRoomContainerItem) {
                            // A view can have only one parent, so the container must leave its old
                            // page before loadVideoAndChatRoom adds it to the new one; otherwise
                            // addView would throw.
                            if (this@PullLiveRoomActivity.findViewById<RelativeLayout>(R.id.room_container)?.parent != null && this@PullLiveRoomActivity.findViewById<RelativeLayout>(R.id.room_container)?.parent is ViewGroup) {
                                (this@PullLiveRoomActivity.findViewById<RelativeLayout>(R.id.room_container)?.parent as ViewGroup)
                                    .apply {
                                        removeView(this@PullLiveRoomActivity.findViewById<RelativeLayout>(R.id.room_container))
                                    }
                            }
                            loadVideoAndChatRoom(viewGroup, mCurrentItem)
                        }
                    }
                }
            })
        }
    }

    private fun getRoomIds(){
        loadingRoomIds = true
        // The flag stays set until the result arrives, so scroll callbacks cannot start a second
        // request meanwhile.
        sendObservableList(getGrabMealService().getSlidingRoomIds(categoryId, roomId, true, pageNum, pageSize))
            .subscribeOn(Schedulers.io())
            // A failed request counts as an empty page.
            .onErrorReturn { it.printStackTrace(); emptyList() }
            .observeOn(AndroidSchedulers.mainThread())
            .to(bindAutoDispose())
            .subscribe(Consumer {
                // Cleared on the result, which arrives even after an error because errors become
                // an empty list.
                loadingRoomIds = false
                if (it.isNotEmpty()) {
                    roomIds.addAll(it)
                    // The adapter gets the same list, so growing roomIds changes its count once
                    // notifyDataSetChanged runs.
                    viewPageAdapter!!.setIdsList(roomIds)
                    // The adapter is null after onNewIntent detached it; setting it again makes
                    // the pager rebuild from page 0.
                    if(findViewById<VerticalViewPager>(R.id.verticalViewPager).adapter == null){
                        findViewById<VerticalViewPager>(R.id.verticalViewPager).adapter = viewPageAdapter
                    }else{
                        findViewById<VerticalViewPager>(R.id.verticalViewPager).adapter!!.notifyDataSetChanged()
                    }
                } else if (pageNum == 1) {
                    viewPageAdapter!!.setIdsList(roomIds)
                    if(findViewById<VerticalViewPager>(R.id.verticalViewPager).adapter == null){
                        findViewById<VerticalViewPager>(R.id.verticalViewPager).adapter = viewPageAdapter
                    }else{
                        findViewById<VerticalViewPager>(R.id.verticalViewPager).adapter!!.notifyDataSetChanged()
                    }
                }
            }, Consumer<Throwable> { it.printStackTrace() })
    }

    private fun loadVideoAndChatRoom(viewGroup: ViewGroup, position: Int) {
        // Swiping is switched off while a room loads; it stays off until setScrollable(true) is
        // called.
        setScrollable(false)
        if (!mInit) {
            checkFragment(position)
            mInit = true
        } else {
            // The fragment already lives in the container, so only its room id changes.
            mCurrentFragment?.refreshData(roomIds[position])
        }
        mRoomContainerItem = position;
        // Done last, after mRoomContainerItem is updated, so the transformer will not handle this
        // page again.
        viewGroup.addView(roomContainer)
    }

    private fun checkFragment(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        if (mCurrentFragment == null) {
            // Created with the launched roomId rather than roomIds[position]; on the first load
            // position is 0 and roomIds[0] is that same id.
            mCurrentFragment = PullLiveRoomFragment.newInstance(roomId)
        } else {
            mCurrentFragment!!.refreshData(roomIds[position])
        }
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved; it may be lost if the state is later restored.
        transaction.replace(
            cn.app.justmi.R.id.room_container, mCurrentFragment!!,
            PullLiveRoomFragment::class.java.simpleName
        ).commitAllowingStateLoss()
    }

    /**
     * 这里主要用于回调分享之后的通知
     * */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 显示悬浮窗
     * @param livePlayer
     * @param isVertical
     * @param liveRoomInfo
     */
    fun showLiveWindow(livePlayer: TXLivePlayer?, isVertical: Boolean, liveRoomInfo: LiveRoomInfo) {
        // The player is handed to the floating window only if present; the activity finishes
        // either way.
        livePlayer?.apply {

            LiveFloatWindowManager.getInstance().initLive(
                BaseApplication.getApplication(), liveRoomInfo, livePlayer, isVertical
            )
        }
        finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //设置为横屏的时候隐藏状态栏
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        } else {
            //非横屏的时候显示状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    fun closeActivity() {
        // Delegates quitting to the fragment, which receives true as its argument; nothing happens
        // before the fragment exists.
        mCurrentFragment?.initiativeQuitRoom(true)
    }

    /**
     * 设置是否允许滑动
     * @param isScrollable
     */
    fun setScrollable(isScrollable: Boolean) {
        findViewById<VerticalViewPager>(R.id.verticalViewPager).apply {
            this?.setScrollable(isScrollable)
        }
    }

    override fun onBackPressed() {
        // The fragment may consume back presses first; only otherwise does the activity close.
        if (mCurrentFragment?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        MemoryLeakUtil.fixInputMethodMemoryLeak(this)
        ContributeRankDataEvent.clearDisposable()
        LiveRoomManager.getInstance().clearData()
        // Resets stored gift selections to -1, pages to 0, custom count to 1 and clears chat
        // input, so the next room opens from default values.
        SharePreferenceSetting.setGiftSelectedIndex(-1)
        SharePreferenceSetting.setPacketGiftSelectedIndex(-1)
        SharePreferenceSetting.setGiftSelectedPageIndex(0)
        SharePreferenceSetting.setPacketGiftSelectedPageIndex(0)
        SharePreferenceSetting.setCustomGiftNum(1)
        SharePreferenceSetting.setLiveroomInputContent("")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Makes the pager read the adapter count again, picking up any ids added to the shared
        // list.
        viewPageAdapter?.notifyDataSetChanged()
    }


    companion object {

        /**
         * 以静态方法启动该Activity
         */
        @JvmStatic
        fun launch(context: Context, roomId: Int, operate_source: String) {
            // No categoryId extra is added, so initView reads 0 for it.
            val intent = Intent().apply {
                putExtra("roomId", roomId)
                putExtra("operate_source", operate_source)
                setClass(
                    context,
                    PullLiveRoomActivity::class.java
                )
            }
            context.startActivity(intent)
        }


        /**
         * 以静态方法启动该Activity，并带上分类id
         */
        @JvmStatic
        fun launch(context: Context, roomId: Int, categoryId: Int, operate_source: String) {
            // Same as the other launch method, but also passes categoryId, which is sent to
            // getSlidingRoomIds for the room list.
            val intent = Intent().apply {
                putExtra("roomId", roomId)
                putExtra("categoryId", categoryId)
                putExtra("operate_source", operate_source)
                setClass(
                    context,
                    PullLiveRoomActivity::class.java
                )
            }
            context.startActivity(intent)
        }
    }
}
