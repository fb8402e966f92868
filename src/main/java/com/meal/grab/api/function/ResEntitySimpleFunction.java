package com.meal.grab.api.function;

import com.meal.grab.api.model.ApiException;
import com.meal.grab.api.model.ResEntity;

import io.reactivex.rxjava3.functions.Function;

/**
 * Unwraps result; an error answer, or a success without result (RxJava carries no null), becomes an error.
 */
public class ResEntitySimpleFunction<T> implements Function<ResEntity<T>, T> {

    @Override
    public T apply(ResEntity<T> resEntity) {
        if (!resEntity.isOk()) {
            throw new ApiException(resEntity.code, resEntity.msg);
        }
        if (resEntity.result == null) {
            throw new ApiException(resEntity.code, "empty result");
        }
        return resEntity.result;
    }
}
