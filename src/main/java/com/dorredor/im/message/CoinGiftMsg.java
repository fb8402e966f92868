/*
 * Plain body for type 10004; Gson fills each field from the payload's "data" object.
 */
package com.dorredor.im.message;

/** 10004: a coin gift. */
public class CoinGiftMsg {

    public int uid;
    public double gold;
    public boolean combosGiftShow;
    public boolean isDoubleHit;
    public boolean isAnimation;
    public int giftMovieTypeFlag;
}
