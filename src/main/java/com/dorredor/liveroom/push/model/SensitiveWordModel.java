package com.dorredor.liveroom.push.model;

/**
 * A word blocked in a room.
 */
public class SensitiveWordModel {
    public String blockWord;
}
