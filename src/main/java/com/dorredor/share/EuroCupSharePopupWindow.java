/*
 * Shows a popup whose close icon dismisses it and whose image dismisses it and opens
 * EuroCupShareActivity, with both clicks reported to Sensors analytics. The views are found in
 * onCreateContentView, and setRootViewOnClickListener depends on that having run.
 */
package com.dorredor.share;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.app.justmi.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import razerdp.basepopup.BasePopupWindow;

public class EuroCupSharePopupWindow extends BasePopupWindow {

    private View rootView;
    private Context mContext;
    private ImageView close_iv ;
    private ImageView image_iv ;

    public EuroCupSharePopupWindow(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View onCreateContentView() {
        rootView =  createPopupById(com.dorredor.R.layout.dialog_fragment_eurocup_share_layout);
        close_iv = rootView.findViewById(R.id.close_iv);
        image_iv = rootView.findViewById(R.id.image_iv);
        close_iv.setOnClickListener(v -> {
            dismissWithOutAnimate();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        image_iv.setOnClickListener(v -> {
            dismissWithOutAnimate();
            EuroCupShareActivity.launch(getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        return rootView;
    }
    //重新点击监听
    public void setRootViewOnClickListener(View.OnClickListener onClickListener){
        // Replaces the default image listener that launches the share activity, then closes the
        // popup; image_iv is null until content has been created.
        image_iv.setOnClickListener(onClickListener);
        dismiss();
    }
    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch that reaches the popup.
        return true;
    }
}
