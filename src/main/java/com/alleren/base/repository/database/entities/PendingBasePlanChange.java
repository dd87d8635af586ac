/*
 * Bundles one pending change as a subscription id, a purchase token, a package id and a long
 * timestamp. There is a full constructor and setters but no validation, so any field may be null
 * or zero.
 */
package com.alleren.base.repository.database.entities;

import java.io.Serializable;

/**
 * POJO for persisting base plan change metadata locally.
 */
public class PendingBasePlanChange implements Serializable {
    /**
     * Pins the version of the serialized form so stored copies still deserialize after compatible
     * edits to the class.
     */
    private static final long serialVersionUID = 4131445101872634512L;

    private String subscriptionId;
    private String purchaseToken;
    private String packageId;
    private long timestampMs;

    /**
     * Leaves the strings null and timestampMs at 0 until the setters fill them.
     */
    public PendingBasePlanChange() {}

    public PendingBasePlanChange(
            String subscriptionId,
            String purchaseToken,
            String packageId,
            long timestampMs
    ) {
        this.subscriptionId = subscriptionId;
        this.purchaseToken = purchaseToken;
        this.packageId = packageId;
        this.timestampMs = timestampMs;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public long getTimestampMs() {
        return timestampMs;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setTimestampMs(long timestampMs) {
        this.timestampMs = timestampMs;
    }
}
