/*
 * Shows purchasable credit packages in a grid, starts a store purchase when one is tapped, and
 * reports its progress and outcome. In onCreateView the view model is asked for packages only if
 * it has none yet. Observers attached in onViewCreated send the packages response to
 * handleResourceState, which fills the adapter and then requests store prices; those prices come
 * back through a separate LiveData into the adapter. A tap calls makePurchase, and the resulting
 * purchase states drive a progress dialog and a final toast, with success reported to the
 * activity-scoped shared view model. The binding and the EventBus registration both live only from
 * onCreateView to onDestroyView, and account-update events refresh the balance bar during that
 * window.
 */
package com.alleren.base.purchases.credits

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.app.BaseFragment
import com.alleren.base.core.util.ViewUtils
import com.alleren.base.gadgets.AutoFitGridLayoutManager
import com.alleren.base.purchases.PurchaseFlowSharedViewModel
import app.billing2.StorePrice
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.FetchResource.State
import com.alleren.base.repository.http.entities.BannerPromotion
import com.alleren.base.repository.http.entities.CreditPackage
import com.alleren.base.repository.http.entities.CreditPackagesResponse
import com.alleren.base.repository.purchases.GooglePlayPurchase
import com.alleren.release.R
import app.analytics.AnalyticsVersion
import app.accounts.MutableAccountHolder
import app.billing4.CreditsPurchase
import app.contentcards.ScreenNameProvider
import app.menu.BalanceBarFactory
import app.menu.MenuEntry
import app.ui.binding.FragmentBuyCreditBinding
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuyCreditsFragment : BaseFragment(), ScreenNameProvider {

    companion object {
        private const val TAG = "buyCreditFragment"
    }

    /**
     * Set in onCreateView and nulled in onDestroyView, so the fragment holds no views between view
     * lifetimes.
     */
    private var _binding : FragmentBuyCreditBinding? = null

    /**
     * The one progress dialog shown while a purchase is loading; only setPurchaseDialog and
     * closePurchaseDialog change it.
     */
    private var purchaseDialog: ProgressDialog? = null
    /**
     * Last promotion from a successful fetch, kept so onResume can check its expiry again.
     */
    private var bannerPromotion: BannerPromotion? = null
    /**
     * Created in onCreate rather than onCreateView, so one adapter instance outlives view
     * recreation.
     */
    private var adapter: CreditPackagesAdapter? = null

    @Inject
    lateinit var balanceBarViewObjectFactory: BalanceBarFactory

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Fragment-scoped, so fetched data survives view recreation and hasData can skip a second
     * fetch.
     */
    private val viewModel: PurchaseCreditsViewModel by viewModels(
        { this }
    ) { viewModelFactory }

    /**
     * Activity-scoped and shared across the purchase flow; here it is only told that the flow
     * finished.
     */
    private val sharedViewModel: PurchaseFlowSharedViewModel by activityViewModels(
        factoryProducer = { viewModelFactory }
    )

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: FragmentBuyCreditBinding
        get() = _binding!!

    /**
     * Dismisses through AllerenApp and drops the reference, so a second call does nothing.
     */
    private fun closePurchaseDialog() {
        purchaseDialog?.let {
            AllerenApp.dismissDialog(it)
        }

        purchaseDialog = null
    }

    fun handlePurchaseState(purchase: GooglePlayPurchase?){

        // A null purchase makes the subject null, which lands in the empty final branch together
        // with UNINITIALIZED.
        when(purchase?.state){
            State.ERROR -> {
                closePurchaseDialog()
                purchase?.let {
                    // Without a context nothing is shown, but the dialog has already been closed
                    // above.
                    val context = this.context ?: return

                    // A cancelled purchase closes the dialog with no message.
                    if (it.isCancelled){
                        return
                    }

                    // Error code for a payment that is still pending
                    if (it.errorResponse?.errorCode != null && "4100305" == it.errorResponse.errorCode){
                        ViewUtils.showAlert(
                            getString(R.string.pendingPurchaseAndroidTitle),
                            getString(R.string.pendingPurchaseAndroidInfo),
                            context
                        )
                    }else{
                        Toast.makeText(context,
                            R.string.basePurchaseBuyingCreditsFailure,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            State.LOADING -> {
                // Going through setPurchaseDialog closes any earlier dialog first, so repeated
                // LOADING states leave one dialog open.
                setPurchaseDialog(ProgressDialog.show(activity,
                    getString(R.string.purchasing),
                    getString(R.string.purchasingCredits)))
            }
            State.SUCCESS -> {
                closePurchaseDialog()
                purchase?.let {
                    // Uses the app-wide context from AllerenApp rather than the fragment's own.
                    Toast.makeText(AllerenApp.getAppContext(),
                        R.string.basePurchaseSuccessfullyAddedPurchaseToBalance,
                        Toast.LENGTH_LONG).show()

                    // Reached only on SUCCESS with a non-null purchase.
                    sharedViewModel.purchaseFlowCompleted()
                }
            }
            State.UNINITIALIZED, null -> {
            }
        }
    }

    fun handleResourceState(resource: FetchResource<CreditPackagesResponse?>) {
        when (resource.state) {
            State.LOADING -> {
            }
            State.SUCCESS -> {
                resource.data?.let {
                    bannerPromotion = it.bannerPromotion

                    updateCreditBannerInfo(bannerPromotion)

                    // TextUtils.isEmpty is true for both null and "", so either hides the
                    // disclaimer cell.
                    binding.locationCell.root.visibility = if (TextUtils.isEmpty(it.disclaimer)) View.GONE else View.VISIBLE

                    binding.locationCell.itemTitle.text = it.disclaimer

                    adapter?.setCreditPackages(it.creditPackages)
                    // Prices are requested for the same packages just placed in the adapter; they
                    // arrive through billingPricesLiveData.
                    viewModel.loadBillingPrices(it.creditPackages)
                }
            }
            State.ERROR -> {
                Log.e(TAG, "Error downloading packages.")
            }
            State.UNINITIALIZED -> {

            }
        }
    }

    private fun observeResource() {
        // Bound to viewLifecycleOwner, so observers stop at onDestroyView and are added again for
        // each new view; LiveData then delivers the latest held value to the new observer.
        viewModel.resource.observe(viewLifecycleOwner) {
            handleResourceState(it as FetchResource<CreditPackagesResponse?>)
        }
        viewModel.purchaseLiveData().observe(viewLifecycleOwner) {
            handlePurchaseState(it as GooglePlayPurchase?)
        }
        viewModel.billingPricesLiveData().observe(viewLifecycleOwner) {
            adapter?.updateBillingPrices(it as Map<String, StorePrice>)
        }
    }

    /**
     * Closing first keeps an earlier dialog from being left on screen without a reference.
     */
    private fun setPurchaseDialog(dialog: ProgressDialog) {
        closePurchaseDialog()
        purchaseDialog = dialog
    }

    private fun updateBalance() {
        binding.balanceBar.bind(balanceBarViewObjectFactory.createBalanceBar(MenuEntry.MAIN_MENU,
            null))
    }

    private fun updateCreditBannerInfo(bannerPromotion: BannerPromotion?) {
        // validTo is compared with System.currentTimeMillis, so it is read as epoch milliseconds:
        // a value one minute ahead shows the banner, while a past value or null hides it.
        bannerPromotion?.validTo.let {
            if (it != null && it > System.currentTimeMillis()) {
                binding.promotionBanner.visibility = View.VISIBLE
                binding.promotionBanner.updateBannerInfo(bannerPromotion)
            } else {
                binding.promotionBanner.visibility = View.GONE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection here comes before onCreate and onCreateView, which need viewModelFactory when
        // the view models are first read.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A tapped package is wrapped in CreditsPurchase with AnalyticsVersion.V1 and handed to
        // makePurchase along with the hosting activity.
        adapter = CreditPackagesAdapter(
            CreditPackageListListener { creditPackage -> viewModel.makePurchase(activity,
                CreditsPurchase(creditPackage, AnalyticsVersion.V1)) }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater,
            R.layout.buy_credit_fragment,
            container,
            false)

        binding.apply {
            setViewModel(this@BuyCreditsFragment.viewModel)
            // Lets layout expressions observe LiveData for as long as the view exists.
            lifecycleOwner = viewLifecycleOwner
        }

        updateBalance()

        // The empty-state text is set before any fetch, so it is ready if no packages come back.
        viewModel.setEmptyViewText(getString(R.string.purchasePhonePackageNotFound))

        val layoutManager = AutoFitGridLayoutManager(requireActivity(),
            resources.getDimensionPixelSize(R.dimen.credit_view_width_padding))

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false

        // Coming back from the back stack reuses the view model's data instead of fetching it
        // again.
        if (!viewModel.hasData()) {
            viewModel.getCredits()
        }

        // The banner callback passes null, which makes updateCreditBannerInfo hide the banner.
        binding.promotionBanner.setBannerInterface { updateCreditBannerInfo(null) }

        // EventBus throws on a second register of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeResource()
    }

    override fun onDestroyView() {
        // The countdown is stopped while the banner view still exists.
        binding.promotionBanner.clearCountdownTimer()
        closePurchaseDialog()

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Cleared after the last binding use and before super.onDestroyView.
        _binding = null

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The countdown is stopped while paused; onResume applies the saved promotion again.
        binding.promotionBanner.clearCountdownTimer()
    }

    override fun onResume() {
        super.onResume()

        bannerPromotion?.let {
            updateCreditBannerInfo(it)
        }
    }

    override fun getScreenName(): String {
        // requireContext throws if the fragment is not attached.
        return requireContext().getString(R.string.GET_CREDITS_PURCHASE)
    }

    /**
     * A fun interface, so onCreate can pass a lambda.
     */
    fun interface CreditPackageListListener {
        fun buyCreditPackage(creditPackage: CreditPackage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountUpdatedEvent(accountUpdateEvent: MutableAccountHolder?) {
        updateBalance()
    }
}
