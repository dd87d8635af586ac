/*
 * Holds the detail screen's event list and phone number data as LiveData driven by trigger values.
 * Callers post a request through loadEvents or getPhoneNumberData, and a switchMap turns each
 * trigger value into a fresh repository query. Observers of getEventStream and
 * getPhoneNumberDataStream therefore see results for the latest request only. Deletions call
 * EventsDBTransaction directly on the caller's thread, while mark-read and save go through
 * MessageRepository's executors. The streams stay silent until they are observed and a trigger has
 * been posted.
 */
package com.alleren.base.components.messaging;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.databaseTransaction.models.PhoneNumberData;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

public class NumberMessageDetailViewModel extends ViewModel {

    private final MutableLiveData<EventQueryParams> eventStreamTrigger = new MutableLiveData<>();
    private final MutableLiveData<PhoneNumber> phoneNumberDataTrigger = new MutableLiveData<>();
    private final LiveData<PhoneNumberData> phoneNumberDataStream;
    private final LiveData<List<Event>> eventStream;
    private MessageRepository messageRepository;

    @Inject
    public NumberMessageDetailViewModel(MessageRepository messageRepository) {
        this.messageRepository = messageRepository;
        // switchMap stops following the previous repository LiveData when a new trigger arrives,
        // so a slow earlier query cannot overwrite a newer result.
        this.phoneNumberDataStream = Transformations.switchMap(phoneNumberDataTrigger, messageRepository::getPhoneNumberData);
        this.eventStream = Transformations.switchMap(eventStreamTrigger, eventQueryParams -> messageRepository.getEvents(eventQueryParams.conversation, eventQueryParams.offset));
    }

    public void loadEvents(Conversation conversation, int offset) {
        // postValue allows calls from any thread; if two posts land before the main thread runs,
        // only the last is delivered.
        eventStreamTrigger.postValue(new EventQueryParams(conversation, offset));
    }

    public void deleteSelectedEvents(List<Event> selectedEvents, boolean markNotRead) {
        // Runs on the caller's thread, unlike the reads and saves, which go through the
        // repository's executors.
        EventsDBTransaction.deleteSelectedEvents(selectedEvents, markNotRead);
    }

    public void deleteAllByConversation(Conversation conversation) {
        EventsDBTransaction.deleteAllByConversation(conversation);
    }

    public void markReadByConversation(Conversation conversation) {
        messageRepository.markRead(conversation);
    }

    public void getPhoneNumberData(@Nullable PhoneNumber phoneNumber) {
        // A null number posts nothing, so the data stream keeps its last value instead of being
        // cleared.
        if (phoneNumber == null) {
            return;
        }
        phoneNumberDataTrigger.postValue(phoneNumber);
    }

    public void savePhoneNumberData(PhoneNumberData phoneNumberData) {
        this.messageRepository.savePhoneNumberData(phoneNumberData);
    }

    public LiveData<List<Event>> getEventStream() {
        return this.eventStream;
    }

    public LiveData<PhoneNumberData> getPhoneNumberDataStream() {
        return this.phoneNumberDataStream;
    }

    /**
     * Bundles both query arguments so a single trigger value carries them through the switchMap.
     */
    private static class EventQueryParams {
        protected final Conversation conversation;
        protected final int offset;

        public EventQueryParams(Conversation conversation, int offset) {
            this.conversation = conversation;
            this.offset = offset;
        }
    }
}
