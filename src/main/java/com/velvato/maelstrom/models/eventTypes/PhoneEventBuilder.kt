/*
 * Gathers PhoneEvent fields through chained setters and builds the event in one call. Each setter
 * stores one private field and returns this same builder via apply, so a chain mutates one shared
 * instance. setPhoneId must run before createPhone.
 */
package com.velvato.maelstrom.models.eventTypes

data class PhoneEventBuilder(
    private var phoneId : String? = null,
    private var createdAt : Long? = null,
    private var expiresAt : Long? = null,
    private var isExpired : Boolean? = null,
    private var success : Boolean? = null,
    private var errorCode : String? = null,
    private var errorMessage : String? = null
) {

    /**
     * phoneId is asserted non-null, so calling this before setPhoneId throws NullPointerException.
     * Every other field may stay null. The builder keeps its values afterwards.
     */
    fun createPhone(): PhoneEvent =
        PhoneEvent(
            phoneId!!,
            createdAt,
            expiresAt,
            isExpired,
            success,
            errorCode,
            errorMessage
        )

    fun setCreatedAt(createdAt: Long?): PhoneEventBuilder =
        apply { this.createdAt = createdAt }

    fun setErrorCode(errorCode: String?): PhoneEventBuilder =
        apply { this.errorCode = errorCode }

    fun setErrorMessage(errorMessage: String?): PhoneEventBuilder =
        apply { this.errorMessage = errorMessage }

    fun setExpiresAt(expiresAt: Long?): PhoneEventBuilder =
        apply { this.expiresAt = expiresAt }

    fun setIsExpired(isExpired: Boolean?): PhoneEventBuilder =
        apply { this.isExpired = isExpired }

    /**
     * This is the only setter that takes a non-null argument, matching the one field createPhone
     * requires.
     */
    fun setPhoneId(phoneId: String): PhoneEventBuilder=
        apply { this.phoneId = phoneId }

    fun setSuccess(success: Boolean?): PhoneEventBuilder =
        apply { this.success = success }

}
