/*
 * Builds the Gson-serialized body for a password reset, where the password is hashed with the
 * username when the object is built.
 */
package com.alleren.base.repository.account

import com.alleren.base.core.util.CredentialUtils
import com.google.gson.annotations.SerializedName

class ResetPasswordPayload(username: String, password: String, token: String) {
    @SerializedName("username")
    val username: String = username

    @SerializedName("token")
    val token: String = token

    /**
     * The hashed value goes out under the JSON key newPassword, not password.
     */
    @SerializedName("newPassword")
    val password: String = CredentialUtils.getHashPasswordWithUsername(username, password)
}
