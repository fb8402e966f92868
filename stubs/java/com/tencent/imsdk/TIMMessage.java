// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, whose core is native and needs Tencent's server): one text message of the in-process stand-in.
package com.tencent.imsdk;

public class TIMMessage {

    public static final int CONVERSATION_GROUP = 1;
    public static final int CONVERSATION_C2C = 2;

    private final int conversationType;
    private final String peer;
    private final String sender;
    private final String text;
    private final long timestamp;

    TIMMessage(int conversationType, String peer, String sender, String text) {
        this.conversationType = conversationType;
        this.peer = peer;
        this.sender = sender;
        this.text = text;
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    /** {@link #CONVERSATION_GROUP} or {@link #CONVERSATION_C2C}. */
    public int getConversationType() {
        return conversationType;
    }

    /** The group id of a group message, or the other user's id of a C2C message. */
    public String getPeer() {
        return peer;
    }

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }
}
