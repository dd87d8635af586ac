/*
 * Backs the home screen: it combines phone-number menu data with content-card ad campaigns,
 * exposes dialer, link-action, call, billing plan and card state as LiveData, and drives billing
 * and sync from lifecycle events. The init block starts collectors for call status and app update
 * status and registers a content-card subscriber. Each card update rebuilds the campaign list and
 * calls loadPhoneItems, which loads menu data on the IO dispatcher and posts it. The host must
 * register this object as a lifecycle observer, since billing-state collection only starts at
 * ON_CREATE. Deletions flow from requestDelete through a trigger LiveData into the repository.
 */
package com.alleren.base.home

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.CaptionedImageCard
import com.alleren.base.core.app.AppUpdateUseCase
import com.alleren.base.home.navigationmenu.AdCampaign
import com.alleren.base.home.navigationmenu.AdCardItem
import com.alleren.base.home.navigationmenu.NavigationMenuData
import com.alleren.base.repository.AccountManager
import com.alleren.base.repository.AllerenSettings
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.settings.NumberSettingsRepository
import com.alleren.base.repository.settings.NumberSettingsResource
import com.alleren.base.widgets.balancebar.BalanceBarMode
import analytics.BrazeHelper
import analytics.EventTracker
import calling.HushedPhone
import balancebar.BalanceBarFactory
import balancebar.BalanceBarViewObject
import sync.SyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import billing.BillingRepository
import billing.BillingState
import dialer.BalanceState
import dialer.DialerNumber
import dialer.DialerStatusHelper
import dialer.LinkActionState
import phonenumbers.PhoneNumbersUseCase

