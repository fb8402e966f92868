package com.dorredor.im.message;

/** 20002: result of the user's anchor application (code 11; result "APPROVED" or "REJECTED"). */
public class AnchorApproveMsg {

    public int code;
    public String result;
    public String reason;
}
