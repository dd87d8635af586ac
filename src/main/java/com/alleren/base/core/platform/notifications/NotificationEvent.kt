/*
 * Holds what a notification needs about one call, text or voicemail event. Every field is mutable
 * and defaulted, so an empty instance can be filled in step by step. The nested builder owns a
 * single instance: fromEvent copies a database Event into it, each with method overwrites one
 * field, and build returns that same instance rather than a copy. Later builder calls therefore
 * still change an event already returned. Helper methods derive the notification type and the text
 * to display.
 */
package com.alleren.base.core.platform.notifications

import com.alleren.base.repository.database.entities.Event

data class NotificationEvent(var id: String? = null,
                             var conversationId: String? = null,
                             var phoneId: String? = null,
                             var type: NotificationType = NotificationType.None,
                             var message: String? = null,
                             var mediaType: String? = null,
                             var attachmentUrl: String? = null,
                             var timestamp: Long = 0,
                             var myNumber: String? = null,
                             var otherNumber: String? = null,
                             var isSms: Boolean = false,
                             var attachmentMessage: String? = null,
                             var isReplying: Boolean = false) {
    /**
     * True only when a non-blank attachment path is set, loadImages is on, and the media type
     * starts with image/jpeg ignoring case; a null mediaType gives false through the == true
     * check.
     */
    fun hasJpegAttachment(loadImages: Boolean) =
            !attachmentUrl.isNullOrBlank() && loadImages && (mediaType?.startsWith("image/jpeg", true) == true)

    //region Logic
    fun toNotificationType(eventType: Event.Type): NotificationType = when (eventType) {
        Event.Type.Call,
        Event.Type.ClientCall -> NotificationType.Call
        Event.Type.Sms,
        Event.Type.Text -> NotificationType.Sms
        Event.Type.VoiceMail -> NotificationType.VoiceMail
        else -> NotificationType.None
    }

    /**
     * SMS events show message and other events show attachmentMessage. A null in the chosen field
     * gives an empty string and does not fall back to the other field.
     */
    fun getDisplayMessage(): String = (if (isSms) message else attachmentMessage) ?: ""

    class NotificationEventBuilder {
        private var event: NotificationEvent = NotificationEvent()

        fun build(): NotificationEvent = event

        /**
         * Overwrites every field it copies, so call it before any with method whose value should
         * win. Here phone becomes phoneId, localFileLocation becomes attachmentUrl, and the type
         * is converted.
         */
        fun fromEvent(event: Event): NotificationEventBuilder {
            this.event.id = event.id
            this.event.conversationId = event.conversationId
            this.event.phoneId = event.phone
            this.event.type = this.event.toNotificationType(event.type)
            this.event.message = event.text
            this.event.mediaType = event.mediaType
            this.event.attachmentUrl = event.localFileLocation
            this.event.timestamp = event.timestamp
            this.event.myNumber = event.number
            this.event.otherNumber = event.otherNumber
            this.event.isSms = event.isTextSMS
            this.event.attachmentMessage = event.attachmentText
            return this
        }

        fun withConversationId(conversationId: String): NotificationEventBuilder {
            event.conversationId = conversationId
            return this
        }

        fun withReplying(isReplying: Boolean): NotificationEventBuilder {
            event.isReplying = isReplying
            return this
        }


        fun withSms(isSms: Boolean): NotificationEventBuilder {
            event.isSms = isSms
            return this
        }

        fun withMessage(message: String): NotificationEventBuilder {
            event.message = message
            return this
        }

        fun withMyNumber(myNumber: String): NotificationEventBuilder {
            event.myNumber = myNumber
            return this
        }

        fun withOtherNumber(otherNumber: String): NotificationEventBuilder {
            event.otherNumber = otherNumber
            return this
        }

        fun withPhoneId(phoneId: String): NotificationEventBuilder {
            event.phoneId = phoneId
            return this
        }

        fun withTimestamp(timestamp: Long): NotificationEventBuilder {
            event.timestamp = timestamp
            return this
        }

        fun withType(type: NotificationType): NotificationEventBuilder {
            event.type = type
            return this
        }
    }

    /**
     * None is the default type and the result for any event type without a mapping.
     */
    enum class NotificationType {
        None,
        Call,
        Sms,
        VoiceMail
    }
    //endregion
}
