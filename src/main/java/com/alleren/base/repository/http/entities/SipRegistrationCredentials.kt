/*
 * Holds the host, port, transport and login for a SIP registration.
 */
package com.alleren.base.repository.http.entities

data class SipRegistrationCredentials(
    val host: String,
    val port: Int,
    val transport: String,
    val username: String,
    val password: String
)
