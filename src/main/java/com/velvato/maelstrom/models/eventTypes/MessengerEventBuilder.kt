/*
 * Collects MessengerEvent fields through chained setters, then builds the event in one call. Each
 * setter stores its value and returns this same builder, so the calls can be chained in any order.
 * All of them must come before createMessengerEvent.
 */
package com.velvato.maelstrom.models.eventTypes

/**
 * Craft the MessengerEvent
 */
data class MessengerEventBuilder(
    private var messageType: String? = null,
    private var userCount: Int? = null,
    private var isNameCustom: Boolean? = null,
    private var length: Int? = null,
    private var enabled: Boolean? = null,
    private var outlet: String? = null,
    private var tone: String? = null,
    private var isVibrateEnabled: Boolean? = null,
    private var profileId: String? = null,
    private var reportedProfileId: String? = null,
    private var createdAt: Long? = null
) {
    /**
     * Throws NullPointerException unless messageType, outlet, tone, profileId and
     * reportedProfileId have all been set; the other six fields may stay null. isVibrateEnabled is
     * passed on as vibrateEnabled.
     */
    fun createMessengerEvent() = MessengerEvent(
        messageType = messageType!!,
        userCount = userCount,
        isNameCustom = isNameCustom,
        length = length,
        enabled = enabled,
        outlet = outlet!!,
        tone = tone!!,
        vibrateEnabled = isVibrateEnabled,
        profileId = profileId!!,
        reportedProfileId = reportedProfileId!!,
        createdAt = createdAt
    )

    fun setCreatedAt(createdAt: Long?) = apply { this.createdAt = createdAt }

    fun setEnabled(enabled: Boolean?) = apply { this.enabled = enabled }

    fun setIsNameCustom(isNameCustom: Boolean?) = apply { this.isNameCustom = isNameCustom }

    fun setIsVibrateEnabled(isVibrateEnabled: Boolean?) =
        apply { this.isVibrateEnabled = isVibrateEnabled }

    fun setLength(length: Int?) = apply { this.length = length }

    /**
     * The five required fields have non-null setters, so once one is set it cannot be cleared back
     * to null.
     */
    fun setMessageType(messageType: String) = apply { this.messageType = messageType }

    fun setOutlet(outlet: String) = apply { this.outlet = outlet }

    fun setProfileId(profileId: String) = apply { this.profileId = profileId }

    fun setReportedProfileId(reportedProfileId: String) =
        apply { this.reportedProfileId = reportedProfileId }

    fun setTone(tone: String) = apply { this.tone = tone }

    fun setUserCount(userCount: Int?) = apply { this.userCount = userCount }
}
