/*
 * Username-change body: the new username plus the inherited newPassword and oldPassword fields.
 */
package app.account

import com.google.gson.annotations.SerializedName

class UsernameChangeRequest(
        @SerializedName("newUsername") private val newUsername: String,
        newPassword: String,
        oldPassword: String
) : PasswordChangeRequest(newPassword, oldPassword)
