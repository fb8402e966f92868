/*
 * Body for type 10006; Gson fills its four flags from "data".
 */
package com.dorredor.im.message;

/** 10006: a common gift. */
public class CommonGiftMessage {

    public boolean combosGiftShow;
    public boolean isDoubleHit;
    public boolean isAnimation;
    public int giftMovieTypeFlag;
}
