package com.meal.grab.api.function;

import io.reactivex.rxjava3.functions.Function;

/**
 * Passes the whole envelope through; the subscriber looks at isOk() itself. Raw on purpose, so it maps both
 * Observable&lt;T extends ResEntity&gt; and Observable&lt;? extends ResEntity&lt;T&gt;&gt; onto themselves.
 */
@SuppressWarnings("rawtypes")
public class ResEntityFunction<T> implements Function {

    @Override
    public Object apply(Object resEntity) {
        if (resEntity == null) {
            throw new NullPointerException("empty answer");
        }
        return resEntity;
    }
}
