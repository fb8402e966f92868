package com.meal.grab.api.model;

/**
 * Server answer envelope: {"code": .., "msg": .., "result": ..}. code 200 means success.
 */
public class ResEntity<T> {

    public static final int CODE_OK = 200;

    public int code;
    public String msg;
    public T result;

    public boolean isOk() {
        return code == CODE_OK;
    }
}
