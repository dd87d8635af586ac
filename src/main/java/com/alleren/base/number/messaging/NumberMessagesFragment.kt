/*
 * Shows the conversations for one phone number and keeps the list current. The arguments carry the
 * PhoneNumber and optional NumberMessagesParams, which onCreate reads to decide whether
 * onViewCreated refreshes. onViewCreated then wires the ViewModel observers, registers on EventBus
 * and inflates the layout in setUpView. Conversation data flows from ConversationViewModel
 * LiveData into the list, and every EventBus handler, as well as onFinish, ends in
 * refreshConversation. The number's verification status picks one of three banners; verification
 * runs through a bottom sheet, a child fragment result carrying an inquiry id, and an
 * activity-result launcher registered in onCreate.
 */
package com.alleren.base.number.messaging

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.attachments.LoadingOverlayHost
import app.attachments.OnFinishListener
import app.menu.BalanceBarFactory
import app.menu.MenuEntry
import com.alleren.base.core.util.AnimationPresets
import com.alleren.base.number.calls.ConversationFetchResource
import com.alleren.base.repository.BlockedNumberWithContactResource
import com.alleren.base.repository.FetchResource
import com.alleren.base.repository.UnblockedNumberWithContactResource
import com.alleren.base.repository.database.entities.Conversation
import com.alleren.base.repository.database.entities.Event
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.release.R
import com.jalrador.sdk2.inquiry.Inquiry
import com.jalrador.sdk2.inquiry.InquiryResponse
import app.contentcards.ContactVisibilityListener
import app.contentcards.NavigationHandler
import app.contentcards.ScreenNameProvider
import app.conversations.ConversationViewModel
import app.conversations.NoNumberEmptyState
import app.conversations.NumberComposeView
import app.conversations.NumberMessagesParams
import app.ui.binding.NumbersMessagesBinding
import app.events.BlockedNumberEvent
import app.accounts.AccountHolder
import app.events.BlockedNumbersChangedEvent
import app.events.BlockedNumbersEvent
import app.events.ConversationDeletedMessage
import app.events.ConversationsChangedEvent
import app.events.DeviceContactsChangedEvent
import app.events.EventChangedMessage
import app.events.EventsChangedMessage
import app.events.EventsRefreshMessage
import io.IdVerificationDialogs
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import app.kyc.InquiryLauncher
import app.kyc.KycErrorState
import app.kyc.PhoneVerificationBottomSheet
import app.kyc.VerificationStatus
import navigation.FragmentNavigator
import helpdesk.NotificationStore
import numberdetail.NumberDetailFragment
import numberdetail.NumberDetailViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.notifications2.ReviewLauncher
import app.viewutil.collectIn
import app.viewutil.getDisplayNameOrEmpty
import app.viewutil.showToast

/**
 * Acts as the NumberComposeView callback target for the list (open, compose, delete, block,
 * unblock) and as the OnFinishListener that triggers a reload; `number`, contentView, baseBinding
 * and messagesButton come from NumberDetailFragment.
 */
class NumberMessagesFragment : NumberDetailFragment(), NumberComposeView, ScreenNameProvider, OnFinishListener {

    /**
     * Filled by AndroidSupportInjection in onAttach; both view-model delegates read it lazily, so
     * neither view model may be touched before onAttach.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var balanceBarViewObjectFactory: BalanceBarFactory

    @Inject
    lateinit var nativeRateAppLauncher: ReviewLauncher

    @Inject
    lateinit var kycLauncher: InquiryLauncher

    @Inject
    lateinit var kycFlowHandler: NotificationStore

    private var _binding: NumbersMessagesBinding? = null

    // This property is only valid between setUpView and onDestroyView.
    private val binding get() = _binding!!

    /**
     * Keeps the last verification sheet opened so onDestroyView can dismiss it while it is still
     * added; each new sheet replaces the previous reference.
     */
    private var verifyIdentityBottomSheet: PhoneVerificationBottomSheet? = null

    /**
     * Activity-scoped, so the number stream is shared across fragments of the same activity;
     * observeViewModels applies an update only when its id matches this screen's number.
     */
    private val numberViewModel: NumberDetailViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Fragment-scoped; supplies conversations, the block, unblock and delete results, and the
     * rate-app trigger.
     */
    private val messagesViewModel: ConversationViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Bound as the layout's viewModel; its dismissed flag follows number.hasText() in
     * updateComposeState.
     */
    private val messagesAdapter = NoNumberEmptyState()

