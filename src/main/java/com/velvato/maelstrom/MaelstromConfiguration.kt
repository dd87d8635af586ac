/*
 * Holds the service URL and credentials; the API version may be null.
 */
package com.velvato.maelstrom

data class MaelstromConfiguration(
    val maelstromUrl: String,
    val username: String,
    val password: String,
    val maelstromApiVersion: String?
)
