/*
 * Response wrapper holding regular and special CreditPackage lists, an optional BannerPromotion, a
 * disclaimer text and a map of extra properties.
 */
package com.alleren.base.repository.http.entities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditPackagesResponse {


    /**
     * Null when no promotion was provided.
     */
    private BannerPromotion bannerPromotion;

    /**
     * Both lists start null and stay null unless set, so callers must handle null as well as an
     * empty list.
     */
    private List<CreditPackage> creditPackages = null;
    private List<CreditPackage> specialPackages = null;

    private String disclaimer;
    /**
     * getAdditionalProperties returns this same instance; setAdditionalProperty overwrites an
     * existing key.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public BannerPromotion getBannerPromotion() {
        return bannerPromotion;
    }

    public List<CreditPackage> getCreditPackages() {
        return creditPackages;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public List<CreditPackage> getSpecialPackages() {
        return specialPackages;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setBannerPromotion(BannerPromotion bannerPromotion) {
        this.bannerPromotion = bannerPromotion;
    }

    public void setCreditPackages(List<CreditPackage> creditPackages) {
        this.creditPackages = creditPackages;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setSpecialPackages(List<CreditPackage> specialPackages) {
        this.specialPackages = specialPackages;
    }
}
