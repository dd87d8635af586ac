/*
 * Classifies a URI scheme: tel maps to TEL_LINK, sms or smsto maps to SMS_LINK, and anything else,
 * null included, maps to NONE.
 */
package com.alleren.base.home

 enum class LinkType {
    NONE, TEL_LINK, SMS_LINK;

    companion object {
        fun fromScheme(scheme: String?) = when (scheme) {
            "tel" -> TEL_LINK
            "sms", "smsto" -> SMS_LINK
            else -> NONE
        }
    }
}
