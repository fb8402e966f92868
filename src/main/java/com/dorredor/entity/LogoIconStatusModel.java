package com.dorredor.entity;

/**
 * Which launcher icon the app shows (stored by SharePreferenceSetting.setKeyLogoIconStatus).
 */
public class LogoIconStatusModel {
    private int status;

    public int getStatus() {
        return status;
    }
}
