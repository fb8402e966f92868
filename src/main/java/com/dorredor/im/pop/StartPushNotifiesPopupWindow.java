package com.dorredor.im.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorredor.R;
import com.dorredor.im.message.AnchorStartPushMsg;

import razerdp.basepopup.BasePopupWindow;

/**
 * Top banner telling that a followed anchor started a live (or an activity notice): shows the push title; the enter
 * button runs the listener given by {@link #setEnterRoomOnClickListener} and closes the banner.
 */
public class StartPushNotifiesPopupWindow extends BasePopupWindow {

    // No initialisers: the base constructor may already call onCreateContentView.
    private TextView titleTv;
    private View enterRoomTv;
    private AnchorStartPushMsg msg;
    private View.OnClickListener enterRoomOnClickListener;

    public StartPushNotifiesPopupWindow(Context context, AnchorStartPushMsg msg) {
        super(context);
        setData(msg);
    }

    @Override
    public View onCreateContentView() {
        View rootView = createPopupById(R.layout.imv_pop_start_push);
        titleTv = rootView.findViewById(R.id.imv_push_title_tv);
        enterRoomTv = rootView.findViewById(R.id.imv_enter_room_tv);
        enterRoomTv.setOnClickListener(v -> {
            if (enterRoomOnClickListener != null) enterRoomOnClickListener.onClick(v);
            dismiss();
        });
        bindTitle();
        return rootView;
    }

    public void setEnterRoomOnClickListener(View.OnClickListener listener) {
        this.enterRoomOnClickListener = listener;
    }

    public void setData(AnchorStartPushMsg msg) {
        this.msg = msg;
        bindTitle();
    }

    private void bindTitle() {
        if (titleTv != null) titleTv.setText(msg == null ? null : msg.pushTitle);
    }
}
