package com.dorredor.im.message;

/** 30001: the anchor's status changed (1 live, 0 off, other paused). */
public class AnchorStatusMsg {

    public int status;
}
