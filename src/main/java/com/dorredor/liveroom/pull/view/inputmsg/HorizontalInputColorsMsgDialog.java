/*
 * Landscape chat input: every message sent goes to the listener with its danmaku flag set to true.
 * Two extra buttons, placed after the send button, open the gift panel and recharge.
 */
package com.dorredor.liveroom.pull.view.inputmsg;

import android.content.Context;

/**
 * The chat input in landscape, where text also goes out as danmaku; it also opens the gift panel and recharge.
 */
public class HorizontalInputColorsMsgDialog extends InputColorsMsgDialog {

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean tanmuOpen, String txtColor);

        void onOpenRechargeFragment();

        void onOpenFirstChargeDialog();

        void onOpenGiftDialog();
    }

    private OnTextSendListener listener;

    public HorizontalInputColorsMsgDialog(Context context, String hint) {
        super(context, hint, true);
        // Each button closes the dialog before calling the listener, so the dialog closes even
        // when no listener is set.
        addButton("礼物", v -> {
            dismiss();
            if (listener != null) {
                listener.onOpenGiftDialog();
            }
        });
        addButton("充值", v -> {
            dismiss();
            if (listener != null) {
                listener.onOpenRechargeFragment();
            }
        });
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        this.listener = listener;
    }

    @Override
    void onSend(String msg, String txtColor) {
        // Without a listener the text is dropped; the base class still clears the field and
        // dismisses right after this returns.
        if (listener != null) {
            listener.onTextSend(msg, true, txtColor);
        }
    }
}
