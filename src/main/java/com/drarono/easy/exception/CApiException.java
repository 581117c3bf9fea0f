package com.drarono.easy.exception;

/**
 * An API response that is not a success: its status, message and raw body.
 */
public class CApiException extends RuntimeException {

    public final int status;
    public final String body;

    public CApiException(int status, String message, String body) {
        super(message);
        this.status = status;
        this.body = body;
    }
}
