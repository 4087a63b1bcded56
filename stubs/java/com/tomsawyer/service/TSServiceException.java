/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.service;

/**
 * A failure of a service (layout, routing) with an error code.
 */
public class TSServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public TSServiceException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
