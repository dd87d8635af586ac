/*
 * Signup request body that Gson serializes under the @SerializedName names. The stored password is
 * hashed with the username as soon as both are known, whichever setter runs second.
 */
package com.alleren.base.helpers.http.apis;

import com.google.gson.annotations.SerializedName;
import com.alleren.base.helpers.SecurityHelper;

public class SignupPayload {
    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    @SerializedName("acceptedTOS")
    private boolean acceptedTOS;

    public String getUsername() {
        return username;
    }

    public SignupPayload setUsername(String username) {
        this.username = username;

        // Rehashes whatever is stored, so calling setUsername again after a password is set hashes
        // the hash; set the username only once.
        if (this.password != null) {
            this.password = SecurityHelper.getHashPasswordWithUsername(username, this.password);
        }

        return this;
    }

    public String getPassword() {
        return password;
    }

    public SignupPayload setPassword(String password) {
        if (this.username != null) {
            this.password = SecurityHelper.getHashPasswordWithUsername(this.username, password);
        } else {
            // With no username yet, the raw password is kept until setUsername hashes it.
            this.password = password;
        }

        return this;
    }

    public boolean isAcceptedTOS() {
        return acceptedTOS;
    }

    public SignupPayload setAcceptedTOS(boolean acceptedTOS) {
        this.acceptedTOS = acceptedTOS;
        return this;
    }
}
