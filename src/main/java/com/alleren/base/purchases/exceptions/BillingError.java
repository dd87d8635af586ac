package com.alleren.base.purchases.exceptions;

/**
 *  Class to encapsulate errors related to billing
 */
public class BillingError extends Exception {

    /**
     * Kept separately and returned by getMessage, so the superclass message stays unset.
     */
    private String _message;

    public BillingError(String message) {
        this._message = message;
    }

    @Override
    public String getMessage() {
        return _message;
    }
}
