/*
 * Turns text into SHA-256 hex digests. The password is hashed joined to its username with a colon,
 * and the email is trimmed and lowercased first, so equal inputs give equal hashes on every
 * device.
 */
package com.alleren.base.core.util

import java.security.MessageDigest
import java.util.Locale

/**
 * Hashes that stand in for secrets and personal data on the wire: the password sent at sign-up,
 * sign-in and reset (bound to the username it was set with), the email given to analytics and
 * the group keys of events.
 */
object CredentialUtils {

    /** SHA-256 of the text, as lowercase hex. */
    @JvmStatic
    fun hash(text: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        // Each byte prints as two hex digits (a byte of -1 gives "ff"), so the result is always 64
        // characters.
        return digest.joinToString("") { "%02x".format(it) }
    }

    /** The password as the server stores it: hashed together with the username it belongs to. */
    @JvmStatic
    fun hashPassword(username: String, password: String): String = hash("$username:$password")

    @JvmStatic
    fun getHashPasswordWithUsername(username: String, password: String): String = hashPassword(username, password)

    @JvmStatic
    fun hashEmail(email: String?): String? = email?.let { hash(it.trim().lowercase(Locale.ROOT)) }
}
