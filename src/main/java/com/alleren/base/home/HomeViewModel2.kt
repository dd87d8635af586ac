/*
 * Backs the home screen by exposing LiveData for call status, menu, Play services status, link
 * actions, dialer, number lookups and the rating popup, filled by coroutines in viewModelScope or
 * by subscriptions started in init. The view reports its events through handleEvent, and the
 * Handled events reset the matching LiveData to null so a re-observing view does not act on a
 * value twice. cardsLiveData turns a screen-opened flag, the billing purchase state and an error
 * counter into a list of UI instructions. As a lifecycle observer it records creation and requests
 * a sync on resume, except for the resume after a configuration change.
 */
package com.alleren.base.home

import app.analytics4.BrazeManager
import app.analytics4.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.menu.BalanceBar2
import app.menu.BalanceBarFactory
import app.menu.MenuEntry
import app.battery.IgnoreBatteryOptimizationUseCase
import app.billing4.BillingRepository
import app.billing4.PurchaseState
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard
import com.alleren.base.core.app.AppVersionChecker
import com.alleren.base.core.platform.sync.SyncManager
import com.alleren.base.home.navigationmenu.MenuData
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.AllerenSettings
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.settings.NumberSettingsRepository
import com.alleren.base.telephony.AllerenCallController
import app.calls.home.ActiveNumbersResponseWrapper
import app.calls.home.AvailabilityStatus
import app.calls.home.PhoneNumberForDialer
import app.calls.home.PlayServiceStatusResult
import app.calls.home.getPlayServiceStatus
import homestate.UiInstructionList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.numberselector.PhoneNumberSearch
import onboarding.OnboardingProgressionUseCase
import app.contentcards.CaptionedImageCardItem
import app.contentcards.PromoMenuItem
import app.purchase.IncompletePurchaseUseCase
import app.notifications2.KeyValueStore
import app.notifications2.SharedInstanceHolder

/**
 * The context is read only by the field initialiser below that takes the Play services status
 * once.
 */
