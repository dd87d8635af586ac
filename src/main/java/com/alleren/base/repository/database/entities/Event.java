/*
 * Holds one history item of a number in memory, in serialized form and as a greenDAO row; the
 * nested enums and converters turn type and direction into the integer ids stored in their
 * columns. Streamed events go through parseEvent, which looks up the stored row and moves the
 * device-only columns onto the streamed object. It then reports whether the event is new or
 * changed, and extractAttachmentEvent does the same for a media copy with its own id. The path
 * helpers build where media and thumbnails live on the device, and the predicates classify type
 * and media type for lists and notifications.
 */
package com.alleren.base.repository.database.entities;

import android.text.TextUtils;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.util.DateFormatUtil;
import com.alleren.release.R;

import com.alleren.base.core.util.eventBus.messaging.errors.MessagingError;
import com.alleren.base.repository.database.DaoSession;
import com.alleren.base.repository.database.EventDao;
import com.alleren.base.repository.database.EventsDBTransaction;
import com.alleren.base.repository.events.EventRepository;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of a number's history: a text message, a call or a voicemail, as the server streams it
 * and as it is kept in the "events" table (see EventDao for the column order).
 */
public class Event implements Serializable {

    /**
     * Fixed so deserialization keeps accepting earlier serialized forms as long as the fields stay
     * compatible; the transient session fields are never written.
     */
    static final long serialVersionUID = 536871009;

    /** Kinds of event. The id is the value stored in the "type" column. */
    public enum Type {
        /**
         * The ids are stored in the database, so an existing id must never change or be reused;
         * getTextEventList and getIsSystemEvent rely on names instead, treating every constant
         * that starts with System as a system notice.
         */
        Sms(0),
        Call(1),
        VoiceMail(2),
        Text(3),
        Email(4),
        ClientCall(5),
        Timestamp(6),
        SystemDateChange(7),
        SystemJoinGroup(8),
        SystemLeaveGroup(9),
        SystemDisbandGroup(10),
        SystemKeyChanged(11),
        SystemRemovedFromGroup(12),
        SystemFailedConnectionToUser(13),
        SystemEventScreenshot(14),
        SystemMyDeviceChanged(15),
        SystemCreateConversation(16),
        SystemInviteToConversation(17);

        private final int id;

        Type(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear search over the constants; an id with no constant, such as 18, gives null, which
         * the converter passes on as a null type.
         */
        public static Type fromId(int id) {
            for (Type type : values()) {
                if (type.id == id) return type;
            }
            return null;
        }

        /** The ids of the types a text conversation shows: the texts and the system notices. */
        public static List<Integer> getTextEventList() {
            // Collects in declaration order, so the result is 3 and then 7 through 17; Timestamp
            // (6) is not included because its name lacks the System prefix.
            List<Integer> ids = new ArrayList<>();
            for (Type type : values()) {
                if (type == Text || type.name().startsWith("System")) ids.add(type.id);
            }
            return ids;
        }
    }

    /** Whether the number received or sent the event. The id is stored in "direction". */
    public enum Direction {
        Incoming(0),
        Outgoing(1);

        private final int id;

        Direction(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Any id other than 0 or 1 gives null.
         */
        public static Direction fromId(int id) {
            for (Direction direction : values()) {
                if (direction.id == id) return direction;
            }
            return null;
        }
    }

    /**
     * Used by greenDAO for the type column: null stays null both ways, and an unknown stored id
     * reads back as a null type.
     */
    public static class TypeConverter implements PropertyConverter<Type, Integer> {
        @Override
        public Type convertToEntityProperty(Integer databaseValue) {
            return databaseValue == null ? null : Type.fromId(databaseValue);
        }

        @Override
        public Integer convertToDatabaseValue(Type entityProperty) {
            return entityProperty == null ? null : entityProperty.getId();
        }
    }

    /**
     * Same mapping for the direction column.
     */
    public static class DirectionConverter implements PropertyConverter<Direction, Integer> {
        @Override
        public Direction convertToEntityProperty(Integer databaseValue) {
            return databaseValue == null ? null : Direction.fromId(databaseValue);
        }

        @Override
        public Integer convertToDatabaseValue(Direction entityProperty) {
            return entityProperty == null ? null : entityProperty.getId();
        }
    }

    /** The outcome of matching a streamed event against the stored one. */
    public static class ParseEventResult {
        /**
         * Null when there was nothing to match; isNew and isUpdated are then both false.
         */
        private final Event result;
        private final boolean isNew;
        private final boolean isUpdated;

