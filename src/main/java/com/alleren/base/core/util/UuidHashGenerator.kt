/*
 * Produces a random 64-character lowercase hex string: the SHA-256 digest of a random UUID's text,
 * with two hex digits per byte.
 */
package com.alleren.base.core.util

import java.security.MessageDigest
import java.util.UUID

object UuidHashGenerator {
    @JvmStatic
    fun createRandomHash(): String {
        val bytes = UUID.randomUUID().toString().toByteArray()
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(bytes)
        return digest.fold("", { str, it -> str + "%02x".format(it) })
    }
}
