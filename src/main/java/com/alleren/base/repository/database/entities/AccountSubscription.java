/*
 * Describes one account's subscription plan: billing cycle, phone cap and assigned phone ids,
 * renewal and scheduled-change times, and store identifiers. Equality rests only on id and acc.
 * getRemainingLines subtracts the assigned phones from the cap. getAlarmTime and
 * shouldBuildReminderNotification both measure a 24-hour window after createdAt, read as
 * milliseconds. toString formats a string resource through the application context.
 */
package com.alleren.base.repository.database.entities;

import com.alleren.base.core.AllerenApp;
import com.alleren.release.R;

import java.io.Serializable;
import java.util.List;

public class AccountSubscription implements Serializable {
    /**
     * Values for billingCycle and scheduledBillingCycle; the setters accept any string.
     */
    public static final String BILLING_CYCLE_YEARLY = "yearly";
    public static final String BILLING_CYCLE_MONTHLY = "monthly";
    private static final long serialVersionUID = 2228095610794944640L;
    private String id;
    private String acc;
    private String billingCycle;
    private long updatedAt;
    private long maxPhones;
    private String name;
    private String pkg;
    /**
     * Stored and returned by reference, so a caller that edits the list changes what
     * getRemainingLines reports.
     */
    private List<String> phoneIds;
    private String platform;
    private long renewsAt;
    private long createdAt;
    private String managementURL;
    private String productId;
    private String planId;
    private boolean canChangePlan;
    private String scheduledBillingCycle;
    private long scheduledAt;

    public AccountSubscription() {
    }

    public AccountSubscription(String id, String acc, String billingCycle, long updatedAt, long maxPhones,
                               String name, String pkg, List<String> phoneIds, String platform, long renewsAt, long createdAt,
                               String managementURL, String productId, String planId, boolean canChangePlan,
                               String scheduledBillingCycle, long scheduledAt) {
        this.id = id;
        this.acc = acc;
        this.billingCycle = billingCycle;
        this.updatedAt = updatedAt;
        this.maxPhones = maxPhones;
        this.name = name;
        this.pkg = pkg;
        this.phoneIds = phoneIds;
        this.platform = platform;
        this.renewsAt = renewsAt;
        this.createdAt = createdAt;
        this.managementURL = managementURL;
        this.productId = productId;
        this.planId = planId;
        this.canChangePlan = canChangePlan;
        this.scheduledBillingCycle = scheduledBillingCycle;
        this.scheduledAt = scheduledAt;
    }

    /**
     * Two subscriptions with the same id and acc are equal even when plan, phones or dates differ,
     * so a set keeps only one of them; hashCode uses the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccountSubscription that = (AccountSubscription) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return acc != null ? acc.equals(that.acc) : that.acc == null;

    }

    public String getAcc() {
        return acc;
    }

    /**
     * Alias for getAcc; setAccId writes the same field.
     */
    public String getAccId() {
        return acc;
    }

    /**
     * Seconds left until 24 hours after createdAt, with each side truncated to whole seconds;
     * created one hour ago gives about 82800. The value turns negative once the window has passed,
     * and nothing clamps it.
     */
    public Long getAlarmTime() {
        long currentTimestamp = System.currentTimeMillis() / 1000;
        long createTimestamp = (createdAt + 86400000) / 1000;
        return createTimestamp - currentTimestamp;
    }

    public String getBillingCycle() {
        return billingCycle;
    }

    public boolean getCanChangePlan() {
        return canChangePlan;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getManagementURL() {
        return managementURL;
    }

    public long getMaxPhones() {
        return maxPhones;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhoneIds() {
        return phoneIds;
    }

    public String getPkg() {
        return pkg;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Returns the cap minus the assigned ids; maxPhones 3 with one id gives 2. A null list counts
     * as no phones assigned, and the result goes below zero if the list is longer than the cap.
     */
    public long getRemainingLines() {
        if (phoneIds != null) {
            return maxPhones - phoneIds.size();
        }
        return maxPhones;
    }

    public long getRenewsAt() {
        return renewsAt;
    }

    public long getScheduledAt() {
        return scheduledAt;
    }

    public String getScheduledBillingCycle() {
        return scheduledBillingCycle;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (acc != null ? acc.hashCode() : 0);
        return result;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setAccId(String accId) {
        this.acc = accId;
    }

    public void setBillingCycle(String billingCycle) {
        this.billingCycle = billingCycle;
    }

    public void setCanChangePlan(boolean canChangePlan) {
        this.canChangePlan = canChangePlan;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setManagementURL(String managementURL) {
        this.managementURL = managementURL;
    }

    public void setMaxPhones(long maxPhones) {
        this.maxPhones = maxPhones;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneIds(List<String> phoneIds) {
        this.phoneIds = phoneIds;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRenewsAt(long renewsAt) {
        this.renewsAt = renewsAt;
    }

    public void setScheduledAt(long scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public void setScheduledBillingCycle(String scheduledBillingCycle) {
        this.scheduledBillingCycle = scheduledBillingCycle;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * True only while at least one line is free and less than 86400000 ms (24 hours) have passed
     * since createdAt, the same window getAlarmTime counts down.
     */
    public boolean shouldBuildReminderNotification() {
        long currentTimestamp = System.currentTimeMillis();
        long createTimestamp24Hours = createdAt + 86400000;
        return (getRemainingLines() > 0 && currentTimestamp < createTimestamp24Hours);
    }

    /**
     * Fills the mainMenuPlanPicker resource with name and remaining lines, reading the context
     * from AllerenApp on each call, so the text follows the device language.
     */
    @Override
    public String toString() {
        return AllerenApp.getAppContext().getString(R.string.mainMenuPlanPicker, getName(), getRemainingLines());
    }
}
