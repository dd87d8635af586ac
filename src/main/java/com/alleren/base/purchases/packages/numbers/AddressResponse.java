/*
 * Read-only holder pairing a customer address and a number group with a phone string and the
 * Requirements that apply to it. The class never assigns its own fields, so each getter returns
 * null until they are filled from outside its code.
 */
package com.alleren.base.purchases.packages.numbers;

import com.alleren.base.purchases.packages.numbers.subscription.Requirements;
import com.alleren.base.repository.http.entities.CustomerAddress;
import com.alleren.base.repository.http.entities.NumberGroup;

public final class AddressResponse {

    private CustomerAddress address;

    private NumberGroup numberGroup;

    private String phone;

    private Requirements requirements;


    public final CustomerAddress getAddress() {
        return this.address;
    }


    public final NumberGroup getNumberGroup() {
        return numberGroup;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final Requirements getRequirements() {
        return this.requirements;
    }
}
