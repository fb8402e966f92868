package com.dorredor.im.message;

/** 10007: a red packet was sent in the room. */
public class RedPacketMsg {

    public String redPacketUuid;
}
