package com.dorredor.im.message;

/** 10002: the room's live status changed (-1 banned, 0 ended, 1 live). */
public class LiveStatusMsg {

    public int status;
    public String reason;
    /** Ban expiry, seconds. */
    public long expires;
}
