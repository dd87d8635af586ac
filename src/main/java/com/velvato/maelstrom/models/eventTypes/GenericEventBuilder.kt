/*
 * Builds a GenericEvent from four name/value pairs plus an objectField. Each value is set by a
 * chained setter that changes and returns this same builder. Names and values are set
 * independently, so a value can exist without its name or the reverse.
 */
package com.velvato.maelstrom.models.eventTypes

/**
 * As a data class, copy() gives a second builder whose later setter calls do not affect this one.
 */
data class GenericEventBuilder(
    private var stringFieldName: String? = null,
    private var stringField: String? = null,
    private var intFieldName: String? = null,
    private var intField: Int? = null,
    private var boolFieldName: String? = null,
    private var boolfield: Boolean? = null,
    private var floatFieldName: String? = null,
    private var floatField: Float? = null,
    private var objectField: String? = null
) {

    fun setStringFieldName(stringFieldName: String): GenericEventBuilder {
        this.stringFieldName = stringFieldName
        return this
    }

    fun setStringField(stringField: String): GenericEventBuilder {
        this.stringField = stringField
        return this
    }

    fun setIntFieldName(intFieldName: String): GenericEventBuilder {
        this.intFieldName = intFieldName
        return this
    }

    /**
     * The int, boolean and float value setters accept null, which clears an earlier value; the
     * name setters and the string and object setters take only non-null values.
     */
    fun setIntField(intField: Int?): GenericEventBuilder {
        this.intField = intField
        return this
    }

    fun setBoolFieldName(boolFieldName: String): GenericEventBuilder {
        this.boolFieldName = boolFieldName
        return this
    }

    fun setBoolfield(boolfield: Boolean?): GenericEventBuilder {
        this.boolfield = boolfield
        return this
    }

    fun setFloatFieldName(floatFieldName: String): GenericEventBuilder {
        this.floatFieldName = floatFieldName
        return this
    }

    fun setFloatField(floatField: Float?): GenericEventBuilder {
        this.floatField = floatField
        return this
    }

    fun setObjectField(objectField: String): GenericEventBuilder {
        this.objectField = objectField
        return this
    }

    /**
     * No field is required, so this never throws; each unset slot is passed as null, in the
     * constructor's order.
     */
    fun createGenericEvent(): GenericEvent {
        return GenericEvent(
            stringFieldName,
            stringField,
            intFieldName,
            intField,
            boolFieldName,
            boolfield,
            floatFieldName,
            floatField,
            objectField
        )
    }
}
