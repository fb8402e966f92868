/*
 * Binds each nullable HomeLiveEntity.DataBean to a row of the preset image layout: its image goes
 * into the image view, its anchorName into the name text, and the new badge is hidden on every
 * row.
 */
package com.dorredor.liveroom.pull.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dorredor.R

import com.dorredor.home.mode.HomeLiveEntity
import com.meal.grab.recyclerview.adapter.BaseRecyclerAdapter
import com.meal.grab.recyclerview.adapter.BaseViewHolder
import com.meal.grab.utils.GlideUtils

class LiveEndRecommendsAdapter : BaseRecyclerAdapter<HomeLiveEntity.DataBean?>() {

    override fun bindView(viewType: Int): Int {
        return R.layout.adapter_item_preset_image_layout
    }

    override fun onBindHolder(holder: BaseViewHolder, data: HomeLiveEntity.DataBean?, index: Int) {
        val logo: ImageView? = holder.obtainView(cn.app.justmi.R.id.image_iv)
        val newIv: ImageView? = holder.obtainView(R.id.new_tv)
        val nameTv: TextView? = holder.obtainView(R.id.image_name_tv)

        // The badge is hidden before the null check, so it is hidden even for a null item; with a
        // null item the image and name views are left unchanged.
        newIv?.visibility = View.GONE
        data?.apply {
            GlideUtils.loadPic(logo, image)
            nameTv?.text = anchorName
        }
    }
}
