package com.drarono.easy.base.function;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.exception.CApiException;

import io.reactivex.functions.Function;

/**
 * Maps an HttpResult to its data, or throws CApiException when its status is not a success.
 * Subclasses may override unwrap.
 */
public class HttpResultFunction<T> implements Function<HttpResult<T>, T> {

    @Override
    public T apply(HttpResult<T> result) throws Exception {
        return unwrap(result);
    }

    public T unwrap(HttpResult<T> result) throws Exception {
        if (!result.isSuccess()) {
            throw new CApiException(result.status, result.message, null);
        }
        return result.data;
    }
}
