/*
 * Gson request body with the new and old passwords; it is open so other request bodies can extend
 * it.
 */
package app.account

import com.google.gson.annotations.SerializedName

open class PasswordChangeRequest(
        @SerializedName("newPassword") private val newPassword: String,
        @SerializedName("oldPassword") private val oldPassword: String
)
