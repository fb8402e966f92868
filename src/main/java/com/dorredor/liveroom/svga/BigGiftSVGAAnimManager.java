/*
 * Queues big-gift messages into the one-at-a-time SVGA playback of GiftSVGAQueue.
 */
package com.dorredor.liveroom.svga;

import com.dorredor.im.message.BaseIMMessage;

/**
 * Full-screen animations of big gifts.
 */
public class BigGiftSVGAAnimManager extends GiftSVGAQueue {

    public void addSVGAGiftMessage(BaseIMMessage message) {
        add(message);
    }
}
