package com.drarono.easy.exception;

import java.io.IOException;

/**
 * Unchecked wrapper of a network IOException.
 */
public class CIOException extends RuntimeException {

    public CIOException(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
