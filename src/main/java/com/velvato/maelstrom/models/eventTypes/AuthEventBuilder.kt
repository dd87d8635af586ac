/*
 * Fluent builder for AuthEvent. Each setter stores one value and returns the same builder.
 * createAuthEvent throws a NullPointerException if method or success was never set, while
 * errorCode may stay null.
 */
package com.velvato.maelstrom.models.eventTypes

data class AuthEventBuilder (
    private var method: String? = null,
    private var success: Boolean? = null,
    private var errorCode: String? = null
) {

    fun setErrorCode(errorCode: String?): AuthEventBuilder {
        this.errorCode = errorCode
        return this
    }

    fun setMethod(method: String): AuthEventBuilder {
        this.method = method
        return this
    }

    fun setSuccess(success: Boolean): AuthEventBuilder {
        this.success = success
        return this
    }

    fun createAuthEvent(): AuthEvent {
        return AuthEvent(method!!, success!!, errorCode)
    }

}
