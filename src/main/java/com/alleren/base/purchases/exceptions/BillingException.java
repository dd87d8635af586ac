/*
 * Checked exception whose getMessage returns only the string given to its constructor.
 */
package com.alleren.base.purchases.exceptions;

public class BillingException extends Exception {
    private String _message;

    public BillingException(String message) {
        this._message = message;
    }

    @Override
    public String getMessage() {
        return _message;
    }
}
