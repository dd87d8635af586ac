/*
 * Groups a host, a registration server and a host prefix length.
 */
package com.alleren.base.repository.http.entities

data class SipisCredentials(
    val host: String,
    val registrationServer: String,
    val hostPrefixLength: Int
)
