/*
 * Gson-mapped description of a number group with twelve fields: id, name, icon, number type and
 * address requirement as strings, plus seven boolean capability flags. Each field carries a
 * SerializedName equal to its JSON key, and toString renders all twelve values. Apart from that,
 * the class offers only getters and setters.
 */
package com.alleren.base.models.server;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NumberGroup implements Serializable {

    /**
     * The annotation pins the JSON key, so renaming this field in Java does not change which key
     * Gson reads. Missing keys leave strings null and booleans false.
     */
    @SerializedName("addressRequirement")
    String addressRequirement;
    @SerializedName("hasAreas")
    boolean hasAreas;
    @SerializedName("hasGPSSearch")
    boolean hasGPSSearch;
    @SerializedName("hasLocationSearch")
    boolean hasLocationSearch;
    @SerializedName("hasMMS")
    boolean hasMMS;
    @SerializedName("hasNumbers")
    boolean hasNumbers;
    @SerializedName("hasSMS")
    boolean hasSMS;
    @SerializedName("hasVoice")
    boolean hasVoice;
    @SerializedName("icon")
    String icon;
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    /**
     * Kept as a raw string; no enum mapping or parsing is applied to it here.
     */
    @SerializedName("numberType")
    String numberType;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and booleans are printed bare. A null string
        // prints as 'null', so id "a7" with name null renders as id='a7', name='null'.
        return "NumberGroup{" +
                "addressRequirement='" + addressRequirement + '\'' +
                ", hasAreas=" + hasAreas +
                ", hasGPSSearch=" + hasGPSSearch +
                ", hasLocationSearch=" + hasLocationSearch +
                ", hasMMS=" + hasMMS +
                ", hasNumbers=" + hasNumbers +
                ", hasSMS=" + hasSMS +
                ", hasVoice=" + hasVoice +
                ", icon='" + icon + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", numberType='" + numberType + '\'' +
                '}';
    }

    /**
     * Accessors are plain pass-throughs. Boolean ones keep the is prefix in front of the field
     * name, as in isHasGPSSearch, and Gson fills the fields directly by reflection without calling
     * them.
     */
    public String getAddressRequirement() {
        return addressRequirement;
    }

    public void setAddressRequirement(String addressRequirement) {
        this.addressRequirement = addressRequirement;
    }

    public boolean isHasAreas() {
        return hasAreas;
    }

    public void setHasAreas(boolean hasAreas) {
        this.hasAreas = hasAreas;
    }

    public boolean isHasGPSSearch() {
        return hasGPSSearch;
    }

    public void setHasGPSSearch(boolean hasGPSSearch) {
        this.hasGPSSearch = hasGPSSearch;
    }

    public boolean isHasLocationSearch() {
        return hasLocationSearch;
    }

    public void setHasLocationSearch(boolean hasLocationSearch) {
        this.hasLocationSearch = hasLocationSearch;
    }

    public boolean isHasMMS() {
        return hasMMS;
    }

    public void setHasMMS(boolean hasMMS) {
        this.hasMMS = hasMMS;
    }

    public boolean isHasNumbers() {
        return hasNumbers;
    }

    public void setHasNumbers(boolean hasNumbers) {
        this.hasNumbers = hasNumbers;
    }

    public boolean isHasSMS() {
        return hasSMS;
    }

    public void setHasSMS(boolean hasSMS) {
        this.hasSMS = hasSMS;
    }

    public boolean isHasVoice() {
        return hasVoice;
    }

    public void setHasVoice(boolean hasVoice) {
        this.hasVoice = hasVoice;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumberType() {
        return numberType;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }
}
