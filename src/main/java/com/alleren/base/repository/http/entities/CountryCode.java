/*
 * Serializable record of a country: code, name, prefix, MMS/SMS/voice and number-availability
 * flags, a verification requirement and its list of NumberGroup entries. Only
 * isRequiresVerification adds logic, turning a missing value into false.
 */
package com.alleren.base.repository.http.entities;

import java.io.Serializable;
import java.util.List;

public class CountryCode implements Serializable {

    /**
     * Pins the version of the serialized form; changing it breaks reading instances serialized
     * with the current value.
     */
    private static final long serialVersionUID = -4345562454323712240L;

    private String code;
    /**
     * Primitive flags default to false when not set.
     */
    private boolean hasMMS;
    private boolean hasNumbers;
    private boolean hasSMS;
    private boolean hasVoice;
    private String name;
    /**
     * NumberGroup is itself Serializable, so a serializable list implementation holding it can be
     * serialized with this object; the field stays null until set.
     */
    private List<NumberGroup> numberGroups;
    private String prefix;
    private Boolean requiresVerification;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<NumberGroup> getNumberGroups() {
        return numberGroups;
    }

    public String getPrefix() {
        return prefix;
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
     * The boxed field yields false when null, so the returned Boolean is never null.
     */
    public Boolean isRequiresVerification() {
        return requiresVerification != null && requiresVerification;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberGroups(List<NumberGroup> numberGroups) {
        this.numberGroups = numberGroups;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setRequiresVerification(Boolean requiresVerification) {
        this.requiresVerification = requiresVerification;
    }
}
