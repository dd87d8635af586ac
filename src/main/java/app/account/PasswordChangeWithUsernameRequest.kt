/*
 * Password-change body that adds a username; Gson writes the inherited password fields next to it.
 */
package app.account

import com.google.gson.annotations.SerializedName

class PasswordChangeWithUsernameRequest(
        @SerializedName("username") private val username: String,
        newPassword: String,
        oldPassword: String
) : PasswordChangeRequest(newPassword, oldPassword)
