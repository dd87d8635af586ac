/*
 * Loads and saves conversation data off the main thread and reports results through LiveData. Read
 * methods create a fresh MutableLiveData, schedule the database query on the disk executor, and
 * return the still-empty holder at once. The result arrives later through postValue, so callers
 * must observe the holder rather than read it right away. Saving uses the same disk executor.
 * markRead uses the network executor because it updates the local database and then makes a
 * blocking server call. Each read returns a new LiveData instance, so observers of an earlier one
 * never see later results.
 */
package com.alleren.base.components.messaging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alleren.base.databaseTransaction.EventsDBTransaction;
import com.alleren.base.databaseTransaction.PhoneNumberDataDBTransaction;
import com.alleren.base.databaseTransaction.models.PhoneNumberData;
import com.alleren.base.helpers.AppExecutors;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.http.apis.StreamsApiManager;
import com.alleren.base.helpers.http.apis.StreamsApiService;
import com.alleren.base.models.server.Conversation;
import com.alleren.base.models.server.Event;
import com.alleren.base.models.server.PhoneNumber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class MessageRepository {
    private static final String TAG = MessageRepository.class.getCanonicalName();

    private final PhoneNumberDataDBTransaction phoneNumberDataDBTransaction;
    private final AppExecutors appExecutors;
    private final StreamsApiService streamsApiService;
    private final AccountManager accountManager;

    @Inject
    public MessageRepository(AppExecutors appExecutors,
                             PhoneNumberDataDBTransaction phoneNumberDataDBTransaction,
                             StreamsApiManager streamsApiManager,
                             AccountManager accountManager) {
        this.appExecutors = appExecutors;
        this.phoneNumberDataDBTransaction = phoneNumberDataDBTransaction;
        // The API service is fetched once here and reused by every markRead call.
        this.streamsApiService = streamsApiManager.getStreamsApiService();
        this.accountManager = accountManager;
    }

    /**
     * conversation may be null and is handed unchanged to EventsDBTransaction on the disk thread.
     */
    public MutableLiveData<List<Event>> getEvents(@Nullable Conversation conversation, int offset) {
        MutableLiveData<List<Event>> eventsMutableLiveData = new MutableLiveData<>();
        appExecutors.diskIO().execute(() -> {
            loadEvents(eventsMutableLiveData, conversation, offset);
        });

        return eventsMutableLiveData;
    }

    private void loadEvents(MutableLiveData<List<Event>> eventsMutableLiveData, Conversation conversation, int offset) {
        List<Event> limitedEvents = new ArrayList<>();
        // Offset 0 skips the count query and always loads. Otherwise a page loads only while
        // events remain past the offset: with 45 stored events, offset 40 gives 5 > 0 and loads,
        // while offset 45 gives 0 and leaves the list empty.
        if (offset == 0 || EventsDBTransaction.totalEventsForConversation(conversation) - offset > 0) {
            limitedEvents = EventsDBTransaction.loadConversationEvents(conversation, offset);
        }
        // An empty list is still posted when paging runs past the end, so observers always get a
        // result.
        eventsMutableLiveData.postValue(limitedEvents);
    }

    public MutableLiveData<PhoneNumberData> getPhoneNumberData(@NonNull PhoneNumber phoneNumber) {
        MutableLiveData<PhoneNumberData> phoneNumberDataMutableLiveData = new MutableLiveData<>();
        appExecutors.diskIO().execute(() -> {
            loadPhoneNumberData(phoneNumberDataMutableLiveData, phoneNumber);
        });
        return phoneNumberDataMutableLiveData;
    }

    private void loadPhoneNumberData(MutableLiveData<PhoneNumberData> phoneNumberDataMutableLiveData, @NonNull PhoneNumber phoneNumber) {
        // Whatever the transaction returns, including null, is posted unchanged.
        PhoneNumberData phoneNumberData = phoneNumberDataDBTransaction.getPhoneNumberData(phoneNumber);

        phoneNumberDataMutableLiveData.postValue(phoneNumberData);
    }

    public void savePhoneNumberData(@NonNull PhoneNumberData phoneNumberData) {
        // Fire-and-forget: callers get no completion or failure signal.
        appExecutors.diskIO().execute(() -> {
            this.phoneNumberDataDBTransaction.save(phoneNumberData);
        });
    }

    public void markRead(Conversation conversation) {
        appExecutors.networkIO().execute(() -> {
            // The local read state is updated first; it stays changed even if the server call
            // below fails or throws.
            EventsDBTransaction.markRead(conversation.getNumber(), conversation.getOtherNumber(), conversation.getType());
            // This Event is built only as input to Event.buildStreamGroupId, filled with the
            // conversation's number, other number and type.
            Event event = new Event();
            event.setNumber(conversation.getNumber());
            event.setOtherNumber(conversation.getOtherNumber());
            event.setType(conversation.getType());
            Call<Void> markReadCall = streamsApiService.markGroupAsRead(this.accountManager.getAccountId(), conversation.getPhoneId(), Event.buildStreamGroupId(event));
            try {
                // execute blocks until the response arrives, which is why this whole task runs on
                // the network executor.
                Response<Void> result = markReadCall.execute();
                // An unsuccessful response is only logged; nothing is retried or reported to
                // callers.
                if (result.isSuccessful()) {
                    Log.d(TAG, "Marked Events as Read on Server");
                } else {
                    Log.d(TAG, "Marked Events as Read on Server -- FAILED");
                }
            } catch (IOException e) {
                // Network failures are logged and swallowed; the local mark-read above is kept.
                LoggingHelper.logException(e);
                e.printStackTrace();
            }
        });
    }
}
