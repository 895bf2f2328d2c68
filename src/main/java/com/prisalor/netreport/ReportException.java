package com.prisalor.netreport;

/**
 * The server refused the report; the message is its error code.
 */
public class ReportException extends Exception {

    public ReportException(String message) {
        super(message);
    }
}
