/*
 * Holds one row of the conversation list: ids, contact display data, block and unread flags, the
 * latest event and its conversation. The factory create builds a row from a Conversation and a
 * Contact, using the encoded other number when the contact has no display name. The title and
 * preview become emoji-aware spannables on first request and are cached, while a non-empty draft
 * replaces the preview with a coloured draft label. equals and hashCode cover every constructor
 * field, so a change in any of them makes the row compare as different.
 */
package app.conversations

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.analytics3.SpannedResult
import app.ui.text.toEmojiSpannable
import app.ui.text.StringUtils
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.util.DateFormatUtil
import com.alleren.base.repository.contacts.Contact
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.Event
import com.alleren.release.R

class MessageListViewObject(
    private val id: String,
    private val eventId: String,
    private val phoneId: String,
    val hasUnread: Boolean,
    val photoUrl: String?,
    val initials: String?,
    private val displayName: String,
    private val number: String,
    private val otherNumber: String,
    val isNumberBlocked: Boolean,
    private val event: Event?,
    val conversation: Conversation
) {

    /**
     * Filled on first use and never cleared, so every later call returns the first result.
     */
    private var cachedTitle: SpannableString? = null
    private var cachedPreview: SpannableString? = null

    fun getDisplayName(): SpannableString {
        if (cachedTitle != null) return cachedTitle!!

        val context = AllerenApp.appContext()
        // When the emoji conversion yields null, the plain display name is used instead.
        val result: SpannedResult? = this.displayName.toEmojiSpannable(context!!)
        cachedTitle = SpannableString(result?.spannable ?: this.displayName)


        return cachedTitle!!
    }

    fun getTimestampText(context: Context): String {
        val timestamp = DateFormatUtil.formatDateWithOptionalTime(
            this.conversation.latestEventTimestamp, false
        )
        return context.getString(R.string.conversationListTimestamp, timestamp)
    }

    // for draft
    private fun buildDraftTitle(context: Context, draftText: String): SpannableString {
        val preTitle = context.getString(R.string.draftTitle)
        val vignette = SpannableString("$preTitle $draftText")
        // A string's indexOf within itself is 0, so the colour span covers exactly the draft label
        // at the start and not the draft text after the space.
        val start = preTitle.indexOf(preTitle)
        val DRAFT_COLOR = ContextCompat.getColor(context, R.color.primary)
        vignette.setSpan(ForegroundColorSpan(DRAFT_COLOR), start, start + preTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return vignette
    }

    /**
     * The non-draft result is cached and returned from then on; a draft passed later is shown
     * instead of it.
     */
    fun getPreviewText(context: Context, draftText: String?): SpannableString {
        // A draft bypasses the cache and is never stored: after a preview is cached, passing draft
        // "hi" returns the label plus "hi", and passing null again returns the cached preview.
        if (cachedPreview != null && draftText.isNullOrEmpty()) return cachedPreview!!

        // In the case that the conversation has a draft:
        if (!draftText.isNullOrEmpty()) {
            return buildDraftTitle(context, draftText)
        }
        var text = if (event != null) event.text!! else ""
        // For events with an attachment, the attachment text replaces the message body.
        if (event != null && event.hasAttachment()) text = event.attachmentText

        val appContext = AllerenApp.appContext()
        // Outgoing previews are formatted into the sender string resource before the emoji
        // conversion, so the cached result includes that wording.
        if (event?.direction == Event.Direction.Outgoing) text = appContext.getString(R.string.pinMessagesYouSender, text)
        val result: SpannedResult? = text.toEmojiSpannable(appContext!!)
        cachedPreview = SpannableString(result?.spannable ?: text)

        return cachedPreview!!
    }

    /**
     * Compares every constructor field; the cached spannables are left out, so caching never
     * changes equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageListViewObject) return false

        if (id != other.id) return false
        if (eventId != other.eventId) return false
        if (phoneId != other.phoneId) return false
        if (hasUnread != other.hasUnread) return false
        if (photoUrl != other.photoUrl) return false
        if (initials != other.initials) return false
        if (displayName != other.displayName) return false
        if (number != other.number) return false
        if (otherNumber != other.otherNumber) return false
        if (isNumberBlocked != other.isNumberBlocked) return false
        if (event != other.event) return false
        if (conversation != other.conversation) return false

        return true
    }

    /**
     * Mirrors equals field by field with the usual factor of 31, mapping null fields to 0, so
     * equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + eventId.hashCode()
        result = 31 * result + phoneId.hashCode()
        result = 31 * result + hasUnread.hashCode()
        result = 31 * result + (photoUrl?.hashCode() ?: 0)
        result = 31 * result + (initials?.hashCode() ?: 0)
        result = 31 * result + displayName.hashCode()
        result = 31 * result + number.hashCode()
        result = 31 * result + otherNumber.hashCode()
        result = 31 * result + isNumberBlocked.hashCode()
        result = 31 * result + (event?.hashCode() ?: 0)
        result = 31 * result + conversation.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageListViewObject(id=$id, eventId=$eventId, phoneId=$phoneId, hasUnread=$hasUnread, " +
                "photoUrl=$photoUrl, initials=$initials, displayName=$displayName, number=$number, " +
                "otherNumber=$otherNumber, isNumberBlocked=$isNumberBlocked, event=$event, conversation=$conversation)"
    }

    companion object Factory {

        fun create(
            conversation: Conversation,
            number: String,
            hasUnread: Boolean,
            isNumberBlocked: Boolean,
            event: Event?,
            contact: Contact
        ): MessageListViewObject {

            // The conversation's other number, or empty when it is null; it becomes both the
            // fallback display name and the otherNumber field, apart from the number argument.
            val _number = conversation.otherNumber ?: ""
            val photoUrl = contact.getAvatarPhotoUrlString()
            val initials: String = contact.getInitials().orEmpty()
            val displayName = if (!TextUtils.isEmpty(contact.getDisplayName())) contact.getDisplayName() else StringUtils.encode(_number)

            // A conversation without a latest event id gets an empty eventId, so two such rows can
            // still match on that field.
            return MessageListViewObject(
                conversation.conversationId,
                conversation.latestEventId ?: "",
                conversation.phoneId,
                hasUnread,
                photoUrl,
                initials,
                displayName!!,
                number,
                _number,
                isNumberBlocked,
                event,
                conversation
            )
        }

        /**
         * Exposed as a static method so Java callers can read the conversation without going
         * through the companion.
         */
        @JvmStatic
        fun conversationOf(vo: MessageListViewObject): Conversation {
            return vo.conversation
        }

    }
}
