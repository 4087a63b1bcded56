/*
 * Fallback handler that only logs each exception it receives at error level, with its stack trace,
 * through one class-wide log4j logger.
 */
package com.rennovio.cct.ui.exception;

import org.apache.log4j.Logger;

/**
 * The DefaultExceptionHandler
 */
public class DefaultExceptionHandler implements IExceptionHandler {
    private static final Logger LOGGER = Logger.getLogger(DefaultExceptionHandler.class);

    public DefaultExceptionHandler() {
        super();

    }

    @Override
    public void handle(Exception exception) {
        LOGGER.error("An Unexpected Exception has occurred",exception);
    }

}
