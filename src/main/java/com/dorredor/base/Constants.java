package com.dorredor.base;

/**
 * Process-wide values filled in at run time.
 */
public class Constants {

    /** Official QQ contact, from the server's service contact. */
    public static String OFFICIAL_QQ;

    /** Set when Flutter reports that the user has a new task. */
    public static boolean HAS_USER_NEW_TASK;
}
