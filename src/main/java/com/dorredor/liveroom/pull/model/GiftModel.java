package com.dorredor.liveroom.pull.model;

import java.io.Serializable;

/**
 * A gift of a room's gift panel; isSelected is the panel's own state.
 */
public class GiftModel implements Serializable {
    public GiftBean gift;
    public boolean isSelected;

    public static class GiftBean implements Serializable {
        public int id;
        public String giftName;
        public String giftIcon;
        public long giftCost;
        /** 1 for a gift drawn on screen. */
        public int canDraw;
    }
}
