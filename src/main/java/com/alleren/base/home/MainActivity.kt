/*
 * Hosts a single fragment container next to a collapsible navigation menu, and routes every way of
 * reaching a screen into it: launch and new intents, tel:/sms: links, one-shot LiveData results
 * from HomeViewModel2, EventBus account updates, a local rate-app broadcast, and calls from the
 * screens and the menu. Screens are swapped by showScreen, which replaces without the back stack,
 * or by pushScreen, which adds a back-stack entry that onBack pops first. currentNumber and
 * pendingLink are the state these paths share: the first decides which number the menu selects and
 * which number-bound actions work, and the second diverts the next menu tap to a waiting link.
 * Registrations come in pairs tied to the lifecycle: EventBus and the view-model observer in
 * onCreate and onDestroy, the rate-app receiver in onResume and onPause.
 */
package com.alleren.base.home

import android.animation.Animator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.accounts.MutableAccountHolder
import app.analytics.EventListener
import app.analytics3.AppExecutors
import app.billing.ActivityViewModelBinder
import app.calls.home.ActiveNumbersResponseWrapper
import app.calls.home.AvailabilityStatus
import app.calls.home.CallStatus
import app.calls.home.MigrationStatus
import app.calls.home.PhoneNumberForDialer
import app.calls.home.PlayServiceStatusResult
import app.contacts.ContactFilterType
import app.attachments.LoadingOverlayHost
import app.contentcards.CaptionedImageCardItem
import app.contentcards.PromoMenuItem
import app.lock.LockScreenReceiver
import app.notifications2.ReviewLauncher
import app.numberselector.SearchResult
import app.promotions.AdCampaignFlowFragment
import app.promotions.AppRatingManager
import com.alleren.base.core.app.BaseActivity
import com.alleren.base.core.app.NavigationTarget
import com.alleren.base.core.platform.notifications.AppOptions
import com.alleren.base.core.util.ContactActions
import com.alleren.base.core.util.ShortcutHelper
import com.alleren.base.home.navigationmenu.BannerVO
import com.alleren.base.home.navigationmenu.NavigationMenuOpener
import com.alleren.base.home.navigationmenu.NavigationMenuToggler
import com.alleren.base.home.navigationmenu.NavigationMenuView
import com.alleren.base.number.calls.DialpadFragment
import com.alleren.base.number.calls.NumberCallsFragment
import com.alleren.base.number.contacts.NumberContactsFragment
import com.alleren.base.number.contacts.details.ContactDetailFragment
import com.alleren.base.number.messaging.NumberComposeFragment
import com.alleren.base.number.messaging.NumberMessagesFragment
import com.alleren.base.number.settings.NumberAutoReplyFragment
import com.alleren.base.number.settings.NumberCallForwardFragment
import com.alleren.base.number.settings.NumberCallManagementFragment
import app.recording.VoicemailGreetingFragment
import com.alleren.base.number.settings.NumberSettingsFragment
import com.alleren.base.number.settings.RalriVioFragment
import com.alleren.base.promotions.MarketingPromptActivity
import com.alleren.base.promotions.RateAppFlowFragment
import com.alleren.base.purchases.IncompletePurchaseReminderBottomSheet
import com.alleren.base.purchases.PurchaseCompletedHandler
import com.alleren.base.purchases.PurchaseFlowBottomSheet
import com.alleren.base.purchases.countries.SelectCountryFragmentArgs
import com.alleren.base.purchases.credits.BuyCreditsFragment
import com.alleren.base.purchases.trial.TrialNumberFlowBottomSheet
import com.alleren.base.repository.contacts.ContactsManager
import com.alleren.base.repository.database.AccountSubscriptionsDbTransaction
import com.alleren.base.core.AllerenApp
import com.alleren.base.repository.database.InitialSyncStatusDBTransaction
import com.alleren.base.repository.database.NumbersDBTransaction
import com.alleren.base.repository.database.entities.PhoneNumber
import com.alleren.base.repository.events.EventRepository
import com.alleren.base.repository.http.apis.BaseApiManager
import com.alleren.base.repository.settings.NumberSettingsResource
import com.alleren.base.settings.AppSettingsRootFragment
import com.alleren.base.settings.account.AccountSettingsMyAccountFragment
import com.alleren.base.settings.account.blockedNumbers.BlockedNumbersFragment
import com.alleren.base.settings.account.integrations.IntegrationsFragment
import com.alleren.base.settings.account.integrations.dropbox.DropboxIntegrationsFragment
import com.alleren.base.settings.account.integrations.slack.SlackIntegrationsFragment
import com.alleren.base.settings.device.DeviceSettingsFragment
import com.alleren.base.settings.device.PasscodeSetupFragment
import com.alleren.base.settings.notification.AccountNotificationSettingsFragment
import com.alleren.base.settings.notification.ExpiryNotificationSettingsFragment
import com.alleren.base.settings.support.SupportSettingsFragment
import com.alleren.base.settings.support.diagnostics.DiagnosticsFragment
import com.alleren.base.telephony.AllerenCallController
import com.alleren.base.telephony.CallActivity
import com.alleren.release.R
import com.google.android.gms.common.GoogleApiAvailability
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import homestate.UiInstructionList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import helpdesk.NotificationStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.alleren.base.home.navigationmenu.NavigationHandler as MenuNavigationHandler
import app.contentcards.NavigationHandler as ScreenNavigationHandler
import com.alleren.base.repository.sharedData.SharedData