        public ParseEventResult(Event result, boolean isNew, boolean isUpdated) {
            this.result = result;
            this.isNew = isNew;
            this.isUpdated = isUpdated;
        }

        public Event getResult() {
            return result;
        }

        public boolean isNew() {
            return isNew;
        }

        public boolean isUpdated() {
            return isUpdated;
        }
    }

    private String acc;
    private Long localId;
    private String id;
    private Type type;
    private String number;
    private String otherNumber;
    private String phone;
    private String conversationId;
    private String text;
    private String url;
    private int duration;
    private boolean isRead;
    private boolean status;
    private String state;
    private long timestamp;
    /**
     * deletedAt, updatedAt and timestamp are primitive longs, so an absent value reads as 0, and
     * parseEvent compares them with !=.
     */
    private long deletedAt;
    private long updatedAt;
    private String mediaType;
    private String mediaThumbnail;
    private Direction direction;
    /**
     * From here to localError the fields are device-side: parseEvent carries them over from the
     * stored row onto each streamed event.
     */
    private String localFileLocation;
    private String localThumbnailLocation;
    private String localFileKey;
    private Long localFileTimeStamp;
    private MessagingError localError;

    /**
     * Not passed through the full-argument constructor; only the copy constructor and the setter
     * set it.
     */
    private MediaMetaData mediaMetaData;

    /**
     * Transient, so serialization and the copy constructor leave them out; __setDaoSession fills
     * them.
     */
    private transient DaoSession daoSession;
    private transient EventDao myDao;

    public Event() {
    }

    /** A bare event of [type] at [timestamp], as the message list's date-change rows are built. */
    public Event(Type type, long timestamp) {
        this.type = type;
        this.timestamp = timestamp;
    }

    /** A copy of [other], without its session. */
    public Event(Event other) {
        // Adding a stored column means adding it here too, or copies and extracted attachments
        // will lose it.
        this(other.acc, other.localId, other.id, other.type, other.number, other.otherNumber, other.phone,
                other.conversationId, other.text, other.url, other.duration, other.isRead, other.status, other.state,
                other.timestamp, other.deletedAt, other.updatedAt, other.mediaType, other.mediaThumbnail,
                other.direction, other.localFileLocation, other.localThumbnailLocation, other.localFileKey,
                other.localFileTimeStamp, other.localError);
        // Both events share the same MediaMetaData object rather than a duplicate, so a change
        // made through one shows in the other.
        this.mediaMetaData = other.mediaMetaData;
    }

    public Event(String acc, Long localId, String id, Type type, String number, String otherNumber,
                 String phone, String conversationId, String text, String url, int duration,
                 boolean isRead, boolean status, String state, long timestamp, long deletedAt,
                 long updatedAt, String mediaType, String mediaThumbnail, Direction direction,
                 String localFileLocation, String localThumbnailLocation, String localFileKey,
                 Long localFileTimeStamp, MessagingError localError) {
        this.acc = acc;
        this.localId = localId;
        this.id = id;
        this.type = type;
        this.number = number;
        this.otherNumber = otherNumber;
        this.phone = phone;
        this.conversationId = conversationId;
        this.text = text;
        this.url = url;
        this.duration = duration;
        this.isRead = isRead;
        this.status = status;
        this.state = state;
        this.timestamp = timestamp;
        this.deletedAt = deletedAt;
        this.updatedAt = updatedAt;
        this.mediaType = mediaType;
        this.mediaThumbnail = mediaThumbnail;
        this.direction = direction;
        this.localFileLocation = localFileLocation;
        this.localThumbnailLocation = localThumbnailLocation;
        this.localFileKey = localFileKey;
        this.localFileTimeStamp = localFileTimeStamp;
        this.localError = localError;
    }

