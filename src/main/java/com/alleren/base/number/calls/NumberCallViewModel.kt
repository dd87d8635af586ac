/*
 * Holds the phone number shown on a call screen and publishes three LiveData values: the number
 * itself, the other party of its latest outgoing call, and a call-menu balance bar. setPhoneNumber
 * is the one path that stores a number and then refreshes both derived values. Collectors started
 * from init feed fresh copies of the current number back through setPhoneNumber. While the owner
 * is started, the view model is registered on the default EventBus, so account and event messages
 * rebuild the values on the main thread.
 */
package com.alleren.base.number.calls

import app.accounts.MutableAccountHolder
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier
import com.alleren.base.repository.events.EventRepository
import app.events.EventsChangedMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.menu.BalanceBar2
import app.menu.BalanceBarFactory
import app.menu.MenuEntry
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.phonenumber.GetPhoneNumberByIdUseCase

class NumberCallViewModel(
    private val eventRepository: EventRepository,
    private val balanceBarViewObjectFactory: BalanceBarFactory,
    private val getPhoneNumberByIdUseCase : GetPhoneNumberByIdUseCase,
    private val numbersDBNotifier: NumbersDBNotifier,
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Backs phoneNumber. It is null until setPhoneNumber first runs, and nothing resets it.
     */
    private var currentPhoneNumber: PhoneNumber? = null
    private val _selectedPhoneNumberLiveData = MutableLiveData<PhoneNumber>()
    private val _latestOutgoingNumberLiveData = MutableLiveData<String?>()
    private val _callBarLiveData = MutableLiveData<BalanceBar2>()

    val selectedPhoneNumberLiveData = _selectedPhoneNumberLiveData as LiveData<PhoneNumber>
    val latestOutgoingNumberLiveData = _latestOutgoingNumberLiveData as LiveData<String?>
    val callBarLiveData = _callBarLiveData as LiveData<BalanceBar2>

    val phoneNumber: PhoneNumber?
        get() = this.currentPhoneNumber

    init {
        observeNumbers()
    }

    private fun observeNumbers(){
        viewModelScope.launch {
            numbersDBNotifier.phoneNumber.collect {
                // Emissions whose id differs from the selected number's are dropped.
                if (it.id == phoneNumber?.id){
                    setPhoneNumber(it)
                }
            }
        }

        viewModelScope.launch {
            numbersDBNotifier.phoneNumbersUpdated.collect {
                // With nothing selected there is nothing to reload, so the signal is skipped.
                val number = phoneNumber ?: return@collect
                val updatedNumber = getPhoneNumberByIdUseCase.invoke(number.id)
                // A null lookup result leaves the current number as it is.
                if (updatedNumber != null){
                    setPhoneNumber(updatedNumber)
                }
            }
        }
    }

    private fun updateCallBar() {
        val callBarVenue: BalanceBar2 = balanceBarViewObjectFactory.createBalanceBar(MenuEntry.CALL, currentPhoneNumber)
        _callBarLiveData.value = callBarVenue
    }

    private fun refreshLatestOutgoing() = viewModelScope.launch {
        val number: PhoneNumber? = phoneNumber
        Log.d("NumberPhoneFragment", "refreshLatestOutgoing " + if (number != null) number.number else null)
        // Returning early leaves the previous outgoing value in place rather than clearing it.
        if (number == null || !number.hasVoice) {
            return@launch
        }
        val result: Event? = withContext(Dispatchers.IO) { eventRepository.findLatestOutgoingCall(number.number) }
        Log.d("NumberPhoneFragment", "refreshLatestOutgoing result $result")
        // A null result posts null, which clears any number shown for an earlier lookup.
        _latestOutgoingNumberLiveData.postValue(result?.otherNumber)
    }

    /**
     * The number is stored first because both refreshes read it. Setting .value requires the main
     * thread.
     */
    fun setPhoneNumber(phoneNumber: PhoneNumber) {
        this.currentPhoneNumber = phoneNumber
        _selectedPhoneNumberLiveData.value = phoneNumber
        refreshLatestOutgoing()
        updateCallBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountUpdateEvent(accountHolder: MutableAccountHolder?) {
        updateCallBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsUpdatedEvent(event: EventsChangedMessage) {
        refreshLatestOutgoing()
        updateCallBar()
    }

    /**
     * EventBus throws if the same subscriber registers twice, hence the check. Messages posted
     * while stopped are missed, so the lookup runs again here.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        refreshLatestOutgoing()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