    /**
     * Starts true and is overwritten from params.shouldCheckNativeRateAppDisplay in onCreate when
     * params exist; onDestroyView resets it so a view recreated from the back stack refreshes
     * again.
     */
    private var shouldRefreshOnCreate = true

    /**
     * Computed in setUpView; gates showing the loading overlay in confirmDeleteConversation and
     * hiding it in observeDeleteConversation.
     */
    private var isHostedInDialog = false

    /**
     * Registered in onCreate and stays null until then; onInquiryIdResult launches nothing while
     * it is null.
     */
    private var inquiryLauncher: ActivityResultLauncher<Inquiry>? = null

    /**
     * Example: SUCCESS shows the success text with the contact's display name; ERROR with no
     * errorResponse shows the fixed failure text; ERROR with a response shows
     * localizedErrorMessage, or the generic error if that is null or empty.
     */
    private fun observeBlockedNumber(blockedNumberResource: BlockedNumberWithContactResource) {
        // The flag is set before the state check, so a resource in any other state is marked
        // handled too, and a redelivery of the same resource shows nothing.
        if (!blockedNumberResource.isHandled) {
            blockedNumberResource.isHandled = true
            when (blockedNumberResource.state) {
                FetchResource.State.SUCCESS -> {
                    val string = getString(R.string.blockedNumbersToastBlockSuccess, getDisplayNameOrEmpty(blockedNumberResource.contact))
                    showToast(this, string)
                }
                FetchResource.State.ERROR -> {
                    if (blockedNumberResource.errorResponse == null) {
                        showToast(this, R.string.blockedNumbersToastBlockFailed)
                    } else {
                        showErrorToast(this, blockedNumberResource.localizedErrorMessage)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only the overlay and the error toast happen here; the list itself is reloaded through the
     * conversation events handled below.
     */
    private fun observeDeleteConversation(deleteConversationResource: ConversationFetchResource) {
        if (!deleteConversationResource.isHandled) {
            deleteConversationResource.isHandled = true
            when (deleteConversationResource.state) {
                FetchResource.State.SUCCESS -> {
                    // Only a host that is both LoadingOverlayHost and AppCompatActivity is told to
                    // resume, on success and on error alike.
                    if (isHostedInDialog) {
                        (context as? LoadingOverlayHost)?.hideLoadingOverlay()
                    }
                }
                FetchResource.State.ERROR -> {
                    if (isHostedInDialog) {
                        (context as? LoadingOverlayHost)?.hideLoadingOverlay()
                    }
                    showToast(this, R.string.errorDeleteMessage)
                }
                else -> {
                }
            }
        }
    }

    /**
     * `number` is replaced first because updateComposeState and updateKycBanner both read it.
     */
    private fun updateContentViewBinding(phoneNumber: PhoneNumber) {
        number = phoneNumber
        updateComposeState()
        updateKycBanner()
    }

    /**
     * Mirrors observeBlockedNumber with the unblock strings: success names the contact, an error
     * with no response uses the fixed text, otherwise the server text or the generic error.
     */
    private fun observeUnblockedNumber(unblockedNumbersResource: UnblockedNumberWithContactResource) {
        if (!unblockedNumbersResource.isHandled) {
            unblockedNumbersResource.isHandled = true
            when (unblockedNumbersResource.state) {
                FetchResource.State.SUCCESS -> {
                    val string = getString(R.string.blockedNumbersToastUnblockSuccess, getDisplayNameOrEmpty(unblockedNumbersResource.contact))
                    showToast(this, string)
                }
                FetchResource.State.ERROR -> {
                    if (unblockedNumbersResource.errorResponse == null) {
                        showToast(this, R.string.blockedNumbersToastUnblockFailed)
                    } else {
                        showErrorToast(this, unblockedNumbersResource.localizedErrorMessage)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Single reload path for all event handlers and onFinish; it always passes the current
     * `number`.
     */
    private fun refreshConversation() {
        messagesViewModel.refreshConversations(number)
    }

    private fun setUpView() {

        // Inflated straight into the inherited contentView with attachToParent true, so nothing
        // else has to add the root.
        _binding = NumbersMessagesBinding.inflate(LayoutInflater.from(requireContext()), contentView, true)

        binding.viewModel = messagesAdapter

        messagesAdapter.setOnReadyListener { this.notifyHostReady() }

        // Hosted in a dialog only when the context is both a LoadingOverlayHost and an
        // AppCompatActivity. Both delete paths depend on this flag.
        isHostedInDialog = context is LoadingOverlayHost && context is AppCompatActivity

        binding.messageList.setItemClickHandler(this)

        // Paired with scheduleStartEnterTransition in the conversations observer, so the enter
        // animation waits for the first list data.
        postponeEnterTransition()

        showComposeButton()
        messagesViewModel.refreshConversations(number)
        // The messages button is shown as selected and made unclickable while this screen is
        // visible.
        messagesButton.isSelected = true
        messagesButton.isClickable = false

        updateKycBanner()
    }

    /**
     * Does nothing when the activity does not implement NavigationHandler.
     */
    private fun NumberMessagesFragment.notifyHostReady() {
        (activity as? NavigationHandler)?.onHostReady()
    }

    /**
     * Hides the start screen and makes a banner tap open the error sheet that carries the number's
     * verificationError.
     */
    private fun showKycFailedBanner() = with(binding) {
        emptyScreen.root.visibility = View.GONE
        kycStatusBanner.setKYCStatus(KycErrorState.KYCErrorStatus)
        kycStatusBanner.setOnClickListener { openVerificationSheet() }
        kycStatusBanner.visibility = View.VISIBLE
    }

    /**
     * The click listener is cleared, so tapping the in-progress banner does nothing.
     */
    private fun showKycInProgressBanner() = with(binding) {
        emptyScreen.root.visibility = View.GONE
        kycStatusBanner.setKYCStatus(KycErrorState.KYCInProgressStatus)
        kycStatusBanner.setOnClickListener(null)
        kycStatusBanner.visibility = View.VISIBLE
    }

    /**
     * Shows the start screen, whose verify button opens the verification sheet.
     */
    private fun showKycStartBanner() = with(binding.emptyScreen) {
        root.visibility = View.VISIBLE
        verify.setOnClickListener { startVerification() }
    }

    /**
     * Builds the sheet from the number's id and verification options and shows it under the same
     * tag as the error sheet.
     */
    private fun startVerification() {
        verifyIdentityBottomSheet = IdVerificationDialogs.createVerifySheet(number.id, number.verificationOptionsEntity, requireContext())
        verifyIdentityBottomSheet?.show(childFragmentManager, "VerifyYourIdentityBottomSheet")
    }

    private fun openVerificationSheet() {
        val errorSheet = IdVerificationDialogs.createErrorVerifySheet(number.id, number.verificationError ?: "", number.verificationOptionsEntity, requireContext())
        verifyIdentityBottomSheet = errorSheet
        errorSheet.show(childFragmentManager, "VerifyYourIdentityBottomSheet")
    }

    private fun onVerificationSheetDismissed(sheet: PhoneVerificationBottomSheet) {
        // The dismissed sheet is dropped so the banner can open a fresh one.
        if (verifyIdentityBottomSheet === sheet) verifyIdentityBottomSheet = null
    }

    /**
     * Example: hasText() true gives a VISIBLE compose button and setDismissed(true); false gives
     * GONE and false. Rebinding viewModel pushes the adapter state again, and the balance bar is
     * rebuilt for the SMS entry of this number. Its callers run only while the view exists, which
     * `binding` requires.
     */
    private fun updateComposeState() {
        baseBinding.btnMessageCompose.visibility = if (number.hasText()) View.VISIBLE else View.GONE
        messagesAdapter.setDismissed(number.hasText())
        binding.viewModel = messagesAdapter
        binding.balanceBar.bind(balanceBarViewObjectFactory.createBalanceBar(MenuEntry.SMS, number))
    }

    // Drops the status from the arguments so it is handled only once
    @Suppress("DEPRECATION")
    private fun saveNumberMessagesParams() {
        // API 33 and up use the typed getParcelable; older levels read an untyped Parcelable and
        // cast it, giving null on any other type.
        val params: NumberMessagesParams? = arguments?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(NUMBER_MESSAGES_PARAMS, NumberMessagesParams::class.java) else it.getParcelable<Parcelable>(NUMBER_MESSAGES_PARAMS) as? NumberMessagesParams }
        // If no params were stored, null is written under the key.
        arguments?.putParcelable(NUMBER_MESSAGES_PARAMS, params?.copy(status = null))
    }

    private fun openNumberCompose() {
        // Replaces this screen without a back-stack entry, unlike openConversation.
        FragmentNavigator.navigateTo(parentFragmentManager, NumberComposeFragment.newInstance(number), AnimationPresets.slideHorizontal(), addToBackStack = false, animate = true)
    }

    /**
     * Both compose entry points lead to the same navigation.
     */
    override fun openCompose() = openNumberCompose()

    override fun onComposeRequested() {
        openNumberCompose()
    }

    /**
     * After confirmation the overlay shows "deleting" only when hosted in a dialog, then the
     * conversation is handed to the view model. The overlay is hidden again when
     * messagesViewModel.resource reports SUCCESS or ERROR.
     */
    override fun confirmDeleteConversation(conversation: Conversation) {
        AlertDialog.Builder(requireContext()).setTitle(R.string.delete).setMessage(R.string.conversationDeleteDescription).setPositiveButton(R.string.yes) { _, _ ->
            if (isHostedInDialog) {
                val context = requireContext()
                if (context is AppCompatActivity) {
                    // A finishing activity gets no overlay, but the deletion request is still sent
                    // below.
                    if (!context.isFinishing) {
                        (getContext() as? LoadingOverlayHost)?.setLoadingOverlayMessage(getString(R.string.deleting), null)
                        (getContext() as? LoadingOverlayHost)?.showLoadingOverlay()
                    }
                }
            }
            messagesViewModel.selectConversation(conversation)
        }.setNegativeButton(R.string.cancel) { _, _ ->
            //nothing to do
        }.show()
    }

    /**
     * Called back through OnFinishListener; reloads the list for the current number.
     */
    override fun onFinish() {
        refreshConversation()
    }

    override fun getScreenName(): String = getString(R.string.PHONE_MESSAGES)

    override fun blockNumber(number: String) {
        messagesViewModel.requestBlockNumber(number)
    }

    // Account Updates

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    /**
     * Account changes can change the compose button and balance bar, so both are recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountUpdateEvent(accountUpdateEvent: AccountHolder?) {
        updateComposeState()
    }

    // Blocked Number Updated Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockedNumberUpdateEvent(event: BlockedNumberEvent?) {
        refreshConversation()
    }

    // All Blocked Numbers Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockedNumbersAllRefreshedEvent(event: BlockedNumbersChangedEvent?) {
        refreshConversation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBlockedNumbersUpdateEvent(event: BlockedNumbersEvent?) {
        refreshConversation()
    }

    // Conversation Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationUpdatedEvent(conversationUpdatedEvent: ConversationDeletedMessage) {
        // Only deletions for this number's id reload the list.
        if (number != null && number.id == conversationUpdatedEvent.conversation.phoneId) {
            refreshConversation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConversationsRefreshedEvent(conversationsRefreshedEvent: ConversationsChangedEvent?) {
        refreshConversation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity-result launchers must be registered before the fragment is started, which is
        // why this happens in onCreate rather than on demand.
        inquiryLauncher = registerInquiryLauncher()
        @Suppress("DEPRECATION")
        val params: NumberMessagesParams? = arguments?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(NUMBER_MESSAGES_PARAMS, NumberMessagesParams::class.java) else it.getParcelable<Parcelable>(NUMBER_MESSAGES_PARAMS) as? NumberMessagesParams }
        // Without params, shouldRefreshOnCreate keeps its default of true.
        if (params != null) {
            shouldRefreshOnCreate = params.shouldCheckNativeRateAppDisplay
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        shouldRefreshOnCreate = true

        // EventBus is unregistered before the binding is cleared, so no handler can reach a null
        // binding.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        binding.messageList.setItemClickHandler(null)
        binding.unbind()
        if (verifyIdentityBottomSheet != null && verifyIdentityBottomSheet?.isAdded == true) {
            // State loss is allowed because the view may be destroyed after the state has been
            // saved.
            verifyIdentityBottomSheet?.dismissAllowingStateLoss()
        }
        verifyIdentityBottomSheet = null
        // Cleared last, since the steps above still read `binding`.
        _binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceContactsChangedEvent(event: DeviceContactsChangedEvent?) {
        refreshConversation()
    }

    // Number Updated Events (SMS)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onEventUpdatedEvent(eventUpdatedEvent: EventChangedMessage) {
        // Only SMS events for the same number string trigger a reload.
        if (eventUpdatedEvent.event.isTypeSms && number != null && number.number == eventUpdatedEvent.event.number) {
            refreshConversation()
        }
    }

    // All Numbers Events (SMS)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsRefreshedEvent(eventsRefreshedEvent: EventsRefreshMessage?) {
        refreshConversation()
    }

    /**
     * The loop stops at the first matching SMS event, so a batch causes at most one reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventsUpdatedEvent(eventsUpdatedEvent: EventsChangedMessage) {
        if (number != null) {
            // `events!!` throws on a null list, and the cast below throws if an element is not an
            // Event.
            val iter: Iterator<*> = eventsUpdatedEvent.events!!.iterator()
            while (iter.hasNext()) {
                val ev = iter.next() as Event
                if (ev.isTypeSms && number.number == ev.number) {
                    refreshConversation()
                    break
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every return to the screen.
        updateComposeState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers
        this.observeViewModels()

        // The guard prevents a second registration, which EventBus rejects, when the view is
        // recreated while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setUpView()
        // setUpView has already requested a refresh, so true here issues one more call.
        if (shouldRefreshOnCreate) {
            messagesViewModel.refreshConversations(number)
        }
        @Suppress("DEPRECATION")
        val params = arguments?.let { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(NUMBER_MESSAGES_PARAMS, NumberMessagesParams::class.java) else it.getParcelable<Parcelable>(NUMBER_MESSAGES_PARAMS) as? NumberMessagesParams }
        // A failed status opens the error sheet once; clearing it from the arguments keeps a
        // recreated view from reopening it.
        val failed = messagesViewModel.isFailed(params?.status)
        if (failed) {
            openVerificationSheet()
            saveNumberMessagesParams()
        }

        // Tied to viewLifecycleOwner, so it is registered again for every new view.
        registerInquiryResultListener()
    }

    override fun openConversation(conversation: Conversation) {
        // Pushed with addToBackStack, so back returns to this list.
        FragmentNavigator.navigateTo(parentFragmentManager, NumberMessageDetailFragment.newInstance(number, conversation), AnimationPresets.slideHorizontal(), addToBackStack = true, animate = true)
    }

    override fun unblockNumber(number: String) {
        messagesViewModel.requestUnblockNumber(number)
    }

    override fun hideContacts() {
        (activity as? ContactVisibilityListener)?.onContactsHidden()
    }

    /**
     * Example: isIdVerificationRequired false hides both banners; true with a status equal to
     * FAILED's type shows the failed banner; an unrecognised status also hides them.
     */
    private fun updateKycBanner() {
        if (!number.isIdVerificationRequired) {
            hideKycBanner()
        }
        else when (number.verificationStatus) {
            VerificationStatus.NOT_STARTED.getStatusType() -> showKycStartBanner()
            VerificationStatus.IN_PROGRESS.getStatusType() -> showKycInProgressBanner()
            VerificationStatus.FAILED.getStatusType() -> showKycFailedBanner()
            else -> hideKycBanner()
        }

    }

    private fun hideKycBanner() = with(binding) {
        emptyScreen.root.visibility = View.GONE
        kycStatusBanner.visibility = View.GONE
    }

    private fun registerInquiryLauncher(): ActivityResultLauncher<Inquiry> {
        // The contract is built with requireContext, so this must run after attach; each result
        // goes to onInquiryResponse.
        return registerForActivityResult(Inquiry.Contract(requireContext())) { result: InquiryResponse ->
            onInquiryResponse(result)
        }
    }

    /**
     * Only errors are handled: the cause and code are logged and a generic toast is shown, while
     * all other responses are ignored.
     */
    private fun onInquiryResponse(result: InquiryResponse) {
        if (result is InquiryResponse.Error) {
            Log.d("NumberMessagesFragment", "Persona error: ${result.cause}, ${result.errorCode}")
            showToast(this, R.string.errorMessage)
        }
    }

    private fun observeViewModels() {

        // Null updates and updates for another number id are ignored.
        numberViewModel.number.collectIn(viewLifecycleOwner) { updated ->
            if (updated != null && updated.id == number?.id) {
                updateContentViewBinding(updated)
            }
        }

        // The `!!` in these three observers throws if the LiveData ever emits null.
        messagesViewModel.blockNumberResult.observe(viewLifecycleOwner) { resource ->
            observeBlockedNumber(resource!!)
        }

        messagesViewModel.unblockNumberResult.observe(viewLifecycleOwner) { resource ->
            observeUnblockedNumber(resource!!)
        }

        messagesViewModel.resource.observe(viewLifecycleOwner) { resource ->
            observeDeleteConversation(resource!!)
        }

        // Besides filling the list, the first emission releases the enter transition postponed in
        // setUpView.
        messagesViewModel.conversations.observe(viewLifecycleOwner) {
            binding.messageList.setData(it)
            scheduleStartEnterTransition()
        }

        // Dismissing right after launching keeps a redelivered value from showing the review
        // prompt again.
        messagesViewModel.rateAppTrigger.observe(viewLifecycleOwner) { sharedInstanceHolder ->
            if (sharedInstanceHolder != null) {
                nativeRateAppLauncher.launch(requireActivity())
                messagesViewModel.dismissRateApp()
            }
        }

    }

    private fun registerInquiryResultListener() {
        // Listens on childFragmentManager under KYC_ID_REQUEST_KEY, and the listener is removed
        // with the view.
        childFragmentManager.setFragmentResultListener(KYC_ID_REQUEST_KEY, viewLifecycleOwner) { requestKey, result ->
            onInquiryIdResult(requestKey, result)
        }
    }

    private fun onInquiryIdResult(requestKey: String?, result: Bundle) {
        // The inquiry starts only when the bundle holds an id under the same key and the launcher
        // exists.
        result.getString(KYC_ID_REQUEST_KEY)?.let {
            inquiryLauncher?.apply { kycLauncher.launchInquiry(it, this) }
        }
        // The result is cleared in every case, including when no id was present.
        childFragmentManager.clearFragmentResult(KYC_ID_REQUEST_KEY)
    }

    companion object Factory {

        private const val ARG_PHONE_NUMBER = "phone_number"

        private const val NUMBER_MESSAGES_PARAMS = "NUMBER_MESSAGES_PARAMS"

        /**
         * Used both as the fragment-result request key and as the bundle key of the inquiry id.
         */
        private const val KYC_ID_REQUEST_KEY = "inquiry_id_request"

        @JvmStatic
        fun newInstance(phoneNumber: PhoneNumber): NumberMessagesFragment {
            val fragment = NumberMessagesFragment()
            val args = Bundle().apply {
                putSerializable(ARG_PHONE_NUMBER, phoneNumber)
            }
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstanceWithParams(phoneNumber: PhoneNumber, params: NumberMessagesParams): NumberMessagesFragment {
            val fragment = NumberMessagesFragment()
            val args = bundleOf(ARG_PHONE_NUMBER to phoneNumber, NUMBER_MESSAGES_PARAMS to params)
            fragment.arguments = args
            return fragment
        }
    }
}

/** Shows a short toast from a fragment's screen (nothing once detached). */
private fun showToast(fragment: androidx.fragment.app.Fragment, message: Int) {
    val context = fragment.context ?: return
    android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
}

/**
 * Same as the resource-id overload, but for text that is already resolved, such as a server
 * message.
 */
private fun showToast(fragment: androidx.fragment.app.Fragment, message: String) {
    val context = fragment.context ?: return
    android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
}

/** Shows the server's error text, or the generic error when there is none. */
private fun showErrorToast(fragment: androidx.fragment.app.Fragment, message: String?) {
    if (message.isNullOrEmpty()) showToast(fragment, R.string.errorMessage) else showToast(fragment, message)
}
