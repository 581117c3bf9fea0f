package com.drarono.easy.base.function;

import com.drarono.easy.base.HttpResult;

import io.reactivex.functions.Function;

/**
 * Maps an HttpResult to its data. Subclasses may override unwrap.
 */
public class HttpResultFunction<T> implements Function<HttpResult<T>, T> {

    @Override
    public T apply(HttpResult<T> result) throws Exception {
        return unwrap(result);
    }

    public T unwrap(HttpResult<T> result) throws Exception {
        return result.data;
    }
}
