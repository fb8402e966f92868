package com.dorredor.im.message;

/**
 * One IM message: its type number, the typed body ({@link IMMessageFactory} maps type to class) and the raw JSON text.
 */
public class BaseIMMessage {

    public int type;
    public Object childMessage;
    public String content;
}
