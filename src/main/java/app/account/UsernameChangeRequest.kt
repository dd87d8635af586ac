package app.account

import app.serialization.c_2

/**
 * Adds the new username on top of the inherited password fields.
 */
class UsernameChangeRequest(
        @c_2("newUsername") private val newUsername: String,
        newPassword: String,
        oldPassword: String
) : PasswordChangeRequest(newPassword, oldPassword)
