/*
 * Serializable description of a number group within a country: identity, icon, number type, search
 * and capability flags, and a verification requirement. Each field is bound to its JSON key with
 * SerializedName, so renaming a field does not change the wire format. isInStock and
 * isRequiresVerification derive values, and toString prints the derived verification flag.
 */
package com.alleren.base.repository.http.entities;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class NumberGroup implements Serializable {

    /**
     * Primitive flags read false when their key is absent or never set.
     */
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

    /**
     * The fields are package-private, so classes in this package can read or write them directly
     * without the setters.
     */
    @SerializedName("id")
    String id;

    @SerializedName("name")
    String name;

    @SerializedName("numberType")
    String numberType;

    /**
     * Boxed so that absence stays null; read it through isRequiresVerification to get false
     * instead.
     */
    @SerializedName("requiresVerification")
    Boolean requiresVerification;

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumberType() {
        return numberType;
    }

    public boolean isHasAreas() {
        return hasAreas;
    }

    public boolean isHasGPSSearch() {
        return hasGPSSearch;
    }

    public boolean isHasLocationSearch() {
        return hasLocationSearch;
    }

    public boolean isHasMMS() {
        return hasMMS;
    }

    public boolean isHasNumbers() {
        return hasNumbers;
    }

    public boolean isHasSMS() {
        return hasSMS;
    }

    public boolean isHasVoice() {
        return hasVoice;
    }

    /**
     * Same value as isHasNumbers: a group counts as in stock exactly when its hasNumbers flag is
     * true.
     */
    public boolean isInStock() {
        return isHasNumbers();
    }

    /**
     * Returns false when the field is null or false, and true only when it is Boolean.TRUE; the
     * result is never null.
     */
    public Boolean isRequiresVerification() {
        return requiresVerification != null && requiresVerification;
    }

    public void setHasAreas(boolean hasAreas) {
        this.hasAreas = hasAreas;
    }

    public void setHasGPSSearch(boolean hasGPSSearch) {
        this.hasGPSSearch = hasGPSSearch;
    }

    public void setHasLocationSearch(boolean hasLocationSearch) {
        this.hasLocationSearch = hasLocationSearch;
    }

    public void setHasMMS(boolean hasMMS) {
        this.hasMMS = hasMMS;
    }

    public void setHasNumbers(boolean hasNumbers) {
        this.hasNumbers = hasNumbers;
    }

    public void setHasSMS(boolean hasSMS) {
        this.hasSMS = hasSMS;
    }

    public void setHasVoice(boolean hasVoice) {
        this.hasVoice = hasVoice;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    public void setRequiresVerification(Boolean requiresVerification) {
        this.requiresVerification = requiresVerification;
    }

    @Override
    public String toString() {
        // Uses isRequiresVerification rather than the field, so a null value prints as false. For
        // example, a group parsed without requiresVerification shows requiresVerification=false.
        // String fields print as null when unset.
        return "NumberGroup{" +
                " hasAreas=" + hasAreas +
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
                ", requiresVerification=" + isRequiresVerification() +
                '}';
    }
}
