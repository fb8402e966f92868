package com.meal.grab.api.model;

/**
 * An error answer of the server (code other than {@link ResEntity#CODE_OK}), raised into the stream.
 */
public class ApiException extends RuntimeException {

    public final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
