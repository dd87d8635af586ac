/*
 * Holds the rule text, its reply and a boolean status as one value.
 */
package com.alleren.base.repository.http.entities

data class AutoReplyRulePayload(
    val rule: String,
    val reply: String,
    val status: Boolean
)
