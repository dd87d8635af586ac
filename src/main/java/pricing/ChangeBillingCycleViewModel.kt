/*
 * Drives a screen that lets a subscriber switch between weekly, monthly and yearly billing for one
 * subscription. Construction starts a pricing fetch whose options are filtered, stored in plans
 * and turned into display items in the exposed screen state. UI events go through onEvent; Confirm
 * and Retry look up the stored option for the selected cycle and start the purchase through a
 * BillingEventHandler that must first be supplied via setNavigationDelegate. Each outcome resets
 * the Loading state and either flags dismissal, shows an error or quietly returns to Idle on user
 * cancellation, with analytics sent along the way.
 */
package pricing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.analytics.ChangeBillingCycleFailure
import app.analytics.ChangeBillingCycleScreenView
import app.analytics.ChangeBillingCycleSuccess
import app.analytics.ChangeBillingCycleTap
import app.analytics.EventListener
import app.analytics.WeakHolder
import app.billing3.PurchaseResult
import app.resources.Res
import app.resources.getChangeBillingCycleMonthly
import app.resources.getChangeBillingCyclePaidPerMonth
import app.resources.getChangeBillingCyclePaidPerWeek
import app.resources.getChangeBillingCyclePaidPerYear
import app.resources.getChangeBillingCycleWeekly
import app.resources.getChangeBillingCycleYearly
import app.resources.getPhoneSubscriptionPricePerMonth
import app.resources.getPhoneSubscriptionPricePerWeek
import app.resources.getPhoneSubscriptionPricePerYear
import app.ui.common.BaseScreenViewModel
import app.ui.common.ScreenState
import app.ui.common.UiText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.result.Result
import packages.BillingPeriod

