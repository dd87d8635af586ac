/*
 * Holds one account's link to an outside service as a serializable record: the owning account
 * reference acc, a name and description, an OAuth token, an on/off status, and creation and update
 * times. All access is plain field access through the constructors, getters and setters. There is
 * no equals or hashCode override, so instances compare by identity.
 */
package com.alleren.base.repository.database.entities;

import java.io.Serializable;

public class AccountIntegration implements Serializable {
    /**
     * Fixed version, so serialized instances stay readable while this value stays the same.
     */
    private static final long serialVersionUID = 4820289551975397294L;
    private static final String TAG = AccountIntegration.class.getName();

    /**
     * Named integration values. name is a free string, so nothing here limits it to these two
     * values.
     */
    public static final String IntegrationDropbox = "dropbox";
    public static final String IntegrationSlack = "slack";

    private String id;
    private String acc;
    private String description;
    private String name;
    /**
     * This is an ordinary field, so the token is written out with the rest of the record when the
     * object is serialized.
     */
    private String oAuthToken;
    private boolean status;
    private long createdAt;
    private long updatedAt;

    public AccountIntegration() {
    }

    public AccountIntegration(String id, String acc, String description, String name, String oAuthToken, boolean status, long createdAt, long updatedAt) {
        this.id = id;
        this.acc = acc;
        this.description = description;
        this.name = name;
        this.oAuthToken = oAuthToken;
        this.status = status;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    public String getAcc() {
        return acc;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOAuthToken() {
        return oAuthToken;
    }

    public boolean getStatus() {
        return status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }
}
