/*
 * Request body for changing a password with a reset token, serialized by Gson under the names
 * username, newPassword and token. The constructor stores a hash of the password, computed
 * together with the username, in place of the raw password, so getPassword returns that hash.
 */
package com.alleren.base.components.landingPage.login;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.alleren.base.helpers.SecurityHelper;

public class ResetPasswordPayload {
    @SerializedName("username")
    private String username;

    @SerializedName("newPassword")
    private String password;

    @SerializedName("token")
    private String token;

    public ResetPasswordPayload(@NonNull String username, @NonNull String desiredPassword, @NonNull String token) {
        this.username = username;
        this.token = token;
        // The hash depends on the username as well, so the same password gives different values
        // for different users.
        this.password = SecurityHelper.getHashPasswordWithUsername(username, desiredPassword);
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() { return token; }
}