    /** A copy of every stored column; the copy has no session. */
    public Event copy() {
        // Used by extractAttachmentEvent before the id and text are changed, so the parent event
        // is left as it was.
        return new Event(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears the cached DAO as well.
        myDao = daoSession != null ? daoSession.getEventDao() : null;
    }

    /**
     * Matches a streamed event against the stored one with the same id and number. A new event is
     * returned as it came; a known one gets the stored local columns and counts as updated when
     * the server changed it since.
     */
    public static ParseEventResult parseEvent(Event event, EventRepository eventRepository) {
        return parseEvent(event);
    }

    public static ParseEventResult parseEvent(Event event) {
        // Without an id there is no stored row to match, so the result is empty and both flags are
        // false.
        if (event == null || event.getId() == null) {
            return new ParseEventResult(null, false, false);
        }
        // A null from the lookup means the event is new; it is then returned unchanged with isNew
        // set.
        Event stored = EventsDBTransaction.find(event.getId(), event.getNumber());
        if (stored == null) {
            return new ParseEventResult(event, true, false);
        }
        // Only these server-side fields decide updated; a change in text, url or media alone
        // leaves it false. Example: stored updatedAt 100 and streamed 120 give true even when
        // nothing else differs.
        boolean updated = event.getUpdatedAt() != stored.getUpdatedAt()
                || event.getDeletedAt() != stored.getDeletedAt()
                || event.getStatus() != stored.getStatus()
                || event.getIsRead() != stored.getIsRead()
                || !TextUtils.equals(event.getState(), stored.getState());
        // The streamed object is changed in place. It takes the stored local id, so it refers to
        // the same row, and it takes the device-only file, key and error columns, replacing
        // whatever it carried.
        event.setLocalId(stored.getLocalId());
        event.setLocalFileLocation(stored.getLocalFileLocation());
        event.setLocalThumbnailLocation(stored.getLocalThumbnailLocation());
        event.setLocalFileKey(stored.getLocalFileKey());
        event.setLocalFileTimeStamp(stored.getLocalFileTimeStamp());
        event.setLocalError(stored.getLocalError());
        // The stored conversation id is used only when the stream sent none.
        if (event.getConversationId() == null) event.setConversationId(stored.getConversationId());
        return new ParseEventResult(event, false, updated);
    }

    /**
     * Splits the media of a message that has both text and media into an event of its own. Its id
     * is the message id with the suffix "_attachment", so the pair stays unique per number.
     */
    public static ParseEventResult extractAttachmentEvent(Event event) {
        // Only hasAttachment is checked, so an event with media and no text also yields a copy.
        if (event == null || !event.hasAttachment()) {
            return new ParseEventResult(null, false, false);
        }
        Event attachment = event.copy();
        // Clearing the local id stops the copy from pointing at the parent's row; parseEvent then
        // gives it the stored attachment row's id, if there is one.
        attachment.setLocalId(null);
        // Example: id m1 gives m1_attachment, so repeated streams of m1 match the same attachment
        // row.
        attachment.setId(event.getId() + "_attachment");
        attachment.setText(null);
        return parseEvent(attachment);
    }

    /** The account the event belongs to (the "acc" column). */
    public String getAccId() {
        return acc;
    }

    /** Where the media of the event is kept on the device: files/media/<number>/<id>.<ext>. */
    public String getAttachmentPath() {
        // A stored local path wins; otherwise the path is derived. Example: id e1 with mediaType
        // image/jpeg under number +100 becomes <files directory>/media/100/e1.jpg.
        if (localFileLocation != null) return localFileLocation;
        return new File(mediaDirectory(), id + extensionOf(mediaType)).getAbsolutePath();
    }

    /** Where the thumbnail of the media is kept on the device. */
    public String getThumbnailPath() {
        if (localThumbnailLocation != null) return localThumbnailLocation;
        // The derived thumbnail name always ends in _thumb.jpg, whatever the media type.
        return new File(mediaDirectory(), id + "_thumb.jpg").getAbsolutePath();
    }

    private File mediaDirectory() {
        // A plus sign is stripped from the folder name and a null number uses the folder unknown;
        // mkdirs runs on every call, so even reading a path creates the directory.
        File dir = new File(new File(AllerenApp.getFilesDirectory(), "media"), number == null ? "unknown" : number.replace("+", ""));
        dir.mkdirs();
        return dir;
    }

    private static String extensionOf(String mediaType) {
        // Example: image/jpeg gives .jpg, image/svg+xml gives .svg and a bare png gives .png;
        // null, or a type ending in a slash, gives no extension.
        if (mediaType == null) return "";
        int slash = mediaType.indexOf('/');
        String subtype = slash >= 0 ? mediaType.substring(slash + 1) : mediaType;
        int plus = subtype.indexOf('+');
        if (plus >= 0) subtype = subtype.substring(0, plus);
        if (subtype.equals("jpeg")) subtype = "jpg";
        return subtype.isEmpty() ? "" : "." + subtype;
    }

    public boolean hasAttachment() {
        // Either a remote url or a local file counts; empty strings count as absent.
        return !TextUtils.isEmpty(url) || !TextUtils.isEmpty(localFileLocation);
    }

    public boolean hasMessage() {
        // A text of only spaces still counts as a message; only null or empty does not.
        return !TextUtils.isEmpty(text);
    }

    public boolean hasUrl() {
        return !TextUtils.isEmpty(url);
    }

    public boolean isMediaTypeEmpty() {
        return TextUtils.isEmpty(mediaType);
    }

    public boolean isMediaTypePhoto() {
        // Matched by prefix only, so image/png and image/gif both count, and mediaType is not
        // case-folded.
        return mediaType != null && mediaType.startsWith("image");
    }

    public boolean isMediaTypeVideo() {
        return mediaType != null && mediaType.startsWith("video");
    }

    public boolean isMediaTypeAudio() {
        return mediaType != null && mediaType.startsWith("audio");
    }

    public boolean isImageMedia() {
        // Same test as isMediaTypePhoto; the video and audio pairs below work the same way.
        return isMediaTypePhoto();
    }

    public boolean isVideoMedia() {
        return isMediaTypeVideo();
    }

    public boolean isAudioMedia() {
        return isMediaTypeAudio();
    }

    /**
     * False for any other type, such as application/pdf, which getAttachmentText then labels as a
     * file.
     */
    public boolean hasKnownMediaType() {
        return isMediaTypePhoto() || isMediaTypeVideo() || isMediaTypeAudio();
    }

    /** A text message without media. */
    public boolean isTextSMS() {
        // Any url or local file makes an Sms not a text SMS, whatever its text.
        return type == Type.Sms && !hasAttachment();
    }

    /** What a message with media says in a list or notification ("Photo", "Video" ...). */
    public String getAttachmentText() {
        int id;
        // Null or unrecognised media types fall through to the generic file string.
        if (isMediaTypePhoto()) id = R.string.attachmentPhoto;
        else if (isMediaTypeVideo()) id = R.string.attachmentVideo;
        else if (isMediaTypeAudio()) id = R.string.attachmentAudio;
        else id = R.string.attachmentFile;
        return AllerenApp.getAppContext().getString(id);
    }

    /**
     * True when the event belongs to the conversation: the same conversation id and, when both are
     * known, the same own phone (a conversation id is only unique per phone).
     */
    public boolean isInConversation(Conversation conversation) {
        // A null on either side of the conversation-id test gives false.
        if (conversation == null || conversationId == null || !conversationId.equals(conversation.getConversationId())) {
            return false;
        }
        // Example: event phone p1 against a conversation with phone id p2 gives false, but a null
        // on either side is let through.
        return phone == null || conversation.getPhoneId() == null || phone.equals(conversation.getPhoneId());
    }

    /** "Today", "Yesterday" or the date of the event (callers put the localized words in). */
    public String getTimestampAsDate() {
        // Formatting is left entirely to DateFormatUtil with the raw timestamp.
        return DateFormatUtil.formatRelativeDate(timestamp);
    }

    public boolean isTypeSms() {
        return type == Type.Sms;
    }

    public boolean isTimestampEvent() {
        return type == Type.Timestamp;
    }

    /** A notice of the conversation itself (joined, left, date change ...), not a message. */
    public boolean getIsSystemEvent() {
        // Decided by the constant's name prefix, not its id; a null type is not a system event.
        return type != null && type.name().startsWith("System");
    }

    public boolean isSystemDateChange() {
        return type == Type.SystemDateChange;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getOtherNumber() {
        return otherNumber;
    }

    public void setOtherNumber(String otherNumber) {
        this.otherNumber = otherNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(long deletedAt) {
        this.deletedAt = deletedAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaThumbnail() {
        return mediaThumbnail;
    }

    public void setMediaThumbnail(String mediaThumbnail) {
        this.mediaThumbnail = mediaThumbnail;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public String getLocalFileLocation() {
        return localFileLocation;
    }

    public void setLocalFileLocation(String localFileLocation) {
        this.localFileLocation = localFileLocation;
    }

    public String getLocalThumbnailLocation() {
        return localThumbnailLocation;
    }

    public void setLocalThumbnailLocation(String localThumbnailLocation) {
        this.localThumbnailLocation = localThumbnailLocation;
    }

    public String getLocalFileKey() {
        return localFileKey;
    }

    public void setLocalFileKey(String localFileKey) {
        this.localFileKey = localFileKey;
    }

    public Long getLocalFileTimeStamp() {
        return localFileTimeStamp;
    }

    public void setLocalFileTimeStamp(Long localFileTimeStamp) {
        this.localFileTimeStamp = localFileTimeStamp;
    }

    public MessagingError getLocalError() {
        return localError;
    }

    public void setLocalError(MessagingError localError) {
        this.localError = localError;
    }

    public MediaMetaData getMediaMetaData() {
        return mediaMetaData;
    }

    public void setMediaMetaData(MediaMetaData mediaMetaData) {
        this.mediaMetaData = mediaMetaData;
    }
}
