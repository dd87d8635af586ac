/*
 * Loads phone-number data and pages of conversation events on background threads and hands them
 * out through LiveData; it also saves phone-number data and cancels conversation notifications.
 * Each getter creates a fresh MutableLiveData, launches on repositoryScope, switches to
 * Dispatchers.IO and returns at once, with the value arriving later via postValue. clear() cancels
 * repositoryScope and so any pending loads.
 */
package com.alleren.base.repository

import androidx.lifecycle.MutableLiveData

import com.alleren.base.core.platform.notifications.AppNotificationManager
import com.alleren.base.number.messaging.MessageEventViewObject
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.PhoneNumberDataDBTransaction
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.database.entities.PhoneNumberData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class MessageRepository(
    private val phoneNumberDataDBTransaction: PhoneNumberDataDBTransaction,
    private val notificationGenerator: AppNotificationManager
) {

    /**
     * SupervisorJob keeps one failed load from cancelling the others; once clear() has cancelled
     * this scope, later launches never run and the returned LiveData stays empty.
     */
    private val repositoryScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())


    fun getPhoneNumberData(phoneNumber: PhoneNumber): MutableLiveData<PhoneNumberData> {
        val phoneNumberData = MutableLiveData<PhoneNumberData>()
        repositoryScope.launch { withContext(Dispatchers.IO) { loadPhoneNumberData(phoneNumberData, phoneNumber) } }
        return phoneNumberData
    }

    open fun getMessageEventViewObjects(
        conversation: Conversation,
        offset: Int
    ): MutableLiveData<List<MessageEventViewObject>> {
        val conversationEvents = MutableLiveData<List<MessageEventViewObject>>()
        repositoryScope.launch { withContext(Dispatchers.IO) { loadEvents(conversationEvents, conversation, offset) } }
        return conversationEvents
    }

    fun savePhoneNumberData(phoneNumberData: PhoneNumberData) {
        // Runs on its own scope so it is not cancelled by clear()
        CoroutineScope(Dispatchers.IO).launch { phoneNumberDataDBTransaction.save(phoneNumberData) }
    }

    fun clearNotification(conversation: Conversation) {
        // Runs on its own scope so it is not cancelled by clear()
        CoroutineScope(Dispatchers.IO).launch {
            notificationGenerator.cancelConversation(conversation)
        }
    }

    private fun loadPhoneNumberData(
        phoneNumberDataMutableLiveData: MutableLiveData<PhoneNumberData>,
        phoneNumber: PhoneNumber
    ) {
        // postValue, not setValue, because this runs on an IO thread.
        phoneNumberDataMutableLiveData.postValue(
            phoneNumberDataDBTransaction.getPhoneNumberData(
                phoneNumber
            )
        )
    }

    private fun loadEvents(
        eventStream: MutableLiveData<List<MessageEventViewObject>>,
        conversation: Conversation,
        offset: Int
    ) {
        // A negative offset returns without posting, so observers of that LiveData receive no
        // value at all.
        if (offset < 0) return

        val events = mutableListOf<MessageEventViewObject>()
        // Past the last stored event: post an empty page
        if (offset != 0 && (EventsDBTransaction.totalEventsForConversation(conversation)
                ?.minus(offset) ?: 0L) <= 0
        ) {
            eventStream.postValue(events)
            return
        }

        // A null result leaves the list empty, and that empty list is still posted.
        EventsDBTransaction.loadConversationEvents(conversation, offset)
            ?.forEach { events.add(MessageEventViewObject.fromEvent(it)) }
        eventStream.postValue(events)
    }

    fun clear() {
        // Cancels repositoryScope, so loads still running are dropped; savePhoneNumberData and
        // clearNotification use separate scopes and are unaffected.
        repositoryScope.cancel()
    }

}
