/*
 * Serializable data holder for an area code, with a name, a prefix and a hasNumbers flag, filled
 * through plain getters and setters.
 */
package com.alleren.base.repository.http.entities;

import java.io.Serializable;

public class AllerenAreaCode implements Serializable {

    private String name;
    private String prefix;
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean hasNumbers;

    public String getName() {
        return name;
    }

    public String getPrefix() {
        return prefix;
    }

    public boolean isHasNumbers() {
        return hasNumbers;
    }

    public void setHasNumbers(boolean hasNumbers) {
        this.hasNumbers = hasNumbers;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
