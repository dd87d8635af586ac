/*
 * Lets the user type a three-character search, asks TrialNumberViewModel for matching trial
 * numbers, shows them in a RecyclerView, and claims a tapped number through
 * TrialNumberClaimViewModel before opening subscription choice. Three LiveData observers,
 * registered against the view lifecycle in onViewCreated, drive the screen: search results fill
 * the adapter, the success flag recolours the three character slots, and the claim result either
 * navigates or shows a toast. countText acts as the search button. updateSearchButtons enables it
 * only once three characters are typed, and LOADING disables it. binding and mAdapter exist only
 * between onCreateView and onDestroyView, so view access goes through safe calls.
 */
package com.alleren.base.purchases.trial

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TrialNumberSearchFragmentBinding
import app.viewutil.NavigationFallback
import app.viewutil.BackNavigation.goBack
import app.viewutil.BackNavigation.navigate
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.BaseFragment
import com.alleren.base.purchases.PurchaseFlowType
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionFragment
import com.alleren.base.purchases.packages.numbers.subscription.ChooseSubscriptionFragmentArgs
import com.alleren.base.repository.AvailableTrialNumber
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.TrialNumberClaimResource
import com.alleren.base.repository.TrialNumberSearchResource
import com.alleren.base.widgets.customFont.CustomFontTextView
import com.alleren.release.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class TrialNumberSearchFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so any callback that runs outside that
     * window sees null.
     */
    private var binding: TrialNumberSearchFragmentBinding? = null

    private lateinit var viewModel: TrialNumberViewModel
    private lateinit var claimViewModel: TrialNumberClaimViewModel
    /**
     * Number whose claim is in flight. claimObserver ignores any claim result that arrives while
     * this is null.
     */
    private var claimedTrialNumber: AvailableTrialNumber? = null
    private lateinit var rvTrialNumberList: RecyclerView
    private var mAdapter: TrialNumberListAdapter? = null

    private var flowType: PurchaseFlowType? = null

    /**
     * LOADING disables the search button so a second search cannot start over a running one.
     * SUCCESS hands the list to the adapter, and the data!! throws if a SUCCESS resource carries
     * null data.
     */
    private val observer = Observer<TrialNumberSearchResource> { trialNumberSearchResource ->
        when (trialNumberSearchResource.state) {
            FetchResource.State.LOADING -> binding?.countText?.isEnabled = false
            FetchResource.State.SUCCESS -> {
                binding?.countText?.isEnabled = true
                // Reads the adapter back from the RecyclerView rather than from mAdapter, which is
                // also set in onCreateView.
                val adapter = rvTrialNumberList.adapter as TrialNumberListAdapter
                val data = trialNumberSearchResource.data
                adapter.setData(data!!)
                scheduleStartEnterTransition()
                hideKeyboard()
            }

            FetchResource.State.ERROR -> binding?.countText?.isEnabled = true
            else -> {}
        }
    }

    /**
     * A claimed number goes on to subscription choice. The pending number is cleared once its
     * result is handled, so a view recreated on the way back does not navigate or warn again.
     */
    private val claimObserver = Observer<TrialNumberClaimResource> { resource ->
        val trialNumber = claimedTrialNumber ?: return@Observer
        when (resource.state) {
            FetchResource.State.SUCCESS -> {
                claimedTrialNumber = null
                navToChooseSubscription(trialNumber)
            }
            FetchResource.State.ERROR -> {
                claimedTrialNumber = null
                Toast.makeText(context, resource.localizedErrorMessage, Toast.LENGTH_LONG).show()
            }
            else -> {}
        }
    }

    /**
     * A null value means no search result has been reported yet, so the slot colours are left as
     * they are. False paints the slots in the primary colour and true paints them in dark text.
     */
    private val wasSuccessfulSearchObserver = Observer { b: Boolean? ->
        if (b == null) return@Observer
        if (!b) {
            onUnsuccessfulSearch()
        } else if (b) {
            onSuccessfulSearch()
        }
    }

    override fun getScreenName(): String {
        return AllerenApp.getAppContext().getString(R.string.FREE_NUMBER_SEARCH)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    /**
     * Filled by AndroidSupportInjection in onAttach, which runs before onCreate reads it.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both ViewModels are scoped to the fragment, not to its view, so results and pending
        // claims outlive view recreation.
        viewModel = ViewModelProvider(this, viewModelFactory)[TrialNumberViewModel::class.java]
        viewModel.setEmptyViewText(resources.getString(R.string.trialNumberClaimInfoNoNumbers))
        claimViewModel = ViewModelProvider(this, viewModelFactory)[TrialNumberClaimViewModel::class.java]

        // requireArguments throws if the fragment was added without an arguments bundle.
        flowType = TrialNumberSearchFragmentArgs.fromBundle(requireArguments()).flowType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TrialNumberSearchFragmentBinding.inflate(inflater, container, false)
        binding!!.setViewModel(viewModel)
        binding!!.lifecycleOwner = viewLifecycleOwner
        rvTrialNumberList = binding!!.numbersList

        // Selecting a row claims that number; the claim observer then opens subscription choice.
        mAdapter = TrialNumberListAdapter(object : TrialNumberSelectedHandler {
            override fun onTrialNumberSelected(trialNumber: AvailableTrialNumber) {
                // Recorded before attemptClaim, so the pending number is already set when the
                // result reaches claimObserver, even if it is delivered synchronously.
                claimedTrialNumber = trialNumber
                claimViewModel.attemptClaim(trialNumber)
            }
        })

        rvTrialNumberList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = mAdapter
        }

        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping these references stops a fragment kept on the back stack from holding its
        // destroyed view hierarchy.
        mAdapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // INVISIBLE hides the back button in standalone flow but keeps its space in the header
        // layout.
        if (flowType == PurchaseFlowType.STANDALONE) {
            binding?.header?.button?.visibility = View.INVISIBLE
        }

        viewModel.getResource().observe(viewLifecycleOwner, observer)
        viewModel.wasSuccessfulSearch.observe(viewLifecycleOwner, wasSuccessfulSearchObserver)
        claimViewModel.getResource().observe(viewLifecycleOwner, claimObserver)

        // Opens the keyboard on arrival and clears any text restored into the field.
        onInputFieldPressed()
        binding?.header?.button?.setOnClickListener { v: View? -> handleBackPress() }

        // Setup search action
        binding?.countText?.isEnabled = false
        binding?.countText?.setOnClickListener { v: View? -> onSearchPressed() }
        binding?.actionText?.setOnClickListener { v: View? -> onInputFieldPressed() }
        binding?.footerText?.setOnClickListener { v: View? -> onInputFieldPressed() }
        binding?.secondaryText?.setOnClickListener { v: View? -> onInputFieldPressed() }

        // Setup search input
        binding?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                updateSearchButtons(s.toString())
                // Any edit resets the three slots to the state colour list, undoing the success or
                // failure colour until the next search reports.
                changeTextColor(resources.getColor(R.color.alpha_text_state_colors), binding?.actionText, binding?.footerText, binding?.secondaryText)
            }
        })
        binding?.searchInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard's search action takes the same path as countText, but only while
                // the button is enabled, meaning three or more characters are typed. Otherwise it
                // shows the hint toast. Both branches consume the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (binding?.countText?.isEnabled == true) {
                        binding?.searchInput?.let { hideKeyboard(it) }
                        onSearchPressed()
                        return true
                    } else {
                        Toast.makeText(context, getString(R.string.trialNumberClaimInfo), Toast.LENGTH_SHORT).show()
                        return true
                    }
                }
                return false
            }
        })

        updateSearchButtons("")
    }

    private fun handleBackPress() {
        goBack(this, object : NavigationFallback {
            override fun onFallback() {
                // Used only when goBack cannot handle the step itself; pops the parent manager's
                // back stack instead.
                getParentFragmentManager().popBackStack()
            }
        })
    }

    private fun navToChooseSubscription(number: AvailableTrialNumber) {
        // The builder takes positional arguments, passing the country code, number and type name
        // as well as the whole AvailableTrialNumber. The countryCode!! throws if the number has no
        // country code.
        val args: ChooseSubscriptionFragmentArgs = ChooseSubscriptionFragmentArgs.Builder(
            false,
            number.countryCode!!,
            number.number,
            number.numberTypeName,
            null,
            number,
            null,
            null,
            null,
            null,
            null
        ).build()

        val bundle: Bundle = args.toBundle()

        // Navigates through the nav-graph action. The fallback pushes ChooseSubscriptionFragment
        // directly with the same args.
        navigate(
            this,
            R.id.action_trialNumberSearchFragment_to_choose_subscription_nav_graph,
            bundle,
            object : NavigationFallback {
                override fun onFallback() {
                    navigateWithDefaultTransition(ChooseSubscriptionFragment.newInstance(args))
                }
            }
        )
    }

    /**
     * Tapping any slot reopens the keyboard and clears the whole input, so the user always retypes
     * from the first character.
     */
    private fun onInputFieldPressed() {
        showKeyboard(binding?.searchInput)
        if (binding?.searchInput?.getText()!!.length > 0) {
            binding?.searchInput?.getText()!!.clear()
        }
    }

    private fun onSearchPressed() {
        // The button is disabled before the request so that repeated taps cannot start duplicate
        // searches before LOADING arrives.
        binding?.countText?.isEnabled = false
        val searchParameters = binding?.searchInput?.text.toString()
        binding?.searchInput?.let { hideKeyboard(it) }
        // The full field text is passed, so input longer than three characters is sent as typed.
        viewModel.setSearchParams(searchParameters)
    }

    private fun onSuccessfulSearch() {
        @ColorInt val color = resources.getColor(R.color.dark_text)
        changeTextColor(color, binding?.actionText, binding?.footerText, binding?.secondaryText)
    }

    private fun onUnsuccessfulSearch() {
        @ColorInt val color = resources.getColor(R.color.primary)
        changeTextColor(color, binding?.actionText, binding?.footerText, binding?.secondaryText)
    }

    /**
     * Mirrors the first three typed characters into the slots and gates the search button. For
     * "ab", actionText shows "a", footerText shows "b", secondaryText shows "-" and countText is
     * disabled. For "abc", all three slots fill, footerText and secondaryText are activated and
     * countText is enabled. For "abcd", the slots show a, b, c and the button is enabled, but
     * footerText and secondaryText are not activated, because activation needs exactly three
     * characters. actionText is activated only while the field is empty.
     */
    private fun updateSearchButtons(searchChars: String) {
        binding?.actionText?.setActivated(searchChars.length == 0)
        binding?.actionText?.setText(if (searchChars.length > 0) searchChars.get(0).toString() else "-")
        binding?.footerText?.setActivated(searchChars.length == 3)
        binding?.footerText?.setText(if (searchChars.length > 1) searchChars.get(1).toString() else "-")
        binding?.secondaryText?.setActivated(searchChars.length == 3)

        if (searchChars.length > 2) {
            binding?.secondaryText?.setText(searchChars.get(2).toString())
            binding?.countText?.isEnabled = true
        } else {
            binding?.secondaryText?.setText("-")
            binding?.countText?.isEnabled = false
        }
    }

    /**
     * Null views are skipped, so calls made after onDestroyView change nothing.
     */
    private fun changeTextColor(@ColorInt color: Int, vararg textView: CustomFontTextView?) {
        for (tv in textView) {
            if (tv != null) {
                tv.setTextColor(color)
            }
        }
    }

    companion object {
        fun newInstance(): TrialNumberSearchFragment {
            return TrialNumberSearchFragment()
        }
    }
}