open class MainViewModel(
    val repository: NumberSettingsRepository,
    open val accountManager: AccountManager,
    private val syncManager: SyncManager,
    val phone: HushedPhone,
    private val context: Context,
    private val billingRepository: BillingRepository,
    private val brazeHelper: BrazeHelper,
    private val appUpdateUseCase: AppUpdateUseCase,
    private val balanceBarViewObjectFactory: BalanceBarFactory,
    private val getPhoneNumbersUseCase: PhoneNumbersUseCase,
    private val eventTracker: EventTracker,
    private val allerenSettings: AllerenSettings
) : ViewModel(), LifecycleEventObserver {

    /**
     * Holds the running menu load so loadPhoneItems can skip starting a second one while it is
     * active.
     */
    private var loadJob: Job? = null
    private val deleteNumberTrigger: MutableLiveData<PhoneNumber> = MutableLiveData()
    /**
     * Each number posted to the trigger makes switchMap drop the previous deletion LiveData and
     * follow the one from repository.deleteNumber, and it only does so while deleteResult has an
     * active observer.
     */
    open val deleteResult: LiveData<NumberSettingsResource> = Transformations.switchMap(
        deleteNumberTrigger
    ) { number -> repository.deleteNumber(number) }

    open val navigationMenu: LiveData<NavigationMenuData> get() = _navigationMenu
    private val _navigationMenu: MutableLiveData<NavigationMenuData> = MutableLiveData()

    private val _linkActionState = MutableLiveData<LinkActionState>()
    open val linkActionState: LiveData<LinkActionState> = _linkActionState

    private val _dialerNumber = MutableLiveData<DialerNumber>()
    open val dialerNumber: LiveData<DialerNumber> = _dialerNumber

    /**
     * Starts from the helper's initial state for this context, and ON_RESUME reads its status to
     * decide whether to sync.
     */
    open val balanceState: LiveData<BalanceState> =
        MutableLiveData<BalanceState>(DialerStatusHelper.initialBalanceState(context))

    private val _callStatus = MutableLiveData<CallStatus>()
    open val callStatus: LiveData<CallStatus> get() = _callStatus

    private val _planState = MutableLiveData<BillingState>()
    open val planState: LiveData<BillingState> get() = _planState

    private val _cardsState = MutableLiveData<CardsState>()
    open val cardsState: LiveData<CardsState> get() = _cardsState
    /**
     * Replaced as a whole on each card update and reduced by dismissAdCampaign; its entries go
     * ahead of the ad card items when the menu is rebuilt.
     */
    private var adCampaigns = ArrayList<AdCampaign>()

    /**
     * Keeps only captioned image cards that are not dismissed, each paired with its title. For
     * example, four cards where one is dismissed and one is another type yield two campaigns. The
     * menu is then reloaded.
     */
    private var contentCardsSubscriber = IEventSubscriber<ContentCardsUpdatedEvent> { event ->
        adCampaigns = ArrayList(event.allCards
            .filterIsInstance<CaptionedImageCard>()
            .filter { !it.isDismissed }
            .map { card -> AdCampaign(card, card.title) })
        loadPhoneItems()
    }

    open fun syncing(): LiveData<Boolean> = syncManager.isSyncing

    init {
        viewModelScope.launch {
            // This collector, like the update-status one, runs until viewModelScope is cancelled
            // when the view model is cleared.
            phone.callStatusFlow().collect(CallStatusCollector(this@MainViewModel))
        }
        // Paired with the removal in onCleared, so the subscriber stops receiving updates once the
        // view model is gone.
        brazeHelper.addContentCardsListener(contentCardsSubscriber)
        viewModelScope.launch {
            appUpdateUseCase.updateStatus().collect(VersionStatusCollector(this@MainViewModel))
        }
    }

    fun getPhoneNumberForDialer(numberId: String, otherNumber: String) {
        viewModelScope.launch {
            // If no number matches numberId, nothing is posted.
            val phoneNumber = getPhoneNumbersUseCase.getPhoneNumber(numberId) ?: return@launch
            _dialerNumber.postValue(DialerNumber(phoneNumber, otherNumber))
        }
    }

    open fun loadPhoneItems() {
        // A load that is still running is not restarted
        if (loadJob?.isActive == true) return

        loadJob = viewModelScope.launch {
            // The menu is built off the main thread and then posted, so observers receive it on
            // the main thread.
            val navigationMenuData = withContext(Dispatchers.IO, NavigationMenuLoader(this@MainViewModel))
            _navigationMenu.postValue(navigationMenuData)
        }
    }

    fun flushEvents() {
        eventTracker.flush()
    }

    /**
     * Assigns the menu value directly, so it must run on the main thread. The new items are the
     * remaining campaigns followed by the previous AdCardItem entries, and any other item types
     * are dropped. Menu items and badge counts carry over, or become empty if no menu was loaded
     * yet.
     */
    fun dismissAdCampaign(adCampaign: AdCampaign) {
        adCampaign.card.setIsDismissed(true)
        adCampaigns.remove(adCampaign)

        val adCardItems: List<AdCardItem> =
            _navigationMenu.value?.items?.filterIsInstance<AdCardItem>() ?: emptyList()
        _navigationMenu.value = NavigationMenuData().apply {
            items = ArrayList<Any>().apply {
                addAll(adCampaigns)
                addAll(adCardItems)
            }
            menuItems = _navigationMenu.value?.menuItems ?: emptyList()
            badgeCounts = _navigationMenu.value?.badgeCounts ?: emptyMap()
        }

        brazeHelper.refreshCards()
    }


    override fun onCleared() {
        brazeHelper.removeContentCardsListener(contentCardsSubscriber)
        super.onCleared()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                viewModelScope.launch {
                    // Each ON_CREATE event launches another billing-state collector.
                    billingRepository.billingState().collect(LiveDataCollector(this@MainViewModel))
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                billingRepository.setForeground(true)

                // A null balance state or any status other than AVAILABLE skips the sync.
                if (balanceState.value?.status == BalanceStatus.AVAILABLE) {
                    syncManager.syncNow()
                }
                // Only one branch runs: it connects when disconnected, or refreshes the state in a
                // coroutine when already connected.
                if (!billingRepository.isConnected()) {
                    billingRepository.connect()
                } else {
                    viewModelScope.launch {
                        billingRepository.refreshState()
                    }
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                // Leaving the foreground also stops billing updates, and ON_RESUME resumes them by
                // connecting or refreshing.
                billingRepository.setForeground(false)
                billingRepository.stopUpdates()
            }

            Lifecycle.Event.ON_DESTROY -> {
                billingRepository.release()
            }

            else -> {}
        }
    }

    /**
     * Builds a new view object on each call, in main-menu mode with a null second argument.
     */
    open fun balanceBar(): BalanceBarViewObject =
        balanceBarViewObjectFactory.create(BalanceBarMode.MAIN_MENU, null)

    fun requestDelete(number: PhoneNumber) {
        // Uses postValue, so this may be called from any thread.
        deleteNumberTrigger.postValue(number)
    }

    fun disableFirstTime() {
        allerenSettings.disableFirstTime()
    }

    /**
     * Fetches the numbers for the link type and posts them together with the link type and action
     * as one state.
     */
    fun getActiveNumbers(linkType: LinkType, action: LinkAction) {
        viewModelScope.launch {
            _linkActionState.postValue(
                LinkActionState(
                    linkType = linkType,
                    phoneNumbers = getPhoneNumbersUseCase.getPhoneNumbers(linkType),
                    action = action
                )
            )
        }
    }
}
