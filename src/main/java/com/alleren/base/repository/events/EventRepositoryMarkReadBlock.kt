/*
 * Coroutine block that marks one conversation read when its phone id, other number and type are
 * all present. It writes the read state to the database, then sends markGroupAsRead for the
 * account with the group id from repository.buildGroupId, or an empty string when that returns
 * null. The server reply is only logged, and nothing is returned to the caller.
 */
package com.alleren.base.repository.events

import android.util.Log
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Conversation
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import app.analytics4.ErrorLogger

internal class EventRepositoryMarkReadBlock(
    private val conversation: Conversation,
    private val repository: EventRepository
) : suspend (CoroutineScope) -> Unit {

    /**
     * Local read state changes before the server call and is never rolled back if that call fails.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Copied into locals so the null check below smart-casts these values to non-null for the
        // calls that use them.
        val phoneNumber = conversation.phoneId
        val otherNumber = conversation.otherNumber
        val eventType = conversation.type

        // If phone id, other number or type is null, nothing is marked locally or remotely.
        if (phoneNumber != null && otherNumber != null && eventType != null) {

            EventsDBTransaction.markRead(phoneNumber, otherNumber, eventType)


            // Now we also mark read on the server.
            val markReadCall =
                repository.baseApiService.markGroupAsRead(
                    repository.accountManager.accountId,
                    conversation.phoneId,
                    repository.buildGroupId(conversation.phoneId, eventType, otherNumber) ?: ""
                )

            // Only IOException is caught; other exceptions from execute() propagate to the caller.
            try {
                // A non-2xx reply throws nothing here; it only writes a debug log line.
                if (markReadCall.execute().isSuccessful) {
                    Log.d(EventRepository.TAG, "Marked Events as Read on Server")
                } else {
                    Log.d(EventRepository.TAG, "Marked Events as Read on Server -- FAILED")
                }
            } catch (exception: IOException) {
                // The failure goes to ErrorLogger and to the stack trace, and invoke then returns
                // normally.
                ErrorLogger.logError(exception)
                exception.printStackTrace()
            }

        }
    }
}
