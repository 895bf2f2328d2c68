/*
 * Checked exception for account-server failures, with a public retryable flag that is false by
 * default and set only through the two-argument constructor.
 */
package com.prisalor.netaccount;

public class PaaNetAccountServerException extends Exception{
    public boolean retryable = false;

    public PaaNetAccountServerException() {

    }

    public boolean getRetryable() {
        return retryable;
    }

    public PaaNetAccountServerException(String message) {
        super(message);
    }

    public PaaNetAccountServerException(String message, boolean retryable) {
        super(message);
        this.retryable = retryable;
    }
}
