package com.dorredor.im.message;

/** 20003: a user was muted (forbid 1) or unmuted (0) in the room. */
public class LiveForbidMsg {

    public int forbid;
    public int targetId;
    /** Mute expiry, seconds. */
    public long expireTime;
}
