/*
 * Single-method callback that receives a customer address once it is verified.
 */
package com.alleren.base.purchases.numbers;

import com.alleren.base.repository.http.entities.CustomerAddress;

public interface AddressVerificationHandler {
    void addressVerified(CustomerAddress customerAddress);
}
