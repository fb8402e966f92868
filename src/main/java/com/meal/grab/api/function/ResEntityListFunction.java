package com.meal.grab.api.function;

import com.meal.grab.api.model.ApiException;
import com.meal.grab.api.model.ResEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * Unwraps a list result; an error answer becomes an error, a missing list an empty one.
 */
public class ResEntityListFunction<T> implements Function<ResEntity<List<T>>, List<T>> {

    @Override
    public List<T> apply(ResEntity<List<T>> resEntity) {
        if (!resEntity.isOk()) {
            throw new ApiException(resEntity.code, resEntity.msg);
        }
        return resEntity.result != null ? resEntity.result : new ArrayList<T>();
    }
}
