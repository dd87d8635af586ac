/*
 * A serializable key/value setting tied to an accountId and identified by a nullable Long
 * settingId. The value is held as a String, so callers convert other types themselves. The no-arg
 * constructor leaves every field null.
 */
package com.alleren.base.repository.database.entities;

import java.io.Serializable;

public class Setting implements Serializable {

    /**
     * Pins the serialization version, so serialized settings stay readable while the class shape
     * is unchanged.
     */
    private static final long serialVersionUID = 4567106352157815822L;

    private Long settingId;

    private String key;


    private String accountId;

    /**
     * Stored as text only; any number or flag kept here must be parsed back by the reader.
     */
    private String value;



    public Setting(Long settingId, String key, String accountId, String value) {
        this.settingId = settingId;
        this.key = key;
        this.accountId = accountId;
        this.value = value;
    }



    public Setting() {
    }



    public String getAccountId() {
        return this.accountId;
    }



    public String getKey() {
        return this.key;
    }



    public Long getSettingId() {
        return this.settingId;
    }



    public String getValue() {
        return this.value;
    }



    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }



    public void setKey(String key) {
        this.key = key;
    }



    public void setSettingId(Long settingId) {
        this.settingId = settingId;
    }



    public void setValue(String value) {
        this.value = value;
    }

}
