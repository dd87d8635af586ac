/*
 * Records one number blocked for an account, with its id and creation time, as a plain
 * serializable record. There is no equals or hashCode override, so two records with the same
 * number are distinct objects in collections.
 */
package com.alleren.base.repository.database.entities;

import java.io.Serializable;

public class BlockedNumber implements Serializable {

    /**
     * Explicit version, so serialized instances stay readable while this value and the field set
     * stay the same.
     */
    private static final long serialVersionUID = 2L;

    private String id;
    private String acc;
    private String number;
    private long createdAt;

    public BlockedNumber() {
    }

    public BlockedNumber(String id, String acc, String number, long createdAt) {
        this.id = id;
        this.acc = acc;
        this.number = number;
        this.createdAt = createdAt;
    }

    public String getAcc() {
        return acc;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

}
