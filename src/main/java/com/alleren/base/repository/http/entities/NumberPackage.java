/*
 * Models a number package with a country, day, text and voice allowances, tags, promotion
 * settings, three store price ids and several prices, and passes it between Android components as
 * a Parcelable built on the StorePackage base. The parcel constructor and readFromParcel read the
 * fields in exactly the order writeToParcel writes them, after the superclass portion, so all
 * three must change together. getPromoDisplay builds a localized promotion label through the
 * application context, and isFree looks only at priceCredits to decide whether the package costs
 * anything.
 */
package com.alleren.base.repository.http.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.alleren.base.core.AllerenApp;
import com.alleren.release.R;

import java.util.List;

public class NumberPackage extends StorePackage {

    private static final long serialVersionUID = -4345562454494012240L;

    private String country;
    private boolean isSubscription = false;
    private boolean isUnlimited = false;
    private boolean onDemand = false;
    private int numDays;
    private int numText;
    private int numVoice;
    private List<String> tags;
    private String promotionType;
    private Long promotionPercentage;
    private String originalPriceStoreId;
    private String discountPriceStoreId;
    private String restorePriceStoreId;
    /**
     * In the parcel, packagePrice comes before priceCredits, which is the reverse of the order
     * they are declared here.
     */
    private Double priceCredits;
    private Double packagePrice;

    private Double restoreFee;
    private boolean isAllPackages = false;
    /**
     * This is a primitive, so it reads 0.0 until set. It travels through the parcel with
     * writeDouble and readDouble and cannot be null.
     */
    private double value;


    public static final String TAG_POPULAR = "popular";
    public static final String TAG_BEST_VALUE = "best_value";
    /**
     * PROMO_DISCOUNT and PROMO_BONUS are the only promotionType values that getPromoDisplay turns
     * into text. Any other value gives an empty label.
     */
    public static final String PROMO_DISCOUNT = "discount";
    public static final String PROMO_BONUS = "bonus";
    private String disclaimer;

    /**
     * Android uses this to rebuild instances and typed arrays from a Parcel. It delegates to the
     * protected parcel constructor.
     */
    public static final Parcelable.Creator<NumberPackage> CREATOR = new Parcelable.Creator<NumberPackage>() {
        @Override
        public NumberPackage createFromParcel(Parcel in) {
            return new NumberPackage(in);
        }

        @Override
        public NumberPackage[] newArray(int size) {
            return new NumberPackage[size];
        }
    };


    /**
     * Reads the superclass fields first, then this class's fields in the same order that
     * writeToParcel writes them. Any mismatch shifts every later field.
     */
    protected NumberPackage(Parcel in) {
        super(in);
        country = in.readString();
        isSubscription = in.readByte() != 0;
        isUnlimited = in.readByte() != 0;
        onDemand = in.readByte() != 0;
        numDays = in.readInt();
        numText = in.readInt();
        numVoice = in.readInt();
        // This pairs with writeStringList. A list written as null comes back as null rather than
        // as an empty list.
        tags = in.createStringArrayList();
        promotionType = in.readString();
        // readValue pairs with writeValue, so a null percentage or price survives the trip as null
        // instead of turning into zero.
        promotionPercentage = (Long) in.readValue(Long.class.getClassLoader());
        originalPriceStoreId = in.readString();
        discountPriceStoreId = in.readString();
        restorePriceStoreId = in.readString();
        packagePrice = (Double) in.readValue(Double.class.getClassLoader());
        priceCredits = (Double) in.readValue(Double.class.getClassLoader());
        restoreFee = (Double) in.readValue(Double.class.getClassLoader());
        isAllPackages = in.readByte() != 0;
        value = in.readDouble();
        disclaimer = in.readString();
    }


