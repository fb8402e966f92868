package com.meal.grab.api.function;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * For bare list answers (no envelope): a missing list becomes an empty one.
 */
public class ResEntitySimpleListFunction<T> implements Function<List<T>, List<T>> {

    @Override
    public List<T> apply(List<T> list) {
        return list != null ? list : new ArrayList<T>();
    }
}
