package com.alleren.base.repository

import androidx.lifecycle.MutableLiveData

import com.alleren.base.core.platform.notifications.AppNotificationManager
import com.alleren.base.number.messaging.MessageEventViewObject
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.PhoneNumberDataDBTransaction
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.database.entities.PhoneNumberData

import l10.c1_2
import l10.c2_2
import l10.i_2
import l10.m0
import l10.n0_2

open class MessageRepository(
    private val phoneNumberDataDBTransaction: PhoneNumberDataDBTransaction,
    private val notificationGenerator: AppNotificationManager
) {

    private val repositoryScope: m0 = n0_2.a(c1_2.c() + c2_2.b())


    fun getPhoneNumberData(phoneNumber: PhoneNumber): MutableLiveData<PhoneNumberData> {
        val phoneNumberData = MutableLiveData<PhoneNumberData>()
        // The LiveData is returned before loading finishes and is filled later by postValue.
        i_2.d(repositoryScope) { i_2.g(c1_2.b()) { loadPhoneNumberData(phoneNumberData, phoneNumber) } }
        return phoneNumberData
    }

    open fun getMessageEventViewObjects(
        conversation: Conversation,
        offset: Int
    ): MutableLiveData<List<MessageEventViewObject>> {
        val conversationEvents = MutableLiveData<List<MessageEventViewObject>>()
        i_2.d(repositoryScope) { i_2.g(c1_2.b()) { loadEvents(conversationEvents, conversation, offset) } }
        return conversationEvents
    }

    fun savePhoneNumberData(phoneNumberData: PhoneNumberData) {
        i_2.d(repositoryScope) { i_2.g(c1_2.b()) { phoneNumberDataDBTransaction.save(phoneNumberData) } }
    }

    fun clearNotification(conversation: Conversation) {
        // Runs on its own scope so it is not cancelled by clear()
        i_2.d(n0_2.a(c1_2.b())) {
            notificationGenerator.clearNotification(conversation)
        }
    }

    private fun loadPhoneNumberData(
        phoneNumberDataMutableLiveData: MutableLiveData<PhoneNumberData>,
        phoneNumber: PhoneNumber
    ) {
        // postValue is used because this runs off the main thread; setValue would require it.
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
        // A negative offset posts nothing, so observers of the returned LiveData never receive a
        // value.
        if (offset < 0) return

        val events = mutableListOf<MessageEventViewObject>()
        // Past the last stored event: post an empty page
        if (offset != 0 && (EventsDBTransaction.totalEventsForConversation(conversation)
                ?.minus(offset) ?: 0L) <= 0
        ) {
            eventStream.postValue(events)
            return
        }

        EventsDBTransaction.loadConversationEvents(conversation, offset)
            ?.forEach { events.add(MessageEventViewObject.fromEvent(it)) }
        eventStream.postValue(events)
    }

    fun clear() {
        // Cancels repositoryScope, so loads and saves still running are dropped; clearNotification
        // uses a separate scope and is unaffected.
        n0_2.f(repositoryScope)
    }

}
