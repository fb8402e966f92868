package com.dorredor.config

import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.dorredor.R
import com.dorredor.base.BaseApplication

/**
 * Design tokens of the app theme: ck = key colours, ca = auxiliary colours, sf = font sizes (sp),
 * wf = font weights. The key colour comes from resources, so a loaded skin changes it.
 */
class ThemeManager private constructor() {

    val ck1Color: Int
        get() = ContextCompat.getColor(BaseApplication.getApplication(), R.color.col_key_01)

    val ca3Color: Int = Color.WHITE

    val ca5Color: Int = Color.argb(0x33, 0xFF, 0xFF, 0xFF)

    val sf2Font: Float = 15f

    val wf1Weight: Typeface = Typeface.DEFAULT_BOLD

    val wf2Weight: Typeface = Typeface.DEFAULT

    companion object {
        private val INSTANCE = ThemeManager()

        fun get(): ThemeManager = INSTANCE
    }
}
