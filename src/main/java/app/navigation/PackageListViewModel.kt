/*
 * Drives a package selection screen: it loads either a featured list or a sectioned full list
 * depending on parameters.selectionType, hides packages whose price is Unavailable, preselects the
 * first one left and exposes the result as a StateFlow. The shared selectedPackage flow is written
 * by loading, by clicks and by retry, and read both when building the screen state and when a
 * purchase starts. Screen events arrive through onUiEvent and onAction; starting a purchase may
 * first show an ID verification sheet, then picks a payment method and hands the purchase to the
 * NavigationHost. The host is held in a WeakHolder, so every action reads it again and does
 * nothing when get() yields null.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics.ChooseAllPackagesScreenView
import app.analytics.ChooseFeaturedPackagesScreenView
import app.analytics.EventListener
import app.analytics.NoFeaturedPackagesCustomEvent
import app.analytics.PhoneNumberFormatter
import app.analytics.ScreenViewEvent
import app.analytics.WeakHolder
import app.billing3.PurchaseResult
import app.ui.extensions.debounceLoadingState
import app.idverification.IdVerificationBottomSheetEvent
import app.idverification.IdVerificationBottomSheetViewData
import app.idverification.IdVerificationState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.messaging.MessageSender
import navigation.BaseViewModel
import navigation.ScreenViewModel
import onboarding.OnboardingProgressionUseCase
import billing.packages.PackageItemViewData
import billing.packages.PackageSectionViewData
import billing.packages.PriceState
import billing.packages.PurchaseParameters
import packages.AllPackagesViewData
import packages.ChoosePackageParametersV2
import packages.PackageListData
import packages.PackageListType
import packages.PackageViewEvent
import packages.PaymentMethod
import packages.AllPackagesSectionViewData
import packages.view.NumberInformationScreenData
import packages.view.PackageFooter
import app.resources.Res
import app.resources.featured_packages_note
import app.resources.featured_selling_point_first
import app.resources.featured_selling_point_second
import app.resources.featured_selling_point_third
import app.resources.featured_selling_points_title
import app.resources.ic_selling_point_first
import app.resources.ic_selling_point_second
import app.resources.ic_selling_point_third
import app.resources.proceed_button_label
import app.resources.privacyPolicy
import app.resources.termsDisclaimerText2
import app.resources.termsOfService
import app.ui.common.UiText
import network.result.ApiError
import network.result.Result
import app.screenstate.ViewState
import subscription.view.FeaturedPackagesViewData
import subscription.view.SubscriptionSellingPointItemViewData
import subscription.view.SubscriptionSellingPointsViewData
import app.text.TextFormatter
import purchase.BalanceChecker
import purchase.PackageCatalog

/**
 * Screen view model whose dependencies are passed in through the constructor; the analytics
 * listener goes only to the base class, while the onboarding use case is also kept here to clear
 * the onboarding flag after purchases.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PackageListViewModel(
    private val parameters: ChoosePackageParametersV2,
    private val getFeaturedPackageListUseCase: MessageSender,
    private val getPackageListUseCase: PackageCatalog,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    private val hasEnoughCreditsUseCase: BalanceChecker,
    private val flagEmojiProvider: TextFormatter,
    analyticsUseCase: EventListener,
    private val onboardingProgressionUseCase: OnboardingProgressionUseCase
) : BaseViewModel(analyticsUseCase, onboardingProgressionUseCase), ScreenViewModel {

    /**
     * Holds the purchase coroutine started by startIdVerificationAndHandleResult; it is cancelled
     * before a new one is launched, so at most one purchase attempt from this view model runs at a
     * time.
     */
    private var loadJob: Job? = null

    /**
     * Chosen once from the selection type; the when covers both PackageListType values, so adding
     * a type forces a new branch here.
     */
    override val screenViewEvent: ScreenViewEvent = when (parameters.selectionType) {
        PackageListType.ALL_PACKAGES -> ChooseAllPackagesScreenView
        PackageListType.FEATURED_PACKAGES -> ChooseFeaturedPackagesScreenView
    }
    /**
     * The single extra buffer slot lets retry() call tryEmit without suspending; if that slot is
     * still occupied, the extra retry signal is dropped.
     */
    private val retryEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /**
     * Null means nothing is selected; updateSelectionState compares against it by packageId and
     * startIdVerificationAndHandleResult reads it when a purchase begins.
     */
    private val selectedPackage = MutableStateFlow<PurchaseParameters?>(null)

    // Loads once on start and again on every retry; the selection is merged into the loaded content.
    override val screenState: StateFlow<ViewState<PackageListData>> = combine(
        retryEvents.onStart { emit(Unit) }
            .flatMapLatest { loadPackages() }
            .debounceLoadingState(),
        selectedPackage,
        ::updateSelectionState
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), ViewState.LoadingState)

    /**
     * Held weakly, so the view model never keeps the host alive; callers use get() with a null
     * check.
     */
    override var navigationDelegate: WeakHolder<NavigationHost> = WeakHolder(null)

    /**
     * A state carrying IdVerificationBottomSheetViewData is set when Started needs verification;
     * onAction puts back the empty state after either sheet event.
     */
    override val idVerificationBottomSheetState: MutableState<IdVerificationState> =
        mutableStateOf(IdVerificationState())

    /**
     * Assembles the featured screen from the shared header, three fixed selling points, a note and
     * a footer with no selection yet; updateSelectionState later fills in the footer and
     * isSelected flags.
     */
    private fun buildFeaturedPackagesViewData(packages: List<PackageItemViewData>): FeaturedPackagesViewData {
        val header = buildHeader()
        val sellingPoints = SubscriptionSellingPointsViewData(
            Res.string.featured_selling_points_title,
            listOf(
                SubscriptionSellingPointItemViewData(
                    Res.drawable.ic_selling_point_first,
                    Res.string.featured_selling_point_first
                ),
                SubscriptionSellingPointItemViewData(
                    Res.drawable.ic_selling_point_second,
                    Res.string.featured_selling_point_second
                ),
                SubscriptionSellingPointItemViewData(
                    Res.drawable.ic_selling_point_third,
                    Res.string.featured_selling_point_third
                )
            )
        )
        val footer = buildFooter()
        return FeaturedPackagesViewData(
            header,
            sellingPoints,
            packages,
            Res.string.featured_packages_note,
            footer
        )
    }

    /**
     * Keeps only each section's header title and its items; the header and footer are shared with
     * the featured layout.
     */
    private fun buildAllPackagesViewData(sections: List<PackageSectionViewData>): AllPackagesViewData {
        return AllPackagesViewData(
            buildHeader(),
            sections.map { AllPackagesSectionViewData(it.header.title, it.items) },
            buildFooter()
        )
    }

    // The number (display form) as title and the country with its flag as body, above the
    // country's capabilities.
    private fun buildHeader() = NumberInformationScreenData(
        title = phoneNumberFormatter.format(parameters.number),
        body = flagEmojiProvider.format(parameters.countryInfo.countryCode) + " " + parameters.countryInfo.countryName,
        countryCapabilities = parameters.capabilities
    )

    // Until a package is selected the button reads "Continue"; the selection fills in its price.
    private fun buildFooter() = PackageFooter(
        disclaimer = null,
        callToAction = UiText.Resource(Res.string.proceed_button_label),
        termsTitle = Res.string.termsOfService,
        conjunction = Res.string.termsDisclaimerText2,
        privacyPolicyTitle = Res.string.privacyPolicy
    )

    /**
     * Preselects the first featured item; an empty list would clear the selection, but the caller
     * only passes a non-empty list.
     */
    private fun updateSelectedPackage(subscriptionData: FeaturedPackagesViewData) {
        val subscriptionItems = subscriptionData.subscriptionItems
        selectedPackage.value = subscriptionItems.firstOrNull()?.purchaseParameters
    }

    /**
     * Picks the first item across all sections in order, so the top item of the first non-empty
     * section wins; with no items the selection becomes null.
     */
    private fun updateSelectedPackageFromSections(allPackages: AllPackagesViewData) {
        val packageItems = allPackages.packageSections.flatMap { it.packageItems }
        selectedPackage.value = packageItems.firstOrNull()?.purchaseParameters
    }

    /**
     * Drops unavailable items and then any section left empty. Example: sections A [available,
     * unavailable] and B [unavailable] come back as A with one item, and B is removed.
     */
    private fun filterNonEmptyGroups(data: List<PackageSectionViewData>): List<PackageSectionViewData> {
        val filtered = mutableListOf<PackageSectionViewData>()
        data.forEach { group ->
            val items = filterVisiblePackages(group.items)
            if (items.isNotEmpty()) {
                filtered.add(group.copy(items = items))
            }
        }
        return filtered
    }

    /**
     * Keeps only items whose price is known; used by both the featured and the full list paths.
     */
    private fun filterVisiblePackages(items: List<PackageItemViewData>) =
        items.filter { it.purchaseParameters.price != PriceState.Unavailable }

    /**
     * Success clears the onboarding flag and shows a message only for PhoneNumberSuccess. An
     * interrupted store purchase also clears it and tells the host. UserCancelled is ignored. Any
     * other failure is passed to the host together with the number; in those last two cases the
     * flag is left as it was.
     */
    private fun handlePurchaseResult(result: Result<PurchaseResult, PurchaseResult>, navigationHost: NavigationHost) {
        when (result) {
            is Result.Success -> {
                onboardingProgressionUseCase.setIsOnboardingInProgress(false)
                when (val purchase = result.data) {
                    is PurchaseResult.EmptySuccess -> {}
                    is PurchaseResult.PhoneNumberSuccess -> {
                        navigationHost.showMessage(purchase.success)
                    }
                }
            }
            is Result.Failure -> {
                when (val error = result.error) {
                    is PurchaseResult.InterruptedStorePurchase -> {
                        onboardingProgressionUseCase.setIsOnboardingInProgress(false)
                        navigationHost.onPurchaseInterrupted()
                    }
                    is PurchaseResult.UserCancelled -> {}
                    else -> navigationHost.onPurchaseResult(error, parameters.number)
                }
            }
        }
    }

    override fun onSkipPurchase() {
        // Skipping only delegates to the host; no selection or loading state changes here.
        navigationDelegate.get()?.perform()
    }

    override fun onAction(event: IdVerificationBottomSheetEvent) {
        when (event) {
            is IdVerificationBottomSheetEvent.UnderstoodClicked -> {
                startIdVerificationAndHandleResult()
            }

            is IdVerificationBottomSheetEvent.Dismiss -> {}
        }
        // Runs after both branches, so the sheet state is reset whether the user confirmed or
        // dismissed it.
        idVerificationBottomSheetState.value = IdVerificationState()
    }

    override fun onUiEvent(event: PackageViewEvent) {
        when (event) {
            is PackageViewEvent.PackageClicked -> selectedPackage.value = event.parameters
            is PackageViewEvent.Refreshed -> {
                val host = navigationDelegate.get()
                // Asks the host to open the same number and parameters again, but as the full
                // package list.
                host?.showDialog(parameters.copy(selectionType = PackageListType.ALL_PACKAGES))
            }
            is PackageViewEvent.Started -> {
                // When verification is required, only the sheet is shown; the purchase starts
                // later from onAction when UnderstoodClicked arrives.
                if (parameters.isIdVerificationRequired) {
                    idVerificationBottomSheetState.value = IdVerificationState(IdVerificationBottomSheetViewData())
                } else {
                    startIdVerificationAndHandleResult()
                }
            }
            is PackageViewEvent.Dismissed -> navigationDelegate.get()?.onBack()
            is PackageViewEvent.Retried -> navigationDelegate.get()?.onRetry()
        }
    }

    /**
     * Runs the purchase for the current selection in a coroutine, cancelling any earlier attempt
     * first.
     */
    private fun startIdVerificationAndHandleResult() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val selectedPackageData = selectedPackage.value
            val navigationHost = navigationDelegate.get()
            // With no selection or no live host, nothing happens.
            if (selectedPackageData == null || navigationHost == null) {
                return@launch
            }
            // A selection with an unavailable price is reported as a billing failure instead of
            // being bought.
            if (selectedPackageData.price == PriceState.Unavailable) {
                navigationHost.onPurchaseResult(PurchaseResult.BillingFailure(null, null), parameters.number)
                return@launch
            }
            // Subscriptions go to the store, and free packages go to credits. Otherwise the credit
            // balance is checked against priceCredits, with null treated as 0. Example: a paid
            // non-subscription costing 5 credits with enough balance lets the host choose, and an
            // insufficient balance goes to the store.
            val paymentMethod: PaymentMethod? = when {
                selectedPackageData.isSubscription -> PaymentMethod.STORE
                selectedPackageData.isFree -> PaymentMethod.CREDITS
                hasEnoughCreditsUseCase.hasEnoughCredits(selectedPackageData.priceCredits?.toFloat() ?: 0f) -> {
                    navigationHost.choosePaymentMethod()
                }
                else -> PaymentMethod.STORE
            }
            // A null method, which only choosePaymentMethod can return here, ends the attempt
            // without purchasing.
            paymentMethod?.let { proceedWithSelection(selectedPackageData, paymentMethod, navigationHost) }
        }
    }

    /**
     * Clears the selection before reloading, so the old one is not matched against the new list;
     * the load then preselects again.
     */
    private fun retry() {
        selectedPackage.value = null
        retryEvents.tryEmit(Unit)
    }

    /**
     * A cold flow that emits Loading and then the result; flatMapLatest starts it again on every
     * retry signal and cancels a load still in progress.
     */
    private fun loadPackages(): Flow<ViewState<PackageListData>> {
        return flow {
            emit(ViewState.LoadingState)
            when (parameters.selectionType) {
                PackageListType.FEATURED_PACKAGES -> emitFeaturedPackages()
                PackageListType.ALL_PACKAGES -> emitAllPackages()
            }
        }
    }

    private suspend fun FlowCollector<ViewState<PackageListData>>.emitFeaturedPackages() {
        // The send result is cast to the package list result shape so it can be handled like the
        // full list result.
        @Suppress("UNCHECKED_CAST")
        val result = getFeaturedPackageListUseCase.send(
            parameters.number,
            parameters.capabilities,
            parameters.countryInfo.countryCode,
            parameters.numberGroupId,
            parameters.trialEligibility
        ) as Result<List<PackageItemViewData>, ApiError>
        when (result) {
            is Result.Success -> {
                val packages = filterVisiblePackages(result.data)
                if (packages.isNotEmpty()) {
                    val featuredPackages = buildFeaturedPackagesViewData(packages)
                    // The selection is written before the success state is emitted, so the first
                    // item already counts as chosen once the content is shown.
                    updateSelectedPackage(featuredPackages)
                    emit(ViewState.SuccessState(PackageListData.FeaturedPackages(featuredPackages)))
                } else {
                    // Without featured packages the full package list is shown instead.
                    analyticsUseCase.onEvent(NoFeaturedPackagesCustomEvent)
                    // Runs in the same collector, so its Success or Error replaces this load's
                    // result without another Loading emission.
                    emitAllPackages()
                }
            }
            is Result.Failure -> emit(ViewState.ErrorState(result.error.toErrorState(::retry)))
        }
    }

    /**
     * Loads the sectioned list with the same parameters as the featured request.
     */
    private suspend fun FlowCollector<ViewState<PackageListData>>.emitAllPackages() {
        val result = getPackageListUseCase.loadPackages(
            parameters.number,
            parameters.capabilities,
            parameters.countryInfo.countryCode,
            parameters.numberGroupId,
            parameters.trialEligibility
        )
        when (result) {
            is Result.Success -> {
                // If every section is filtered out, this still succeeds, with no sections and a
                // null selection.
                val allPackages = buildAllPackagesViewData(filterNonEmptyGroups(result.data))
                updateSelectedPackageFromSections(allPackages)
                emit(ViewState.SuccessState(PackageListData.AllPackages(allPackages)))
            }
            is Result.Failure -> emit(ViewState.ErrorState(result.error.toErrorState(::retry)))
        }
    }

    /**
     * Non-success states pass through unchanged. Otherwise each item is marked selected when its
     * packageId equals the selection's, and the footer takes the first marked item. Example: with
     * items p1 and p2 and p2 selected, only p2 is marked and the footer shows p2's price display.
     */
    private fun updateSelectionState(
        state: ViewState<PackageListData>,
        selected: PurchaseParameters?
    ): ViewState<PackageListData> {
        if (state !is ViewState.SuccessState) {
            return state
        }
        return when (val content = state.viewData) {
            is PackageListData.AllPackages -> {
                val allPackages = content.viewData
                val sections = allPackages.packageSections.map { section ->
                    section.copy(packageItems = section.packageItems.map { item ->
                        item.copy(isSelected = item.purchaseParameters.packageId == selected?.packageId)
                    })
                }
                val selectedItem = sections.flatMap { it.packageItems }.firstOrNull { it.isSelected }
                ViewState.SuccessState(
                    PackageListData.AllPackages(
                        allPackages.copy(
                            packageSections = sections,
                            footer = allPackages.footer.withSelection(selectedItem)
                        )
                    )
                )
            }
            is PackageListData.FeaturedPackages -> {
                val featuredPackages = content.viewData
                val packages = featuredPackages.subscriptionItems.map { item ->
                    item.copy(isSelected = item.purchaseParameters.packageId == selected?.packageId)
                }
                val selectedItem = packages.firstOrNull { it.isSelected }
                ViewState.SuccessState(
                    PackageListData.FeaturedPackages(
                        featuredPackages.copy(
                            subscriptionItems = packages,
                            footer = featuredPackages.footer.withSelection(selectedItem)
                        )
                    )
                )
            }
        }
    }

    // The selected package's call to action (with its price) and fine print; without a selection the
    // button keeps "Continue".
    private fun PackageFooter.withSelection(selectedItem: PackageItemViewData?) = copy(
        disclaimer = selectedItem?.finePrint,
        callToAction = selectedItem?.getTrialPriceDisplay() ?: UiText.Resource(Res.string.proceed_button_label)
    )

    /**
     * Shows progress, waits for the host's purchase, handles its result and then clears the back
     * stack, whatever the result was.
     */
    private suspend fun proceedWithSelection(
        packageSelection: PurchaseParameters,
        result: PaymentMethod,
        navigationHost: NavigationHost
    ) {
        navigationHost.showProgress()
        val success = navigationHost.purchase(packageSelection, result)
        handlePurchaseResult(success, navigationHost)
        navigationHost.clearBackStack()
    }

    companion object {

        /**
         * Wraps the assisted factory and screen parameters in a ViewModelProvider.Factory.
         */
        fun createViewModelFactory(
            assistedFactory: PackageListViewModelFactory,
            parameters: ChoosePackageParametersV2
        ): ViewModelProvider.Factory {
            return ChoosePackageViewModelFactory(assistedFactory, parameters)
        }
    }

    interface PackageListViewModelFactory {
        /**
         * Builds a view model for the given screen parameters; createViewModelFactory passes it on
         * to ChoosePackageViewModelFactory.
         */
        fun create(parameters: ChoosePackageParametersV2): PackageListViewModel
    }
}
