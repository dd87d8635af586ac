/*
 * Data holder for a banner promotion: an id, a type, a package scope, a validity window and a
 * percentage, plus a map that collects any extra keys set through setAdditionalProperty.
 */
package com.alleren.base.repository.http.entities;

import java.util.HashMap;
import java.util.Map;

public class BannerPromotion {
    private String id;

    private String type;

    /**
     * All fields are boxed, so any value the source omits stays null and callers must check before
     * unboxing.
     */
    private Boolean isAllPackages;

    private String packageType;

    private Long validFrom;

    private Long validTo;

    private Double percentage;

    /**
     * getAdditionalProperties returns this same map, so changes made through it are seen here;
     * calling setAdditionalProperty with an existing name replaces the earlier value.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsAllPackages() {
        return isAllPackages;
    }

    public String getPackageType() {
        return packageType;
    }

    public Double getPercentage() {
        return percentage;
    }

    public String getType() {
        return type;
    }

    public Long getValidFrom() {
        return validFrom;
    }

    public Long getValidTo() {
        return validTo;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAllPackages(Boolean isAllPackages) {
        this.isAllPackages = isAllPackages;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidFrom(Long validFrom) {
        this.validFrom = validFrom;
    }

    public void setValidTo(Long validTo) {
        this.validTo = validTo;
    }
}
