/*
 * Shows a fixed-size 280×197 dp login prompt over a live room and reports its taps to analytics.
 * onCreateView inflates the layout through the base class, and initView makes this fragment the
 * click listener for the close and login views. onStart then places the window, at the top in
 * vertical mode or centred otherwise. onClick records the tap, may open the login screen and
 * dismisses; onDismiss then notifies the optional listener.
 */
package com.dorredor.liveroom.pull.view.dialogfragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.dorredor.R
import com.dorredor.base.BaseDialogFragment
import com.dorredor.config.SensorsPageClickConfig
import com.dorredor.http.AccountManager
import com.dorredor.mine.activity.LoginActivity
import com.dorredor.rxmsg.RxMsgBus
import com.meal.grab.utils.ScreenSizeUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class RegisterGuideDialogFragment(
    var roomId: Int,
    var anchor_Id: Int,
    var anchor_nick_name: String,
    var isVertical: Boolean,
    var marginTop: Int
) : BaseDialogFragment(), View.OnClickListener {


    /**
     * Runs on every dismissal, from either button or elsewhere, and tells the listener after the
     * base handling.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss()

    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setWindowAnimations(R.style.AppThemeSlideAnimation)
        dialog!!.window!!.setGravity(if (isVertical) Gravity.TOP else Gravity.CENTER)
        val lp: WindowManager.LayoutParams = dialog!!.window!!.attributes

        // The dialog cannot be cancelled, so only the two buttons close it.
        dialog!!.setCancelable(false) // 设置点击屏幕Dialog不消失
        lp.dimAmount = 0.1f //调节灰色背景透明度[0-1]，默认0.5f

        if (!isVertical) {
            // The attributes are assigned back so the lowered dimAmount takes effect.
            dialog!!.window!!.attributes = lp
            dialog!!.window!!.setLayout(
                ScreenSizeUtil.dp2Px(context, 280f),
                ScreenSizeUtil.dp2Px(context, 197f)
            );
        } else {
            // The offset counts from the top because gravity is TOP here. For example, with
            // marginTop 100 and dp2Px giving 32 for 16 dp, the dialog sits 132 px down.
            lp.y = marginTop + ScreenSizeUtil.dp2Px(context, 16)
            dialog!!.window!!.attributes = lp

            dialog!!.window!!.setLayout(
                ScreenSizeUtil.dp2Px(context, 280f),
                ScreenSizeUtil.dp2Px(context, 197f)
            )
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(
            R.layout.dialog_fragment_register_guide_layout,
            inflater,
            container,
            savedInstanceState
        )
    }

    override fun onClick(v: View?) {
        // Clicks on any other id skip both branches but are still tracked below.
        when (v?.id) {
            cn.app.justmi.R.id.login_btn -> {

                SensorsPageClickConfig.registerGuideOnClickLoginClick(
                    "一键登录", roomId.toString(), anchor_Id.toString(), anchor_nick_name
                )
                // Login opens only for a logged-out user, while the dialog is dismissed either
                // way.
                if (!AccountManager.getInstance().isLogined) {
                    activity?.let {
                        LoginActivity.launch(it)
                    }
                }

                dismissAllowingStateLoss()
            }
            cn.app.justmi.R.id.close_iv -> {
                dismissAllowingStateLoss()
                // Only the close path posts this bus event, with an empty payload.
                RxMsgBus.getInstance().postEvent("RESET_REGISTER_GUIDE_TIME", "")
            }
        }
        // 埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Null until set, in which case onDismiss notifies no one.
     */
    private var onDismissListener: OnDismissListener? = null

    fun setOnDismissListener(onDismissListener: OnDismissListener?) {
        this.onDismissListener = onDismissListener
    }

    override fun initView() {
        view!!.findViewById<ImageView>(R.id.close_iv).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.login_btn).setOnClickListener(this)
    }

}
