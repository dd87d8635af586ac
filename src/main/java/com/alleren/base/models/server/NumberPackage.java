/*
 * Carries the data for one purchasable package as a plain Serializable bean extending
 * StorePackage, with counts, prices, tags and promotion details set and read through simple
 * accessors. The only logic is getPromoDisplay, which checks promotionType against the two PROMO_
 * constants and formats the matching localized string with promotionPercentage. Because that
 * method goes through the global app context, it should only be called once that context is
 * available.
 */
package com.alleren.base.models.server;

import com.alleren.base.AllerenApp;
import com.alleren.base.R;

import java.io.Serializable;
import java.util.List;

public class NumberPackage extends StorePackage implements Serializable {
   /**
    * promotionType values that getPromoDisplay recognises; any other value, including null, yields
    * no promo text.
    */
   public static final String PROMO_BONUS = "bonus";
   public static final String PROMO_DISCOUNT = "discount";
   /**
    * Tag constants; nothing in this class compares the tags list against them.
    */
   public static final String TAG_BEST_VALUE = "best_value";
   public static final String TAG_POPULAR = "popular";
   /**
    * A fixed serialVersionUID keeps previously serialized instances readable while the field
    * layout stays compatible; changing it breaks their deserialization.
    */
   private static final long serialVersionUID = -4345562454494012240L;

   private double value;
   private boolean isSubscription;
   private boolean isUnlimited;
   private String country;
   private boolean onDemand;
   private int numVoice;
   private int numText;
   private int numDays;
   private List<String> tags;
   private String promotionId;
   private String promotionType;
   /**
    * The boxed Long and Double fields can stay null when unset, unlike the primitives, which
    * default to zero or false.
    */
   private Long promotionPercentage;
   private Double originalPrice;
   private boolean isAllPackages = false;
   private String disclaimer;
   private Double packagePrice;
   private Double restoreFee;

   public double getValue() {
      return value;
   }

   public void setValue(double value) {
      this.value = value;
   }

   @Override
   public boolean getIsSubscription() {
      return isSubscription;
   }

   public void setIsSubscription(boolean isSubscription) {
      this.isSubscription = isSubscription;
   }

   public boolean getIsUnlimited() {
      return isUnlimited;
   }

   public void setIsUnlimited(boolean isUnlimited) {
      this.isUnlimited = isUnlimited;
   }

   public String getCountry() {
      return country;
   }

   public void setCountry(String country) {
      this.country = country;
   }

   public boolean isOnDemand() {
      return onDemand;
   }

   public void setOnDemand(boolean onDemand) {
      this.onDemand = onDemand;
   }

   public int getNumVoice() {
      return numVoice;
   }

   public void setNumVoice(int numVoice) {
      this.numVoice = numVoice;
   }

   public int getNumText() {
      return numText;
   }

   public void setNumText(int numText) {
      this.numText = numText;
   }

   public int getNumDays() {
      return numDays;
   }

   public void setNumDays(int numDays) {
      this.numDays = numDays;
   }

   public List<String> getTags() {
      // Returns the stored list itself, so a caller's changes to it also change this package.
      return tags;
   }

   public void setTags(List<String> tags) {
      this.tags = tags;
   }

   public String getPromotionId() {
      return promotionId;
   }

   public void setPromotionId(String promotionId) {
      this.promotionId = promotionId;
   }

   public String getPromotionType() {
      return promotionType;
   }

   public void setPromotionType(String promotionType) {
      this.promotionType = promotionType;
   }

   public Long getPromotionPercentage() {
      return promotionPercentage;
   }

   public void setPromotionPercentage(Long promotionPercentage) {
      this.promotionPercentage = promotionPercentage;
   }

   public Double getOriginalPrice() {
      return originalPrice;
   }

   public void setOriginalPrice(Double originalPrice) {
      this.originalPrice = originalPrice;
   }

   public boolean isAllPackages() {
      return isAllPackages;
   }

   public void setAllPackages(boolean allPackages) {
      isAllPackages = allPackages;
   }

   public String getDisclaimer() {
      return disclaimer;
   }

   public void setDisclaimer(String disclaimer) {
      this.disclaimer = disclaimer;
   }

   public Double getPackagePrice() {
      return packagePrice;
   }

   public void setPackagePrice(Double packagePrice) {
      this.packagePrice = packagePrice;
   }

   public Double getRestoreFee() {
      return restoreFee;
   }

   public void setRestoreFee(Double restoreFee) {
      this.restoreFee = restoreFee;
   }

   public String getPromoDisplay() {
      // The call is written as constant.equals, so a null promotionType falls through to the empty
      // string instead of throwing. For example, type "discount" with percentage 20 formats the
      // percentage-off resource with 20.
      if (PROMO_DISCOUNT.equals(promotionType)) {
         return String.format(AllerenApp.getContext().getString(R.string.numberPackagePercentageOff), getPromotionPercentage());
      } else if (PROMO_BONUS.equals(promotionType)) {
         // The bonus branch reuses the same percentage value, only with a different string
         // template.
         return String.format(AllerenApp.getContext().getString(R.string.numberPackageAdditionalValue), getPromotionPercentage());
      }
      // Returning an empty string rather than null lets callers show the result directly without a
      // null check.
      return "";
   }
}
