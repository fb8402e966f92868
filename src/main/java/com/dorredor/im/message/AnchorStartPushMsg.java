package com.dorredor.im.message;

/** 10020: an anchor the user follows started a live ("10001", link "live:roomId") or an activity notice ("10007", URL). */
public class AnchorStartPushMsg {

    public String pushType;
    public String pushLink;
    public String pushTitle;
}
