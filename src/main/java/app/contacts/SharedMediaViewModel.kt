/*
 * Loads the shared-media events of one conversation from the local database, keeps them in a list
 * and publishes them through mediaLiveData as a success resource of view objects. loadConversation
 * must run first, because it sets the conversation that every EventBus handler compares incoming
 * events against. The instance registers with the default EventBus on construction and unregisters
 * in onCleared. A download notification replaces the matching entry in place and republishes,
 * while delete notifications for the conversation start a full reload. Download and delete
 * requests are handed on to DownloadMediaService, FileRepository and EventRepository.
 */
package app.contacts

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.conversations.EventViewObject
import app.conversations.isInConversation
import app.events.DownloadEvent
import app.events.EntityAction
import app.events.EventChangedMessage
import app.events.EventsChangedMessage
import com.alleren.base.core.app.viewmodel.ResourceViewModel
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.FileRepository
import com.alleren.base.repository.SharedMediaResource
import com.alleren.base.repository.database.ConversationsDBTransaction
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.events.EventRepository
import com.alleren.base.repository.http.apis.DownloadMediaService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SharedMediaViewModel(
    private val fileRepository: FileRepository,
    private val eventRepository: EventRepository
) : ResourceViewModel() {


    companion object

    /**
     * Set only by loadConversation; the bus handlers read it, so it has to be initialised before
     * any DownloadEvent or change message reaches them.
     */
    private lateinit var conversation: Conversation
    /**
     * Uses the main dispatcher, so the clear-and-refill in loadConversation runs on the same
     * thread as the MAIN-mode bus handlers that also touch events.
     */
    private val scope =
        CoroutineScope(Dispatchers.Main)

    /**
     * Media of the current conversation in the order the query returns them; updateEventInList
     * edits it in place and loadConversation replaces its contents.
     */
    private var events = ArrayList<Event>()
    val mediaLiveData = MutableLiveData<SharedMediaResource>()

    init {
        initializeResource(mediaLiveData)
        // The check keeps a second registration of the same instance from reaching EventBus, which
        // rejects duplicate subscribers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Matches on conversation id and phone id together, then copies the rows into a new list
     * presized to the result count.
     */
    private fun findSharedMedia(conversation: Conversation): List<Event> {
        val events = EventsDBTransaction.findAllSharedMediaByConversation(
            conversation.getConversationId(),
            conversation.getPhoneId()
        )
        val sharedMedia = ArrayList<Event>(events.size)
        for (event in events) {
            sharedMedia.add(event)
        }
        return sharedMedia
    }

    fun deleteEvent(event: Event?) {
        // A null event becomes an empty list, so deleteSelectedEvents receives either zero events
        // or one.
        listOfNotNull(event).let {

            eventRepository.deleteSelectedEvents(
                it
            )
        }
    }

    private fun updateEventInList(downloadEvent: DownloadEvent) {
        if (downloadEvent.event.isInConversation(conversation)) {
            // Finds the last element equal to the downloaded event; when none matches, the index
            // is -1 and nothing is published.
            val index = events.lastIndexOf(downloadEvent.event)
            if (index >= 0) {
                events[index] = downloadEvent.event
                val fetchResource =
                    SharedMediaResource()
                // The whole list is remapped and posted, not just the changed entry.
                fetchResource.setToSuccess(events.map(EventViewObject::create))
                mediaLiveData.postValue(fetchResource)
            }
        }
    }

    fun downloadMedia(eventViewObject: EventViewObject) {
        // Resolves the view object to its stored Event by local id before starting the service.
        DownloadMediaService.startDownloadService(getLocalEvent(eventViewObject))
    }

    fun downloadEventFile(context: Context, eventViewObject: EventViewObject, number: kotlin.String) {
        // Lookup by event id plus the given number; when it finds nothing, nothing is logged or
        // downloaded.
        EventsDBTransaction.find(eventViewObject.eventId, number)?.let { event ->
            android.util.Log.d("SharedMediaViewModel", "trying to download file from event $event")
            fileRepository.downloadFileToDevice(context, event)
        }

    }

    fun loadConversation(conversation: Conversation) {
        // Stored before the coroutine starts, so bus handlers already compare against the new
        // conversation while the reload is pending.
        this.conversation = conversation
        scope.launch {
            // Clearing first means a repeated call replaces the list rather than appending a
            // second copy.
            events.clear()
            events.addAll(findSharedMedia(conversation))
            val media = events.map(EventViewObject::create)
            val fetchResource =
                SharedMediaResource()
            fetchResource.setToSuccess(media)

            mediaLiveData.postValue(fetchResource)
        }
    }

    fun loadConversationForEvent(event: Event) {
        // When no conversation matches, the call ends with no reload and no post.
        val conversation = ConversationsDBTransaction.findById(event.getConversationId(),event.getPhone())
        if (conversation != null) {
            loadConversation(conversation)
        }
    }


    fun reloadConversationForEvent(evo:EventViewObject){
        loadConversationForEvent(getLocalEvent(evo))
    }
    fun getLocalEvent(evo: EventViewObject): Event {
        return EventsDBTransaction.getLocalEventByLocalID(evo.localId)
    }

    override fun onCleared() {
        super.onCleared()
        // Mirrors the registration check in init.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventDownloadEvent(downloadEvent: DownloadEvent) {
        updateEventInList(downloadEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdatedEvent(updatedEvent: EventChangedMessage) {
        val event = updatedEvent.event
        if (event.isInConversation(conversation)) {
            // Only deletions reload; other update types for this conversation are ignored here.
            if (updatedEvent.updateType == EntityAction.DELETE) {
                loadConversation(conversation)
            }
        }

    }

    /**
     * Reloads the shared media when the first event belonging to this
     * conversation was deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsUpdatedEvent(eventsUpdatedEvent: EventsChangedMessage) {
        // Entries that are not Event are dropped, and a null list leaves the method with nothing
        // done.
        val events: List<Event>? = eventsUpdatedEvent.events?.filterIsInstance<Event>()
        if (events != null) {
            for (event in events) {
                if (event.isInConversation(conversation)) {
                    if (eventsUpdatedEvent.updateType == EntityAction.DELETE) {
                        loadConversation(conversation)
                    }
                    // Stops at the first event of this conversation whether or not it was a
                    // deletion, so each message triggers at most one reload; three deleted events
                    // here reload once.
                    break
                }
            }
        }
    }

}

