/*
 * Supplies one placeholder page per room id for a vertical pager; pages carry no room content,
 * only a looping loading animation. Each page's view id is set to its position so destroyItem can
 * find it again in the container by that id. The id list is swapped in with setIdsList, and the
 * caller must call notifyDataSetChanged for a new count to take effect.
 */
package com.dorredor.liveroom.pull.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.dorredor.R
import com.dorredor.base.SVGAManager
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView

/**
 * 上下滑动页面的Adapter
 */
class LiveVerticalViewPagerAdapter : PagerAdapter() {

    private var idsList: List<Int>? = null

    fun setIdsList(ids: List<Int>?){
        idsList = ids
    }

    /**
     * A null list, which is the state before setIdsList is called, gives zero pages.
     */
    override fun getCount(): Int = idsList?.size ?:0

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent and added to the container by hand below, so the page view
        // itself is the key object returned to the pager.
        val rootView = LayoutInflater.from(container.context).inflate(R.layout.adapter_live_room_view_item_layout, null)

        val svgaImageView:SVGAImageView=rootView.findViewById(cn.app.justmi.R.id.loading_iv)
        // When no loading entity is available, the page shows no animation.
        val loadingEntity = SVGAManager.instance().loadingSVGAEntity
        loadingEntity?.let {
            val drawable = SVGADrawable(it)
            svgaImageView.setImageDrawable(drawable)
            svgaImageView.startAnimation()
        }
        // Position doubles as view id; destroyItem depends on this to locate the page.
        rootView.id = position
        container.addView(rootView)
        return rootView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val rootView = container.findViewById<View>(position)
        // Stops the looping animation before the page leaves the container.
        rootView.findViewById<SVGAImageView>(cn.app.justmi.R.id.loading_iv).stopAnimation(true)
        container.removeView(rootView)
    }
}
