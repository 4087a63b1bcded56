/*
 * Callback that takes an exception; managers implement it too, so they can be nested.
 */
package com.rennovio.cct.ui.exception;

/**
 * The IExceptionHandler
 */
public interface IExceptionHandler {

    public void handle(Exception exception);
}
