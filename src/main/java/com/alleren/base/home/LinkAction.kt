package com.alleren.base.home

/**
 * What a tel: or sms: link opened in the app asks for: the other party's number, for tel: and sms:
 * links alike.
 */
data class LinkAction(val otherNumber: String)
