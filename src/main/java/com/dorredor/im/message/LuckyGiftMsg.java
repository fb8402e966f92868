/*
 * Holds only flags that tell the room how to show the gift.
 */
package com.dorredor.im.message;

/** 10005: a lucky gift. */
public class LuckyGiftMsg {

    public boolean combosGiftShow;
    public boolean isDoubleHit;
    public boolean isAnimation;
    public int giftMovieTypeFlag;
}
