package com.dorredor.mine.model;

/**
 * A recharge order as sent to the server.
 */
public class RechargeRequestModel {
    public String amount;
    public String body;
    public String channel;
    public String from;
    public String payType;
    public String rechargeConfigId;
    public String productId;
    public String sourcePage;
}
