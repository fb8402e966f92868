package com.dorredor.im.message;

/** 20014: the room was bound to (or unbound from) a match. */
public class BindSportMsg {

    public boolean isAssociate;
    public String matchId;
}
