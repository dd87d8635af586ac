package faye

/**
 * Upper and lower response time values.
 */
@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("zendesk.conversationkit.android.internal.faye.WsResponseTimeDto")
internal data class WsResponseTimeDto(
    /**
     * The upper response time value.
     */
    val upper: Long,
    /**
     * The lower response time value.
     */
    val lower: Long,
)
