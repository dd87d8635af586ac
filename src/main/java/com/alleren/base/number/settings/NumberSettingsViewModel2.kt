/*
 * Backs a number settings screen by holding the selected phone number and rebuilding its header
 * state whenever that number, its database copy or the current account changes. Each rebuild reads
 * the number's subscription on the IO dispatcher and publishes a snapshot to headerStateData. Name
 * saves and deletions are requests posted into input LiveData, which switchMap onto repository
 * calls. A separate flag reports whether a subscription has a pending base plan change. The
 * instance registers with the default EventBus when created and unregisters in onCleared.
 */
package com.alleren.base.number.settings

import app.accounts.MutableAccountHolder
import app.analytics3.DispatchersProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.database.entities.Account
import com.alleren.base.repository.database.entities.AccountSubscription
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.dbnotifiers.NumbersDBNotifier
import com.alleren.base.repository.pendingbaseplanchange.PendingBasePlanChangeRepository
import com.alleren.base.repository.settings.NumberSettingsRepository
import com.alleren.base.repository.settings.SaveNumberNameQueryParams
import app.featureflags.RemoteConfigUseCase
import app.googlepay.GooglePaymentCheck
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.numbersettings.HeaderViewObject
import app.numbersettings.HeaderViewObjectFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.phonenumber.GetPhoneNumberByIdUseCase

class NumberSettingsViewModel2(
    private val numberSettingsRepository: NumberSettingsRepository,
    private val accountManager: AccountManager,
    private val getPhoneNumberByIdUseCase: GetPhoneNumberByIdUseCase,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    private val dispatchers: DispatchersProvider,
    private val numbersDBNotifier: NumbersDBNotifier,
    private val pendingBasePlanChangeRepository: PendingBasePlanChangeRepository
) : ViewModel() {
    /**
     * Snapshot for the header: billingCycle comes from any subscription found, but subscription
     * stays null unless isSubscriptionActive accepted it.
     */
    class NumberSettingsUiState(
        @JvmField val account: Account?,
        @JvmField val phoneNumber: PhoneNumber,
        @JvmField val headerViewObject: HeaderViewObject,
        @JvmField val billingCycle: String?,
        @JvmField val subscription: AccountSubscription?
    )

    private val numberInput = MutableLiveData<PhoneNumber>()
    private val saveNameInput = MutableLiveData<SaveNumberNameQueryParams>()
    val saveNameResult =
        saveNameInput.switchMap { params -> numberSettingsRepository.saveNumberName(params) }
    val deleteNumberResult =
        numberInput.switchMap { number -> numberSettingsRepository.deleteNumber(number) }
    /**
     * Holds true when a pending change exists and false when none does; clearResultState resets it
     * to null.
     */
    private val resultState = MutableLiveData<Boolean?>()
    val resultStateData: LiveData<Boolean?> = resultState

    private val headerState = MutableLiveData<NumberSettingsUiState>()
    val headerStateData: LiveData<NumberSettingsUiState> = headerState

    /**
     * Captured once at construction and replaced only by an account event whose id matches.
     */
    private var account: Account? = accountManager.account
    private var selectedNumber: PhoneNumber? = null
    private var numberJob: Job? = null
    private var subscriptionJob: Job? = null

    /**
     * A null subscription gives false; otherwise GooglePaymentCheck decides from its platform,
     * canChangePlan and the remote plan-change config.
     */
    private fun isSubscriptionActive(subscription: AccountSubscription?) =
        if (subscription != null)
            GooglePaymentCheck.INSTANCE.isGooglePayment(
                subscription.platform,
                subscription.canChangePlan,
                remoteConfigUseCase.planChangeConfig()
            )
        else
            false

    /**
     * Registering here lets account events arrive from the start, so onCleared must unregister to
     * drop the bus's reference to this instance.
     */
    init {
        EventBus.getDefault().register(this)
        observeNumberChanges()
    }

    // Keeps the selected number in sync with database updates
    private fun observeNumberChanges() {
        viewModelScope.launch {
            numbersDBNotifier.phoneNumber.collect { value ->
                if (selectedNumber?.id == value.id) {
                    setSelectedNumber(value)
                }
            }
        }

        // On a bulk update the selected number is re-read by id; a null result leaves the current
        // selection untouched.
        viewModelScope.launch {
            numbersDBNotifier.phoneNumbersUpdated.collect {
                val phoneNumber = selectedNumber ?: return@collect
                val updatedNumber = getPhoneNumberByIdUseCase.execute(phoneNumber.id)
                if (updatedNumber != null) {
                    setSelectedNumber(updatedNumber)
                }
            }
        }
    }

    fun getSelectedNumber(): PhoneNumber? = selectedNumber

    fun loadPendingChange(subscription: AccountSubscription) {
        // While a lookup is still running, further calls are dropped rather than queued, even for
        // a different subscription.
        if (subscriptionJob?.isActive == true) return

        subscriptionJob = viewModelScope.launch {
            val pendingChange =
                pendingBasePlanChangeRepository.getBySubscriptionId(subscription.id)
            resultState.value = pendingChange != null
        }
    }

    /**
     * postValue allows calls from any thread; the repository delete runs through the
     * deleteNumberResult switchMap.
     */
    fun postNumberInput(number: PhoneNumber) {
        numberInput.postValue(number)
    }

    fun clearResultState() {
        resultState.value = null
    }

    fun saveNumberName(number: PhoneNumber, newName: String) {
        saveNameInput.postValue(SaveNumberNameQueryParams(number, newName))
    }

    /**
     * Passing null clears the selection, and refreshHeaderState then returns early, so the last
     * published header state stays in place.
     */
    fun setSelectedNumber(phoneNumber: PhoneNumber?) {
        this.selectedNumber = phoneNumber
        refreshHeaderState()
    }

    private fun refreshHeaderState() {
        val phoneNumber = selectedNumber ?: return
        // Cancelling the earlier job stops a slower lookup for a previous number from overwriting
        // the header of the newer one.
        numberJob?.cancel()
        numberJob = viewModelScope.launch {
            // Only the repository read moves to IO; the rest runs on viewModelScope's main
            // dispatcher, so headerState is set directly.
            val subscription = withContext(dispatchers.io()) {
                numberSettingsRepository.getSubscriptionForNumber(phoneNumber)
            }
            val isActive = isSubscriptionActive(subscription)
            val headerViewObject = HeaderViewObjectFactory.create(
                phoneNumber,
                accountManager,
                isActive
            )
            headerState.value = NumberSettingsUiState(
                account,
                phoneNumber,
                headerViewObject,
                subscription?.billingCycle,
                if (isActive) subscription else null
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountUpdateEvent(accountUpdateEvent: MutableAccountHolder) {
        // Events for any other account id are ignored.
        if (account?.id == accountUpdateEvent.account.id) {
            account = accountUpdateEvent.account
            refreshHeaderState()
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }
}