    /**
     * Leaves the booleans false, the numbers zero and the objects null until the setters fill
     * them.
     */
    public NumberPackage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCountry() {
        return country;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getDiscountPriceStoreId() {
        return discountPriceStoreId;
    }

    /**
     * Returns the stored flag, whereas SubscriptionPackage always answers true.
     */
    @Override
    public boolean getIsSubscription() {
        return isSubscription;
    }

    public boolean getIsUnlimited() {
        return isUnlimited;
    }

    public int getNumDays() {
        return numDays;
    }

    public int getNumText() {
        return numText;
    }

    public int getNumVoice() {
        return numVoice;
    }

    public String getOriginalPriceStoreId() {
        return originalPriceStoreId;
    }

    public Double getPackagePrice() {
        return packagePrice;
    }

    public Double getPriceCredits() {
        return priceCredits;
    }

    /**
     * Picks a string resource from promotionType and fills it with the percentage. For example,
     * type "discount" with percentage 20 formats packagePercentageOff with 20, and type "bonus"
     * uses numberPackageAdditionalValue instead.
     */
    public String getPromoDisplay() {
        if (PROMO_DISCOUNT.equals(promotionType)) {
            return String.format(AllerenApp.getAppContext().getString(R.string.packagePercentageOff), getPromotionPercentage());
        } else if (PROMO_BONUS.equals(promotionType)) {
            return String.format(AllerenApp.getAppContext().getString(R.string.numberPackageAdditionalValue), getPromotionPercentage());
        }
        // A null or unrecognised promotionType reaches this line and produces no label.
        return "";
    }

    public Long getPromotionPercentage() {
        return promotionPercentage;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public Double getRestoreFee() {
        return restoreFee;
    }

    public String getRestorePriceStoreId() {
        return restorePriceStoreId;
    }

    public List<String> getTags() {
        return tags;
    }

    public double getValue() {
        return value;
    }

    public boolean isAllPackages() {
        return isAllPackages;
    }

    /**
     * A missing price counts as free. Otherwise the Double is unboxed and compared with zero, so
     * 0.0 gives true and 1.5 gives false. packagePrice plays no part in this check.
     */
    public boolean isFree() {
        return priceCredits == null || priceCredits == 0;
    }

    public boolean isOnDemand() {
        return onDemand;
    }

    /**
     * Refills an existing instance from a parcel using the same field order as the parcel
     * constructor and writeToParcel.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        country = in.readString();
        isSubscription = in.readByte() != 0;
        isUnlimited = in.readByte() != 0;
        onDemand = in.readByte() != 0;
        numDays = in.readInt();
        numText = in.readInt();
        numVoice = in.readInt();
        tags = in.createStringArrayList();
        promotionType = in.readString();
        promotionPercentage = (Long) in.readValue(Long.class.getClassLoader());
        originalPriceStoreId = in.readString();
        discountPriceStoreId = in.readString();
        restorePriceStoreId = in.readString();
        packagePrice = (Double) in.readValue(Double.class.getClassLoader());
        priceCredits = (Double) in.readValue(Double.class.getClassLoader());
        restoreFee = (Double) in.readValue(Double.class.getClassLoader());
        isAllPackages = in.readByte() != 0;
        value = in.readDouble();
        disclaimer = in.readString();
    }

    public void setAllPackages(boolean allPackages) {
        isAllPackages = allPackages;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setDiscountPriceStoreId(String discountPriceStoreId) {
        this.discountPriceStoreId = discountPriceStoreId;
    }

    public void setIsSubscription(boolean isSubscription) {
        this.isSubscription = isSubscription;
    }

    public void setIsUnlimited(boolean isUnlimited) {
        this.isUnlimited = isUnlimited;
    }

    public void setNumDays(int numDays) {
        this.numDays = numDays;
    }

    public void setNumText(int numText) {
        this.numText = numText;
    }

    public void setNumVoice(int numVoice) {
        this.numVoice = numVoice;
    }

    public void setOnDemand(boolean onDemand) {
        this.onDemand = onDemand;
    }

    public void setOriginalPriceStoreId(String originalPriceStoreId) {
        this.originalPriceStoreId = originalPriceStoreId;
    }

    public void setPackagePrice(Double packagePrice) {
        this.packagePrice = packagePrice;
    }

    public void setPriceCredits(Double priceCredits) {
        this.priceCredits = priceCredits;
    }

    public void setPromotionPercentage(Long promotionPercentage) {
        this.promotionPercentage = promotionPercentage;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setRestoreFee(Double restoreFee) {
        this.restoreFee = restoreFee;
    }

    public void setRestorePriceStoreId(String restorePriceStoreId) {
        this.restorePriceStoreId = restorePriceStoreId;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Writes the superclass fields first, then this class's fields. Booleans go out as single
     * bytes, 1 or 0, and boxed numbers go through writeValue so that null is kept.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(country);
        dest.writeByte((byte) (isSubscription ? 1 : 0));
        dest.writeByte((byte) (isUnlimited ? 1 : 0));
        dest.writeByte((byte) (onDemand ? 1 : 0));
        dest.writeInt(numDays);
        dest.writeInt(numText);
        dest.writeInt(numVoice);
        dest.writeStringList(tags);
        dest.writeString(promotionType);
        dest.writeValue(promotionPercentage);
        dest.writeString(originalPriceStoreId);
        dest.writeString(discountPriceStoreId);
        dest.writeString(restorePriceStoreId);
        dest.writeValue(packagePrice);
        dest.writeValue(priceCredits);
        dest.writeValue(restoreFee);
        dest.writeByte((byte) (isAllPackages ? 1 : 0));
        dest.writeDouble(value);
        dest.writeString(disclaimer);
    }
}
