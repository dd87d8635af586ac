/*
 * Extends StorePackage with subscription details: subscription and plan ids, a management URL, a
 * billing cycle, an active flag, phone limits, a disclaimer and nested FeaturedInfo. It always
 * reports itself as a subscription. The parcel constructor, readFromParcel and writeToParcel all
 * handle the superclass fields first and then this class's fields in one fixed order, and
 * FeaturedInfo is carried as its own nested Parcelable.
 */
package com.alleren.base.repository.http.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.alleren.base.repository.http.entities.featuredPackages.FeaturedInfo;

public class SubscriptionPackage extends StorePackage implements Parcelable {

    private static final long serialVersionUID = -6454125799089376407L;

    private String subscriptionId;
    private String planId;
    private String managementURL;

    private String billingCycle;

    private boolean isActive;

    private int maxPhones;
    /**
     * This is boxed and may be null. Unlike SubscriptionGroup, the getter here does not replace
     * null with 0.
     */
    private Integer phonesAvailable;

    private String disclaimer;

    private FeaturedInfo featuredInfo;

    /**
     * Android uses this to rebuild instances and typed arrays from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<SubscriptionPackage> CREATOR = new Parcelable.Creator<SubscriptionPackage>() {
        @Override
        public SubscriptionPackage createFromParcel(Parcel in) {
            return new SubscriptionPackage(in);
        }

        @Override
        public SubscriptionPackage[] newArray(int size) {
            return new SubscriptionPackage[size];
        }
    };

    /**
     * The parcel order starts with maxPhones and phonesAvailable, which differs from the
     * declaration order above, and must match writeToParcel field for field.
     */
    protected SubscriptionPackage(Parcel in) {
        super(in);
        maxPhones = in.readInt();
        phonesAvailable = (Integer) in.readValue(Integer.class.getClassLoader());
        subscriptionId = in.readString();
        planId = in.readString();
        managementURL = in.readString();
        billingCycle = in.readString();
        isActive = in.readByte() != 0;
        disclaimer = in.readString();
        // readParcelable needs FeaturedInfo's class loader to recreate the nested object. A null
        // written by writeParcelable reads back as null.
        featuredInfo = in.readParcelable(FeaturedInfo.class.getClassLoader());
    }

    public SubscriptionPackage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBillingCycle() {
        return this.billingCycle;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public FeaturedInfo getFeaturedInfo() {
        return featuredInfo;
    }

    /**
     * Answers true for every instance, whatever the data, overriding the superclass result.
     */
    @Override
    public boolean getIsSubscription() {
        return true;
    }

    public String getManagementURL() {
        return this.managementURL;
    }

    public int getMaxPhones() {
        return maxPhones;
    }

    /**
     * Returns the raw boxed value, so callers must handle null.
     */
    public Integer getPhonesAvailable() {
        return phonesAvailable;
    }

    public String getPlanId() {
        return planId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Refills an existing instance in the same order as the parcel constructor, starting with the
     * superclass fields.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        maxPhones = in.readInt();
        phonesAvailable = (Integer) in.readValue(Integer.class.getClassLoader());
        subscriptionId = in.readString();
        planId = in.readString();
        managementURL = in.readString();
        billingCycle = in.readString();
        isActive = in.readByte() != 0;
        disclaimer = in.readString();
        featuredInfo = in.readParcelable(FeaturedInfo.class.getClassLoader());
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setBillingCycle(String billingCycle) {
        this.billingCycle = billingCycle;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setFeaturedInfo(FeaturedInfo featuredInfo) {
        this.featuredInfo = featuredInfo;
    }

    public void setManagementURL(String managementURL) {
        this.managementURL = managementURL;
    }

    public void setMaxPhones(int maxPhones) {
        this.maxPhones = maxPhones;
    }

    public void setPhonesAvailable(Integer phonesAvailable) {
        this.phonesAvailable = phonesAvailable;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    /**
     * The flags are passed to the superclass and also to the nested FeaturedInfo write. Booleans
     * go out as one byte each, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(maxPhones);
        dest.writeValue(phonesAvailable);
        dest.writeString(subscriptionId);
        dest.writeString(planId);
        dest.writeString(managementURL);
        dest.writeString(billingCycle);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(disclaimer);
        dest.writeParcelable(featuredInfo, flags);
    }
}
