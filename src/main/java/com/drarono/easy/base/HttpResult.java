package com.drarono.easy.base;

/**
 * The API response envelope {status, message, data}. A status of 1 means success.
 */
public class HttpResult<T> {

    public static final int STATUS_SUCCESS = 1;

    public int status;
    public String message;
    public T data;

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    @Override
    public String toString() {
        return "HttpResult{status=" + status + ", message='" + message + "', data=" + data + "}";
    }
}
