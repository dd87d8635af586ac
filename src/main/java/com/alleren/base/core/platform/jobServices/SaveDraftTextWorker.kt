package com.alleren.base.core.platform.jobServices

import app.analytics4.AnalyticsTracker
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.alleren.base.repository.ConversationsRepository
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.events.EventRepository
import app.ui.text.StringUtils

class SaveDraftTextWorker(
    appContext: Context,
    params: WorkerParameters,
    private val conversationsRepository: ConversationsRepository,
    private val eventRepository: EventRepository,
    private val eventTrackerKt: AnalyticsTracker,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Missing ids or an unknown conversation fail without retry, since retrying cannot supply
        // the data.
        val conversationId = inputData.getString("XTRAS_CONVERSATION_ID") ?: return Result.failure()
        val phoneId = inputData.getString("XTRAS_PHONE_ID") ?: return Result.failure()
        // A null draft is allowed and clears any stored draft.
        val draftText = inputData.getString("DRAFT_TEXT")

        val savedConversation = conversationsRepository.findConversationById(conversationId, phoneId)
            ?: return Result.failure()

        with(savedConversation) {
            this.draftText = draftText
            // The timestamp is set before the status; both read the conversation's latestEventId.
            latestEventTimestamp = findLatestEventTimestamp(draftText, this, latestEventTimestamp)
            status = computeStatus(status, draftText, latestEventId)

            conversationsRepository.saveConversation(this)

            // Analytics fire only for a non-empty draft, not when a draft is cleared.
            if (StringUtils.isNotEmpty(draftText)) {
                logDraftSaved()
            }
        }

        return Result.success()
    }

    /**
     * If a draft text is added we now have something new that changes the
     * timestamp, whereas if we delete the draft text then we resort to the
     * timestamp of the latest event, if it can be found.
     */
    private suspend fun findLatestEventTimestamp(
        draftText: String?,
        savedConversation: Conversation,
        previousTimestamp: Long
    ): Long {
        return when {
            // A new draft moves the conversation to now; clearing it falls back to the latest
            // event's time, or keeps the old time when that event is not found.
            StringUtils.isNotEmpty(draftText) -> System.currentTimeMillis()
            StringUtils.isNotEmpty(savedConversation.latestEventId) -> {
                eventRepository.findEventByPhoneId(
                    savedConversation.latestEventId,
                    savedConversation.phoneId
                )?.timestamp ?: previousTimestamp
            }
            else -> previousTimestamp
        }
    }

    /**
     * If a draft text is added we now have something new and the status
     * is moved to true. Removing the draft keeps the status as long as
     * there is an underlying latest event, otherwise it becomes false.
     */
    private fun computeStatus(
        status: Boolean,
        draftText: String?,
        latestEventId: String?
    ): Boolean {
        return when {
            // For example, status false with draft "hi" becomes true; status true with no draft
            // and no latest event becomes false.
            !status && StringUtils.isNotEmpty(draftText) -> true
            latestEventId.isNullOrEmpty() && draftText.isNullOrEmpty() -> false
            else -> status
        }
    }

    private fun logDraftSaved() {
        eventTrackerKt.trackDraftTextSaved()
    }

    companion object {
        const val MAX_ATTEMPTS = 8
    }
}
