/*
 * Backs a call-history and voicemail screen for one selected phone number, exposing the call list,
 * voicemail list, unread badge counts and the results of delete, block and unblock requests as
 * LiveData. List loads run as coroutines in viewModelScope, where builder objects produce the
 * items on Dispatchers.Default, and each new load cancels the previous one of the same kind. The
 * view model registers with EventBus on construction and unregisters in onCleared, and bus events
 * about contacts, events, blocking, downloads and number changes trigger targeted reloads.
 * setPhoneNumber must be called first, because every load and request reads that number and does
 * nothing while it is null. Block, unblock and delete requests are posted into input LiveData that
 * switchMap turns into repository calls, so they run only while the matching result LiveData is
 * observed.
 */
package com.alleren.base.number.calls

import androidx.lifecycle.LiveData
import com.alleren.base.repository.UnblockedNumberWithContactResource
import com.alleren.base.repository.BlockedNumberWithContactResource
import com.alleren.base.repository.UnblockedNumbersResource
import com.alleren.base.repository.BlockedNumberResource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LifecycleObserver

import com.alleren.base.repository.blockNumberWithContactLiveData
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.base.repository.database.BlockedNumbersDBTransaction
import com.alleren.base.repository.database.DaoSession
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.events.EventRepository
import com.alleren.base.repository.settings.NumberSettingsRepository
import com.alleren.base.repository.unblockNumberWithContactLiveData

import com.alleren.base.core.util.PhoneNumberUtils

import app.analytics3.DispatchersProvider

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.alleren.base.eventBus.db.BlockedNumbersAllRefreshedEvent
import app.events.BlockedNumbersChangedEvent
import app.events.BlockedNumbersEvent
import app.events.ContactsUpdateEvent
import app.events.ContactUpdateEvent
import app.events.DeviceContactsChangedEvent
import app.events.DownloadEvent
import app.events.EventChangedMessage
import app.events.EventsReadMessage
import app.events.EventsChangedMessage
import app.events.PhoneNumberChangeEvent
import app.events.EntityAction

import java.util.Calendar
import java.util.Date

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


