/*
 * Single-method callback that hands a CustomerAddress to its implementer.
 */
package com.alleren.base.interfaces;

import com.alleren.base.models.client.CustomerAddress;

public interface AddressVerificationHandler {
    void addressVerified(CustomerAddress address);
}
