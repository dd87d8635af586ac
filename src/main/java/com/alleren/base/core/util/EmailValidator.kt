package com.alleren.base.core.util

/** Whether a text is an email address (name@domain.tld) the server will accept. */
object EmailValidator {

    private val EMAIL = Regex("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    @JvmStatic
    fun isValid(email: CharSequence?): Boolean = email != null && EMAIL.matches(email.trim())
}
