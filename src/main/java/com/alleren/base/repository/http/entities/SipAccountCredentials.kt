/*
 * Bundles SIP registration, TURN, STUN and Sipis credentials with the codec orders, ttl and device
 * id; only the caller-id method and the two sdes fields may be null.
 */
package com.alleren.base.repository.http.entities

@Suppress("unused")
data class SipAccountCredentials(
        val sipRegistrationCredentials: SipRegistrationCredentials,
        val userCallerIdMethod: String?,
        val turnCredentials: Credentials,
        val stunCredentials: Credentials,
        val sipisCredentials: SipisCredentials,
        val useSipis: Boolean,
        val codecOrder: String,
        val codecOrder3G: String,
        val codecOrderWebrtc: String,
        val ttl: Long,
        val deviceId: String,
        val sdesOutgoing: String?,
        val sdesIncoming: String?
)
