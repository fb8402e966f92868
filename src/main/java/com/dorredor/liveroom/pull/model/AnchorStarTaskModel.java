package com.dorredor.liveroom.pull.model;

/**
 * The anchor's star task of the day and its progress (also pushed as IM message 20021).
 */
public class AnchorStarTaskModel {
    public String taskName;
    public int currentValue;
    public int targetValue;
}
