package com.drarono.easy.base.rx;

/**
 * Same as com.drarono.easy.base.function.HttpResultFunction, under the rx package name.
 */
public class HttpResultFunction<T> extends com.drarono.easy.base.function.HttpResultFunction<T> {
}
