/*
 * Groups a host, port, username and password as one immutable value.
 */
package com.alleren.base.repository.http.entities

data class Credentials(
    val host: String,
    val port: Int,
    val username: String,
    val password: String
)
