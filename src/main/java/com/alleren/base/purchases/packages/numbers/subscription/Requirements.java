/*
 * Read-only set of address rules for a subscription: a requirement value with its description, a
 * description of the address documents, and a flag saying whether documents are required.
 */
package com.alleren.base.purchases.packages.numbers.subscription;

public final class Requirements {

    private String addressDocumentsDescription;

    /**
     * The field is final and initialised to false, so the getter yields false rather than null.
     */
    private final Boolean addressDocumentsRequired = false;

    private String addressRequirement;

    private String addressRequirementDescription;

    public final String getAddressDocumentsDescription() {
        return this.addressDocumentsDescription;
    }

    public final Boolean getAddressDocumentsRequired() {
        return this.addressDocumentsRequired;
    }

    public final String getAddressRequirement() {
        return this.addressRequirement;
    }

    public final String getAddressRequirementDescription() {
        return this.addressRequirementDescription;
    }
}
