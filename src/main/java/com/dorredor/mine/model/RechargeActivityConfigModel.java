package com.dorredor.mine.model;

/**
 * Recharge offers; an offer arrives from the Flutter side as JSON.
 */
public class RechargeActivityConfigModel {

    public static class RiceRechargeConfigDTOsBean {
        public long id;
        /** Price in yuan. */
        public String rmb;
        public String desc;
    }
}
