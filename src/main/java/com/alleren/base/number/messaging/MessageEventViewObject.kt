/*
 * Holds one conversation event in the form the message list uses. It is built from a database
 * Event by fromEvent, which copies the fields and then fills image or video metadata, reading
 * stored metadata when present or measuring the local file and saving the result. Linkified text
 * is built at construction, and an emoji text layout is built on the first prepareTextLayout call
 * and then cached. isSameEvent matches entries by server id, then local id, then timestamp, while
 * equals and hashCode compare all eighteen constructor fields, including the mutable display
 * flags.
 */
package com.alleren.base.number.messaging

import android.text.util.Linkify
import android.util.Patterns
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.ProfileVisibility
import com.alleren.base.core.app.SequentialPosition
import com.alleren.base.core.util.eventBus.messaging.errors.MessagingError
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.MediaMetaData
import com.alleren.base.repository.database.entities.PhoneNumber
import app.ui.text.toEmojiSpannable
import app.alerts.CacheSizeProvider
import mediatype.MediaTypeChecks
import app.analytics3.SpannedResult

/**
 * Conversation Message Event
 *
 */
class MessageEventViewObject(
    val eventId: String?,
    val localId: Long?,
    val type: Event.Type?,
    val mediaType: String?,
    val direction: Event.Direction?,
    private val number: String?,
    val otherNumber: String?,
    val text: String?,
    private val conversationId: String?,
    val timestamp: Long,
    val state: String?,
    val localFileLocation: String?,
    private val url: String?,
    var profileView: ProfileVisibility?,
    val localError: MessagingError?,
    var shouldDelete: Boolean = false,
    var sequentialBubbles: SequentialPosition = SequentialPosition.SEQUENTIAL_TOP,
    var isSelected: Boolean = false
) {
    companion object {
        /**
         * profileView starts as PROFILE_GONE, and the constructor defaults leave shouldDelete
         * false, sequentialBubbles SEQUENTIAL_TOP and isSelected false.
         */
        fun fromEvent(event: Event): MessageEventViewObject {
            // A SystemDateChange event takes its timestamp as localId, so two date-change entries
            // with timestamp 1000 both get localId 1000 and match in the localId step of
            // isSameEvent when their eventIds do not decide.
            val localEventId = if (event.type == Event.Type.SystemDateChange) {
                event.timestamp
            } else event.localId

            val eventViewObject = MessageEventViewObject(
                event.id, localEventId, event.type, event.mediaType, event.direction,
                event.number, event.otherNumber, event.text, event.conversationId,
                event.timestamp, event.state, event.localFileLocation, event.url,
                ProfileVisibility.PROFILE_GONE, event.localError
            )
            // Runs after construction, so it overwrites the default imageDimension and videoInfo
            // set by the property initializers; audioInfo keeps its default.
            attachMediaMetadata(event, eventViewObject)
            return eventViewObject
        }

        /**
         * Creates a static timestamp event carrying the timestamp of the given event.
         */
        fun createTimestampEvent(eventViewObject: MessageEventViewObject): MessageEventViewObject {
            // Every timestamp event gets this same eventId, which lacks the TMPSMS_ prefix, so
            // isSameEvent treats any two of them as the same event whatever their timestamps,
            // while equals still tells them apart by timestamp.
            return MessageEventViewObject("STATIC_ID_FOR_TIMESTAMP_MESSAGE",
                0, Event.Type.Timestamp, null, null, null, null, null, null,
                eventViewObject.timestamp, null, null, null, null, null)
        }

        /**
         * Attach image metadata such as dimension (width and height) to the event view object passed in
         */
        private fun attachMediaMetadata(
            event: Event, eventViewObject: MessageEventViewObject
        ) {
            val localFile = event.localFileLocation
            // Nothing happens without a non-empty local file path, and only photos and videos are
            // handled below, so other media keep the default info objects.
            if (localFile?.isNotEmpty() == true) {
                // The app's DAO session is attached to the event before its mediaMetaData and
                // media-type flags are read below.
                var daoSession = AllerenApp.Companion.getDatabaseManager().getDaoSession()
                event.__setDaoSession(daoSession)
                // Stored metadata is preferred, so the two later branches are reached for a photo
                // or video only when mediaMetaData is null or empty.
                if (event.mediaMetaData?.isNotEmpty() == true && event.isMediaTypePhoto) {
                    eventViewObject.imageDimension = MediaMetaData.ImageDimension(event.mediaMetaData)
                } else if (event.mediaMetaData?.isNotEmpty() == true && event.isMediaTypeVideo) {
                    eventViewObject.videoInfo = MediaMetaData.VideoInfo(event.mediaMetaData)
                } else if (!event.localFileLocation.isNullOrEmpty() && event.isMediaTypePhoto) {
                    // event.mediaMetaData empty, so we must calculate the image dimension
                    val imageDimension = MediaMetaData.getImageDimension(event.localFileLocation)
                    eventViewObject.imageDimension = imageDimension!!
                    // The measured size is also saved through the MediaMetaData DAO with
                    // insertOrReplace; the last two constructor arguments, which take rotation and
                    // duration in the video branch, are 0 for an image.
                    val metaData =
                        MediaMetaData(event.localFileLocation, event.mediaType, imageDimension.width, imageDimension.height, 0, 0)
                    MediaMetaData.getDao().insertOrReplace(metaData)
                } else if (!event.localFileLocation.isNullOrEmpty() && event.isMediaTypeVideo) {
                    // Video info is read from the file itself and, as in the image case, saved
                    // with width, height, rotation and duration.
                    val videoInfo = MediaMetaData.processVideoInfo(event.localFileLocation)
                    eventViewObject.videoInfo = videoInfo!!
                    val metaData =
                        MediaMetaData(event.localFileLocation, event.mediaType, videoInfo.width, videoInfo.height, videoInfo.rotation, videoInfo.duration)
                    MediaMetaData.getDao().insertOrReplace(metaData)
                }
            }
        }
    }

    /**
     * Built once at construction, with links of every Linkify kind marked; null when text is null.
     */
    val spannableText: Spannable? = text?.let { SpannableString(it).also { Linkify.addLinks(it, Linkify.ALL) } }
    /**
     * These start as empty default objects and are replaced by attachMediaMetadata (image and
     * video only) or by copy.
     */
    var imageDimension: MediaMetaData.ImageDimension = MediaMetaData.ImageDimension()
    var videoInfo: MediaMetaData.VideoInfo = MediaMetaData.VideoInfo()
    var audioInfo: MediaMetaData.AudioInfo = MediaMetaData.AudioInfo()

    fun hasKnownMediaType(): Boolean {
        // True only for a non-empty mediaType that has a non-null entry in
        // CacheSizeProvider.mimeExtensions or is exactly "DEFAULT"; null or an empty string gives
        // false.
        return mediaType?.isNotEmpty() == true && (CacheSizeProvider.mimeExtensions[mediaType] != null
                || mediaType == "DEFAULT")
    }

    val isImageMedia: Boolean
        get() = MediaTypeChecks.isImage(mediaType)
    val isVideoMedia: Boolean
        get() = MediaTypeChecks.isVideo(mediaType)
    val isAudioMedia: Boolean
        get() = MediaTypeChecks.isAudio(mediaType)
    /**
     * JvmName keeps the Java getter named hasUrl() instead of getHasUrl(); an empty url counts as
     * absent.
     */
    @get:JvmName("hasUrl")
    val hasUrl: Boolean
        get() = url?.isNotEmpty() == true
    val mediaUrl: String?
        get() = url
    /** A text message holding a web address (the one BitmapLoader.openLink opens). */
    val isLink: Boolean
        get() = isMediaTypeEmpty && text?.let { Patterns.WEB_URL.matcher(it).find() } == true

    /**
     * Server ids decide only when both are set and neither is a TMPSMS_ id, so a TMPSMS_ entry and
     * its server-id counterpart fall through to the localId checks.
     */
    fun isSameEvent(other: MessageEventViewObject): Boolean {
        if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(other.eventId) && !isTemporarySms
            && !other.isTemporarySms) {
            return eventId.equals(other.eventId)
        }

        if (localId == null && other.localId == null) {
            // If two ids are null use their timestamp to compare
            return timestamp == other.timestamp
        }

        // if either is null then it doesn't match
        if (localId == null || other.localId == null) {
            return false
        }

        return localId == other.localId
    }

    /**
     * The TMPSMS_ prefix marks the id as temporary, which makes isSameEvent ignore eventId for
     * this entry.
     */
    val isTemporarySms: Boolean
        get() = eventId?.startsWith("TMPSMS_") == true

    /**
     * True for both null and "": null?.isEmpty() yields null, and null != false holds.
     */
    val isMediaTypeEmpty: Boolean
        get() = mediaType?.isEmpty() != false

    val isTimestampEvent: Boolean
        get() = type == Event.Type.Timestamp

    /**
     * Reads only from vo, never from this. The result shares vo's imageDimension, videoInfo and
     * audioInfo objects, rebuilds spannableText from the same text and starts with a null
     * textLayout, so prepareTextLayout must run again on the copy.
     */
    fun copy(vo: MessageEventViewObject): MessageEventViewObject {
        return create(
            vo.eventId, vo.localId, vo.type, vo.mediaType, vo.direction, vo.number, vo.otherNumber, vo.text,
            vo.conversationId, vo.timestamp, vo.state, vo.localFileLocation, vo.url, vo.profileView,
            vo.localError, vo.shouldDelete, vo.sequentialBubbles, vo.isSelected).also {
            it.imageDimension = vo.imageDimension
            it.videoInfo = vo.videoInfo
            it.audioInfo = vo.audioInfo
        }
    }

    /**
     * Passes every argument straight to the constructor, including the display flags that
     * fromEvent leaves at their defaults.
     */
    fun create(
        eventId: String?, localId: Long?, type: Event.Type?, mediaType: String?, direction: Event.Direction?, number: String?,
        otherNumber: String?, text: String?, conversationId: String?, timestamp: Long, state: String?,
        localFileLocation: String?, url: String?, profileView: ProfileVisibility?, localError: MessagingError?,
        shouldDelete: Boolean, sequentialBubbles: SequentialPosition, isSelected: Boolean
    ): MessageEventViewObject {
        return MessageEventViewObject(eventId, localId, type, mediaType, direction, number, otherNumber, text,
            conversationId, timestamp, state, localFileLocation, url, profileView, localError, shouldDelete,
            sequentialBubbles, isSelected)
    }

    /**
     * Set only by prepareTextLayout; stays null until that call finds text.
     */
    var textLayout: SpannedResult? = null
        private set

    // Computes the text layout once and caches it for later calls
    fun prepareTextLayout(context: Context): Boolean {
        if (textLayout != null) {
            // A cached layout is returned as is and is not rebuilt.
            return textLayout!!.isEmojiOnly()
        }
        // When text is null this stays null, so each later call comes back here and returns false
        // again.
        textLayout = if (spannableText != null) {
            spannableText.toEmojiSpannable(context)
        } else null
        // False when there is no text or the built layout is not emoji only.
        return textLayout != null && textLayout!!.isEmojiOnly()
    }

    val isSystemDateChange: Boolean
        get() = type == Event.Type.SystemDateChange

    /**
     * Compares this entry's own number, not otherNumber, with otherConvoNumber.number; a null
     * conversation or an empty conversationId or number gives false even when the other side is
     * empty too.
     */
    fun isSameConversation(conversation: Conversation?, otherConvoNumber: PhoneNumber): Boolean {
        return conversation != null && !conversationId.isNullOrEmpty()
                && !number.isNullOrEmpty()
                && conversationId == conversation.conversationId
                && number == otherConvoNumber.number
    }

    /**
     * Compares all eighteen constructor fields and stops at the first difference; type, direction,
     * profileView and sequentialBubbles are compared by reference. Media info, spannableText and
     * textLayout are not compared, so entries that differ only there are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MessageEventViewObject) {
            return false
        }
        if (other.eventId != eventId) {
            return false
        }
        if (other.localId != localId) {
            return false
        }
        if (other.type !== type) {
            return false
        }
        if (other.mediaType != mediaType) {
            return false
        }
        if (other.direction !== direction) {
            return false
        }
        if (other.number != number) {
            return false
        }
        if (other.otherNumber != otherNumber) {
            return false
        }
        if (other.text != text) {
            return false
        }
        if (other.conversationId != conversationId) {
            return false
        }
        if (other.timestamp != timestamp) {
            return false
        }
        if (other.state != state) {
            return false
        }
        if (other.localFileLocation != localFileLocation) {
            return false
        }
        if (other.url != url) {
            return false
        }
        if (other.profileView !== profileView) {
            return false
        }
        if (other.localError != localError) {
            return false
        }
        if (other.shouldDelete != shouldDelete) {
            return false
        }
        if (other.sequentialBubbles !== sequentialBubbles) {
            return false
        }
        return other.isSelected == isSelected
    }

    /**
     * Covers the same eighteen fields as equals, with null counting as 0. Changing profileView,
     * shouldDelete, sequentialBubbles or isSelected changes the hash, so these must not change
     * while the object is held in a hash-based set or used as a map key.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + if (eventId != null) eventId.hashCode() else 0
        result = 31 * result + if (localId != null) localId.hashCode() else 0
        result = 31 * result + if (type != null) type.hashCode() else 0
        result = 31 * result + if (mediaType != null) mediaType.hashCode() else 0
        result = 31 * result + if (direction != null) direction.hashCode() else 0
        result = 31 * result + if (number != null) number.hashCode() else 0
        result = 31 * result + if (otherNumber != null) otherNumber.hashCode() else 0
        result = 31 * result + if (text != null) text.hashCode() else 0
        result = 31 * result + if (conversationId != null) conversationId.hashCode() else 0
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + if (state != null) state.hashCode() else 0
        result = 31 * result + if (localFileLocation != null) localFileLocation.hashCode() else 0
        result = 31 * result + if (url != null) url.hashCode() else 0
        result = 31 * result + if (profileView != null) profileView.hashCode() else 0
        result = 31 * result + if (localError != null) localError.hashCode() else 0
        result = 31 * result + shouldDelete.hashCode()
        result = 31 * result + sequentialBubbles.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    /**
     * Lists the eighteen constructor fields in order, without media info or the text layout.
     */
    override fun toString(): String {
        return "MessageEventViewObject(eventId=$eventId, localId=$localId, type=$type, mediaType=$mediaType, direction=$direction, number=$number, otherNumber=$otherNumber, text=$text, conversationId=$conversationId, timestamp=$timestamp, state=$state, localFileLocation=$localFileLocation, url=$url, profileView=$profileView, localError=$localError, shouldDelete=$shouldDelete, sequentialBubbles=$sequentialBubbles, isSelected=$isSelected)"
    }
}
