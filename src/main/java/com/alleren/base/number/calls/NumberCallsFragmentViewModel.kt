/*
 * Holds the call history, voicemail, unread-badge and block/unblock state for one phone number and
 * exposes each as LiveData for a fragment. The number is supplied through setPhoneNumber, and
 * every load, count and delete reads it through getPhoneNumber, doing nothing while it is null.
 * Loads run in viewModelScope, and each kind keeps its own Job so that a newer load cancels the
 * older one. Deletes, blocks and unblocks go through trigger LiveData whose switchMap sources run
 * only while observed. The instance registers with the default EventBus on creation and
 * unregisters in onCleared; database and contact events arrive on the main thread and decide what
 * to reload.
 */
package com.alleren.base.number.calls

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.alleren.base.core.util.PhoneNumberUtils
import com.alleren.base.repository.BlockedNumberWithContactResource
import com.alleren.base.repository.UnblockedNumberWithContactResource
import com.alleren.base.repository.blockNumberWithContactLiveData
import com.alleren.base.repository.unblockNumberWithContactLiveData
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.base.repository.database.DaoSession
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.events.EventRepository
import com.alleren.base.repository.settings.NumberSettingsRepository
import dispatchers.DispatchersProvider
import com.alleren.base.eventBus.db.BlockedNumberUpdateEvent
import com.alleren.base.eventBus.db.BlockedNumbersAllRefreshedEvent
import com.alleren.base.eventBus.db.BlockedNumbersUpdateEvent
import app.events.ChangeType
import com.alleren.base.eventBus.db.ContactUpdatedEvent
import com.alleren.base.eventBus.db.ContactsUpdatedEvent
import app.events.DeviceContactsChangedEvent
import com.alleren.base.eventBus.db.EventDownloadEvent
import com.alleren.base.eventBus.db.EventUpdatedEvent
import com.alleren.base.eventBus.db.EventsReadUpdatedEvent
import com.alleren.base.eventBus.db.EventsUpdatedEvent
import com.alleren.base.eventBus.db.PhoneNumberUpdatedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import validation.PhoneNumberValidator
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.CoroutineContext

