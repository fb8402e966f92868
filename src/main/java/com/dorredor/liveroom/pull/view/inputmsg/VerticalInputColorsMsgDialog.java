/*
 * Portrait chat input with the light background and only the send button; every message sent goes
 * to the listener with its danmaku flag false.
 */
package com.dorredor.liveroom.pull.view.inputmsg;

import android.content.Context;

/**
 * The chat input in portrait.
 */
public class VerticalInputColorsMsgDialog extends InputColorsMsgDialog {

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean tanmuOpen, String txtColor);
    }

    private OnTextSendListener listener;

    public VerticalInputColorsMsgDialog(Context context, String hint) {
        super(context, hint, false);
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        this.listener = listener;
    }

    @Override
    void onSend(String msg, String txtColor) {
        // Without a listener the sent text is dropped.
        if (listener != null) {
            listener.onTextSend(msg, false, txtColor);
        }
    }
}