/**
 * The home screen of a signed-in account: the navigation menu with the account's numbers, the
 * balance bar and the campaign banners, and a fragment container for the screens of a number and
 * of the settings. Intents with "XTRAS_ITEM" (a [NavigationTarget], or its name from a launcher shortcut) and tel:/sms: links pick the
 * screen to show.
 */
class MainActivity : BaseActivity(),
    HasAndroidInjector,
    MenuNavigationHandler,
    ScreenNavigationHandler,
    NavigationMenuOpener,
    NavigationMenuToggler,
    PurchaseCompletedHandler,
    Animator.AnimatorListener,
    LoadingOverlayHost {

    /**
     * None of these is assigned in this class; reading an unset one throws
     * UninitializedPropertyAccessException, and onCreate already reads viewModelFactory,
     * activityViewModelBinder and appRatingManager, so all must be set before super.onCreate
     * returns control here.
     */
    lateinit var accountSubscriptionsDbTransaction: AccountSubscriptionsDbTransaction
    lateinit var activityViewModelBinder: ActivityViewModelBinder
    /**
     * Returned from androidInjector(), the HasAndroidInjector hook through which fragments hosted
     * here are injected.
     */
    lateinit var androidInjector: DispatchingAndroidInjector<Any>
    lateinit var appExecutors: AppExecutors
    lateinit var appOptions: AppOptions
    lateinit var baseApiManager: BaseApiManager
    lateinit var contactActions: ContactActions
    lateinit var appRatingManager: AppRatingManager
    lateinit var contactsManager: ContactsManager
    lateinit var eventRepository: EventRepository
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var initialSyncStatusDBTransaction: InitialSyncStatusDBTransaction
    lateinit var lockScreenReceiver: LockScreenReceiver
    lateinit var notificationStore: NotificationStore
    lateinit var numbersDBTransaction: NumbersDBTransaction
    lateinit var callController: AllerenCallController
    lateinit var reviewLauncher: ReviewLauncher
    lateinit var shortcutHelper: ShortcutHelper
    lateinit var eventListener: EventListener

    /**
     * Obtained in onCreate through ViewModelProvider keyed to this activity, so the same instance
     * survives a configuration change; it is public to read so the screens can reach it, but only
     * this class assigns it.
     */
    lateinit var viewModel: HomeViewModel2
        private set

    /**
     * Looked up once in onCreate with requireViewById, which throws if the layout lacks the id, so
     * later code uses these views without null checks.
     */
    private lateinit var navigationMenu: NavigationMenuView
    private lateinit var callBanner: TextView
    private lateinit var loadingContainer: View
    private lateinit var loadingTitle: TextView
    private lateinit var loadingMessage: TextView

    /** The number whose screens are shown in the container, if any. */
    var currentNumber: PhoneNumber? = null
        /**
         * Written only by showNumberScreen and cleared only by onNumberDeleted; while it is null,
         * each menu update locks the menu, and showContacts, openContacts, openRestore and
         * openNumberDetails do nothing.
         */
        private set

    /** A link that waits for the user to pick one of several numbers in the menu. */
    private var pendingLink: ActiveNumbersResponseWrapper? = null

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because the base class may restore fragments during
        // that call, and they need the fields above and this activity's injector to be ready.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        navigationMenu = requireViewById(R.id.navigationMenu)
        callBanner = requireViewById(R.id.callbanner_textview)
        loadingContainer = requireViewById(R.id.loading_container)
        loadingTitle = requireViewById(R.id.loading_title)
        loadingMessage = requireViewById(R.id.loading_message)

        viewModel = ViewModelProvider(this, viewModelFactory)[HomeViewModel2::class.java]
        // True only on a fresh start; after a recreation, such as a rotation, the saved state is
        // non-null and the flag is false.
        viewModel.isFirstLoad = savedInstanceState == null
        // The view model follows this activity's lifecycle events until onDestroy removes it
        // again.
        lifecycle.addObserver(viewModel)
        activityViewModelBinder.bindViewModel(this, this)

        navigationMenu.navigationHandler = this
        // A null menu model leaves the balance bar as it was; onAccountUpdatedEvent repeats this
        // same call when the account changes.
        viewModel.createMainMenu()?.let { navigationMenu.setBalanceBar(it) }
        // Must be paired with the unregister in onDestroy; EventBus needs at least one @Subscribe
        // method in the class, here onAccountUpdatedEvent.
        EventBus.getDefault().register(this)
        callBanner.setOnClickListener { startActivity(Intent(this, CallActivity::class.java)) }

        observeViewModel()
        // Enabled for the whole life of the activity, so every system back press goes through
        // onBack instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBack()
        })

        // Counted on every onCreate, recreations included.
        appRatingManager.recordLaunch()
        viewModel.loadCampaigns()
        viewModel.trackScreen()
        // On a recreation the fragment manager already restores the shown screen, so handling the
        // intent again would replace it or repeat a link action.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    private fun observeViewModel() {
        viewModel.menuState.observe(this) { menu ->
            menu ?: return@observe
            navigationMenu.updateData(menu)
            // Menu updates never unlock it themselves: it stays locked until a number screen is
            // shown, and each update reselects the current number.
            navigationMenu.locked = currentNumber == null
            currentNumber?.let { navigationMenu.selectPhoneNumber(it.id) }
        }
        viewModel.cardsLiveData.observe(this) { onInstructions(it) }
        // Only ONGOING_CALL shows the banner; every other status hides it.
        viewModel.callStatusLiveData.observe(this) { status ->
            callBanner.visibility = if (status == CallStatus.ONGOING_CALL) View.VISIBLE else View.GONE
        }
        // Results of any other type are ignored here.
        viewModel.numberLiveData.observe(this) { result ->
            if (result is NumberSettingsResource) onDeleteResult(result)
        }
        viewModel.linkLiveData.observe(this) { link ->
            link ?: return@observe
            // Each one-shot value is acknowledged with its HomeEffect before it is acted on; a
            // null value is skipped without an acknowledgement.
            viewModel.handleEvent(HomeEffect.LinkActionHandled)
            onLinkNumbers(link)
        }
        viewModel.dialerLiveData.observe(this) { dialer ->
            dialer ?: return@observe
            viewModel.handleEvent(HomeEffect.DialerHandled)
            openDialer(dialer)
        }
        viewModel.popupLiveData.observe(this) { prompt ->
            prompt ?: return@observe
            // The review flow is launched first and the prompt cleared afterwards, so the clear
            // happens even if the launch shows nothing.
            reviewLauncher.launch(this)
            viewModel.clearRatingPrompt()
        }
        viewModel.playServiceStatusLiveData.observe(this) { status ->
            status ?: return@observe
            onPlayServicesStatus(status)
        }
        // Only DEPRECATED shows the dialog; any other status does nothing.
        viewModel.appUpdateResult.observe(this) { result ->
            if (result == MigrationStatus.DEPRECATED) showVersionDeprecated()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stored so that later reads of getIntent see this intent rather than the one that first
        // launched the activity.
        setIntent(intent)
        // An intent with ignoreResumeExtra set to true only updates the stored intent; the current
        // screen and menu stay as they are.
        if (intent.getBooleanExtra(ignoreResumeExtra, false)) return
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, in this order: ActivityStarted, then ScreenOpened.
        viewModel.handleEvent(HomeEffect.ActivityStarted)
        viewModel.handleEvent(HomeEffect.ScreenOpened)
    }

    override fun onResume() {
        super.onResume()
        // A rating push answers "handled" while this screen shows; otherwise it is left pending.
        ContextCompat.registerReceiver(this, rateAppReceiver, IntentFilter(ACTION_RATE_APP), ContextCompat.RECEIVER_NOT_EXPORTED)
        // The flag is reset before the prompt is shown, so a pending prompt shows once;
        // showRateAppPrompt still applies its own guards.
        if (rateAppPending) {
            rateAppPending = false
            showRateAppPrompt()
        }
        // The server's options, loaded again at each resume, say whether to ask for marketing consent.
        lifecycleScope.launch {
            // The options are loaded on the IO dispatcher and checked back on the main thread; the
            // coroutine belongs to lifecycleScope and is cancelled if the activity is destroyed
            // first.
            withContext(Dispatchers.IO) { appOptions.load() }
            // This check runs on every resume, so the consent activity opens each time the loaded
            // options still ask for it.
            if (appOptions.shouldShowMarketingPrompt()) startActivity(Intent(this@MainActivity, MarketingPromptActivity::class.java))
        }
    }

    override fun onPause() {
        // Unregistered before super.onPause, mirroring the registration in onResume, so the
        // receiver is registered only while this screen is resumed.
        unregisterReceiver(rateAppReceiver)
        super.onPause()
    }

    private val rateAppReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            showRateAppPrompt()
            // The sender of an ordered broadcast reads this code back; when no receiver is
            // registered, the code stays as the sender set it.
            resultCode = Activity.RESULT_OK
        }
    }

    /** A sync or a purchase saved the account: the balance bar shows its new balance. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountUpdatedEvent(accountHolder: MutableAccountHolder) {
        // Runs on the main thread because of ThreadMode.MAIN; the event's content is not read, and
        // the bar is rebuilt from the view model instead.
        viewModel.createMainMenu()?.let { navigationMenu.setBalanceBar(it) }
    }

    // ---- screen transitions (BaseFragment hands its animator events on) ------------------------
    // The menu collapses together with the screen swap (showScreen), so nothing waits for them.

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onStop() {
        // Passing isChangingConfigurations lets the view model tell a rotation-driven stop from
        // the user leaving the screen.
        viewModel.handleEvent(HomeEffect.ActivityStopping(isChangingConfigurations))
        super.onStop()
    }

    override fun onDestroy() {
        // Undoes the two registrations from onCreate before the activity is gone.
        EventBus.getDefault().unregister(this)
        lifecycle.removeObserver(viewModel)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every result, whatever the request or result code, including the return from
        // the error dialog started with REQUEST_PLAY_SERVICES.
        lockScreenReceiver.onMainActivityResult()
    }

    override fun getScreenName(): String = "Home"

    // ---- intents -------------------------------------------------------------------------------

    private fun handleIntent(intent: Intent?) {
        intent ?: return
        // Any scheme that fromScheme maps to something other than NONE is handled as a link, and
        // the intent's extras are then ignored.
        val linkType = LinkType.fromScheme(intent.data?.scheme)
        if (linkType != LinkType.NONE) {
            // The query part is dropped before decoding: for example, "sms:+15550100?body=hi"
            // yields "+15550100", and a link with no number yields an empty string.
            val otherNumber = intent.data?.schemeSpecificPart.orEmpty().substringBefore('?')
            viewModel.linkAction(linkType, LinkAction(Uri.decode(otherNumber)))
            return
        }

        // An intent without extras changes nothing when a screen is already shown; otherwise the
        // menu opens with no selection.
        val extras = intent.extras ?: run {
            showMenuIfNoScreen()
            return
        }
        @Suppress("DEPRECATION")
        val target = extras.getSerializable("XTRAS_ITEM") as? NavigationTarget ?: extras.getString("XTRAS_ITEM")?.let(NavigationTarget::valueOf)
        @Suppress("DEPRECATION")
        val number = extras.getSerializable("XTRAS_NUMBER") as? PhoneNumber
        val phoneId = extras.getString("XTRAS_PHONE_ID")
        val otherNumber = extras.getString("XTRAS_OTHER_NUMBER")

        // The number comes from the first source present, in this order: a full PhoneNumber extra,
        // a phone id looked up in the database, then currentNumber.
        when {
            target == null -> showMenuIfNoScreen()
            number != null -> navigateTo(target, number, otherNumber)
            phoneId != null -> lifecycleScope.launch {
                // The lookup runs on the IO dispatcher; if it finds nothing, navigateTo gets null
                // and a number screen opens the menu instead.
                val found = withContext(Dispatchers.IO) { numbersDBTransaction.findById(phoneId) }
                navigateTo(target, found, otherNumber)
            }
            else -> navigateTo(target, currentNumber, otherNumber)
        }
    }

    /**
     * Opens the screen of [target]. The screens of a number need one; without it the menu opens.
     */
    fun navigateTo(target: NavigationTarget, number: PhoneNumber?, otherNumber: String? = null) {
        // Non-null exactly for the targets that need a number, and kept as a lambda so no fragment
        // is built when the number is missing. For example, NUMBER_CALLS and VOICEMAIL build the
        // same fragment with false and true.
        val numberScreen: ((PhoneNumber) -> Fragment)? = when (target) {
            NavigationTarget.NUMBER -> { n -> NumberMessagesFragment.newInstance(n) }
            NavigationTarget.NUMBER_MESSAGE_DETAIL -> { n -> NumberMessagesFragment.newInstance(n) }
            NavigationTarget.NUMBER_COMPOSE -> { n -> NumberComposeFragment.newInstance(n) }
            NavigationTarget.NUMBER_CALLS -> { n -> NumberCallsFragment.newInstance(n, false) }
            NavigationTarget.VOICEMAIL -> { n -> NumberCallsFragment.newInstance(n, true) }
            NavigationTarget.NUMBER_CONTACTS -> { n -> NumberContactsFragment.newInstance(n) }
            NavigationTarget.NUMBER_DIALPAD -> { n -> DialpadFragment.newInstanceWithOtherNumber(n, otherNumber) }
            NavigationTarget.NUMBER_SETTINGS -> { n -> NumberSettingsFragment.newInstance(n) }
            NavigationTarget.NUMBER_SETTINGS_CALL_MANAGEMENT -> { n -> NumberCallManagementFragment.newInstance(n) }
            NavigationTarget.NUMBER_SETTINGS_CALL_FORWARD -> { n -> NumberCallForwardFragment.newInstance(n) }
            NavigationTarget.NUMBER_SETTINGS_CALL_ROUTING -> { n -> RalriVioFragment.newInstance(n) }
            NavigationTarget.NUMBER_SETTINGS_AUTO_REPLY -> { n -> NumberAutoReplyFragment.newInstance(n) }
            // The greeting screen ignores the number, but it still requires one, and showing it
            // still sets currentNumber.
            NavigationTarget.NUMBER_SETTINGS_VOICEMAIL_GREETING -> { _ -> VoicemailGreetingFragment.newInstance() }
            else -> null
        }
        if (numberScreen != null) {
            if (number == null) {
                openMenu(null)
            } else {
                // Every number screen goes through showNumberScreen, so the given number becomes
                // currentNumber and is selected in the menu.
                showNumberScreen(number, numberScreen(number))
            }
            return
        }

        // These targets leave currentNumber unchanged, and only MENU reads the number; targets not
        // listed here fall back to showMenuIfNoScreen.
        when (target) {
            NavigationTarget.SETTINGS -> showScreen(AppSettingsRootFragment())
            NavigationTarget.SETTINGS_ACCOUNT, NavigationTarget.SETTINGS_ACCOUNT_DELETE ->
                showScreen(AccountSettingsMyAccountFragment.newInstance())
            NavigationTarget.SETTINGS_DEVICE -> showScreen(DeviceSettingsFragment.newInstance())
            NavigationTarget.SETTINGS_SECURITY -> showScreen(PasscodeSetupFragment.newInstance())
            NavigationTarget.SETTINGS_BLOCKED_NUMBERS -> showScreen(BlockedNumbersFragment.newInstance())
            NavigationTarget.SETTINGS_EXPIRY_NOTIFICATION -> showScreen(ExpiryNotificationSettingsFragment.newInstance())
            NavigationTarget.SETTINGS_NOTIFICATION -> showScreen(AccountNotificationSettingsFragment.newInstance())
            NavigationTarget.SETTINGS_INTEGRATIONS_LIST -> showScreen(IntegrationsFragment.newInstance())
            NavigationTarget.SETTINGS_INTEGRATIONS_SLACK -> showScreen(SlackIntegrationsFragment.newInstance())
            NavigationTarget.SETTINGS_INTEGRATIONS_DROPBOX -> showScreen(DropboxIntegrationsFragment.newInstance())
            NavigationTarget.SUPPORT -> showScreen(SupportSettingsFragment.newInstance())
            NavigationTarget.DIAGNOSTICS -> showScreen(DiagnosticsFragment.newInstance())
            NavigationTarget.SUPPORT_TICKET -> notificationStore.showRequestList(this)
            NavigationTarget.BUY_NUMBER, NavigationTarget.ADD_SUBSCRIPTION_LINE -> openBuyNumber()
            NavigationTarget.TRIAL_NUMBER ->
                TrialNumberFlowBottomSheet.newInstance().show(supportFragmentManager, TAG_PURCHASE_FLOW)
            NavigationTarget.BUY_CREDITS, NavigationTarget.BUY_CREDIT_PACKAGE -> gotoPurchaseCredits()
            NavigationTarget.RATE_APP -> showRateAppPrompt()
            NavigationTarget.INCOMPLETE_PURCHASE -> showIncompletePurchaseReminder()
            NavigationTarget.MENU -> openMenu(number)
            else -> showMenuIfNoScreen()
        }
    }

    private fun showNumberScreen(number: PhoneNumber, fragment: Fragment) {
        // Both the field and SharedData are updated before the new screen is committed.
        currentNumber = number
        SharedData.getInstance().setNumber(number) // the number's screens (greeting, calls) read it there
        navigationMenu.locked = false
        navigationMenu.selectPhoneNumber(number.id)
        showScreen(fragment)
    }

    private fun showScreen(fragment: Fragment) {
        // Replaced without a back-stack entry, so back never returns to the screen that was
        // replaced here.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
        // commit is asynchronous, so the menu starts collapsing while the swap is still queued.
        closeMenu()
    }

    private fun pushScreen(fragment: Fragment) {
        // The back-stack entry lets onBack pop this screen and bring back the previous one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .addToBackStack(null)
            .commit()
        closeMenu()
    }

    private fun showMenuIfNoScreen() {
        // Opens the menu with no selection only when getCurrentFragment returns null.
        if (getCurrentFragment() == null) openMenu(null)
    }

    private fun onBack() {
        // Back pops pushed screens first, then expands a collapsed menu, and finishes only when
        // the menu is already open. For example, with a pushed dialpad over the messages screen:
        // the first press pops the dialpad, the second opens the menu, the third finishes.
        when {
            supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStack()
            !navigationMenu.isExpanded -> openMenu(currentNumber)
            else -> finish()
        }
    }

    // ---- view model results --------------------------------------------------------------------

    private fun onInstructions(list: UiInstructionList) {
        // Instructions are handled in list order, and each one is acknowledged only after its UI
        // has been started.
        for (instruction in list.instructions) {
            when (instruction) {
                UiInstruction.IncompletePurchaseReminder -> showIncompletePurchaseReminder()
                UiInstruction.IgnoreBatteryOptimization -> askToIgnoreBatteryOptimization()
            }
            viewModel.handleEvent(HomeEffect.InstructionProcessed(instruction))
        }
    }

    private fun askToIgnoreBatteryOptimization() {
        AlertDialog.Builder(this)
            .setTitle(R.string.batteryOptimizationTitle)
            .setMessage(R.string.batteryOptimizationMessage)
            .setPositiveButton(R.string.batteryOptimizationAllow) { _, _ ->
                lockScreenReceiver.markExternalNavigation()
                // The request screen for this package is tried first; if no activity handles it,
                // the general battery-optimization settings open instead.
                try {
                    startActivity(
                        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:$packageName"))
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                }
            }
            .setNegativeButton(R.string.batteryOptimizationLater, null)
            .show()
    }

    private fun showRateAppPrompt() {
        // Nothing is shown while ratings are suppressed or while a dialog with this tag exists, so
        // the receiver, the pending flag and the RATE_APP target cannot stack two prompts.
        if (appRatingManager.isSuppressed() || supportFragmentManager.findFragmentByTag(RateAppFlowFragment.TAG) != null) return
        appRatingManager.markFirstDialogShown()
        RateAppFlowFragment().show(supportFragmentManager, RateAppFlowFragment.TAG)
    }

    private fun showIncompletePurchaseReminder() {
        // The tag check keeps a second reminder from opening while one is already showing.
        if (supportFragmentManager.findFragmentByTag(IncompletePurchaseReminderBottomSheet.INCOMPLETE_PURCHASE_REMINDER_TAG) == null) {
            IncompletePurchaseReminderBottomSheet().show(
                supportFragmentManager,
                IncompletePurchaseReminderBottomSheet.INCOMPLETE_PURCHASE_REMINDER_TAG
            )
        }
    }

    private fun onDeleteResult(result: NumberSettingsResource) {
        // While the result is unfinished, each new value calls showLoading again and returns
        // before any acknowledgement.
        if (!result.isFinished()) {
            showLoading()
            return
        }
        hideLoading()
        viewModel.handleEvent(HomeEffect.NumberResultHandled)
        // A finished result with data counts as a successful delete; without data, only the
        // failure toast is shown.
        if (result.hasData()) {
            onNumberDeleted()
        } else {
            Toast.makeText(this, R.string.mainDeleteNumberFailed, Toast.LENGTH_LONG).show()
        }
    }

    private fun onLinkNumbers(link: ActiveNumbersResponseWrapper) {
        // No account and no active number end in the same toast; with a single number, the link
        // goes straight to that number.
        when (val result = link.activeNumbersResponse) {
            SearchResult.NoAccount, SearchResult.NoActiveNumbers ->
                Toast.makeText(this, R.string.mainLinkNoActiveNumber, Toast.LENGTH_LONG).show()
            is SearchResult.SingleActiveNumbersFound ->
                viewModel.selectOtherNumber(result.data.phoneId, link.action.otherNumber)
            is SearchResult.ActiveNumbersFound -> {
                // The number to use is picked in the menu; the link waits for that choice.
                pendingLink = link
                // The selection is cleared so the user has to tap a number; onPhoneNumberSelected
                // then consumes the pending link.
                openMenu(null)
                Toast.makeText(this, R.string.mainLinkPickNumber, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun openDialer(dialer: PhoneNumberForDialer) {
        // The dialer's number becomes currentNumber, and the dialpad replaces the shown screen
        // without a back-stack entry.
        showNumberScreen(dialer.phoneNumber, DialpadFragment.newInstanceWithOtherNumber(dialer.phoneNumber, dialer.otherNumber))
    }

    private fun onPlayServicesStatus(status: PlayServiceStatusResult) {
        // Only user-recoverable errors get a dialog, and getErrorDialog may return null; the
        // status is acknowledged in every case.
        if (status.status == AvailabilityStatus.USER_RECOVERABLE_ERROR) {
            GoogleApiAvailability.getInstance()
                .getErrorDialog(this, status.resultCode, REQUEST_PLAY_SERVICES)
                ?.show()
        }
        viewModel.handleEvent(HomeEffect.PlayServicesStatusHandled)
    }

    private fun showVersionDeprecated() {
        AlertDialog.Builder(this)
            .setTitle(R.string.mainVersionDeprecatedTitle)
            .setMessage(R.string.mainVersionDeprecatedMessage)
            .setPositiveButton(R.string.mainVersionDeprecatedUpdate) { _, _ ->
                lockScreenReceiver.markExternalNavigation()
                // lockScreenReceiver is told about the external navigation before the store
                // listing opens; the dialog has no negative button.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            }
            .show()
    }

    // ---- loading overlay (used by the screens) -------------------------------------------------

    fun showLoading() {
        loadingContainer.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingContainer.visibility = View.GONE
    }

    fun setLoadingMessage(title: String?, message: String?) {
        // A null title clears the title text; a null or empty message hides the message view. For
        // example, ("Deleting", null) shows only the title.
        loadingTitle.text = title
        loadingMessage.text = message
        loadingMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    // The screens (blocked numbers, calls, call routing) drive this same overlay through LoadingOverlayHost.
    override fun setLoadingOverlayMessage(title: String?, message: String?) = setLoadingMessage(title, message)

    /**
     * The LoadingOverlayHost methods share the same views and visibility as the public methods
     * above.
     */
    override fun showLoadingOverlay() = showLoading()

    override fun hideLoadingOverlay() = hideLoading()

    /** Called when a screen (e.g. the incomplete-purchase reminder) asks for fresh data. */
    fun onRefresh() {
        // Only the campaigns are reloaded; the menu and the shown screen stay as they are.
        viewModel.loadCampaigns()
    }

    // ---- calls from the screens ----------------------------------------------------------------

    fun openBuyNumber() {
        // Opens the purchase flow with default builder arguments; no tag check is made, unlike the
        // reminder and rating dialogs.
        PurchaseFlowBottomSheet.newInstance(SelectCountryFragmentArgs.Builder().build())
            .show(supportFragmentManager, TAG_PURCHASE_FLOW)
    }

    override fun gotoPurchaseCredits() {
        // Pushed onto the back stack, so back returns to the screen that asked for credits.
        pushScreen(BuyCreditsFragment())
    }

    fun openDialpad(number: PhoneNumber) {
        pushScreen(DialpadFragment.newInstance(number))
    }

    fun openContactDetails(number: PhoneNumber, otherNumber: String?, callGroup: List<*>?) {
        // A null call group becomes an empty list, and the entries are copied into a new
        // ArrayList; 0 is passed through as given.
        pushScreen(
            ContactDetailFragment.newInstanceWithCallGroup(number, otherNumber, 0, ArrayList(callGroup.orEmpty()))
        )
    }

    override fun openMenu() = openMenu(currentNumber)

    override fun openMenu(selectedNumber: PhoneNumber?) {
        // Clearing the selection when no number is given is what lets a waiting link treat the
        // next tap as a fresh choice.
        if (selectedNumber != null) {
            navigationMenu.selectPhoneNumber(selectedNumber.id)
        } else {
            navigationMenu.clearSelection()
        }
        navigationMenu.resetMenu()
        // Campaigns are reloaded on every opening of the menu.
        viewModel.loadCampaigns()
    }

    private fun closeMenu() {
        // Does nothing when the menu is already collapsed.
        if (navigationMenu.isExpanded) navigationMenu.animateCollapse()
    }

    override fun toggleMenu() {
        // Opening from the toggle always selects currentNumber, or nothing when it is null.
        if (navigationMenu.isExpanded) closeMenu() else openMenu(currentNumber)
    }

    override fun showContacts() {
        // Adds the contacts screen on top of the back stack and leaves currentNumber unchanged.
        currentNumber?.let { pushScreen(NumberContactsFragment.newInstance(it)) }
    }

    override fun openContacts() {
        // Replaces the shown screen instead, and goes through showNumberScreen like the other
        // number screens.
        currentNumber?.let { showNumberScreen(it, NumberContactsFragment.newInstance(it)) }
    }

    override fun onNumberDeleted() {
        // Cleared first so the next menu update locks the menu; then the whole back stack is
        // popped, the remaining screen removed, and the menu opened with no selection.
        currentNumber = null
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        getCurrentFragment()?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        openMenu(null)
    }

    // ---- navigation menu -----------------------------------------------------------------------

    override fun onMenuToggle() = toggleMenu()

    /**
     * Help and settings do not depend on a number, so currentNumber is passed but not used.
     */
    override fun onHelpClicked() = navigateTo(NavigationTarget.SUPPORT, currentNumber)

    override fun onSettingsClicked() = navigateTo(NavigationTarget.SETTINGS, currentNumber)

    override fun onFirstTimeDismissed() {
        // Both calls are made on every dismissal, in this order.
        viewModel.disableFirstTime()
        viewModel.completeOnboarding()
    }

    override fun onBuyNumberClicked() = openBuyNumber()

    override fun onPhoneNumberSelected(phoneNumber: PhoneNumber) {
        // A waiting link takes the tap: the chosen number goes to the view model with the link's
        // other number, no screen opens, and the link is used only once.
        val link = pendingLink
        if (link != null) {
            pendingLink = null
            viewModel.selectOtherNumber(phoneNumber.id, link.action.otherNumber)
            return
        }
        // Without a waiting link, picking a number always opens its messages screen.
        showNumberScreen(phoneNumber, NumberMessagesFragment.newInstance(phoneNumber))
    }

    override fun showBottomPromo(banner: BannerVO) {
        // Banner types other than these two do nothing.
        when (banner) {
            is PromoMenuItem -> openBuyNumber()
            is CaptionedImageCardItem -> {
                banner.contentCard.logClick()
                // The click is logged before the flow opens, and the card reaches the flow as its
                // JSON string.
                AdCampaignFlowFragment.newInstance(banner.contentCard.forJsonPut().toString())
                    .show(supportFragmentManager, TAG_AD_CAMPAIGN)
            }
        }
    }

    override fun onAdCampaignCloseRequest(banner: BannerVO) {
        // Only campaign cards can be dismissed; other banner types are ignored.
        if (banner is CaptionedImageCardItem) viewModel.dismissCampaign(banner)
    }

    // ---- number screens ------------------------------------------------------------------------

    override fun onHostReady() {
        // The result comes back through popupLiveData, which launches the review flow.
        viewModel.maybeRequestRating()
    }

    override fun openCompose(number: PhoneNumber) {
        pushScreen(NumberComposeFragment.newInstance(number))
    }

    override fun openContactEditor(number: PhoneNumber, filterType: ContactFilterType, contactName: String?) {
        // An Alleren contact of the list opens as itself (found by the name the list hands on).
        val contact = if (filterType != ContactFilterType.ALLEREN || contactName == null) null
            else AllerenApp.instance.appComponent.contactsDbTransaction.findAllAlleren(contactName).firstOrNull { it.name == contactName }
        pushScreen(if (contact != null) ContactDetailFragment.newInstanceFromConversation(number, contact.id, null, 0)
            else ContactDetailFragment.newInstance(number, contactName))
    }

    override fun openRestore() {
        currentNumber?.let {
            // Does nothing when no number is shown; the sheet uses the same tag as the purchase
            // flows.
            restore.NumberRestoreSheet.newInstance(it).show(supportFragmentManager, TAG_PURCHASE_FLOW)
        }
    }

    override fun openNumberDetails() {
        currentNumber?.let { pushScreen(NumberSettingsFragment.newInstance(it)) }
    }

    override fun openChangePlan(number: PhoneNumber) {
        // Opens the extend flow for the given number, with a null name passed as an empty string
        // and isExtend set to true.
        com.alleren.base.purchases.ExtendFlowBottomSheet.newInstance(
            com.alleren.base.purchases.packages.numbers.ChoosePackageFragmentArgs.Builder(number.number, number.name.orEmpty())
                .setIsExtend(true)
                .build()
        ).show(supportFragmentManager, TAG_PURCHASE_FLOW)
    }

    override fun openNumberSettings(number: PhoneNumber) {
        pushScreen(NumberSettingsFragment.newInstance(number))
    }

    override fun showInsufficientBalance() {
        // The positive button pushes the credits screen, so back returns here.
        AlertDialog.Builder(this)
            .setMessage(R.string.mainInsufficientBalance)
            .setPositiveButton(R.string.mainBuyCredits) { _, _ -> gotoPurchaseCredits() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // ---- purchases -----------------------------------------------------------------------------

    override fun goToHome() {
        // Pops the whole back stack, then shows the current number's messages, or the menu with no
        // selection when no number is shown.
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        viewModel.loadCampaigns()
        currentNumber?.let { showNumberScreen(it, NumberMessagesFragment.newInstance(it)) } ?: openMenu(null)
    }

    override fun goToNumber(phoneNumber: PhoneNumber) {
        viewModel.loadCampaigns()
        // Unlike goToHome, this keeps the back stack and swaps only the shown screen.
        showNumberScreen(phoneNumber, NumberMessagesFragment.newInstance(phoneNumber))
    }

    /**
     * Both package purchases end on the bought or extended number's messages screen.
     */
    override fun goToBuyNumberPackageDone(phoneNumber: PhoneNumber) = goToNumber(phoneNumber)

    override fun gotoBuyNumberExtensionPackageDone(phoneNumber: PhoneNumber) = goToNumber(phoneNumber)

    /**
     * Credit purchases are not tied to a number, so they return home.
     */
    override fun goToBuyCreditsDone() = goToHome()

    companion object {
        /** Extra that tells this screen to keep its state when it comes back from the call screen. */
        const val ignoreResumeExtra = "XTRAS_IGNORE_RESUME"

        /** Set by NotificationService when a rating push found no open home screen: shown on the next resume. */
        @JvmField
        var rateAppPending = false

        // Matches the filter of rateAppReceiver; because the receiver is not exported, only
        // broadcasts from this app reach it.
        private const val ACTION_RATE_APP = "rate_app"

        // Shared by the trial, buy-number, restore and change-plan sheets.
        private const val TAG_PURCHASE_FLOW = "purchaseFlow"
        private const val TAG_AD_CAMPAIGN = "adCampaign"
        // Request code given to the error dialog; its result reaches onActivityResult, which
        // ignores the code.
        private const val REQUEST_PLAY_SERVICES = 9000
    }
}
