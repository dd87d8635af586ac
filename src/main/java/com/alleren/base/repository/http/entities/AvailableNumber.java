/*
 * Serializable holder for a number entry: the number, its country, location and provider, which of
 * MMS, SMS and voice it supports, and what address documents or verification it needs. Two getters
 * substitute defaults for null, so callers of those two need no null checks.
 */
package com.alleren.base.repository.http.entities;

import java.io.Serializable;

public class AvailableNumber implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible class changes; changing it
     * makes forms serialized with the current value fail to deserialize.
     */
    private static final long serialVersionUID = 2235988141755763750L;

    private String addressDocumentsDescription;
    private boolean addressDocumentsRequired;
    private String addressRequirement;
    private String addressRequirementDescription;
    private String country;
    private boolean hasMMS;
    private boolean hasSMS;
    private boolean hasVoice;
    private String location;
    private String number;
    private String provider;
    /**
     * Boxed so that an absent value stays null; isRequiresVerification maps null to false.
     */
    private Boolean requiresVerification;

    public String getAddressDocumentsDescription() {
        return addressDocumentsDescription;
    }

    public String getAddressRequirement() {
        return addressRequirement;
    }

    public String getAddressRequirementDescription() {
        return addressRequirementDescription;
    }

    public String getCountry() {
        return country;
    }

    public String getLocation() {
        // A null location becomes an empty string, so callers can concatenate or compare it
        // without a null check.
        return location == null ? "" : location;
    }

    public String getNumber() {
        return number;
    }

    public String getProvider() {
        return provider;
    }

    public boolean isAddressDocumentsRequired() {
        return addressDocumentsRequired;
    }

    public boolean hasMMS() {
        return hasMMS;
    }

    /**
     * The SMS capability is exposed under the name hasText, paired with setHasText.
     */
    public boolean hasText() {
        return hasSMS;
    }

    public boolean hasVoice() {
        return hasVoice;
    }

    public Boolean isRequiresVerification() {
        // Returns false for both null and false, so the result is never null despite the Boolean
        // type.
        return requiresVerification != null && requiresVerification;
    }

    public void setAddressRequirementDescription(String addressRequirementDescription) {
        this.addressRequirementDescription = addressRequirementDescription;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHasMMS(boolean hasMMS) {
        this.hasMMS = hasMMS;
    }

    public void setHasText(boolean hasSMS) {
        this.hasSMS = hasSMS;
    }

    public void setHasVoice(boolean hasVoice) {
        this.hasVoice = hasVoice;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRequiresVerification(Boolean requiresVerification) {
        this.requiresVerification = requiresVerification;
    }
}