open class CallHistoryViewModel(
    internal val eventRepository: EventRepository,
    internal val daoSession: DaoSession,
    numberSettingsRepository: NumberSettingsRepository,
    dispatchersProvider: DispatchersProvider,
    internal val contactsManager: ContactsManager,
    internal val blockedNumbersDBTransaction: BlockedNumbersDBTransaction
) : ViewModel(), LifecycleObserver {

    /**
     * Combines viewModelScope's job with the IO dispatcher, and is handed to the block and unblock
     * result builders.
     */
    private val coroutineContext = viewModelScope.coroutineContext + dispatchersProvider.io()
    /**
     * Emits when blocked-number events arrive, so observers can redraw anything that depends on
     * block state.
     */
    private val refreshSignal = MutableLiveData<Unit>()
    internal val callHistory = MutableLiveData<List<CallHistoryViewObject>>()
    internal val voicemails = MutableLiveData<List<VoiceMailViewObject>>()
    internal val badgeCounts = MutableLiveData<BadgeNotification>()
    /**
     * Stays null until setPhoneNumber is called, and every load, badge count and delete request
     * skips its work while it is null.
     */
    private var phoneNumber: PhoneNumber? = null
    private val phoneNumberLiveData = MutableLiveData<PhoneNumber?>()
    private val deleteRequests = MutableLiveData<DeleteParams>()
    /**
     * Each posted DeleteParams starts a new repository delete against the number selected at that
     * moment, and switchMap drops the previous delete's LiveData, so observers see only the latest
     * request's result.
     */
    private val deleteResult = deleteRequests.switchMap { params ->
        eventRepository.deleteEventsWithLiveData(
            getPhoneNumber(),
            params.events
        )
    }
    private val blockNumberInput = MutableLiveData<String>()
    /**
     * Each posted number feeds numberSettingsRepository.blockNumberLiveData, and that resource is
     * wrapped with a contact lookup through contactsManager on coroutineContext.
     */
    private val blockNumberResult =
        blockNumberWithContactLiveData(coroutineContext, contactsManager, blockNumberInput.switchMap { number ->
            numberSettingsRepository.blockNumberLiveData(number) as LiveData<BlockedNumberResource>
        })
    private val unblockNumbers = MutableLiveData<List<String>>()
    private val unblockNumberResult =
        unblockNumberWithContactLiveData(
            coroutineContext,
            contactsManager, unblockNumbers.switchMap { numbers -> numberSettingsRepository.unblockSelectedNumbersLiveData(numbers) as LiveData<UnblockedNumbersResource> })


    /**
     * Set by markRefreshRequested and read by isRefreshRequested; nothing in this class resets it.
     */
    private var refreshRequested: Boolean = false

    /**
     * Kept so that starting a load cancels the one still running of the same kind, and an older
     * list can't be posted after a newer one.
     */
    private var voicemailJob: Job? = null
    private var callHistoryJob: Job? = null

    /**
     * At construction phoneNumber is still null, so this first badge load posts nothing.
     */
    init {
        EventBus.getDefault().register(this)
        loadBadgeCounts()
    }


    fun blockNumber(number: String) {
        blockNumberInput.postValue(number)
    }

    /**
     * Decides which lists need reloading. associateBy keeps only one event per type, and only the
     * keys are used. Examples: [Call, Call] gives {Call}, so CALL_HISTORY; [Call, VoiceMail] gives
     * BOTH; [VoiceMail] gives VOICEMAIL. A null or empty list, or one with only other types, falls
     * back to BOTH, so unrecognised changes reload everything.
     */
    private fun classifyEvents(events: List<Event>?): EventKind {
        return if (!events.isNullOrEmpty()) {
            val eventTypes = events.asSequence().associateBy { it.type }
            val knownTypes = eventTypes.keys
                .intersect(setOf(Event.Type.Call, Event.Type.VoiceMail))
            when (knownTypes.size) {
                2 -> EventKind.BOTH
                else -> {
                    val kind = knownTypes.firstOrNull()
                    when (kind) {
                        Event.Type.Call -> EventKind.CALL_HISTORY
                        Event.Type.VoiceMail -> EventKind.VOICEMAIL
                        else -> EventKind.BOTH
                    }
                }
            }
        } else {
            EventKind.BOTH
        }
    }

    // Groups consecutive non-missed events with the same numbers on the same day.
    internal fun groupEvents(events: List<Event>): MutableList<List<Event>> {
        // A missed call always forms its own group. A non-missed event collects the events right
        // after it while they fall on the same calendar day (year and day of year in the default
        // time zone), share number and otherNumber, and aren't missed. The first mismatch ends the
        // group, so grouping depends on input order. Example, all on one day: [A 10:00, A 11:00,
        // missed A, A 12:00] gives [[A10, A11], [missed A], [A12]].
        val groups = mutableListOf<List<Event>>()
        var i = 0
        while (i < events.size) {
            val set = mutableListOf<Event>()
            val event = events[i]
            set.add(event)
            if (!event.isMissedCall) {
                val dateA = Calendar.getInstance()
                dateA.time = Date(event.timestamp)
                val otherDate = Calendar.getInstance()
                for (j in i + 1 until events.size) {
                    val otherEvent = events[j]
                    otherDate.time = Date(otherEvent.timestamp)
                    if (dateA.get(Calendar.YEAR) == otherDate.get(Calendar.YEAR) &&
                        dateA.get(Calendar.DAY_OF_YEAR) == otherDate.get(Calendar.DAY_OF_YEAR) &&
                        event.number == otherEvent.number &&
                        event.otherNumber == otherEvent.otherNumber &&
                        !otherEvent.isMissedCall
                    ) {
                        set.add(otherEvent)
                        i++
                    } else {
                        break
                    }
                }
            }
            groups.add(set)
            i++
        }
        return groups
    }

    fun formatCallNumber(callHistory: CallHistoryViewObject): String? {
        // The selected number is needed for its country code, so without it nothing can be
        // formatted.
        val number = getPhoneNumber() ?: return null
        val otherNumber = callHistory.otherNumber ?: return null

        // A number already valid as given (E.164) is dialled as is; a local one is completed with
        // this number's country code; anything else can't be called back.
        return if (PhoneNumberUtils.isNormalized(otherNumber) && PhoneNumberUtils.isValid(otherNumber))
            otherNumber
        else PhoneNumberUtils.normalize(otherNumber, number.countryCode)
    }

    /**
     * The default reloads both lists, which is what contact and read-state events use.
     */
    private fun refreshData(eventKind: EventKind = EventKind.BOTH) {
        if (eventKind == EventKind.CALL_HISTORY || eventKind == EventKind.BOTH) {
            loadCallHistory()
        }

        if (eventKind == EventKind.VOICEMAIL || eventKind == EventKind.BOTH) {
            loadVoicemails()
        }
    }

    open fun reloadCallHistory() {
        loadCallHistory()
    }

    private fun loadCallHistory() {
        callHistoryJob?.cancel()

        // Numbers without voice service post nothing, so the previously posted list stays in
        // place. The builder runs as the withContext block on Dispatchers.Default, receiving this
        // view model and the number.
        callHistoryJob = viewModelScope.launch {
            getPhoneNumber()?.let { number ->
                if (number.hasVoice) {
                    val list = withContext(kotlinx.coroutines.Dispatchers.Default, CallHistoryItemsBuilder(this@CallHistoryViewModel, number))
                    callHistory.postValue(list)
                }
            }
        }
    }

    /**
     * Requests with no events, or made while no number is selected, are dropped before they reach
     * deleteResult.
     */
    fun requestDeleteEvents(events: List<Event>?) {
        val number = getPhoneNumber()
        if (!events.isNullOrEmpty() && number != null) {
            deleteRequests.postValue(DeleteParams(events))
        }
    }

    /**
     * Completion is reported back through DownloadEvent, which onDownloadEvent handles.
     */
    fun downloadVoicemail(event: Event) {
        eventRepository.downloadEvent(event)
    }


    private fun loadVoicemails() {
        voicemailJob?.cancel()

        // Same flow as loadCallHistory, but it fills voicemails through VoicemailItemsBuilder.
        voicemailJob = viewModelScope.launch {
            getPhoneNumber()?.let { number ->
                if (number.hasVoice) {
                    val list = withContext(kotlinx.coroutines.Dispatchers.Default, VoicemailItemsBuilder(this@CallHistoryViewModel, number))
                    voicemails.postValue(list)
                }
            }
        }
    }

    fun reloadBadgeCounts() {
        loadBadgeCounts()
    }

    open fun getBadgeCounts(): LiveData<BadgeNotification> = badgeCounts

    open fun getBlockNumberResult(): LiveData<BlockedNumberWithContactResource> = blockNumberResult

    open fun getCallHistory(): LiveData<List<CallHistoryViewObject>> = callHistory

    open fun getDeleteResult(): LiveData<DeleteCallsResource?> = deleteResult

    open fun getPhoneNumber(): PhoneNumber? = phoneNumber

    open fun getPhoneNumberLiveData(): LiveData<PhoneNumber?> = phoneNumberLiveData

    open fun getRefreshSignal(): LiveData<Unit> = refreshSignal

    open fun getUnblockNumberResult(): LiveData<UnblockedNumberWithContactResource> = unblockNumberResult

    open fun getVoicemailsLiveData(): LiveData<List<VoiceMailViewObject>> = voicemails

    /**
     * Keeps at most one voicemail expanded. If item 2 is expanded and item 4 is selected, item 2
     * is collapsed and item 4 is replaced by an expanded copy of the argument. Selecting the
     * already expanded item 2 only collapses it, which toggles it shut. A new list is posted only
     * if either index was found.
     */
    fun selectVoicemail(voicemail: VoiceMailViewObject) {
        val list = voicemails.value
        // firstOrNull yields null when nothing matches, and indexOf(null) on this list of non-null
        // items returns -1, the "none" marker used below.
        val selectedVoicemailIndex = list?.indexOf(list.firstOrNull { vo -> vo.isExpanded }) ?: -1
        val newSelectedVoicemailIndex = list?.indexOf(list.firstOrNull { vo -> vo.localId == voicemail.localId }) ?: -1

        list?.toMutableList()?.let { newList ->
            if (selectedVoicemailIndex != -1) {
                newList[selectedVoicemailIndex] = newList[selectedVoicemailIndex].copy(
                    isExpanded = false
                )
            }
            if(newSelectedVoicemailIndex != selectedVoicemailIndex && newSelectedVoicemailIndex != -1) {
                newList[newSelectedVoicemailIndex] = voicemail.copy(
                    isExpanded = true
                )
            }
            if(selectedVoicemailIndex > -1 || newSelectedVoicemailIndex > -1) {
                voicemails.postValue(newList)
            }
        }

    }

    open fun hasCallHistory() = getCallHistory().value.isNullOrEmpty().not()

    fun hasVoicemails() = getVoicemailsLiveData().value.isNullOrEmpty().not()

    fun isRefreshRequested(): Boolean = refreshRequested

    /**
     * Runs in GlobalScope, so the update is not cancelled when the view model is cleared.
     */
    private fun markCallHistoryRead() {
        getPhoneNumber()?.let {
            GlobalScope.launch {
                eventRepository.markAllCallHistoryAsRead(it)
            }
        }
    }

    fun markVoicemailAsRead(vo: VoiceMailViewObject) {
        // Already read items are skipped. The repository call uses the voicemail's own number, and
        // the selected number only gates whether it runs.
        if (vo.isRead) return
        GlobalScope.launch {
            getPhoneNumber()?.let {
                eventRepository.markEventReadAndNotify(vo.eventId, vo.number)
            }
        }
    }

    /**
     * The three blocked-number subscriptions all go through reloadAll, which also fires
     * refreshSignal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockedNumberUpdateEvent(event: BlockedNumbersChangedEvent) {
        reloadAll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockedNumbersAllRefreshedEvent(event: BlockedNumbersAllRefreshedEvent) {
        reloadAll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockedNumbersUpdateEvent(event: BlockedNumbersEvent) {
        reloadAll()
    }


    /**
     * Unregistering pairs with the registration in init; otherwise the bus would keep holding this
     * cleared instance and delivering events to it.
     */
    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactUpdateEvent(contactUpdatedEvent: ContactUpdateEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactsUpdateEvent(contactsUpdatedEvent: ContactsUpdateEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceContactsChangedEvent(deviceContactsChangedEvent: DeviceContactsChangedEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(eventDownloadEvent: DownloadEvent) {
        // Only finished downloads matter. The voicemail with the same localId is replaced by a
        // copy carrying the new file location; if it isn't in the current list, nothing is posted.
        if (EntityAction.DOWNLOAD_COMPLETE == eventDownloadEvent.updateType) {
            voicemails.value?.toMutableList()?.let { list ->
                eventDownloadEvent.event?.let { event ->
                    val vo = list.firstOrNull { vo -> event.localId == vo.localId }
                    val index = list.indexOf(vo)
                    vo?.apply {
                        list[index] = vo.copy(
                            localFileLocation = event.localFileLocation
                        )
                        voicemails.postValue(list)
                    }
                }
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdatedEvent(eventUpdatedEvent: EventChangedMessage) {
        loadBadgeCounts()
        // A null event becomes an empty list, which classifyEvents treats as BOTH.
        refreshData(classifyEvents(listOfNotNull(eventUpdatedEvent.event)))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsReadUpdatedEvent(eventsReadUpdatedEvent: EventsReadMessage) {
        loadBadgeCounts()
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsUpdatedEvent(eventsUpdatedEvent: EventsChangedMessage) {
        loadBadgeCounts()
        // filterIsInstance drops nulls and anything that isn't an Event before classification.
        refreshData(classifyEvents(eventsUpdatedEvent.events?.filterIsInstance<Event>()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhoneNumberUpdatedEvent(phoneNumberUpdatedEvent: PhoneNumberChangeEvent) {
        // Only an update to the currently selected number, matched by id, replaces it and is
        // republished; the lists are not reloaded here.
        phoneNumberUpdatedEvent.phoneNumber?.let { updatedNumber ->
            if (updatedNumber.id == getPhoneNumber()?.id) {
                setPhoneNumber(phoneNumberUpdatedEvent.phoneNumber)
                phoneNumberLiveData.postValue(getPhoneNumber())
            }
        }
    }

    open fun setPhoneNumber(phoneNumber: PhoneNumber?) {
        this.phoneNumber = phoneNumber
    }

    fun unblockNumbers(number: List<String>) {
        unblockNumbers.postValue(number)
    }

    fun markRefreshRequested() {
        refreshRequested = true
    }

    open fun reloadVoicemails() {
        loadVoicemails()
    }

    private fun reloadAll() {
        // The signal is posted before the reloads start, so observers hear about block changes
        // without waiting for the new lists.
        refreshSignal.postValue(null)
        loadVoicemails()
        loadCallHistory()
    }

    open fun refresh() {
        // The mark-read launch is not awaited, so the badge reload starts right away.
        markCallHistoryRead()
        loadBadgeCounts()
    }

    /**
     * Counts unread voicemails and calls for the selected number's number string and posts them
     * together. Unlike the list loads, an earlier count job is not cancelled.
     */
    private fun loadBadgeCounts(): Job {
        return viewModelScope.launch {
            getPhoneNumber()?.let {
                val voicemails =
                    eventRepository.countUnreadEvents(it.number, Event.Type.VoiceMail)
                val calls = eventRepository.countUnreadEvents(it.number, Event.Type.Call)
                badgeCounts.postValue(BadgeNotification(voicemails, calls))
            }
        }
    }

    /**
     * Unread totals for the two badges, voicemails first.
     */
    data class BadgeNotification(val voicemailCount: Long, val callHistoryCount: Long)

    data class DeleteParams(val events: List<Event>)

    /**
     * Chooses which of the two lists refreshData reloads.
     */
    private enum class EventKind {
        CALL_HISTORY, VOICEMAIL, BOTH
    }
}