open class NumberCallsFragmentViewModel(
    private val eventRepository: EventRepository,
    private val daoSession: DaoSession,
    numberSettingsRepository: NumberSettingsRepository,
    dispatchersProvider: DispatchersProvider,
    private val contactsManager: ContactsManager) : ViewModel(), LifecycleObserver {

    /**
     * Unread counts for the badges, built by publishNotificationCounter from unread VoiceMail and
     * Call events in that order.
     */
    data class BadgeNotification(val voicemailCount: Long, val callHistoryCount: Long)

    data class DeleteParams(val events: List<Event>)

    /**
     * Selects which lists refreshData reloads; BOTH is also the fallback when the changed event
     * types cannot narrow the reload down.
     */
    private enum class HistoryType {
        CALL_HISTORY,
        VOICEMAIL,
        BOTH,
    }

    /**
     * Only markInitialized sets it and only isInitialized reads it; nothing in this class resets
     * it to false.
     */
    private var initialized = false
    private var phoneNumber: PhoneNumber? = null

    /**
     * Handles to the latest launched loads, kept so a new load can cancel the one still running.
     */
    private var voicemailJob: Job? = null
    private var callHistoryJob: Job? = null

    /**
     * Uses viewModelScope's context, so work stops when the ViewModel is cleared, with the
     * provider's main dispatcher added; it is handed to the block and unblock LiveData builders.
     */
    private val coroutineContext: CoroutineContext = viewModelScope.coroutineContext +
            dispatchersProvider.Main()

    /**
     * Observers receive a null value each time block state changes; the value carries no data,
     * only the notification.
     */
    private val refreshTrigger = MutableLiveData<Any?>()

    private val callHistoryLiveData = MutableLiveData<List<CallHistoryItem>>()
    private val voicemailLiveData = MutableLiveData<List<VoicemailItem>>()
    private val badgeNotificationLiveData = MutableLiveData<BadgeNotification>()
    private val phoneNumberLiveData = MutableLiveData<PhoneNumber?>()

    private val deleteTrigger = MutableLiveData<DeleteParams>()
    /**
     * switchMap subscribes to a fresh delete LiveData for each DeleteParams and drops the previous
     * source. The phone number is read when the params are mapped, and the mapping runs only while
     * the result has an active observer.
     */
    private val deleteResultLiveData = deleteTrigger.switchMap {
        eventRepository.deleteEventsWithLiveData(getPhoneNumber(), it.events)
    }

    private val blockNumberTrigger = MutableLiveData<String>()
    /**
     * Each number posted to blockNumberTrigger is mapped through the settings repository, and the
     * result is combined with contact data in coroutineContext.
     */
    private val blockedNumberLiveData = blockNumberWithContactLiveData(
        coroutineContext = coroutineContext,
        contactsManager = contactsManager,
        numberLiveData = blockNumberTrigger.switchMap(BlockNumberLiveDataMapper(numberSettingsRepository)))

    private val unblockNumberTrigger = MutableLiveData<List<String>>()
    /**
     * Same pipeline as blocking, but it takes a list of numbers so that several can be unblocked
     * in one request.
     */
    private val unblockedNumberLiveData = unblockNumberWithContactLiveData(
        coroutineContext = coroutineContext,
        contactsManager = contactsManager,
        numberLiveData = unblockNumberTrigger.switchMap(UnblockSelectedNumbersLiveDataMapper(numberSettingsRepository))
    )

    init {
        // Registering in init lets the subscriber methods receive events from construction onward;
        // the matching unregister is in onCleared, without which the bus would keep this instance
        // reachable.
        EventBus.getDefault().register(this)
        // Runs after all property initializers; the phoneNumber field is still null at this point,
        // so the launched block posts nothing unless getPhoneNumber is overridden.
        publishNotificationCounter()
    }

    private fun loadCallHistory() {
        // Cancelling first means that of several quick refreshes only the latest job is left
        // running to post to callHistoryLiveData.
        callHistoryJob?.cancel()
        callHistoryJob = viewModelScope.launch {
            // Numbers without voice leave the current list untouched rather than clearing it.
            getPhoneNumber()?.let { phoneNumber ->
                if (phoneNumber.hasVoice) {
                    // The list is built on the Default dispatcher, off the main thread; postValue
                    // then hands the value to the main thread.
                    val result = withContext(Dispatchers.Default,
                            CallHistoryGroupingCoroutine(this@NumberCallsFragmentViewModel,
                                    phoneNumber))
                    callHistoryLiveData.postValue(result)
                }
            }
        }
    }

    private fun loadVoicemail() {
        // Follows the same cancel-then-launch pattern as loadCallHistory but uses its own Job, so
        // voicemail and call history reloads never cancel each other.
        voicemailJob?.cancel()
        voicemailJob = viewModelScope.launch {
            getPhoneNumber()?.let { phoneNumber ->
                if (phoneNumber.hasVoice) {
                    val result = withContext(Dispatchers.Default,
                        VoicemailViewObjectsCoroutine(this@NumberCallsFragmentViewModel, phoneNumber))
                    voicemailLiveData.postValue(result)
                }
            }
        }
    }

    private fun markCallHistoryAsRead() {
        // Launched in GlobalScope, so the marking is not tied to this ViewModel's lifetime and
        // callers do not wait for it.
        getPhoneNumber()?.let { phoneNumber ->
            GlobalScope.launch {
                eventRepository.markAllCallHistoryAsRead(phoneNumber)
            }
        }
    }

    private fun publishNotificationCounter() =
        viewModelScope.launch {
            // Both counts are queried in sequence and posted as one BadgeNotification, so a single
            // call never publishes only one of them.
            getPhoneNumber()?.let { phoneNumber ->
                val numberOfUnreadVoiceMails = eventRepository.countUnreadEvents(
                    phoneNumber.number, Event.Type.VoiceMail)

                val numberOfUnreadCalls = eventRepository.countUnreadEvents(
                    phoneNumber.number, Event.Type.Call)

                badgeNotificationLiveData.postValue(
                    BadgeNotification(numberOfUnreadVoiceMails, numberOfUnreadCalls))
            }
        }

    /**
     * CALL_HISTORY reloads only call history and VOICEMAIL only voicemail; BOTH, the default,
     * reloads both lists.
     */
    private fun refreshData(historyType: HistoryType = HistoryType.BOTH) {
        if (historyType == HistoryType.CALL_HISTORY || historyType == HistoryType.BOTH) {
            loadCallHistory()
        }
        if (historyType == HistoryType.VOICEMAIL || historyType == HistoryType.BOTH) {
            loadVoicemail()
        }
    }

    // Groups consecutive non-missed calls made on the same day between the same numbers.
    private fun groupEvents(events: List<Event>): List<List<Event>> {
        val eventGroups = ArrayList<List<Event>>()
        var index1 = 0
        while (index1 < events.size) {
            val eventsGroup = ArrayList<Event>()
            val event1 = events[index1]
            eventsGroup.add(event1)
            if (!event1.isMissedCall) {
                val cE1 = Calendar.getInstance()
                cE1.time = Date(event1.timestamp)
                val cE2 = Calendar.getInstance()

                var index2 = index1 + 1
                val length = events.size
                while (index2 < length) {
                    val event2 = events[index2]
                    cE2.time = Date(event2.timestamp)
                    val sameDay = cE1[Calendar.YEAR] == cE2[Calendar.YEAR] &&
                            cE1[Calendar.DAY_OF_YEAR] == cE2[Calendar.DAY_OF_YEAR]
                    val sameNumbers = event1.number == event2.number &&
                            event1.otherNumber == event2.otherNumber
                    if (!sameDay || !sameNumbers) {
                        break
                    }
                    if (event2.isMissedCall) {
                        break
                    }
                    eventsGroup.add(event2)
                    index1++
                    index2++
                }
            }
            eventGroups.add(eventsGroup)
            index1++
        }
        return eventGroups
    }

    // Decides which lists need reloading based on the types of the changed events.
    private fun resolveHistoryType(events: List<Event>?): HistoryType {
        events?.let {
            if (events.isNotEmpty()) {
                // associateBy keeps one event per type, so its keys are the distinct types, and
                // the intersection drops every type other than Call and VoiceMail. For example,
                // two Call events and one event of a third type give {Call} and resolve to
                // CALL_HISTORY; VoiceMail and Call together resolve to BOTH.
                val resolveTypes = it.asSequence()
                    .associateBy(Event::getType)
                    .keys.intersect(setOf(Event.Type.Call, Event.Type.VoiceMail))

                when {
                    resolveTypes.size == 2 -> {
                        return HistoryType.BOTH
                    }
                    // With exactly one type left, lastOrNull returns it. An empty intersection
                    // matches neither branch and falls through to BOTH.
                    resolveTypes.lastOrNull() == Event.Type.Call -> {
                        return HistoryType.CALL_HISTORY
                    }
                    resolveTypes.lastOrNull() == Event.Type.VoiceMail -> {
                        return HistoryType.VOICEMAIL
                    }
                }
            }
        }
        return HistoryType.BOTH
    }

    fun downloadEvent(event: Event) {
        eventRepository.downloadEvent(event)
    }

    open fun getBadgeNotificationLiveData(): LiveData<BadgeNotification> = badgeNotificationLiveData

    open fun getBlockedNumberLiveData(): LiveData<BlockedNumberWithContactResource> = blockedNumberLiveData

    open fun getCallHistoryLiveData(): LiveData<List<CallHistoryItem>> = callHistoryLiveData

    open fun getDeleteResultLiveData(): LiveData<CallsState> = deleteResultLiveData

    open fun refreshTrigger(): LiveData<Any?> = refreshTrigger

    open fun getPhoneNumber(): PhoneNumber? = phoneNumber

    /**
     * Returns the number unchanged when PhoneNumberValidator accepts it, or a version formatted
     * for the phone number's country code when only PhoneNumberUtils accepts it. It returns null
     * otherwise, and also when there is no phone number or the item has no number.
     */
    fun getFormattedNumber(callHistory: CallHistoryItem) = getPhoneNumber()?.let { phoneNumber ->
        callHistory.getNumber()?.let {
            when {
                PhoneNumberValidator.isValid(it) -> {
                    it
                }
                PhoneNumberUtils.isValid(it, phoneNumber.countryCode) -> {
                    PhoneNumberUtils.formatNumber(it, phoneNumber.countryCode)
                }
                else -> {
                    null
                }
            }
        }
    }

    open fun getPhoneNumberLiveData(): LiveData<PhoneNumber?> = phoneNumberLiveData

    open fun getVoicemailLiveData(): LiveData<List<VoicemailItem>> = voicemailLiveData

    open fun getUnblockedNumberLiveData(): LiveData<UnblockedNumberWithContactResource> = unblockedNumberLiveData

    /**
     * Returns false both when the list is empty and when nothing has been loaded yet, that is,
     * when the value is null.
     */
    open fun hasCallHistory(): Boolean = getCallHistoryLiveData().value?.isNotEmpty() == true

    fun hasVoicemails(): Boolean = getVoicemailLiveData().value?.isNotEmpty() == true

    fun isInitialized(): Boolean  = initialized

    fun markVoicemailAsRead(vo: VoicemailItem) {
        // Read items are skipped, so no write is made for them; the id and number come from the
        // item, and the phone number only has to be non-null.
        if (!vo.isRead) {
            GlobalScope.launch {
                getPhoneNumber()?.let {
                    eventRepository.markEventReadAndNotify(
                        vo.id, vo.number)
                }
            }
        }
    }

    fun selectVoicemail(voicemail: VoicemailItem) {
        // Index of the item currently marked selected, or -1 if there is none or the list is not
        // loaded.
        val indexOfFirstItem = voicemailLiveData.value
            ?.firstOrNull { it.isSelected }?.let { voicemailViewObjects ->
                voicemailLiveData.value?.indexOf(voicemailViewObjects)
            } ?: -1

        // Index of the tapped item, matched by localId rather than by equality, since the stored
        // copy may differ from it in other fields.
        val indexOfSelectedItem = voicemailLiveData.value
            ?.firstOrNull { it.localId == voicemail.localId }?.let { viewObjects ->
                voicemailLiveData.value?.indexOf(viewObjects)
            } ?: -1

        var list = voicemailLiveData.value?.toMutableList()
        list?.also {
            if (indexOfFirstItem != -1) {
                // The previous selection is always cleared first. If it is the tapped item, the
                // next step is skipped, so tapping the selected item deselects it. For example, [A
                // selected, B] and a tap on B give [A, B selected]; a second tap on B gives [A,
                // B].
                list[indexOfFirstItem].copy(isSelected = false).let { updated ->
                    list.set(indexOfFirstItem, updated)
                }
            }
            if (indexOfSelectedItem != indexOfFirstItem && indexOfSelectedItem != -1) {
                // The stored element is replaced by a copy of the passed voicemail, not of the
                // list's element, so any fields where the two differ take the caller's values.
                voicemail.copy(isSelected = true).let { updated ->
                    list.set(indexOfSelectedItem, updated)
                }
            }
            // Posts only when a selection was found or cleared; an unknown item with no current
            // selection leaves the LiveData alone.
            if (indexOfFirstItem > -1 || indexOfSelectedItem > -1) {
                voicemailLiveData.postValue(list)
            }
        }
    }

    open fun setPhoneNumber(phoneNumber: PhoneNumber?) {
        // Only stores the value; no load, count or LiveData update follows, so callers must
        // request refreshes afterwards.
        this.phoneNumber = phoneNumber
    }

    fun unblockNumbers(numbersToUnblock: List<String>?) {
        // postValue accepts the nullable list. If several posts happen before the main thread
        // runs, only the last one reaches the switchMap.
        unblockNumberTrigger.postValue(numbersToUnblock)
    }

    fun markInitialized() {
        initialized = true
    }

    open fun refreshVoicemail() {
        loadVoicemail()
    }

    fun blockNumber(toNumber: String?) {
        blockNumberTrigger.postValue(toNumber)
    }

    open fun refreshAll() {
        // Does not reload either list; the read marking is launched without being awaited before
        // the counts are queried.
        markCallHistoryAsRead()
        publishNotificationCounter()
    }

    open fun refreshCallHistory() {
        loadCallHistory()
    }

    private fun refreshBlockState() {
        // Block changes reload voicemail only, and call history observers learn of them through
        // refreshTrigger.
        refreshTrigger.postValue(null)
        loadVoicemail()
    }

    fun refreshBadgeCount() {
        publishNotificationCounter()
    }

    fun deleteEvents(events: List<Event>?) {
        // Null or empty lists and a missing phone number post nothing, so no delete result is
        // produced for them.
        getPhoneNumber()?.let { phoneNumber ->
            if (!events.isNullOrEmpty()) {
                deleteTrigger.postValue(DeleteParams(events))
            }
        }
    }

    /**
     * Every subscriber here uses ThreadMode.MAIN, so the handlers run on the main thread and can
     * read LiveData values directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockedNumberUpdateEvent(event: BlockedNumberUpdateEvent) {
        refreshBlockState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockedNumbersAllRefreshedEvent(event: BlockedNumbersAllRefreshedEvent) {
        refreshBlockState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockedNumbersUpdateEvent(event: BlockedNumbersUpdateEvent) {
        refreshBlockState()
    }

    override fun onCleared() {
        // Removes the bus's reference to this instance, so events posted afterwards no longer
        // reach it.
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactUpdateEvent(contactUpdatedEvent: ContactUpdatedEvent) {
        // Contact events carry no event types to narrow the reload, so both lists are reloaded.
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactsUpdateEvent(contactsUpdatedEvent: ContactsUpdatedEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceContactsChangedEvent(deviceContactsChangedEvent: DeviceContactsChangedEvent) {
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadEvent(eventDownloadEvent: EventDownloadEvent) {
        // Only completed downloads update the list. The voicemail item with the same localId gets
        // the event's local file location, and the list is reposted; with no match or no loaded
        // list, nothing is posted.
        if (eventDownloadEvent.type == ChangeType.DOWNLOAD_COMPLETE) {
            var list = voicemailLiveData.value?.toMutableList()

            eventDownloadEvent.event?.let { event ->
                list?.firstOrNull {
                    event.getLocalId() == it.localId
                }?.let { viewObjects ->
                    list?.indexOf(viewObjects)?.let { index ->
                        list?.set(index,
                            viewObjects.copy(localFileLocation = event.getLocalFileLocation()))
                        voicemailLiveData.postValue(list)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdatedEvent(eventUpdatedEvent: EventUpdatedEvent) {
        publishNotificationCounter()
        // The single updated event decides which list reloads, and the badge counts are recomputed
        // regardless.
        refreshData(resolveHistoryType(listOf(eventUpdatedEvent.event)))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsReadUpdatedEvent(eventsReadUpdatedEvent: EventsReadUpdatedEvent) {
        publishNotificationCounter()
        // This event carries no list of events to resolve, so both lists reload along with the
        // counts.
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsUpdatedEvent(eventsUpdatedEvent: EventsUpdatedEvent) {
        publishNotificationCounter()
        // A null or empty event list resolves to BOTH.
        refreshData(resolveHistoryType(eventsUpdatedEvent.events))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhoneNumberUpdatedEvent(phoneNumberUpdatedEvent: PhoneNumberUpdatedEvent) {
        // Updates for other numbers are ignored. A matching update replaces the stored number and
        // republishes it, but does not reload the lists.
        phoneNumberUpdatedEvent.phoneNumber?.let { phoneNumberUpdate ->
            if (phoneNumberUpdate.id == getPhoneNumber()?.id) {
                setPhoneNumber(phoneNumberUpdatedEvent.phoneNumber)
                phoneNumberLiveData.postValue(getPhoneNumber())
            }
        }
    }

}
