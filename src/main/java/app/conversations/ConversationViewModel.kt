/*
 * Backs a screen that lists one phone number's conversations. refreshConversations reads them from
 * the local database in one transaction and publishes a ConversationListModel. Selecting a
 * conversation starts a server-side message deletion whose result flows through resource and, on
 * success, also removes the conversation locally. Block and unblock requests travel as numbers
 * through LiveData triggers that switchMap into repository calls. A key-value flag drives a
 * rate-app prompt that checkRateApp raises and dismissRateApp clears.
 */
package app.conversations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.map
import com.alleren.base.repository.BlockedNumberResource
import com.alleren.base.repository.UnblockedNumbersResource
import androidx.lifecycle.viewModelScope
import com.alleren.base.number.calls.ConversationFetchResource
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.blockNumberWithContactLiveData
import com.alleren.base.repository.unblockNumberWithContactLiveData
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.base.repository.database.BlockedNumbersDBTransaction
import com.alleren.base.repository.database.ConversationsDBTransaction
import com.alleren.base.repository.database.DaoSession
import com.alleren.base.repository.database.EventsDBTransaction
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.events.EventRepository
import com.alleren.base.repository.settings.NumberSettingsRepository
import app.analytics3.DispatchersProvider
import app.notifications2.KeyValueStore
import app.notifications2.SharedInstanceHolder
import java.util.TreeSet
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job

open class ConversationViewModel(
    private val daoSession: DaoSession,
    private val numberSettingsRepository: NumberSettingsRepository,
    private val eventRepository: EventRepository,
    private val blockedNumberDBTransaction: BlockedNumbersDBTransaction,
    private val dispatchersProvider: DispatchersProvider,
    private val contactsManager: ContactsManager,
    open val nativeRateAppUseCase: KeyValueStore
) : ViewModel() {

    /**
     * Tracks the running load so refreshConversations can ignore calls while it is active.
     */
    private var numberJob: Job? = null

    /**
     * Inherits the job of viewModelScope, so work started with this context is cancelled when the
     * ViewModel is cleared, and it runs on the IO dispatcher.
     */
    private val coroutineContext: CoroutineContext = viewModelScope.coroutineContext + dispatchersProvider.io()

    private val conversationsLiveData = MutableLiveData<ConversationListModel>()
    open val conversations: LiveData<ConversationListModel> = conversationsLiveData

    /**
     * Each conversation posted here starts a server deletion through the switchMap in init.
     */
    private val selectedConversation = MutableLiveData<Conversation>()

    private val resourceLiveData = MediatorLiveData<ConversationFetchResource>()
    open val resource: LiveData<ConversationFetchResource>
        get() = resourceLiveData

    private val rateAppTriggerLiveData = MutableLiveData<Any?>()
    open val rateAppTrigger: LiveData<Any?> = rateAppTriggerLiveData

    private val numberToBlock = MutableLiveData<String>()
    /**
     * Each number posted to numberToBlock switches to a fresh repository block request and drops
     * the source of the previous one.
     */
    open val blockNumberResult = blockNumberWithContactLiveData(
            coroutineContext,
            contactsManager,
            numberToBlock.switchMap { numberSettingsRepository.blockNumberLiveData(it) as LiveData<BlockedNumberResource> }
    )

    private val numberToUnblock = MutableLiveData<String>()
    open val unblockNumberResult = unblockNumberWithContactLiveData(
            coroutineContext,
            contactsManager,
            numberToUnblock.switchMap { numberSettingsRepository.unblockSelectedNumbersLiveData(listOf(it)) as LiveData<UnblockedNumbersResource> }
    )

    companion object {}

    init {
        val deleteMessagesLiveData = selectedConversation.switchMap { conversation ->
            // The repository emits once the server call finished: true if it succeeded, false if it
            // failed (which it logs).
            eventRepository.deleteStreamMessagesForConversation(conversation)
                .map { deleted -> ConversationFetchResource(conversation).let { if (deleted) it.setSuccessState() else it.setErrorState() } }
        }
        // A MediatorLiveData only observes its sources while it has an active observer itself, so
        // deletions start only while resource is observed.
        resourceLiveData.addSource(deleteMessagesLiveData) { resource ->
            // Once the server side deletion succeeded, the local conversation is removed as well
            if (resource.state == FetchResource.State.SUCCESS)
                CoroutineScope(dispatchersProvider.io()).launch {
                    ConversationsDBTransaction.delete(resource.conversation)
                }
            // postValue hands the result to the main thread; the local delete above runs on its
            // own and may finish later.
            resourceLiveData.postValue(resource)
        }
    }

    fun dismissRateApp() {
        rateAppTriggerLiveData.value = null
        nativeRateAppUseCase.clear()
    }

    fun requestBlockNumber(number: String) {
        numberToBlock.postValue(number)
    }

    fun checkRateApp() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed here.
            if (nativeRateAppUseCase.read())
                rateAppTriggerLiveData.value = SharedInstanceHolder.INSTANCE
        }
    }

    fun selectConversation(conversation: Conversation) {
        // postValue lets any thread select a conversation; two posts made before the main thread
        // runs keep only the last one.
        selectedConversation.postValue(conversation)
    }

    fun requestUnblockNumber(number: String) {
        numberToUnblock.postValue(number)
    }

    /**
     * For example, calling with number A and then with B while A is still loading leaves the model
     * for A and drops B.
     */
    open fun refreshConversations(number: PhoneNumber?) {
        // A load that is still running is not restarted
        if (numberJob?.isActive == true)
            return
        numberJob = viewModelScope.launch {
            // The number must not be null despite the parameter type, since it is unwrapped with
            // !!.
            val model = loadConversationsForNumber(number!!)
            conversationsLiveData.value = model
        }
    }

    private suspend fun loadConversationsForNumber(number: PhoneNumber): ConversationListModel {
        return withContext(Dispatchers.IO) {
            var model: ConversationListModel? = null
            // All reads for the list happen in one transaction; the lambda cannot return a value,
            // so the result is written to model instead.
            daoSession.runInTx {
                val conversationIds: TreeSet<String> = EventsDBTransaction.getUnreadConversationIdsForNumber(number.getNumber())

                // Builds one view object per stored conversation; a conversation without an id is
                // never unread, and it counts as blocked when its other number has a
                // blocked-number entry.
                val conversations = ConversationsDBTransaction.findAllByNumber(number)!!.map { conversation ->
                    val isUnread = conversation.conversationId != null && conversationIds.contains(conversation.conversationId)
                    val isBlocked = blockedNumberDBTransaction.find(conversation.otherNumber) != null
                    // The latest event is looked up by its id, scoped to the owner number.
                    val latestEvent = EventsDBTransaction.find(conversation.latestEventId, number.getNumber())

                    val contact = contactsManager.findContact(conversation.otherNumber.orEmpty())
                    MessageListViewObject.create(conversation, number.getNumber(), isUnread, isBlocked, latestEvent, contact)
                }

                // The model keeps the same unread id set that was used for the per-row flags.
                model = ConversationListModel(conversationIds, conversations)
            }
            // Falls back to an empty model when the transaction produced nothing
            model ?: ConversationListModel()
        }
    }

    fun isFailed(status: String?): Boolean {
        // Exact, case-sensitive match: isFailed("FAILED") and isFailed(null) both return false.
        return status != null && status.equals("failed")
    }
}
