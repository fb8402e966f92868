package com.dorredor.im.message;

/** 20020: an anchor's place in the hour ranking. */
public class AnchorHourRankMsg {

    public String roomId;
    public int rankNo;
}
