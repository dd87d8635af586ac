/*
 * Plain serializable record for one country entry: four text fields and six boolean capability
 * flags, each with a getter and setter and no validation or derived logic. Booleans start false
 * and strings start null until a setter or deserializer assigns them.
 */
package com.alleren.base.models.server;

import java.io.Serializable;

public class CountryCode implements Serializable {

    /**
     * Pinned so serialized instances stay readable after fields are added; otherwise the
     * JVM-computed identifier would change with the class shape.
     */
    private static final long serialVersionUID = -4345562454323712240L;

    private boolean hasAreas;

    private boolean hasNumbers;

    private String name;

    private String code;

    private String prefix;

    private String packageDescription;

    private boolean hasMMS;

    private boolean hasSMS;

    private boolean hasVoice;

    private boolean freePhoneAvailable;

    /**
     * Boolean getters keep the is prefix in front of the field name, giving isHasAreas, so
     * bean-style introspection reports the property as hasAreas.
     */
    public boolean isHasAreas() {
        return hasAreas;
    }

    public void setHasAreas(boolean hasAreas) {
        this.hasAreas = hasAreas;
    }

    public boolean isHasNumbers() {
        return hasNumbers;
    }

    public void setHasNumbers(boolean hasNumbers) {
        this.hasNumbers = hasNumbers;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

    public boolean isHasMMS() {
        return hasMMS;
    }

    public void setHasMMS(boolean hasMMS) {
        this.hasMMS = hasMMS;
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

    public boolean isFreePhoneAvailable() {
        return freePhoneAvailable;
    }

    public void setFreePhoneAvailable(boolean freePhoneAvailable) {
        this.freePhoneAvailable = freePhoneAvailable;
    }
}
