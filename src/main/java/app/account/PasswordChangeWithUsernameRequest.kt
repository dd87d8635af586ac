package app.account

import app.serialization.c_2

/**
 * Adds a username field on top of the inherited password fields.
 */
class PasswordChangeWithUsernameRequest(
        @c_2("username") private val username: String,
        newPassword: String,
        oldPassword: String
) : PasswordChangeRequest(newPassword, oldPassword)
