/*
 * Shows the subscription offers for a phone number and hands the chosen package on to a number
 * summary screen. Navigation arguments are copied into fields in onCreate, and onViewCreated sends
 * a country code and number group id to the view model as query parameters. When the offer data
 * arrives, store prices for every package are fetched in one batch before one
 * SubscriptionGroupView per group is added to the plan list. A package chosen in those views goes
 * back to the view model, and its account subscription result either navigates to the summary or
 * shows an error dialog. Injection in onAttach must come before the view model is first read, and
 * initializeView must run before any text is styled.
 */
package com.alleren.base.purchases.packages.numbers.subscription

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.billing2.StorePrice
import app.billing2.SubscriptionPriceRequest
import app.ui.binding.NumberSubscriptionFragmentBinding
import app.viewutil.NavigationFallback
import app.viewutil.BackNavigation.goBack
import app.viewutil.BackNavigation.navigate
import com.alleren.base.core.app.BaseFragment
import com.alleren.base.core.util.FontCache
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragment
import com.alleren.base.purchases.packages.numbers.NumberSummaryFragmentArgs
import com.alleren.base.repository.AvailableTrialNumber
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.http.entities.AvailableNumber
import com.alleren.base.repository.http.entities.NumberGroup
import com.alleren.base.repository.http.entities.SubscriptionGroup
import com.alleren.base.repository.http.entities.SubscriptionPackage
import com.alleren.base.repository.purchases.ChoosePackageQueryParams
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import spans.CustomTypefaceSpan
import javax.inject.Inject
import kotlinx.coroutines.launch

class ChooseSubscriptionFragment : BaseFragment(), SubscriptionPackageSelectionListener {

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    /**
     * These lateinit strings and the two font names are set only by initializeView, so reading
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var boldUnlimitedString: String
    lateinit var normalAutoRenewingString: String
    lateinit var numberPackagePromoMonthSubscription: String
    lateinit var numberPackagePromoYearSubscription: String
    lateinit var fontHeavy: String
    lateinit var fontNormal: String

    /**
     * Stays 0, a fully transparent ARGB colour, until initializeView loads the dark text colour;
     * applyStyle paints with whatever value is here.
     */
    @ColorInt
    var darkTextColor = 0

    /**
     * The viewModels delegate is lazy, so the injected factory only has to exist by the first
     * access, which happens after onAttach.
     */
    private val viewModel: ChooseSubscriptionViewModel by viewModels { factory }
    private lateinit var binding: NumberSubscriptionFragmentBinding

    private lateinit var countryCode: String
    private var availableNumber: AvailableNumber? = null
    private var availableTrialNumber: AvailableTrialNumber? = null
    private var phoneNumber: PhoneNumber? = null
    private var numberGroup: NumberGroup? = null
    private var packageGroupSubtitle: String? = null

    private var name: String? = null
    private var number: String? = null
    private var disclaimerText: String? = null
    private var isExtend = false

