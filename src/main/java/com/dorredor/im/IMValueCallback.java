package com.dorredor.im;

/**
 * Result of an IM operation (login, enter/quit a room).
 */
public interface IMValueCallback<T> {

    void onSuccess(T data);

    void onError(int code, String desc);
}
