package com.dorredor.im.message;

/** Local notice lines in the live-room chat (1000001 green notice, 1000002 system text). */
public class GreenNoticeMsg {

    public String msgTxt;
}
