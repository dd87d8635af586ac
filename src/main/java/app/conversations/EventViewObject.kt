/*
 * Turns a database Event into a Parcelable snapshot for the conversation screen, adding photo
 * size, video and audio details that are either read from stored metadata or measured from the
 * local file and then saved. create is the entry point: it copies the event fields and then fills
 * in the media info. writeToParcel and CREATOR must handle the fields in the same order, so a
 * change to one needs the same change to the other. Equality prefers the server event id and falls
 * back to the local id.
 */
package app.conversations

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import mediatype.MediaTypeChecks
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.ProfileVisibility
import com.alleren.base.core.app.SequentialPosition
import com.alleren.base.core.util.eventBus.messaging.errors.MessagingError
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.MediaMetaData
import java.util.Objects

/**
 * Parcelable view object for events
 */
class EventViewObject(
    val eventId: String?,
    val localId: Long,
    private val type: Event.Type?,
    val mediaType: String?,
    private val direction: Event.Direction?,
    val number: String?,
    private val otherNumber: String?,
    private val eventText: String?,
    private val conversationId: String?,
    val timestamp: Long,
    private val state: String?,
    val localFileLocation: String?,
    private val url: String?,
    private var profileState: ProfileVisibility?,
    private var localError: MessagingError?,
    private var isVoicemailGreetingUpload: Boolean
) : Parcelable {

    /**
     * Not written to the parcel, so a copy rebuilt by CREATOR holds this default again; the same
     * holds for imageDimension, videoInfo and audioInfo.
     */
    internal var sequencePosition = SequentialPosition.SEQUENTIAL_BOTTOM
    internal var imageDimension = MediaMetaData.ImageDimension()
    internal var videoInfo = MediaMetaData.VideoInfo()

    /**
     * True only when equals holds and both local file paths match; Kotlin's null-safe String
     * equals treats two null paths as equal, so an event whose file path appears no longer counts
     * as the same content.
     */
    fun isSameContent(other: Any?): Boolean {
        return equals(other) && localFileLocation.equals((other as EventViewObject).localFileLocation)
    }

    var audioInfo = MediaMetaData.AudioInfo()

    /**
     * Derived from mediaType on every read rather than stored, so it always matches the current
     * mediaType.
     */
    val photo: Boolean
        get() = MediaTypeChecks.isPhoto(mediaType)

    val video: Boolean
        get() = MediaTypeChecks.isVideo(mediaType)

    val audio: Boolean
        get() = MediaTypeChecks.isAudio(mediaType)

    /**
     * Temporary events have an event id starting with "TMPSMS_"
     */
    val isTemporary: Boolean
        get() = eventId != null && eventId.startsWith("TMPSMS_")

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable enum is written as a 0/1 presence flag and, only when the flag is 1, its name;
     * the boolean goes out as 1 or 0, and CREATOR reads everything back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventId)
        dest.writeLong(localId)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(type.name)
        }
        dest.writeString(mediaType)
        if (direction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(direction.name)
        }
        dest.writeString(number)
        dest.writeString(otherNumber)
        dest.writeString(eventText)
        dest.writeString(conversationId)
        dest.writeLong(timestamp)
        dest.writeString(state)
        dest.writeString(localFileLocation)
        dest.writeString(url)
        if (profileState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(profileState!!.name)
        }
        if (localError == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(localError!!.name)
        }
        dest.writeInt(if (isVoicemailGreetingUpload) 1 else 0)
    }

    /**
     * Example: eventIds "abc" and "abc" with localIds 5 and 7 are equal, but if either id is empty
     * or starts with "TMPSMS_" the localIds decide, so 5 and 7 are unequal.
     */
    override fun equals(other: Any?): Boolean {

        if (other !is EventViewObject) {
            return false
        }

        return if (!TextUtils.isEmpty(eventId) && !TextUtils.isEmpty(other.eventId) && !isTemporary && !other.isTemporary) {
            // when checking of equality use the event id if available
            // the event ids can be null, while local id is always set
            eventId.equals(other.eventId)
        } else localId == other.localId

        // use the local id
    }

    /**
     * Video uses videoInfo; every other type, photos included, reads audioInfo's duration widened
     * to Long, which keeps its default unless attachMediaInfo filled it in.
     */
    fun getDuration(): Long? {
        return if (video) videoInfo.duration else audioInfo.duration.toLong()
    }

    /**
     * The hash uses only the local id, which equals compares whenever either event is temporary
     * or has no event id.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            localId
        )
    }

    companion object {

        /**
         * Creates the view object for an event
         * @param event the [Event]
         */
        fun create(event: Event): EventViewObject {

            // Profile state always starts as PROFILE_GONE and the voicemail-upload flag as false,
            // whatever the event holds.
            val view = EventViewObject(
                event.id,
                event.localId,
                event.type,
                event.mediaType,
                event.direction,
                event.number,
                event.otherNumber,
                event.text,
                event.conversationId,
                event.timestamp,
                event.state,
                event.localFileLocation,
                event.url,
                ProfileVisibility.PROFILE_GONE,
                event.localError,
                false
            )

            attachMediaInfo(event, view)

            return view
        }

        /**
         * Does nothing for events without a local file. Otherwise stored metadata wins for photos
         * and videos; when none is stored, the file is measured and a MediaMetaData row keyed by
         * the path is inserted or replaced, so the next call can take the stored-metadata
         * branches. Audio has no stored-metadata branch and reaches the file path unless a photo
         * or video check matches.
         */
        private fun attachMediaInfo(event: Event, view: EventViewObject) {

            if (event.localFileLocation.isNullOrEmpty()) {
                return
            }

            // Set the session so media metadata can be read and stored
            event.__setDaoSession(AllerenApp.Companion.getDatabaseManager().daoSession)
            // Branch order matters: the first true condition wins, so stored metadata is checked
            // before any file is read.
            when {
                event.mediaMetaData != null && event.mediaMetaData.isNotEmpty() && event.isMediaTypePhoto -> {
                    view.imageDimension = MediaMetaData.ImageDimension(event.mediaMetaData)
                }
                event.mediaMetaData != null && event.mediaMetaData.isNotEmpty() && event.isMediaTypeVideo -> {
                    view.videoInfo = MediaMetaData.VideoInfo(event.mediaMetaData)
                }
                // Example: a photo at a local path with null or empty metadata lands here; width
                // and height come from the file, and the saved row gets 0 for rotation and
                // duration.
                !event.localFileLocation.isNullOrEmpty() && event.isMediaTypePhoto -> {
                    val imageDimension = MediaMetaData.getImageDimension(event.localFileLocation)!!
                    view.imageDimension = imageDimension
                    MediaMetaData.getDao().insertOrReplace(
                        MediaMetaData(
                            event.localFileLocation,
                            event.mediaType,
                            imageDimension.width,
                            imageDimension.height,
                            0,
                            0
                        )
                    )
                }
                // Video rows keep width, height, rotation and duration from the processed file.
                !event.localFileLocation.isNullOrEmpty() && event.isMediaTypeVideo -> {
                    val videoInfo = MediaMetaData.processVideoInfo(event.localFileLocation)!!
                    view.videoInfo = videoInfo
                    MediaMetaData.getDao().insertOrReplace(
                        MediaMetaData(
                            event.localFileLocation,
                            event.mediaType,
                            videoInfo.width,
                            videoInfo.height,
                            videoInfo.rotation,
                            videoInfo.duration
                        )
                    )
                }
                // Audio rows store only the duration, widened to Long; width, height and rotation
                // are 0.
                !event.localFileLocation.isNullOrEmpty() && event.isMediaTypeAudio -> {
                    val audioInfo = MediaMetaData.processAudioInfo(event.localFileLocation)!!
                    view.audioInfo = audioInfo
                    MediaMetaData.getDao().insertOrReplace(
                        MediaMetaData(
                            event.localFileLocation,
                            event.mediaType,
                            0,
                            0,
                            0,
                            audioInfo.duration.toLong()
                        )
                    )
                }
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EventViewObject> = object : Parcelable.Creator<EventViewObject> {
            // A 0 flag gives null without reading a name; otherwise valueOf maps the name back to
            // the enum, so renaming an enum constant breaks parcels written under the old name.
            override fun createFromParcel(`in`: Parcel): EventViewObject {
                return EventViewObject(
                    `in`.readString(),
                    `in`.readLong(),
                    if (`in`.readInt() == 0) null else Event.Type.valueOf(`in`.readString()),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else Event.Direction.valueOf(`in`.readString()),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readLong(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else ProfileVisibility.valueOf(`in`.readString()),
                    if (`in`.readInt() == 0) null else MessagingError.valueOf(`in`.readString()),
                    `in`.readInt() != 0
                )
            }

            // Standard Parcelable array factory; every slot starts as null.
            override fun newArray(size: Int): Array<EventViewObject?> {
                return arrayOfNulls(size)
            }
        }


    }

}
