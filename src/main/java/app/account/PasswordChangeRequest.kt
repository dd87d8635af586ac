package app.account

import app.serialization.c_2

/**
 * Open so the username-bearing requests can reuse the password fields and their serialized names.
 */
open class PasswordChangeRequest(
        @c_2("newPassword") private val newPassword: String,
        @c_2("oldPassword") private val oldPassword: String
)
