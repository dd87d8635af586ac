/*
 * StorePackage subtype for a credit package that adds store text, value, bonus and promotion
 * fields, and is never a subscription. It moves between components as a Parcelable: writeToParcel
 * appends its fields after the superclass's, and the Parcel constructor and readFromParcel read
 * them back in exactly that order. Two getters replace null with a default and store it in the
 * field, which also changes what is later written to a Parcel.
 */
package com.alleren.base.repository.http.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CreditPackage extends StorePackage {

    /**
     * Serialization version for this subtype; changing it stops older serialized forms from being
     * read.
     */
    private static final long serialVersionUID = 2L;

    private String storeName;
    private String storeDescription;
    private Boolean status;
    private Boolean isSpecial;
    private String btcId;
    private Double value;
    /**
     * Starts null; createStringArrayList returns null when null was written, so a null list
     * survives a Parcel round trip.
     */
    private List<String> tags = null;
    private String photoUrl;
    private String promotionType;
    private Long promotionPercentage;
    private Boolean isAllPackages;
    private Long promotionExpiry;
    private Long moreValuePCT;
    private Double baseValue;
    private Double bonusValue;

    public Double getBaseValue() {
        return baseValue;
    }

    public Double getBonusValue() {
        return bonusValue;
    }

    public String getBtcId() {
        return btcId;
    }

    public Boolean getIsAllPackages() {
        // Null is replaced with false and kept in the field, so after this call writeToParcel
        // writes false rather than null.
        if (isAllPackages == null) {
            isAllPackages = false;
        }
        return isAllPackages;
    }

    public Boolean getIsSpecial() {
        return isSpecial;
    }

    /**
     * Fixed to false: a credit package is not a subscription, whatever its fields hold.
     */
    @Override
    public boolean getIsSubscription() {
        return false;
    }

    public Long getMoreValuePCT() {
        return moreValuePCT;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Long getPromotionExpiry() {
        // Null becomes -1 and is stored, so a missing expiry reads as -1L. For example, a package
        // parsed without promotionExpiry returns -1 here and then writes -1 to any later Parcel.
        if (promotionExpiry == null) {
            promotionExpiry = -1L;
        }
        return promotionExpiry;
    }

    public Long getPromotionPercentage() {
        return promotionPercentage;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public Boolean getStatus() {
        return status;
    }

    public String getStoreDescription() {
        return storeDescription;
    }

    public String getStoreName() {
        return storeName;
    }

    public List<String> getTags() {
        return tags;
    }

    public Double getValue() {
        return value;
    }

    public void setBaseValue(Double baseValue) {
        this.baseValue = baseValue;
    }

    public void setBonusValue(Double bonusValue) {
        this.bonusValue = bonusValue;
    }

    public void setBtcId(String btcId) {
        this.btcId = btcId;
    }

    public void setIsAllPackages(Boolean isAllPackages) {
        this.isAllPackages = isAllPackages;
    }

    public void setIsSpecial(Boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setMoreValuePCT(Long moreValuePCT) {
        this.moreValuePCT = moreValuePCT;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setPromotionExpiry(Long promotionExpiry) {
        this.promotionExpiry = promotionExpiry;
    }

    public void setPromotionPercentage(Long promotionPercentage) {
        this.promotionPercentage = promotionPercentage;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setStoreDescription(String storeDescription) {
        this.storeDescription = storeDescription;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    /**
     * Parcel uses this to rebuild instances; createFromParcel delegates to the Parcel constructor,
     * so any field change must be mirrored there, in readFromParcel and in writeToParcel.
     */
    public static final Parcelable.Creator<CreditPackage> CREATOR = new Parcelable.Creator<CreditPackage>() {

        @Override
        public CreditPackage createFromParcel(Parcel in) {
            return new CreditPackage(in);
        }

        @Override
        public CreditPackage[] newArray(int size) {
            return new CreditPackage[size];
        }
    };

    /**
     * No-argument constructor for creating instances without a Parcel, for example by a JSON
     * deserializer or through the setters.
     */
    public CreditPackage() {
    }

    protected CreditPackage(Parcel in) {
        // The superclass reads its own fields first; skipping this call would shift every read
        // below onto the wrong values.
        super(in);
        storeName = in.readString();
        storeDescription = in.readString();
        // readValue with a class loader reads the boxed values written by writeValue, which keeps
        // null distinct from false or zero.
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSpecial = (Boolean) in.readValue(Boolean.class.getClassLoader());
        btcId = in.readString();
        value = (Double) in.readValue(Double.class.getClassLoader());
        tags = in.createStringArrayList();
        photoUrl = in.readString();
        promotionType = in.readString();
        promotionPercentage = (Long) in.readValue(Long.class.getClassLoader());
        isAllPackages = (Boolean) in.readValue(Boolean.class.getClassLoader());
        promotionExpiry = (Long) in.readValue(Long.class.getClassLoader());
        moreValuePCT = (Long) in.readValue(Long.class.getClassLoader());
        baseValue = (Double) in.readValue(Double.class.getClassLoader());
        bonusValue = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFromParcel(Parcel in) {
        // Mirrors the Parcel constructor step for step, so an existing instance can be refilled
        // from the same layout.
        super.readFromParcel(in);
        storeName = in.readString();
        storeDescription = in.readString();
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        isSpecial = (Boolean) in.readValue(Boolean.class.getClassLoader());
        btcId = in.readString();
        value = (Double) in.readValue(Double.class.getClassLoader());
        tags = in.createStringArrayList();
        photoUrl = in.readString();
        promotionType = in.readString();
        promotionPercentage = (Long) in.readValue(Long.class.getClassLoader());
        isAllPackages = (Boolean) in.readValue(Boolean.class.getClassLoader());
        promotionExpiry = (Long) in.readValue(Long.class.getClassLoader());
        moreValuePCT = (Long) in.readValue(Long.class.getClassLoader());
        baseValue = (Double) in.readValue(Double.class.getClassLoader());
        bonusValue = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the Parcel layout: superclass fields first, then these fields in the
        // order both readers expect; reordering any line breaks both readers.
        super.writeToParcel(dest, flags);
        dest.writeString(storeName);
        dest.writeString(storeDescription);
        // writeValue is used for the boxed fields so that null values are encoded and come back as
        // null.
        dest.writeValue(status);
        dest.writeValue(isSpecial);
        dest.writeString(btcId);
        dest.writeValue(value);
        dest.writeStringList(tags);
        dest.writeString(photoUrl);
        dest.writeString(promotionType);
        dest.writeValue(promotionPercentage);
        dest.writeValue(isAllPackages);
        dest.writeValue(promotionExpiry);
        dest.writeValue(moreValuePCT);
        dest.writeValue(baseValue);
        dest.writeValue(bonusValue);
    }
}