class ChangeBillingCycleViewModel(
    private val parameters: ChangeBillingCycleParams,
    private val changeBillingCycleUseCase: ChangeBillingCycleUseCase,
    analyticsUseCase: EventListener
) : BaseScreenViewModel(analyticsUseCase) {

    interface AssistedFactory {
        fun create(parameters: ChangeBillingCycleParams): ChangeBillingCycleViewModel
    }

    override val screenViewEvent = ChangeBillingCycleScreenView

    private val mutableState = MutableStateFlow(ChangeBillingCycleState())
    public val screenState: StateFlow<ChangeBillingCycleState> = mutableState.asStateFlow()

    /**
     * Starts as a holder of null; billingCycleReactive skips holders with no handler, so calls
     * through it suspend until setNavigationDelegate supplies one.
     */
    private val navigationDelegate = MutableStateFlow(WeakHolder<BillingEventHandler?>(null))
    private val billingCycleReactive: Flow<BillingEventHandler>
        get() = MappedPlanFlow(source = navigationDelegate)

    /**
     * The filtered options from the last successful load; it stays empty until pricing loads,
     * which is how Retry decides between reloading and repurchasing.
     */
    private var plans: List<CyclePlanOption> = emptyList()

    init {
        // Pricing is fetched as soon as the view model is built, before any event arrives.
        loadPlans()
    }

    public fun onEvent(event: ChangeBillingCycleEvent) {
        when (event) {
            is ChangeBillingCycleEvent.SelectCycle -> selectCycle(event.cycle)
            ChangeBillingCycleEvent.Confirm -> changeBillingCycle()
            // An empty plans list means the last load failed, so Retry refetches pricing;
            // otherwise it repeats the purchase for the currently selected cycle.
            ChangeBillingCycleEvent.Retry -> if (plans.isEmpty()) loadPlans() else changeBillingCycle()
            // Waits for the first handler that is set, so a Dismiss sent before
            // setNavigationDelegate is held until a handler arrives or the scope is cleared.
            ChangeBillingCycleEvent.Dismiss -> viewModelScope.launch { billingCycleReactive.first().dismiss() }
        }
    }

    public fun setNavigationDelegate(value: WeakHolder<BillingEventHandler?>) {
        this.navigationDelegate.value = value
    }

    private fun loadPlans() {
        viewModelScope.launch {
            mutableState.update {
                // Clears any earlier error and pending dismissal so a retried load starts from a
                // clean state.
                it.copy(screenState = ScreenState.Loading(), showError = false, dismissRequested = false)
            }
            // Any result other than Success, including a failure of any kind, ends in Idle with
            // the error shown.
            when (val result = changeBillingCycleUseCase.fetchPricing(parameters.subscriptionId)) {
                is Result.Success -> applyPlans(plans = result.data)
                else ->
                    mutableState.update {
                        it.copy(screenState = ScreenState.Idle, showError = true)
                    }
            }
        }
    }

    private fun applyPlans(plans: List<CyclePlanOption>) {
        // One-time purchases are dropped and only the first option per cycle is kept, so an input
        // of MONTHLY, MONTHLY, YEARLY, ONE_TIME becomes the first MONTHLY and YEARLY.
        val availablePlans = plans
            .filterNot { option -> option.cycle == BillingPeriod.ONE_TIME }
            .distinctBy { option -> option.cycle }

        // If filtering leaves nothing, this counts as a failed load and plans keeps its previous
        // value.
        if (availablePlans.isEmpty()) {
            mutableState.update {
                it.copy(screenState = ScreenState.Idle, showError = true)
            }
            return
        }

        this.plans = availablePlans
        // Null when no option is marked current; then nothing is preselected and Confirm does
        // nothing until a cycle is chosen.
        val currentCycle = availablePlans.firstOrNull { option -> option.isCurrent }?.cycle
        // Because cycles are already distinct, each cycle maps to exactly one price in micros for
        // the savings calculation.
        val pricesByCycle = availablePlans.associate { option -> option.cycle to option.amountMicros }
        val planItems = availablePlans.map { option ->
            option.toPlanItem(currentCycle = currentCycle, pricesByCycle = pricesByCycle)
        }
        mutableState.update {
            it.copy(
                plans = planItems,
                currentCycle = currentCycle,
                selectedCycle = currentCycle,
                screenState = ScreenState.Idle,
                showError = false
            )
        }
    }

    private fun selectCycle(cycle: BillingPeriod) {
        mutableState.update { it.copy(selectedCycle = cycle) }
    }

    private fun changeBillingCycle() {
        // Resolves the selected cycle back to its stored option; with no selection or an unknown
        // cycle this is null and Confirm is ignored.
        val plan = plans.firstOrNull { plan -> plan.cycle == mutableState.value.selectedCycle }
        // The Loading check blocks a second purchase, or one during a pricing load, while work is
        // still in progress.
        if (plan == null || mutableState.value.screenState is ScreenState.Loading) return
        mutableState.update {
            it.copy(screenState = ScreenState.Loading(), showError = false, dismissRequested = false)
        }
        viewModelScope.launch {
            analyticsUseCase.onEvent(
                event = ChangeBillingCycleTap(
                    packageId = plan.packageId,
                    cycle = plan.cycle.rawValue
                )
            )
            // Suspends until a handler is set, then hands it the chosen option to run the
            // purchase.
            when (val result = billingCycleReactive.first().launchPurchase(target = plan)) {
                is Result.Success -> {
                    analyticsUseCase.onEvent(
                        event = ChangeBillingCycleSuccess(
                            packageId = plan.packageId,
                            cycle = plan.cycle.rawValue
                        )
                    )
                    mutableState.update {
                        // dismissRequested is raised only after a successful change.
                        it.copy(screenState = ScreenState.Idle, dismissRequested = true)
                    }
                }
                else -> {
                    // A user cancellation returns to Idle with no error shown and no failure event
                    // sent.
                    if ((result as? Result.Failure<*>)?.error is PurchaseResult.UserCancelled) {
                        mutableState.update { it.copy(screenState = ScreenState.Idle) }
                        return@launch
                    }
                    analyticsUseCase.onEvent(
                        event = ChangeBillingCycleFailure(errorName = extractErrorName(result))
                    )
                    mutableState.update {
                        it.copy(screenState = ScreenState.Idle, showError = true)
                    }
                }
            }
        }
    }

    private fun CyclePlanOption.toPlanItem(
        currentCycle: BillingPeriod?,
        pricesByCycle: Map<BillingPeriod, Long>
    ): BillingPlan {
        // The price string resource gets two arguments: an empty string followed by the
        // store-formatted price.
        return BillingPlan(
            cycle = cycle,
            title = UiText.Resource(getCycleTitle(cycle)),
            subtitle = UiText.Resource(getCycleSubtitle(cycle)),
            price = UiText.Resource(getCyclePrice(cycle), "", formattedPrice),
            discountPercent = if (isCurrent) {
                // The current plan shows no discount; the others are compared against the current
                // cycle's price.
                null
            } else {
                PricingCalculator.calculateSavingsPercent(
                    cycle = cycle,
                    baselineCycle = currentCycle,
                    pricesByCycle = pricesByCycle
                )
            },
            isCurrent = isCurrent
        )
    }

    /**
     * Any cycle other than WEEKLY or YEARLY falls back to the monthly strings here and in the two
     * helpers below.
     */
    private fun getCycleTitle(cycle: BillingPeriod) = when (cycle) {
        BillingPeriod.WEEKLY -> Res.string.getChangeBillingCycleWeekly()
        BillingPeriod.YEARLY -> Res.string.getChangeBillingCycleYearly()
        else -> Res.string.getChangeBillingCycleMonthly()
    }

    private fun getCyclePrice(cycle: BillingPeriod) = when (cycle) {
        BillingPeriod.WEEKLY -> Res.string.getPhoneSubscriptionPricePerWeek()
        BillingPeriod.YEARLY -> Res.string.getPhoneSubscriptionPricePerYear()
        else -> Res.string.getPhoneSubscriptionPricePerMonth()
    }

    private fun getCycleSubtitle(cycle: BillingPeriod) = when (cycle) {
        BillingPeriod.WEEKLY -> Res.string.getChangeBillingCyclePaidPerWeek()
        BillingPeriod.YEARLY -> Res.string.getChangeBillingCyclePaidPerYear()
        else -> Res.string.getChangeBillingCyclePaidPerMonth()
    }

    private fun extractErrorName(result: Result<*, *>): String {
        // Reports the error's class name, or Unknown when the result is not a Failure, its error
        // is null or the class has no simple name.
        return (result as? Result.Failure<*>)?.error?.let { error ->
            error::class.simpleName
        } ?: "Unknown"
    }

    // Emits only the delegates that are actually set, skipping empty holders.
    private class MappedPlanFlow(
        private val source: Flow<WeakHolder<BillingEventHandler?>>,
    ) : Flow<BillingEventHandler> {
        /**
         * Unwraps each holder from the source with get(), so an emitted holder that has no handler
         * is never passed downstream.
         */
        override suspend fun collect(collector: FlowCollector<BillingEventHandler>) {
            source.collect(FlowCollector { value ->
                value.get()?.let { collector.emit(it) }
            })
        }
    }

    companion object {
        public fun providesFactory(
            assistedFactory: AssistedFactory,
            parameters: ChangeBillingCycleParams,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                // The requested modelClass is ignored, so this factory is only valid when a
                // ChangeBillingCycleViewModel is requested.
                return assistedFactory.create(parameters) as T
            }
        }
    }
}
