/*
 * Shows the share rules text in a centered dialog. newInstance stores the text in the fragment's
 * arguments under "rule", and initView reads it back into the rule field and the text view, so the
 * text survives when the framework recreates the fragment. onStart styles the window and sizes it
 * to its content.
 */
package com.dorredor.share

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dorredor.R
import com.dorredor.base.BaseDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class EuroCupShareRuleDialogFragment : BaseDialogFragment() {
    /**
     * Filled in initView from the arguments; it stays null if the fragment was created without
     * them.
     */
    var rule: String? = null

    companion object {
        @JvmStatic
        fun newInstance(rule: String): EuroCupShareRuleDialogFragment {
            val args = Bundle()
            // The same "rule" key is read back in initView; both places must use matching keys.
            args.putString("rule", rule)

            val fragment = EuroCupShareRuleDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog and its window must already exist; the non-null assertions throw otherwise.
        val window = dialog!!.window
        window!!.setWindowAnimations(R.style.AppThemeSlideAnimation)
        window.setGravity(Gravity.CENTER)
        val attrs = window.attributes
        attrs.dimAmount = 0.5f
        window.attributes = attrs
        // Unlike the share entry dialog, this one wraps its width to the content as well as its
        // height.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(
            R.layout.dialog_fragment_eurocup_share_rule_layout,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The close icon is the only wired click, and dismissal is allowed even after the
            // host's state has been saved.
            R.id.close_iv -> dismissAllowingStateLoss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun initView() {
        // A missing argument gives null, which leaves the text view empty.
        rule = arguments?.getString("rule")

        requireView().findViewById<TextView>(R.id.rule_tv).text = rule
        requireView().findViewById<ImageView>(R.id.close_iv).setOnClickListener(this)
    }
}
