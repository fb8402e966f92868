package com.dorredor.im;

import javax.annotation.Nullable;

/**
 * Receives data pushed by the IM layer, e.g. each batch of new messages.
 */
public interface IMBaseCallback<T> {

    void onSuccess(@Nullable T data);
}
