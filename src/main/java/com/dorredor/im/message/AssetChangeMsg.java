/*
 * Plain body for type 20000; Gson fills these public fields from the payload's "data" object and
 * nothing else.
 */
package com.dorredor.im.message;

/** 20000: a user's balances changed. */
public class AssetChangeMsg {

    public int uid;
    public double riceCoins;
    public double goldCoins;
    public double riceBeans;
    public double rmb;
    public double meritSalary;
    public double liveSalary;
}
