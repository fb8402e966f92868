package com.dorredor.im.message;

/** 20022: the room's blocked-word list changed. */
public class RoomSensitiveWordMsg {

    public boolean roomBlockWordsChanged;
}
