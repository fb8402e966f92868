/*
 * Queues medium-gift messages into GiftSVGAQueue's one-at-a-time SVGA playback and lets callers
 * place the area by its margins.
 */
package com.dorredor.liveroom.svga;

import android.view.View;
import android.view.ViewGroup;

import com.dorredor.im.message.BaseIMMessage;

/**
 * Animations of medium gifts, in an area placed by the screen.
 */
public class MediumGiftSVGAAnimManager extends GiftSVGAQueue {

    public void addMediumGiftSVGAMessage(BaseIMMessage message) {
        add(message);
    }

    public void setMargins(View view, int left, int top, int right, int bottom) {
        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }
}