open class HomeViewModel2(
    val repository: NumberSettingsRepository,
    open val accountManager: AccountManager,
    private val syncManager: SyncManager,
    val phone: AllerenCallController,
    private val context: Context,
    private val billingRepository: BillingRepository,
    private val brazeHelper: BrazeManager,
    private val appUpdateUseCase: AppVersionChecker,
    private val balanceBarViewObjectFactory: BalanceBarFactory,
    private val getPhoneNumbersUseCase: PhoneNumberSearch,
    private val eventTracker: AnalyticsTracker,
    private val allerenSettings: AllerenSettings,
    open val nativeRateAppUseCase: KeyValueStore,
    private val onboardingProgressionUseCase: OnboardingProgressionUseCase,
    private val ignoreBatteryOptimizationUseCase: IgnoreBatteryOptimizationUseCase,
    internal val incompletePurchaseUseCase: IncompletePurchaseUseCase,
) : ViewModel(), LifecycleEventObserver {

    /**
     * Read by shouldIgnoreBatteryOptimization each time cardsLiveData recomputes.
     */
    @JvmField
    var isFirstLoad = false
    /**
     * Set from ActivityStopping to whether the activity is changing configurations, and reset to
     * false by the next ON_RESUME.
     */
    var skipNextResume = false
        private set
    /**
     * Becomes true on ON_CREATE and is not reset in this class.
     */
    var created = false
        private set
    /**
     * A new deleteNumber cancels the running delete, while loadJob works the other way: a new
     * loadCampaigns call returns at once if a load is still active.
     */
    private var deleteJob: Job? = null
    private var loadJob: Job? = null

    internal val _callStatus = MutableLiveData<Any?>()
    open val callStatusLiveData: LiveData<Any?> = _callStatus

    private val _menuState = MutableLiveData<MenuData?>()

    /**
     * Taken once at construction. The same value seeds the LiveData and gates syncing in
     * onStateChanged, so clearing the LiveData with PlayServicesStatusHandled does not stop syncs.
     */
    private val playServiceStatus: PlayServiceStatusResult = context.getPlayServiceStatus()
    private val _playServiceStatus = MutableLiveData<PlayServiceStatusResult?>(playServiceStatus)
    open val playServiceStatusLiveData: LiveData<PlayServiceStatusResult?> = _playServiceStatus

    internal val _appUpdateResult = MutableLiveData<Any?>()

    internal val _numberStateFlow = MutableLiveData<Any?>()

    private val _linkStateFlow = MutableLiveData<ActiveNumbersResponseWrapper?>()
    open val linkLiveData: LiveData<ActiveNumbersResponseWrapper?> = _linkStateFlow

    private val _dialerState = MutableLiveData<PhoneNumberForDialer?>()
    open val dialerLiveData: LiveData<PhoneNumberForDialer?> = _dialerState

    private val _popupFlow = MutableLiveData<SharedInstanceHolder?>()
    open val popupLiveData: LiveData<SharedInstanceHolder?> = _popupFlow

    /**
     * Stays false until ScreenOpened and is never set back to false here.
     */
    private val _balanceBarInstructionFlow = MutableStateFlow(false)

    /**
     * The combine lambda ignores this value, so a new value only forces cardsLiveData to
     * recompute. A StateFlow drops a value equal to its current one, so the value must actually
     * change to have that effect.
     */
    internal val _errorFlow = MutableStateFlow(0)

    // Instructions are only built once the screen has reported that it was opened.
    val cardsLiveData: LiveData<UiInstructionList> =
        combine(_balanceBarInstructionFlow, billingRepository.purchaseState, _errorFlow) { performBalanceBarUpdate, purchaseState, _ ->
            val instructions = ArrayList<UiInstruction>()
            // With the flag true, a purchase state that needs a reminder and a battery check that
            // returns true give [IncompletePurchaseReminder, IgnoreBatteryOptimization] in that
            // order. With the flag false the list is always empty.
            if (performBalanceBarUpdate) {
                if (incompletePurchaseUseCase.shouldShowReminder(purchaseState)) instructions.add(UiInstruction.IncompletePurchaseReminder)
                if (shouldIgnoreBatteryOptimization()) instructions.add(UiInstruction.IgnoreBatteryOptimization)
            }
            UiInstructionList(instructions)
        }.asLiveData()

    /**
     * Each content cards update replaces the whole list and dismissCampaign shrinks it. It
     * supplies the campaign banners of the menu.
     */
    internal var campaigns = ArrayList<CaptionedImageCardItem>()

    /**
     * Keeps only captioned image cards that are not dismissed, wraps each one with its title, and
     * then reloads the menu. The instance is kept in a field because onCleared must unsubscribe
     * this same object.
     */
    private var eventSubscriber: IEventSubscriber<ContentCardsUpdatedEvent> =
        IEventSubscriber<ContentCardsUpdatedEvent> { event ->
            val cards = event.allCards.filterIsInstance<CaptionedImageCard>()
                .filter { !it.isDismissed }
                .map {
                    CaptionedImageCardItem(it, it.title)
                }
            campaigns = ArrayList(cards)
            loadCampaigns()
        }

    open val appUpdateResult: LiveData<Any?>
        get() = _appUpdateResult

    open val numberLiveData: LiveData<Any?>
        get() = _numberStateFlow

    open val syncState: LiveData<*>
        get() = syncManager.syncState

    open val menuState: LiveData<MenuData?>
        get() = _menuState

    private fun processAction(instruction: UiInstruction) {
        // Each instruction runs in its own coroutine, and the handler is given this view model.
        viewModelScope.launch(block = InstructionHandler(instruction, this))
    }

    internal suspend fun updateLastSeen() {
        // Stores the current wall-clock time in epoch milliseconds.
        ignoreBatteryOptimizationUseCase.saveLastSeen(System.currentTimeMillis())
    }

    private suspend fun shouldIgnoreBatteryOptimization(): Boolean {
        return ignoreBatteryOptimizationUseCase.shouldRequest(isFirstLoad)
    }

    /**
     * Events not listed here are ignored.
     */
    fun handleEvent(event: HomeEffect) {
        when (event) {
            is HomeEffect.ScreenOpened -> _balanceBarInstructionFlow.value = true
            is HomeEffect.InstructionProcessed -> processAction(event.uiInstruction)
            is HomeEffect.ActivityStopping -> skipNextResume = event.isChangingConfigurations
            is HomeEffect.ScreenClosed -> _callStatus.value = null
            is HomeEffect.LinkActionHandled -> _linkStateFlow.value = null
            is HomeEffect.DialerHandled -> _dialerState.value = null
            is HomeEffect.NumberResultHandled -> _numberStateFlow.value = null
            is HomeEffect.PlayServicesStatusHandled -> _playServiceStatus.value = null
            else -> {}
        }
    }

    open fun loadCampaigns() {
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            val result =
                withContext(Dispatchers.IO, NavigationMenuLoader(this@HomeViewModel2))
            // The loader runs on the IO dispatcher, and its result is published after control
            // returns to the launching coroutine.
            _menuState.postValue(result)
        }
    }

    fun dismissCampaign(adCampaign: CaptionedImageCardItem) {
        // Marking the card dismissed makes later content card updates filter it out as well.
        adCampaign.contentCard.isDismissed = true
        campaigns.remove(adCampaign)

        // Only PromoMenuItem banners are kept from the old menu. Campaign banners come from
        // campaigns, which no longer holds the dismissed item.
        val links =
            _menuState.value?.banners?.filterIsInstance<PromoMenuItem>()
                ?: emptyList<PromoMenuItem>()
        // Campaigns come first and promo links after them, while items and itemsById carry over.
        // If no menu has been loaded yet, both fall back to empty.
        _menuState.value = MenuData().apply {
            banners = campaigns + links
            items = _menuState.value?.items ?: emptyList()
            itemsById = _menuState.value?.itemsById ?: emptyMap()
        }

        brazeHelper.refreshContentCards()
    }

    fun disableFirstTime() {
        allerenSettings.disableFirstTime()
    }

    fun trackScreen() {
        eventTracker.trackScreenView("Home")
    }

    open fun createMainMenu(): BalanceBar2? {
        return balanceBarViewObjectFactory.createBalanceBar(MenuEntry.MAIN_MENU, null)
    }

    fun maybeRequestRating() {
        viewModelScope.launch {
            // The popup is published only when the stored flag reads true. clearRatingPrompt hides
            // it and clears the store.
            val shouldShow = nativeRateAppUseCase.read()
            if (shouldShow) _popupFlow.value =
                SharedInstanceHolder.INSTANCE
        }
    }

    fun clearRatingPrompt() {
        _popupFlow.value = null
        nativeRateAppUseCase.clear()
    }

    fun completeOnboarding() {
        onboardingProgressionUseCase.setIsOnboardingInProgress(false)
    }

    fun linkAction(linkType: LinkType, action: LinkAction) {
        viewModelScope.launch {
            // The view gets the active numbers for this link type together with the requested
            // action, and acknowledges with LinkActionHandled.
            val numbers = getPhoneNumbersUseCase.findActiveNumbersFor(linkType)
            _linkStateFlow.value = ActiveNumbersResponseWrapper(linkType, numbers, action)
        }
    }

    fun deleteNumber(number: PhoneNumber) {
        deleteJob?.cancel()
        deleteJob = viewModelScope.launch {
            // The repository's LiveData result is read as a flow. NumberFilterTransform decides
            // when collection stops, and ResourceSetter receives each value passed on.
            repository.deleteNumber(number).asFlow()
                .transformWhile(NumberFilterTransform())
                .collect(ResourceSetter(this@HomeViewModel2))
        }
    }

    fun loadNumberById(numberId: String) {
        viewModelScope.launch {
            val number = getPhoneNumbersUseCase.findNumberById(numberId)
            // A lookup that returns null leaves numberLiveData unchanged.
            if (number != null) {
                _numberStateFlow.value = number
            }
        }
    }

    fun selectOtherNumber(numberId: String, otherNumber: String) {
        viewModelScope.launch {
            // Does nothing if the id is not found.
            val phoneNumber = getPhoneNumbersUseCase.findNumberById(numberId) ?: return@launch
            _dialerState.value = PhoneNumberForDialer(phoneNumber, otherNumber)
        }
    }

    internal fun handleSubscriptionState(state: PurchaseState) {
        // Only Completed invokes the incomplete purchase use case. Other states are ignored.
        if (state == PurchaseState.Completed) {
            incompletePurchaseUseCase()
        }
    }

    /**
     * Property initialisers above run before this block, so eventSubscriber already exists when it
     * is subscribed. Each of the three collectors is handed this view model and stops when
     * viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch {
            phone.callStateFlow.collect(CallStateCollector(this@HomeViewModel2))
        }
        brazeHelper.subscribeToContentCards(eventSubscriber)
        viewModelScope.launch {
            appUpdateUseCase.versionStatus.collect(ResultCollector(this@HomeViewModel2))
        }
        viewModelScope.launch {
            billingRepository.purchaseState.collect(SettingsCollector(this@HomeViewModel2))
        }
    }

    override fun onCleared() {
        // Removes the same subscriber instance that init registered.
        brazeHelper.unsubscribeFromContentCards(eventSubscriber)
        super.onCleared()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_CREATE only marks the view model as created. ON_RESUME requests a sync only when Play
        // services were available at construction.
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                created = true
                return
            }

            Lifecycle.Event.ON_RESUME -> {
                // The resume that follows a configuration change does not trigger a sync.
                if (skipNextResume) {
                    skipNextResume = false
                    return
                }
                if (playServiceStatus.status == AvailabilityStatus.AVAILABLE) {
                    syncManager.requestSync()
                }
            }

            else -> {}
        }
    }
}
