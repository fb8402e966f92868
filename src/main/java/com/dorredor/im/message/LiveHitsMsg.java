package com.dorredor.im.message;

/** 10009: the room's heat changed. */
public class LiveHitsMsg {

    public int hits;
}
