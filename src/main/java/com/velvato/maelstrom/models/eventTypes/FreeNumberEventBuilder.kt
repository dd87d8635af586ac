/*
 * Fills a country prefix, an area prefix and a success flag through chained setters on one mutable
 * builder, then copies them into a FreeNumberEvent.
 */
package com.velvato.maelstrom.models.eventTypes

data class FreeNumberEventBuilder(
    private var countryPrefix: String? = null,
    private var areaPrefix: String? = null,
    private var success: Boolean? = null
) {

    fun setCountryPrefix(countryPrefix: String?): FreeNumberEventBuilder {
        this.countryPrefix = countryPrefix
        return this
    }

    fun setAreaPrefix(areaPrefix: String?): FreeNumberEventBuilder {
        this.areaPrefix = areaPrefix
        return this
    }

    fun setSuccess(success: Boolean?): FreeNumberEventBuilder {
        this.success = success
        return this
    }

    /**
     * Nothing is required, so this never throws; calling it with nothing set gives an event whose
     * three fields are all null.
     */
    fun createFreeNumberEvent(): FreeNumberEvent {
        return FreeNumberEvent(
            countryPrefix,
            areaPrefix,
            success
        )
    }
}
