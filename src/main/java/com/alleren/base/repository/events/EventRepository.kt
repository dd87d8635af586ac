/*
 * Reads, marks as read and deletes message and call events, using the local database through
 * EventsDBTransaction and the server through baseApiService. Suspend methods switch to an IO
 * dispatcher and return a result. Fire-and-forget methods launch on a new main-dispatcher scope
 * and then switch to IO. LiveData methods hand back a holder that fills in later. Most work runs
 * in separate block objects, which get this repository and reach back into its internal members,
 * such as baseApiService, accountManager and fetchAllSharedImageByConversationFromStorage.
 */
package com.alleren.base.repository.events

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.analytics3.DispatchersProvider
import app.analytics4.ErrorLogger
import com.alleren.base.core.util.CredentialUtils
import com.alleren.base.number.calls.ClearCallsResource
import com.alleren.base.number.calls.DeleteCallsResource
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.BlockedNumbersDBTransaction
import com.alleren.base.repository.database.DaoSession
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.http.HTTPHelper
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.http.apis.DownloadMediaService
import com.alleren.base.repository.http.entities.ErrorResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class EventRepository(
    private val dispatcherProvider: DispatchersProvider,
    internal val accountManager: AccountManager,
    private val blockedNumbersDBTransaction: BlockedNumbersDBTransaction,
    private val daoSession: DaoSession,
    apiManager: BaseApiManager
) {
    /**
     * Internal so that the block objects, which receive this repository, can make server calls
     * through it.
     */
    internal val baseApiService = apiManager.baseApiService

    companion object {
        const val TAG = "EventRepo"
    }

    // Only SMS and call events are grouped.
    internal fun buildGroupId(phoneId: String?, type: Event.Type, otherNumber: String?): String? {
        if (type != Event.Type.Sms && type != Event.Type.Call) {
            return null
        }
        // A null phoneId or otherNumber is formatted as the text "null". For example, phoneId
        // "p1", type Sms and no other number hash the string "p1/Sms/null", so every such event
        // gets the same group id.
        return CredentialUtils.hash(String.format("%s/%s/%s", phoneId, type.name, otherNumber))
    }

    suspend fun findLatestOutgoingCall(number: String): Event? {
        return withContext(Dispatchers.IO, EventRepositoryFindLatestOutgoingCallBlock(number))
    }

    suspend fun findAllEventsByNumberAndType(
        number: String,
        type: Event.Type
    ): List<Event> {
        // A null result from the block becomes an empty list, so callers never get null.
        return withContext(Dispatchers.IO, EventRepositoryFindAllEventsByNumberAndTypeBlock(number, type)) ?: emptyList()
    }

    suspend fun findAllEventsByNumberAndTypeWithBlockedFlag(
        number: String,
        type: Event.Type
    ): List<Pair<Event, Boolean>> {
        return withContext(dispatcherProvider.io()) {
            val list = mutableListOf<Pair<Event, Boolean>>()

            // The event query and every blocked-number lookup run in one database transaction.
            daoSession.runInTx {
                val events = EventsDBTransaction.findByNumberAndType(
                    number,
                    type
                )!!

                events.forEach { event ->
                    val isBlocked =
                        blockedNumbersDBTransaction.find(event.otherNumber) != null

                    list.add(event to isBlocked)
                }
            }

            list
        }
    }

    suspend fun findEventByPhoneId(id: String, number: String): Event? {
        return withContext(dispatcherProvider.io(), EventRepositoryFindEventByPhoneIdBlock(id, number))
    }

    suspend fun countUnreadEvents(number: String?, type: Event.Type): Long {
        return withContext(Dispatchers.IO, EventRepositoryCountUnreadEventsBlock(number, type))
    }

    open fun findAllSharedImageByConversation(queryParams: ImageEventQueryParams): MutableLiveData<ImageViewerResource> {
        val liveData = MutableLiveData<ImageViewerResource>()
        // An empty resource is set at once, so the LiveData has a value before the background
        // query posts anything.
        liveData.value = ImageViewerResource()
        // A fresh scope is made for each call, so the work is not cancelled with any caller's
        // lifecycle.
        CoroutineScope(dispatcherProvider.main()).launch {
            withContext(
                dispatcherProvider.io(),
                EventRepositoryFindAllSharedImageByConversationBlock(
                    this@EventRepository,
                    liveData,
                    queryParams
                )
            )
        }
        return liveData
    }

    internal fun fetchAllSharedImageByConversationFromStorage(
        liveResource: MutableLiveData<ImageViewerResource>,
        queryParams: ImageEventQueryParams
    ) {
        // Skips the query while the holder is already LOADING, so repeated requests do not start
        // overlapping reads. postValue is used because this runs off the main thread.
        if (liveResource.value?.state != FetchResource.State.LOADING) {
            liveResource.postValue(ImageViewerResource().loading())
            // The resource first moves to loading and then to success with the list. No error
            // state is posted here.
            val list = EventsDBTransaction.findAllSharedImageByConversation(
                queryParams.conversationId,
                queryParams.number,
                queryParams.orderAsc
            )
            liveResource.postValue(ImageViewerResource().success(list))
        }
    }

    suspend fun markAllCallHistoryAsRead(phoneNumber: PhoneNumber) {
        withContext(Dispatchers.IO, EventRepositoryMarkAllCallHistoryAsReadBlock(phoneNumber, this))
    }

    suspend fun markSingleEventRead(event: Event): ClearCallsResource {
        // The server call uses the blocking execute call, so it must stay on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            // This method never throws. Any exception, network failures included, becomes an error
            // resource with an empty ErrorResponse. A non-successful HTTP response has its error
            // body parsed by HTTPHelper.
            try {
                val response = baseApiService.markRead(
                    event.accId,
                    event.id
                ).execute()
                if (response.isSuccessful) {
                    ClearCallsResource().setSuccess()
                } else {
                    ClearCallsResource().setError(
                        HTTPHelper.getErrorResponse(
                            response.errorBody()
                        )
                    )
                }
            } catch (e: Throwable) {
                ClearCallsResource().setError(ErrorResponse())
            }
        }
    }

    suspend fun markMultipleEventRead(
        events: List<Event>,
        phoneNumber: PhoneNumber
    ): ClearCallsResource {
        return withContext(Dispatchers.IO, EventRepositoryMarkMultipleEventReadBlock(events, this))
    }

    fun markEventReadAndNotify(event: Event) {
        // The local read flag is set and saved before the server is told. The server result is
        // thrown away, so if the server call fails the event still stays read locally.
        event.isRead = true
        EventsDBTransaction.save(event, true)
        CoroutineScope(dispatcherProvider.main()).launch {
            // markSingleEventRead switches to IO itself, so launching on main is enough here.
            markSingleEventRead(event)
        }
    }

    /**
     * Looks up the event on IO and does nothing when no event matches the id and number.
     */
    suspend fun markEventReadAndNotify(eventId: String?, eventNumber: String?) {
        val event = withContext(
            dispatcherProvider.io(),
            EventRepositoryMarkEventReadAndNotifyEventBlock(eventId, eventNumber)
        )
        if (event != null) {
            markEventReadAndNotify(event)
        }
    }

    fun markRead(conversation: Conversation) {
        CoroutineScope(dispatcherProvider.main()).launch {
            withContext(dispatcherProvider.io(), EventRepositoryMarkReadBlock(conversation, this@EventRepository))
        }
    }

    suspend fun deleteEvents(
        number: PhoneNumber,
        events: List<Event>,
        notifyChange: Boolean = true
    ): DeleteCallsResource {
        return withContext(
            Dispatchers.IO,
            EventRepositoryDeleteEventsBlock(events, this, number, notifyChange)
        )
    }

    fun deleteSelectedEvents(events: List<Event>) {
        CoroutineScope(dispatcherProvider.main()).launch {
            withContext(
                dispatcherProvider.io(),
                EventRepositoryDeleteSelectedEventsBlock(events, this@EventRepository)
            )
        }
    }

    fun deleteEventsWithLiveData(
        number: PhoneNumber?,
        events: List<Event>,
        notifyChange: Boolean = true
    ): LiveData<DeleteCallsResource?> {
        // The liveData builder starts the block only once the LiveData is first observed. No
        // context is given, so its default dispatcher is used, unlike
        // deleteStreamMessagesForConversation.
        val liveData = liveData(
            block = EventRepositoryDeleteEventsWithLiveDataBlock(number, this, events, notifyChange)
        )
        return liveData
    }

    open fun deleteEventsOnServer() {
        CoroutineScope(dispatcherProvider.main()).launch {
            withContext(dispatcherProvider.io(), EventRepositoryDeleteEventsOnServerBlock(this@EventRepository))
        }
    }

    fun deleteAllByNumber(number: String) {
        CoroutineScope(dispatcherProvider.main()).launch {
            withContext(dispatcherProvider.io(), EventRepositoryDeleteAllByNumberBlock(number, this@EventRepository))
        }
    }

    fun deleteAllByConversation(conversation: Conversation) {
        CoroutineScope(dispatcherProvider.main()).launch {
            withContext(
                dispatcherProvider.io(),
                EventRepositoryDeleteAllByConversationBlock(conversation, this@EventRepository)
            )
        }
    }

    fun deleteStreamMessagesForConversation(conversation: Conversation): LiveData<Boolean> {
        // Passing the IO dispatcher runs the whole block off the main thread, so the block does
        // not have to switch dispatchers.
        val liveData = liveData(
            context = dispatcherProvider.io(),
            block = EventRepositoryDeleteStreamMessagesForConversationBlock(conversation, this)
        )
        return liveData
    }

    fun downloadEvent(event: Event) {
        // Only IllegalStateException from starting the download service is caught and logged. Any
        // other exception reaches the caller.
        try {
            DownloadMediaService.startDownloadService(event)
        } catch (ex: IllegalStateException) {
            ErrorLogger.logException(ex)
        }
    }

}