    /**
     * Stays null when the arguments carry no groups; otherwise holds a list copied from the
     * argument array.
     */
    var subscriptionGroups: List<SubscriptionGroup>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the factory field, which the view model delegate needs on its first read.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws IllegalStateException when the fragment has no arguments bundle;
        // newInstance and the navigation action both supply one.
        val args = ChooseSubscriptionFragmentArgs.fromBundle(requireArguments())
        countryCode = args.getCountryCode()
        availableNumber = args.getAvailableNumber()
        availableTrialNumber = args.getAvailableTrialNumber()
        phoneNumber = args.getPhoneNumber()
        numberGroup = args.getNumberGroup()
        packageGroupSubtitle = args.getPackageGroupSubtitle()
        name = args.getName()
        number = args.getNumber()
        disclaimerText = args.getDisclaimerText()
        isExtend = args.getIsExtend()
        args.getSubscriptionGroups()?.let {
            subscriptionGroups = it.toList()
        }
    }

    // region Lifecycle methods -------------------------
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setting the lifecycle owner lets LiveData bound in the layout update the views
        // automatically.
        binding = NumberSubscriptionFragmentBinding.inflate(inflater).apply {
            lifecycleOwner = this@ChooseSubscriptionFragment
            setViewModel(this@ChooseSubscriptionFragment.viewModel)
        }

        // Has to come before the applyStyle calls below, because they read the strings, fonts and
        // colour that initializeView loads.
        initializeView()

        binding.expiredLabel.itemTitle.text = disclaimerText
        // Hides the label when the disclaimer is null or empty; the later success observer
        // replaces the text but never changes this visibility.
        if (TextUtils.isEmpty(disclaimerText)) {
            binding.expiredLabel.root.visibility = View.GONE
        }

        viewModel.setAccountSubscription(null)
        // Styles the layout's own text, so only the first match of the usage title turns heavy and
        // dark; if the title does not appear in the text, nothing changes.
        binding.priceText.text = applyStyle(binding.priceText.text.toString(), boldUnlimitedString, fontHeavy)
        binding.descriptionText.text = applyStyle(binding.descriptionText.text.toString(), normalAutoRenewingString, fontNormal)

        return binding.root
    }

    override fun getScreenName(): String {
        return getString(R.string.GET_SUBSCRIPTION_GROUP)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only SUCCESS is acted on here; loading and error states of the offer data leave the
        // screen as it is.
        viewModel.mediatedState.observe(
                viewLifecycleOwner,
                Observer { resource ->
                    if (resource.state == FetchResource.State.SUCCESS) {
                        val vis = viewModel.getLiveDataVisibility().value
                        val spinnerVis = viewModel.getLiveSpinnerVisibility().value
                        val emptyVis = viewModel.getLiveEmptyViewVisibility().value
                        Log.d(TAG, "CSF vm GRLD SUCCESS, RESOURCE data vis: $vis, spinner vis: $spinnerVis , empty vis: $emptyVis")
                        // Groups render only when both the data and its group list are present.
                        resource.data?.subscriptionGroups?.let { processSubscriptionGroups(it, resource) }
                        binding.expiredLabel.itemTitle.text = resource.data?.subscriptionDisclaimer
                    }
                }
        )

        // Values from the trial number win over the arguments; without a trial number, numberGroup
        // must be non-null or the !! throws a NullPointerException.
        viewModel.setQueryParams(
                ChoosePackageQueryParams(
                        availableTrialNumber?.countryCode ?: countryCode,
                        availableTrialNumber?.numberGroupId ?: numberGroup!!.id
                )
        )

        viewModel.accountSubscription.observe(
                viewLifecycleOwner,
                Observer { resource ->
                    if (resource.isHandled) return@Observer
                    resource.isHandled = true
                    when (resource.state) {
                        FetchResource.State.SUCCESS -> {
                            if (resource.hasData()) {
                                // number and name are required by !!; the group and icon fall back
                                // from the trial number to numberGroup and may end up null.
                                val args = NumberSummaryFragmentArgs.Builder(number!!, name!!, availableTrialNumber?.numberGroupId ?: numberGroup?.name, availableTrialNumber?.numberTypeIcon ?: numberGroup?.icon)
                                        .setTrialPeriodDuration(viewModel.trialPeriodDurationOfSelectedItem)
                                        .setAccountSubscription(resource.data?.accountSubscription)
                                        .setCountryCodeString(countryCode)
                                        .setSubscriptionPackage(
                                                if (resource.data == null || resource.data?.subscriptionPackage == null || !resource.data!!.subscriptionPackage!!.isActive())
                                                    resource.data!!.subscriptionPackage
                                                else
                                                    null
                                        )
                                        .setEligibleForTrial(viewModel.mediatedState.value?.data?.eligibleForTrial ?: false)
                                        .apply {
                                            val fragment = this@ChooseSubscriptionFragment
                                            // Only the first true branch runs, so a trial number
                                            // beats an available number, which beats extending;
                                            // when none apply, no number is set.
                                            when {
                                                fragment.availableTrialNumber != null -> {
                                                    setAvailableTrialNumber(fragment.availableTrialNumber!!)
                                                }
                                                fragment.availableNumber != null -> {
                                                    setAvailableNumber(fragment.availableNumber!!)
                                                }
                                                fragment.isExtend -> {
                                                    setPhoneNumber(fragment.phoneNumber)
                                                }
                                            }
                                        }
                                        .setIsExtend(isExtend)
                                        .setPackageGroupSubtitle(packageGroupSubtitle)
                                        .build()

                                navigateToNumberSummaryFragment(args)
                            }
                        }
                        FetchResource.State.ERROR -> {
                            // Shows the localized error with a single OK button that just
                            // dismisses the dialog.
                            AlertDialog.Builder(context)
                                    .setTitle(R.string.errorOccured)
                                    .setMessage(resource.getLocalizedErrorMessage())
                                    .setPositiveButton(R.string.ok, null).show()
                        }
                        else -> {}
                    }
                }
        )
    }
    // endregion ------------------------------


    private fun onHeaderLeftButtonClick() {
        // Goes back through the shared navigation helper; if that cannot navigate, it pops the
        // parent fragment manager's back stack instead.
        goBack(this, object : NavigationFallback {
            override fun onFallback() {
                parentFragmentManager.popBackStack()
            }
        })
    }

    fun initializeView() {
        boldUnlimitedString = getString(R.string.phonePackageInfoSubscriptionUsageTitle)
        normalAutoRenewingString = getString(R.string.phonePackageInfoSubscriptionAutoRenewTitle)
        numberPackagePromoMonthSubscription = getString(R.string.phonePackageInfoSubscriptionPayMonthly)
        numberPackagePromoYearSubscription = getString(R.string.phonePackageInfoSubscriptionPayYearly2)
        fontHeavy = getString(R.string.font_heavy)
        fontNormal = getString(R.string.font_normal)
        darkTextColor = ContextCompat.getColor(requireContext(), R.color.dark_text)

        // The loading state's button acts as back navigation.
        binding.loadingState.button.setOnClickListener { onHeaderLeftButtonClick() }
    }

    private fun applyStyle(originalString: String, stylableString: String, fontName: String): Spannable {
        val string = SpannableString(originalString)
        // indexOf finds only the first occurrence and gives -1 when the part is missing; for
        // example, "Unlimited calls" with "Unlimited" gives start 0 and end 9.
        val start = originalString.indexOf(stylableString)
        val end = start + stylableString.length
        if (start != -1) {
            // color and font only the first occurrence of the stylable part
            string.setSpan(ForegroundColorSpan(darkTextColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The typeface comes from FontCache by name, and the span is given an empty family
            // string alongside the resolved typeface.
            string.setSpan(CustomTypefaceSpan("", FontCache.getTypefaceByName(fontName, requireContext())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return string
    }

    override fun onSubscriptionPackageSelected(subscriptionPackage: SubscriptionPackage, trialPeriodDuration: Int) {
        // Stored before the package is sent because the account subscription observer reads it
        // when it builds the summary arguments.
        viewModel.trialPeriodDurationOfSelectedItem = trialPeriodDuration
        viewModel.sendSubscriptionPackage(subscriptionPackage)
    }

    override fun onManageSubscription(subscriptionPackageToManage: SubscriptionPackage) {
        // Opens the package's management URL outside this screen; nothing in the view model
        // changes.
        ViewUtils.openUrl(requireContext(), subscriptionPackageToManage.getManagementURL())
    }

    private fun navigateToNumberSummaryFragment(args: NumberSummaryFragmentArgs) {
        val bundle = args.toBundle()
        // Tries the navigation graph action first; the fallback pushes a fragment built from the
        // same arguments.
        navigate(this, R.id.action_chooseSubscriptionFragment_to_number_summary_nav_graph,
                bundle, object : NavigationFallback {
            override fun onFallback() {
                navigateWithDefaultTransition(NumberSummaryFragment.newInstance(args))
            }
        })
    }

    // region Plan Group List View
    private fun processSubscriptionGroups(subscriptionGroups: List<SubscriptionGroup>?, chooseSubscriptionScreenResource: ChooseSubscriptionScreenResource?) {
        if (subscriptionGroups == null) return
        // Clears earlier group views so a repeated success emission does not add duplicates.
        binding.planGroup.removeAllViews()

        // Prepare all price requests for batch fetching
        val priceRequests: MutableList<SubscriptionPriceRequest> = ArrayList()
        for (subscriptionGroup in subscriptionGroups) {
            if (subscriptionGroup.getPackages() != null) {
                for (subscriptionPackage in subscriptionGroup.getPackages()!!) {
                    // Packages without a store id get no price request, so the price map will have
                    // no entry for them.
                    if (subscriptionPackage.getStoreId() != null) {
                        priceRequests.add(
                                SubscriptionPriceRequest(
                                        subscriptionPackage.getStoreId(),
                                        subscriptionPackage.getPlanId()
                                )
                        )
                    }
                }
            }
        }

        // Fetch all prices from Billing library in one batch
        viewLifecycleOwner.lifecycleScope.launch {
            val billingPrices = viewModel.getSubscriptionPrices(priceRequests)

            // Continue with rendering
            renderSubscriptionGroups(subscriptionGroups, chooseSubscriptionScreenResource, billingPrices)
        }
    }

    private fun renderSubscriptionGroups(subscriptionGroups: List<SubscriptionGroup>, chooseSubscriptionScreenResource: ChooseSubscriptionScreenResource?, billingPrices: Map<SubscriptionPriceRequest, StorePrice>) {
        // Process groups and get final calculations
        val processedData = SubscriptionGroupHelper.processSubscriptionGroups(subscriptionGroups, billingPrices)

        // Set pay monthly or pay yearly text and then apply style to it
        if (TextUtils.equals(processedData.cheapestCycle, "monthly")) {
            binding.titleText.text = String.format(numberPackagePromoMonthSubscription, processedData.finalPriceDiff)
        } else if (TextUtils.equals(processedData.cheapestCycle, "yearly")) {
            binding.titleText.text = String.format(numberPackagePromoYearSubscription, processedData.finalPriceDiff)
        }

        // Apply style "xx% off"
        binding.titleText.text =
                applyStyle(
                        binding.titleText.text.toString(),
                        resources.getString(R.string.packagePercentageOff, processedData.finalPriceDiff),
                        fontHeavy
                )

        // Render each subscription group view
        for (subscriptionGroup in subscriptionGroups) {
            Log.d(TAG, "group trialPeriodDuration: " + subscriptionGroup.getTrialPeriodDuration())
            val view = SubscriptionGroupView(
                    activity
            )

            view.setListener(this)
            // Trial eligibility falls back to false when the screen resource or its data is null.
            view.setSubscriptionGroup(
                    subscriptionGroup,
                    chooseSubscriptionScreenResource?.data?.eligibleForTrial ?: false,
                    billingPrices
            )
            binding.planGroup.addView(view)
        }
    }
    // endregion ---------------------------

    companion object {

        const val TAG = "ChooseSubscriptionFgmt"

        @JvmStatic
        fun newInstance(args: ChooseSubscriptionFragmentArgs): ChooseSubscriptionFragment {
            val fragment = ChooseSubscriptionFragment()
            fragment.arguments = args.toBundle()
            return fragment
        }
    }
}
