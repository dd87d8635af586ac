/*
 * Checked exception whose getMessage returns the string passed to its constructor.
 */
package com.alleren.base.exceptions;

public class BillingError extends Exception {
    private String _message;

    public BillingError(String message) {
        _message = message;
    }

    @Override
    public String getMessage() {
        return _message;
    }

}
