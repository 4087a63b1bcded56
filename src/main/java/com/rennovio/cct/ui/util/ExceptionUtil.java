package com.rennovio.cct.ui.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {

    /**
     * Return stack trace as a string. 
     * 
     * @param tr the throwable to print
     * @return the printed stack trace
     */
    public static String getStackTrace(Throwable tr) {

        StringWriter sw = new StringWriter();

        // Closing the PrintWriter flushes it into the StringWriter before toString reads it.
        try (PrintWriter pw = new PrintWriter(sw)) {
            tr.printStackTrace(pw);
        }

        return sw.toString();
    }

    /**
     * Return detailed message consisting of exception type, exception message, and stack trace.
     * 
     * @param error the throwable to describe
     * @return the detailed message
     */
    public static String getDetailedMessage(Throwable error) {

        String errorMsg = error.toString();

        String exceptionMsg = error.getMessage();
        // Null or blank messages are skipped, so no trailing "; " is added.
        if(exceptionMsg!=null && !exceptionMsg.trim().isEmpty()) {
            errorMsg+=("; "+exceptionMsg);
        }

        String stackTrace = getStackTrace(error);
        if(stackTrace!=null && !stackTrace.trim().isEmpty()) {
            errorMsg+=("\n"+stackTrace);
        }

        return errorMsg;
    }

    /**
     * Return detailed message starting with the custom message that is followed
     * by exception type, exception message, and stack trace.
     * 
     * @param message the text put in front
     * @param error the throwable to describe
     * @return the detailed message
     */
    public static String getDetailedMessage(String message, Throwable error) {
        
        // No separator is inserted, so the caller's text should end with its own. A null message
        // shows as "null".
        String errorMsg = message + getDetailedMessage(error);

        return errorMsg;
    }
}
