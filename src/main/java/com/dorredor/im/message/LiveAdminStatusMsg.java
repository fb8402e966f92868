package com.dorredor.im.message;

/** 20005: a user was made room admin (result 1) or removed (0). */
public class LiveAdminStatusMsg {

    public int result;
    public int to;
}
