/*
 * Collects the fields of a number event step by step and turns them into a NumberEvent. Every
 * field starts as null. Each setter writes one field through apply and returns the same builder,
 * so calls chain, for example NumberEventBuilder().setNumber(n).setRate(0.5f).createNumberEvent().
 * createNumberEvent reads whatever the fields hold at that moment, so setters called later do not
 * reach an event already built, and any field never set reaches the event as null.
 */
package com.velvato.maelstrom.models.eventTypes

/**
 * As a data class with var properties, its equality, hashCode and toString follow the current
 * field values and change as setters run; copy() gives a second builder holding the same values.
 */
data class NumberEventBuilder(
    private var eventId: String? = null,
    private var phoneId: String? = null,
    private var number: String? = null,
    private var direction: String? = null,
    private var allerenCountry: String? = null,
    private var otherNumberCountry: String? = null,
    private var provider: String? = null,
    private var rate: Float? = null,
    private var ratePrefix: Float? = null,
    private var value: Int? = null,
    private var billDuration: Long? = null,
    private var duration: Float? = null,
    private var length: Int? = null,
    private var isBridged: Boolean? = null,
    private var isForwarded: Boolean? = null,
    private var isMms: Boolean? = null,
    private var hasAttachment: Boolean? = null,
    private var state: String? = null,
    // STATUS
    private var deliveryStatus: String? = null,
    private var deliveryCode: String? = null,
    private var deliveryDescription: String? = null
) {
    /**
     * Text setters such as this one take only non-null values, so once one of these fields is set,
     * no setter can clear it back to null.
     */
    fun setEventId(eventId: String): NumberEventBuilder = this.apply { this.eventId = eventId
        }
    fun setPhoneId(phoneId: String): NumberEventBuilder = this.apply { this.phoneId = phoneId
    }
    fun setNumber(number: String): NumberEventBuilder = this.apply { this.number = number }
    fun setDirection(direction: String): NumberEventBuilder = this.apply { this.direction = direction }
    fun setAllerenCountry(allerenCountry: String): NumberEventBuilder = this.apply { this.allerenCountry = allerenCountry }
    fun setOtherNumberCountry(otherNumberCountry: String): NumberEventBuilder = this.apply { this.otherNumberCountry = otherNumberCountry }
    fun setProvider(provider: String): NumberEventBuilder = this.apply { this.provider = provider }
    /**
     * The numeric and boolean setters accept null, so passing null clears an earlier value; for
     * example setRate(1.2f).setRate(null) leaves rate null.
     */
    fun setRate(rate: Float?): NumberEventBuilder = this.apply { this.rate = rate }
    fun setRatePrefix(ratePrefix: Float?): NumberEventBuilder = this.apply { this.ratePrefix = ratePrefix }
    fun setValue(value: Int?): NumberEventBuilder = this.apply { this.value = value }
    fun setBillDuration(billDuration: Long?): NumberEventBuilder = this.apply { this.billDuration = billDuration }
    fun setDuration(duration: Float?): NumberEventBuilder = this.apply { this.duration = duration }
    fun setLength(length: Int?): NumberEventBuilder = this.apply { this.length = length }
    fun setIsBridged(isBridged: Boolean?): NumberEventBuilder = this.apply { this.isBridged = isBridged }
    fun setIsForwarded(isForwarded: Boolean?): NumberEventBuilder = this.apply { this.isForwarded = isForwarded }
    fun setIsMms(isMms: Boolean?): NumberEventBuilder = this.apply { this.isMms = isMms }
    fun setHasAttachment(hasAttachment: Boolean?): NumberEventBuilder = this.apply { this.hasAttachment = hasAttachment}
    fun setState(state: String): NumberEventBuilder = this.apply { this.state = state }

    // STATUS SETTERS
    fun setDeliveryStatus(deliveryStatus: String): NumberEventBuilder = this.apply { this.deliveryStatus = deliveryStatus }
    fun setDeliveryCode(deliveryCode: String): NumberEventBuilder = this.apply { this.deliveryCode = deliveryCode }
    fun setDeliveryDescription(deliveryDescription: String): NumberEventBuilder = this.apply { this.deliveryDescription = deliveryDescription }

    /**
     * Builds a new NumberEvent from the current fields on each call, so one builder can produce
     * several events; the isBridged, isForwarded and isMms fields are passed as bridged, forwarded
     * and mms.
     */
    fun createNumberEvent(): NumberEvent {
        return NumberEvent(
            eventId = eventId,
            phoneId = phoneId,
            number = number,
            direction = direction,
            allerenCountry = allerenCountry,
            otherNumberCountry = otherNumberCountry,
            provider = provider,
            rate = rate,
            ratePrefix = ratePrefix,
            value = value,
            billDuration = billDuration,
            duration = duration,
            length = length,
            bridged = isBridged,
            forwarded = isForwarded,
            mms = isMms,
            hasAttachment = hasAttachment,
            state = state,
            deliveryStatus = deliveryStatus,
            deliveryCode = deliveryCode,
            deliveryDescription = deliveryDescription
        )
    }
}
