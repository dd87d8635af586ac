/*
 * Gathers error details through chained setters that change and return the same builder, then
 * builds an ExceptionEvent from them. Name and severity are required; reason and stacktrace are
 * optional.
 */
package com.velvato.maelstrom.models.eventTypes

data class ExceptionEventBuilder(
    private var name: String? = null,
    private var reason: String? = null,
    private var severity: Severity? = null,
    private var stacktrace: String? = null
) {
    enum class Severity {
        Fatal,
        Warning,
        Info
    }

    fun setName(name: String): ExceptionEventBuilder {
        this.name = name
        return this
    }

    /**
     * Takes a nullable argument, so passing null clears a reason set earlier.
     */
    fun setReason(reason: String?): ExceptionEventBuilder {
        this.reason = reason
        return this
    }

    fun setSeverity(severity: Severity): ExceptionEventBuilder {
        this.severity = severity
        return this
    }

    fun setStacktrace(stacktrace: String): ExceptionEventBuilder {
        this.stacktrace = stacktrace
        return this
    }

    /**
     * Severity is stored as the enum constant's name, so Warning becomes "Warning". A missing name
     * or severity throws a NullPointerException.
     */
    fun createException(): ExceptionEvent {
        return ExceptionEvent(
            name!!,
            reason,
            severity!!.toString(),
            stacktrace
        )
    }
}
