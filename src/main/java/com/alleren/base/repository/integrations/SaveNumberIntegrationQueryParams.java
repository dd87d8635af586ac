/*
 * Fixed bundle of a phone number, the integration to change (Slack or DropBox) and whether it
 * should be enabled, used as parameters when saving a number's integration setting.
 */
package com.alleren.base.repository.integrations;

import androidx.annotation.NonNull;

import com.alleren.base.repository.database.entities.PhoneNumber;

public class SaveNumberIntegrationQueryParams {
    public enum INTEGRATION {
        Slack,
        DropBox;
    }

    final PhoneNumber phoneNumber;
    final INTEGRATION integration;
    final boolean isEnabled;

    /**
     * Only phoneNumber is annotated NonNull; integration has no annotation, so a null value is not
     * flagged here.
     */
    public SaveNumberIntegrationQueryParams(@NonNull PhoneNumber phoneNumber,  INTEGRATION integration, boolean isEnabled) {
        this.phoneNumber = phoneNumber;
        this.integration = integration;
        this.isEnabled = isEnabled;
    }

    public INTEGRATION getIntegration() {
        return integration;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isEnabled() {
        return isEnabled;
    }
}
