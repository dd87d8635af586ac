/*
 * Immutable event that carries one number string, read back through its single getter.
 */
package com.alleren.base.eventBus.messaging.errors;

public class AddressNotVerifiedErrorEvent {

    private final String number;

    public AddressNotVerifiedErrorEvent(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

}
