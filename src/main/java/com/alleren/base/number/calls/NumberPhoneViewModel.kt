/*
 * Holds the state of a number's phone screen: the current PhoneNumber, the other number of its
 * latest outgoing call, and the balance bar for the call menu entry. setPhoneNumber, reached
 * directly or through onPhoneNumberLoaded, stores and publishes the number, starts a lookup of the
 * latest outgoing call and rebuilds the balance bar. As a lifecycle observer it registers on the
 * default EventBus in onStart and unregisters in onStop, so the subscribers below fire only
 * between those calls.
 */
package com.alleren.base.number.calls

import app.accounts.AccountHolder
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.menu.BalanceBarFactory
import app.menu.BalanceBar2
import app.menu.MenuEntry
import kotlinx.coroutines.Dispatchers
import com.alleren.base.core.app.viewmodel.BaseNumberViewModel
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.events.EventRepository
import app.events.EventsChangedMessage
import app.events.PhoneNumberChangeEvent
import app.events.PhoneNumbersChangeEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NumberPhoneViewModel(
    private val eventRepository: EventRepository,
    private val balanceBarViewObjectFactory: BalanceBarFactory,
    numbersDBTransaction: NumbersDBTransaction
) : BaseNumberViewModel(numbersDBTransaction), DefaultLifecycleObserver {

    private val _phoneNumberLiveData = MutableLiveData<PhoneNumber>()
    val phoneNumberLiveData: LiveData<PhoneNumber>
        get() = _phoneNumberLiveData

    private val _latestOutgoingNumber = MutableLiveData<String>()
    val latestOutgoingNumber: LiveData<String>
        get() = _latestOutgoingNumber

    private val _balanceBarLiveData = MutableLiveData<BalanceBar2>()
    val balanceBarLiveData: LiveData<BalanceBar2>
        get() = _balanceBarLiveData

    /**
     * Null until setPhoneNumber runs; until then refreshLatestOutgoing does nothing and the
     * balance bar is built with null.
     */
    var currentNumber: PhoneNumber? = null
        private set

    fun setPhoneNumber(phoneNumber: PhoneNumber) {
        this.currentNumber = phoneNumber

        _phoneNumberLiveData.value = phoneNumber

        refreshLatestOutgoing()
        updateBalanceBar()
    }

    private fun updateBalanceBar() {
        _balanceBarLiveData.value = balanceBarViewObjectFactory.createBalanceBar(MenuEntry.CALL, currentNumber)
    }

    /**
     * The coroutine runs in viewModelScope, so it is cancelled with the view model; the query runs
     * on the IO dispatcher. For numbers without voice, the previous value stays untouched.
     */
    private fun refreshLatestOutgoing(): Job {

        return viewModelScope.launch {
            Log.d("NumberPhoneFragment", "refreshLatestOutgoing ${currentNumber?.number}")

            currentNumber?.let { currentNumber ->
                if (currentNumber.hasVoice) {
                    val result = withContext(Dispatchers.IO) {
                        eventRepository.findLatestOutgoingCall(currentNumber.number)
                    }

                    Log.d("NumberPhoneFragment", "refreshLatestOutgoing result " + result)

                    // A null result, meaning no outgoing call was found, clears the observed
                    // value.
                    _latestOutgoingNumber.postValue(result?.otherNumber)
                }
            }
        }
    }

    override fun onPhoneNumberLoaded(phoneNumber: PhoneNumber) {
        setPhoneNumber(phoneNumber)
    }

     override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // The check keeps repeated onStart calls from registering twice, which EventBus would
        // reject.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsUpdatedEvent(event: EventsChangedMessage) {
        refreshLatestOutgoing()
        updateBalanceBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountUpdateEvent(event: AccountHolder?) {
        updateBalanceBar()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhoneNumbersUpdatedEvent(event: PhoneNumbersChangeEvent?) {
        // Reloads the current number through the base view model; events that arrive before any
        // number is set are ignored.
        currentNumber?.let {
            loadPhoneNumber(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhoneNumberUpdatedEvent(phoneNumberUpdatedEvent: PhoneNumberChangeEvent) {
        // Applies only updates for the number on screen, matched by id rather than by object.
        if (phoneNumberUpdatedEvent.phoneNumber.id == currentNumber?.id)
            setPhoneNumber(phoneNumberUpdatedEvent.phoneNumber)
    }
}
