package com.dorredor.im.message;

/** 10012: a track (runway) message shown across the room. */
public class TrackMessage {

    public String content;
}
