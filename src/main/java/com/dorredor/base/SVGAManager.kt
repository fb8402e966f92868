package com.dorredor.base

import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * Keeps SVGA animations that several screens share, decoded once.
 */
class SVGAManager private constructor() {

    /** The loading animation (assets/svga/loading.svga); null until decoded or if it failed. */
    var loadingSVGAEntity: SVGAVideoEntity? = null
        private set

    fun initLoadDefaultSVGAEntity() {
        SVGAParser(BaseApplication.getApplication()).decodeFromAssets("svga/loading.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                loadingSVGAEntity = videoItem
            }

            override fun onError() {
            }
        })
    }

    companion object {
        private val INSTANCE = SVGAManager()

        fun instance(): SVGAManager = INSTANCE
    }
}
