/*
 * Shows a centered entry dialog whose image opens EuroCupShareActivity and whose close icon
 * dismisses it. newInstance builds it with an empty argument bundle, onCreateView inflates its
 * layout through the base class, initView wires the two clicks, and onStart styles the window.
 */
package com.dorredor.share

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dorredor.R
import com.dorredor.base.BaseDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class EuroCupShareDialogFragment : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): EuroCupShareDialogFragment {
            val args = Bundle()

            val fragment = EuroCupShareDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window must already exist here; the non-null assertions throw if
        // either is null.
        val window = dialog!!.window
        window!!.setWindowAnimations(R.style.AppThemeSlideAnimation)
        window.setGravity(Gravity.CENTER)
        val attrs = window.attributes
        // Dims the content behind the dialog to half strength.
        attrs.dimAmount = 0.5f
        window.attributes = attrs
        // Sizes the dialog to the full screen width and to the height of its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(
            R.layout.dialog_fragment_eurocup_share_layout,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // dismissAllowingStateLoss also closes the dialog after the host's state has been
            // saved.
            R.id.close_iv -> dismissAllowingStateLoss()
            R.id.image_iv -> {
                activity?.let {
                    // The dialog stays open while the share screen is shown, and nothing happens
                    // if the fragment has no activity.
                    EuroCupShareActivity.launch(it)
                }
            }
        }
        // Records every click, whether or not its id matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun initView() {
        requireView().findViewById<ImageView>(R.id.close_iv).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.image_iv).setOnClickListener(this)
    }
}
