/*
 * Hosts the app's main screen: one fragment container, a sliding menu panel, a progress overlay
 * and an on-call banner. Every way in (first launch, new intents, app shortcuts, deep links and
 * notification-action URLs) becomes an ITEMS value in a Bundle, and loadFragmentFromBundle turns
 * that value into a set of fragment transactions on R.id.container. Some navigation is deferred: a
 * method stores the next fragment in mNextContentFragment, and closeMenu commits it while the
 * panel collapses. onResume checks the account, starts the background sync chain once per
 * instance, and registers a broadcast receiver that onPause removes; EventBus is registered from
 * onStart to onStop. The activity also places calls, either directly through CallActivity or as a
 * server-side bridge request, and reports terms-of-service acceptance to the server.
 */
package com.alleren.base.activities;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.adjust.sdk.Adjust;
import com.velvato.maelstrom.models.eventTypes.GenericEventBuilder;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.alleren.base.Constants;
import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.ProgressDialogOverlayInterface;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.activities.calls.CallActivity;
import com.alleren.base.activities.dialogs.ContactRequestActivity;
import com.alleren.base.activities.promotions.MarketingPromptActivity;
import com.alleren.base.activities.promotions.RateAppActivity;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.NavigationMenuView;
import com.alleren.base.components.messaging.NumberMessageDetailFragment;
import com.alleren.base.databaseTransaction.AccountSubscriptionsDbTransaction;
import com.alleren.base.databaseTransaction.InitialSyncStatusDBTransaction;
import com.alleren.base.databaseTransaction.NumbersDBTransaction;
import com.alleren.base.eventBus.accountEvents.AccountSubscriptionUpdatedEvent;
import com.alleren.base.eventBus.accountEvents.AccountUpdateEvent;
import com.alleren.base.eventBus.db.EventUpdatedEvent;
import com.alleren.base.eventBus.db.EventsReadUpdatedEvent;
import com.alleren.base.eventBus.db.EventsRefreshedEvent;
import com.alleren.base.eventBus.db.EventsUpdatedEvent;
import com.alleren.base.eventBus.db.PhoneNumberUpdatedEvent;
import com.alleren.base.eventBus.db.PhoneNumbersUpdatedEvent;
import com.alleren.base.eventBus.messaging.errors.AddressNotVerifiedErrorEvent;
import com.alleren.base.fragments.EmptyFragment;
import com.alleren.base.fragments.AllerenFragment;
import com.alleren.base.fragments.TrialNumberSearchFragment;
import com.alleren.base.fragments.accountSettings.AccountNotificationSettingsFragment;
import com.alleren.base.fragments.accountSettings.AccountSettingsMyAccountFragment;
import com.alleren.base.fragments.accountSettings.AccountSettingsRootFragment;
import com.alleren.base.fragments.accountSettings.BlockedNumbersFragment;
import com.alleren.base.fragments.accountSettings.DeleteAccountFragment;
import com.alleren.base.fragments.accountSettings.DeviceSettingsFragment;
import com.alleren.base.fragments.accountSettings.DiagnosticsFragment;
import com.alleren.base.fragments.accountSettings.DropboxIntegrationsFragment;
import com.alleren.base.fragments.accountSettings.ExpiryNotificationSettingsFragment;
import com.alleren.base.fragments.accountSettings.IntegrationsFragment;
import com.alleren.base.fragments.accountSettings.SlackIntegrationsFragment;
import com.alleren.base.fragments.accountSettings.SupportSettingsFragment;
import com.alleren.base.fragments.number.NumberCallsFragment;
import com.alleren.base.fragments.number.NumberComposeFragment;
import com.alleren.base.fragments.number.NumberContactsFragment;
import com.alleren.base.fragments.number.NumberGreetingFragment;
import com.alleren.base.fragments.number.NumberMessagesFragment;
import com.alleren.base.fragments.number.NumberPhoneFragment;
import com.alleren.base.fragments.number.NumberRestoreFragment;
import com.alleren.base.fragments.number.settings.NumberAutoReplyFragment;
import com.alleren.base.fragments.number.settings.NumberCallBridgingFragment;
import com.alleren.base.fragments.number.settings.NumberCallForwardFragment;
import com.alleren.base.fragments.number.settings.NumberCallManagementFragment;
import com.alleren.base.fragments.number.settings.NumberSettingsFragment;
import com.alleren.base.helpers.EventTracker;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.accounts.AccountManager;
import com.alleren.base.helpers.deepLinks.AppDeepLink;
import com.alleren.base.helpers.http.AsyncRestHelper;
import com.alleren.base.helpers.http.HTTPHelper;
import com.alleren.base.helpers.http.json.SingleItemResponse;
import com.alleren.base.helpers.util.CallUtil;
import com.alleren.base.helpers.util.ShortcutUtil;
import com.alleren.base.helpers.util.SupportHelper;
import com.alleren.base.helpers.util.ViewUtil;
import com.alleren.base.interfaces.ActivityResultHandler;
import com.alleren.base.interfaces.BackButtonHandler;
import com.alleren.base.interfaces.BackStackChangeHandler;
import com.alleren.base.interfaces.CustomStatusBarColor;
import com.alleren.base.interfaces.DrawerInterface;
import com.alleren.base.interfaces.NavigationHandler;
import com.alleren.base.interfaces.PurchaseCompletedHandler;
import com.alleren.base.interfaces.PurchaseCompletedListener;
import com.alleren.base.interfaces.RefreshViewHandler;
import com.alleren.base.interfaces.SideMenuFragmentInterface;
import com.alleren.base.interfaces.SideMenuInterface;
import com.alleren.base.models.factories.ConversationFactory;
import com.alleren.base.models.server.Account;
import com.alleren.base.models.server.AccountSubscription;
import com.alleren.base.models.server.InitialSyncStatus;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.notifications.FCMHelper;
import com.alleren.base.purchases.countries.SelectCountryFragment;
import com.alleren.base.purchases.packages.credits.BuyCreditsFragment;
import com.alleren.base.purchases.packages.numbers.AddressInfoFragment;
import com.alleren.base.purchases.packages.numbers.ChoosePackageFragment;
import com.alleren.base.receivers.InitialSyncBroadcastReceiver;
import com.alleren.base.services.DataService;
import com.alleren.base.services.InitialSyncService;
import com.alleren.base.services.NotificationIntentProcessor;
import com.alleren.base.services.SyncStreamRequest;
import com.alleren.base.services.SynchronizeStreamsThread;
import com.alleren.base.services.V3UpgradeService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zendesk.core.Zendesk;
import zendesk.support.guide.HelpCenterActivity;

/**
 * Deep links on these paths open this activity. When such an intent reaches onNewIntent with
 * is_deep_link_flag set, its extras go straight to loadFragmentFromBundle. That means the extras
 * must already carry an XTRAS_ITEM value and any ids the chosen branch reads.
 */
@AppDeepLink({"/BuyCredits",
              "/BuyPhone", "/ClaimSubscriptionLine/{SubscriptionId}", "/ExtendPhone/{PhoneId}", "/RestorePhone/{PhoneId}",
              "/VerifyAddress/{PhoneId}", "/NAVerifyAddress/{PhoneId}", "/Menu",
              "/FreeNumberSearch", "/CreateMessengerProfile", "/MessengerConversationList/{ProfileId}", "/MessengerConversation/{ProfileId}/{ConversationId}",
              "/MessengerCompose/{ProfileId}", "/MessengerContactList/{ProfileId}", "/MessengerCallList/{ProfileId}", "/MessengerProfileSettings/{ProfileId}",
              "/PhoneConversationList/{PhoneId}", "/PhoneConversation/{PhoneId}/{ConversationId}", "/PhoneCallList/{PhoneId}", "/PhoneVoicemailList/{PhoneId}", "/PhoneContactList/{PhoneId}", "/PhoneDialpad/{PhoneId}",
              "/PhoneCompose/{PhoneId}", "/PhoneSettings/{PhoneId}", "/PhoneSettings/{PhoneId}/CallForward", "/PhoneSettings/{PhoneId}/CallManagement",
              "/PhoneSettings/{PhoneId}/VoicemailGreeting", "/PhoneSettings/{PhoneId}/RalriVio", "/PhoneSettings/{PhoneId}/AutoReply",
              "/Settings", "/Settings/IntegrationList", "/Settings/IntegrationSlack", "/Settings/IntegrationDropbox", "/Settings/BlockedNumbersList", "/Settings/DeviceSettings", "/Settings/ExpiryNotification",
              "/Settings/AccountSettings", "/Settings/AccountDelete", "/Settings/NotificationSettings",
              "/Support", "/Support/{TicketId}", "/Diagnostics",
              "/RateApp",
              "/resetPassword/{token}"
             })
public class MainActivity extends BaseSecurityActivity implements ProgressDialogOverlayInterface, SideMenuInterface, PurchaseCompletedHandler, NavigationHandler,
        Animator.AnimatorListener, HasSupportFragmentInjector, SharedData.OnAppOptionsLoadedListener {

    // Broadcast action handled by mIntentReceiver; the broadcast's extras are passed unchanged to
    // ContactRequestActivity.
    public static final String CONTACT_REQUEST = "contact_request";

    // Broadcast action that asks whether a conversation is on screen. The answer goes back through
    // the broadcast result code rather than through any navigation.
    public static final String CONVERSATION_ACTIVE = "conversation_active";
    public static final String RATE_APP = "rate_app";
    // Extras key checked in onNewIntent; when it is true, the new intent is consumed without
    // changing the screen.
    public static String IGNORE_RESUME = "IGNORE_RESUME";
    // Request code given to the Play Services error dialog. onActivityResult has no branch for it,
    // so its result falls through to the current fragment.
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    // Static, so another screen can set it before this activity resumes. onResume clears it before
    // launching the rate prompt, so the prompt appears once per request.
    public static boolean mShowRateAppOnNextLoad;
    // Bundle key under which onSaveInstanceState stores SharedData's current PhoneNumber and
    // onCreate reads it back.
    private static String STATE_NUMBER = "number";
    private static String TAG = "com.alleren.base.activities.MainActivity";
    // Set by onAppOptionsLoaded when the activity was not yet started, and cleared by onResume
    // when it shows the deferred marketing prompt.
    private static boolean showMarketingPromptOnNextLoad;
    @Inject
    FCMHelper FCMHelper;
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    // Drawer panel that holds the navigation menu. createNavigationDrawer gives it zero height and
    // disables touch, so only code opens or closes it.
    private SlidingUpPanelLayout _slideMenu;


    // Full-screen progress view. showOverlay and hideOverlay toggle it together with the window's
    // not-touchable flag.
    private View progressDialogView;
    private CustomFontTextView progressDialogSubtitleView;
    private CustomFontTextView progressDialogTitleView;
    // Together with mNextContentFragment, holds a deferred content swap: the goto methods fill
    // both, and closeMenu commits the fragment and resets both.
    private boolean mChangeContentFragment = false;
    private Fragment mNextContentFragment;
    // When non-null at the moment the panel collapses, MenuListener pushes this fragment onto the
    // back stack with a slide-up animation and then clears it.
    private Fragment mNextModalContentFragment;
    // Set by gotoNumber when the already-shown messages screen is reselected; on collapse, the
    // current fragment's refreshView runs instead of a replacement.
    private boolean mRefreshContentFragment = false;
    // A collapse request recorded by closeMenu. onCloseMenu or onAnimationEnd applies it at most
    // once and then resets the flag.
    private boolean mRequestedDrawerPanelStateSet = false;
    private SlidingUpPanelLayout.PanelState mRequestedDrawerPanelState = SlidingUpPanelLayout.PanelState.EXPANDED;
    private boolean isSlideMenuLocked = false;
    // Status bar colours that the panel slide blends between. onCreate and onCloseMenu refresh
    // them from the window and from the current fragment.
    private int mOriginalStatusBarColor;
    private int mCurrentFragmentStatusBarColor;
    private ArgbEvaluator argbEvaluator;
    @Inject
    AccountManager accountManager;
    @Inject
    SharedPreferences settings;
    @Inject
    ShortcutUtil shortcutUtil;
    @Inject
    InitialSyncStatusDBTransaction initialSyncStatusDBTransaction;
    /**
     * Receive intent messages,
     * allows notification of on call status
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {

        // Registered in onResume and unregistered in onPause, so broadcasts are answered only
        // while the activity is resumed. Replies go out through the result code.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (CONVERSATION_ACTIVE.equals(action)) {
                String myNumber = intent.getExtras().getString("data.number");
                String otherNumber = intent.getExtras().getString("data.otherNumber");
                // A result code of 0 tells the sender the message was not shown. That happens when
                // the matching conversation is not on screen or the app is in the background, and
                // the sender then posts a notification itself.
                if (!isConversationOpenFor(myNumber, otherNumber) || !AllerenApp.isAppForeground()) {
                    setResultCode(0); //mark not received, so client shows a notification
                } else {
                    setResultCode(Activity.RESULT_OK); //mark message as having been received and handled by the conversation view
                }
                // Returns right after setting the code; nothing else happens for this action.
                return;
            } else if (CONTACT_REQUEST.equals(action)) {
                // Contact requests and rate-app notifications are always reported as handled once
                // their screen has been started.
                ContactRequestActivity.startContactRequest(MainActivity.this, intent.getExtras());
                setResultCode(Activity.RESULT_OK);
            } else if (RATE_APP.equals(action)) {
                RateAppActivity.onRateAppNotification(MainActivity.this);
                setResultCode(Activity.RESULT_OK);
            }
        }
    };
    // Created only while the first sync is incomplete. A new one is built on each such resume and
    // cleaned up in onPause.
    private InitialSyncBroadcastReceiver intialSyncReceiver;
    private IntentFilter mIntentFilter;
    // Extras of the intent that came from the call screen. returnToCall replays them into
    // CallActivity, and hideOnCallBanner resets them to null.
    private Bundle onCallBundle;
    // Guards startDataThreads so the sync chain starts at most once per activity instance,
    // whichever of onResume or the sync callback reaches it first.
    private boolean threadStarted = false;
    private NavigationMenuView navMenu;
    private ViewGroup bannerContainer;
    private View currentSideMenuSelectedView;
    private View creditsView;
    private View numbersView;

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        // Lets Dagger inject fragments hosted here with the injector that was injected into this
        // activity.
        return fragmentInjector;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as Dagger's Android support expects, so the
        // injected fields are set before restored fragments ask for them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        // The filter is built once and reused by every registration in onResume.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(CONVERSATION_ACTIVE);
        mIntentFilter.addAction(CONTACT_REQUEST);
        mIntentFilter.addAction(RATE_APP);

        setContentView(R.layout.main_activity_layout);
        progressDialogView = findViewById(R.id.progressDialog);
        progressDialogSubtitleView = progressDialogView.findViewById(R.id.subtitle);
        progressDialogTitleView = progressDialogView.findViewById(R.id.title);
        bannerContainer = findViewById(R.id.bannerContainer);

        // A failed drawer setup is only logged. In that case navMenu may stay null, and some later
        // calls check for that.
        try {
            createNavigationDrawer();
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }

        // restore state if available
        if (savedInstanceState != null) {
            try {
                PhoneNumber p = (PhoneNumber) savedInstanceState.getSerializable(MainActivity.STATE_NUMBER);
                SharedData.getInstance().setNumber(p);
            } catch (Exception ex) {
                LoggingHelper.logException(ex);
            }
        } else {
            loadFragmentFromIntent(getIntent());
        }

        if (getIntent() != null) {
            Uri deepLink = getIntent().getData();
            // Hands the deep link URI to the Adjust SDK when the activity is created from one.
            if (deepLink != null) {
                Adjust.appWillOpenUrl(deepLink);
            }
        }
        final MainActivity activity = this;
        // After every back stack change, the top fragment is told it is showing again. The menu is
        // unlocked only for fragments that implement SideMenuFragmentInterface and locked for all
        // others.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            FragmentManager fm = activity.getSupportFragmentManager();
            if (fm != null) {
                Fragment fragment = activity.getCurrentFragment();
                if (fragment != null) {
                    if (fragment instanceof BackStackChangeHandler) {
                        ((BackStackChangeHandler) fragment).onFragmentResume();
                    }

                    // lock or unlock navigation drawer depending on if side menu fragment
                    if (fragment instanceof SideMenuFragmentInterface) activity.unlockMenu();
                    else activity.lockMenu();
                }
            }
        });
        Window window = getWindow();
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so the
        // flag is added before the starting colour is read.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mOriginalStatusBarColor = window.getStatusBarColor();
        mCurrentFragmentStatusBarColor = mOriginalStatusBarColor;
        argbEvaluator = new ArgbEvaluator();
        PermissionHelper.basePermissionUpgrade(this);
        // App shortcuts exist from API 25 (N_MR1), so older devices skip building them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutUtil.buildAppShortCuts();
        }
    }

    // Returns true only when Play Services reports SUCCESS. A recoverable error shows the fix-up
    // dialog; any other error finishes the activity. Both failure paths return false.
    private boolean checkPlayServices() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                GooglePlayServicesUtil.getErrorDialog(status, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    private void startDataThreads() {
        // The flag is set before any work, so a second call from onResume or the sync callback is
        // blocked at once.
        threadStarted = true;
        AllerenApp.instance.setUpServices();
        // check fcm device token
        String fcmToken = settings.getString("FCM_Token_Alleren", null);

        // checkPlayServices is evaluated first, so its dialog or finish() happens even when a
        // token is already stored. Push registration starts only when Play Services is ready and
        // no token is saved under FCM_Token_Alleren.
        if (checkPlayServices() && fcmToken == null) {
            FCMHelper.registerForPushNotifications();
        }


        // start the sync threads one after another
        new Thread() {
            @Override
            public void run() {
                // Runs on a new background thread; Looper.prepare lets code on this thread create
                // Handlers.
                Looper.prepare();

                // Each sync thread is joined before the next one starts. The order is therefore
                // fixed: accounts, blocked numbers, numbers, integrations, subscriptions,
                // auto-reply rules, and finally the stream sync request.
                try {
                    DataService.SynchronizeAccountsThread syncAccountsThread = new DataService.SynchronizeAccountsThread(accountManager);
                    syncAccountsThread.start();
                    syncAccountsThread.join();

                    DataService.SynchronizeBlockedNumbersThread blockedNumbersThread = new DataService.SynchronizeBlockedNumbersThread();
                    blockedNumbersThread.start();
                    blockedNumbersThread.join();

                    DataService.SynchronizeNumbersThread numbersThread = new DataService.SynchronizeNumbersThread();
                    numbersThread.start();
                    numbersThread.join();

                    DataService.SynchronizeIntegrationsThread integrationsThread = new DataService.SynchronizeIntegrationsThread();
                    integrationsThread.start();
                    integrationsThread.join();

                    DataService.SynchronizeSubscriptionsThread subscriptionsThread = new DataService.SynchronizeSubscriptionsThread();
                    subscriptionsThread.start();
                    subscriptionsThread.join();

                    DataService.SynchronizeAutoReplyRulesThread autoReplyRulesThread = new DataService.SynchronizeAutoReplyRulesThread();
                    autoReplyRulesThread.start();

                    autoReplyRulesThread.join();

                    // The stream sync is queued only after every earlier sync thread has finished.
                    SynchronizeStreamsThread.getInstance().requestSync(new SyncStreamRequest(false, false, null, null));
                } catch (InterruptedException ex) {
                    LoggingHelper.logException(ex);

                }
            }

        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run more than once for the same instance, and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(MainActivity.this)) {
            EventBus.getDefault().register(MainActivity.this);
        }
        // Counts an app launch for the rate-app logic on every start, not only on creation.
        RateAppActivity.onAppLaunched(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no stored account the user is signed out and onResume stops here. The receiver is
        // then never registered, which the catch in onPause tolerates.
        Account account = accountManager.getAccount();
        if (account == null) {
            AllerenApp.instance.signout(MainActivity.this);
            return;
        }

        if (!AllerenPhone.getInstance().isListening()) AllerenPhone.getInstance().startListening();

        // When the first sync is already done, the chain starts once, unless a V3 upgrade is
        // running. Until the first sync is done, the overlay is shown if there is no sync status
        // yet or its SMS timestamp is 0; otherwise the chain starts right away.
        if (!threadStarted && !V3UpgradeService.isV3UpgradeInProcess() && account.isCompletedFirstSync()) {
            startDataThreads();
        } else if (!account.isCompletedFirstSync()) {
            InitialSyncStatus syncStatus = initialSyncStatusDBTransaction.getInitialSyncStatus();
            if (syncStatus == null || syncStatus.getSmsTimeStamp() == 0) {
                progressDialogTitleView.setText(R.string.fetching_profile);
                progressDialogSubtitleView.setText("");
                showOverlay();
            } else if (!threadStarted) {
                startDataThreads();
            }
            // The initial sync is not started while a V3 upgrade is running, but the receiver
            // below is still set up.
            if (!V3UpgradeService.isV3UpgradeInProcess()) {
                InitialSyncService.startInitialSync();
            }
            // init the receiver
            intialSyncReceiver = new InitialSyncBroadcastReceiver(this, new Runnable() {
                // Runs when the initial-sync broadcast arrives. It starts the data threads if they
                // have not run yet, then removes the overlay shown earlier in onResume.
                @Override
                public void run() {
                    // when the broadcast is received run our callback
                    if (!threadStarted) startDataThreads();
                    hideOverlay();
                    progressDialogTitleView.setText("");
                }
            });
        }
        // start receiver
        ContextCompat.registerReceiver(this, mIntentReceiver, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // mIntentReceiver has just been registered for broadcasts from this app only. App options
        // load next and report back through onAppOptionsLoaded.
        SharedData.getInstance().loadAppOptions(getApplicationContext(), this, 0);
        // Each pending flag is cleared before its prompt launches, so one request shows one
        // prompt.
        if (mShowRateAppOnNextLoad) {
            mShowRateAppOnNextLoad = false;
            RateAppActivity.startRateApp(this, RateAppActivity.ViewMode.RATE);
        }
        if (showMarketingPromptOnNextLoad) {
            showMarketingPromptOnNextLoad = false;
            MarketingPromptActivity.showMarketingPrompt(this);
        }
    }

    @Override
    protected void onPause() {
        try {
            if (intialSyncReceiver != null) { // cleanup the initial sync receiver
                // The initial-sync receiver is cleaned up first. unregisterReceiver throws
                // IllegalArgumentException when mIntentReceiver is not registered, for example
                // after onResume returned early, and that exception is swallowed here.
                intialSyncReceiver.cleanUp(MainActivity.this);
            }
            if (mIntentReceiver != null) unregisterReceiver(mIntentReceiver);
        } catch (IllegalArgumentException e) {
            // no receivers
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart.
        EventBus.getDefault().unregister(MainActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for this request code are read as the rate-app dialog's outcome and never reach
        // the fragment. A rating of 0 reopens RATE, 4 or 5 opens REVIEW, and 1 to 3 opens
        // FEEDBACK; for example, rating 3 leads to FEEDBACK.
        if (requestCode == 43584) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // XTRAS_ACTION holds a ViewMode ordinal and must be within range of values().
                RateAppActivity.ViewMode mode = RateAppActivity.ViewMode.values()[data.getExtras().getInt("XTRAS_ACTION")];

                if (mode == RateAppActivity.ViewMode.REVIEW) {
                    RateAppActivity.openGoogleStore(this);
                } else if (mode == RateAppActivity.ViewMode.RATE) {
                    int rating = data.getExtras().getInt("XTRAS_RATE_VAL");
                    if (rating == 0) {
                        RateAppActivity.startRateApp(this, RateAppActivity.ViewMode.RATE);
                    } else {
                        RateAppActivity.ViewMode viewmode = rating >= 4 ? RateAppActivity.ViewMode.REVIEW : RateAppActivity.ViewMode.FEEDBACK;
                        RateAppActivity.startRateApp(this, viewmode);
                    }
                }
            }
            return;
        }

        // For this request code, an OK result reports the required terms-of-service version to the
        // server. The result is still forwarded to the fragment afterwards.
        if (requestCode == 49734 && resultCode == Activity.RESULT_OK) {
            sendAgreeToServer(SharedData.getInstance().getRequiredTermsOfServiceVersion());
        }
        Fragment f = getCurrentFragment();
        // Only one handler gets the result, tried in this order: PurchaseCompletedListener, then
        // ActivityResultHandler, then the fragment's own onActivityResult.
        if (f != null && f instanceof PurchaseCompletedListener) {
            ((PurchaseCompletedListener) f).onPurchaseCompleted(requestCode, resultCode, data);
        } else if (f != null && f instanceof ActivityResultHandler) {
            ((ActivityResultHandler) f).handleOnActivityResult(requestCode, resultCode, data);
        } else if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {

        boolean isHandled = false;

        FragmentManager fm = getSupportFragmentManager();

        // check if back button can be handled by fragment
        Fragment f = fm.findFragmentById(R.id.container);
        // The fragment in the container gets the first chance to consume Back.
        if (f != null && f instanceof BackButtonHandler) {
            BackButtonHandler bh = (BackButtonHandler) f;
            isHandled = bh.handleBackButton();
        }

        // if not handled, and no back stack, then open the menu
        if (!isHandled) {
            // With an empty back stack and the menu closed, Back opens the menu. With the menu
            // already open, the default handling runs, which finishes the activity when nothing is
            // stacked.
            if (fm.getBackStackEntryCount() == 0 && !isMenuOpen()) {
                openMenu();
                isHandled = true;
            }

            if (!isHandled) {
                // If the default handling throws IllegalStateException, the app goes to the home
                // screen instead of crashing.
                try {
                    super.onBackPressed();
                } catch (IllegalStateException ex) {
                    goToHome();
                    Log.e(TAG, ex.getMessage());
                }
            }
        }
    }

    private void processShortcutRequest(Bundle extras) {
        // Callers only come here with a non-empty shortcut string. An unknown value is logged and
        // returns before any tracking event is sent.
        String shortCut = extras.getString("com.alleren.base.activities.MainActivity.shortCuts");
        GenericEventBuilder maelstrom = new GenericEventBuilder();

        switch (shortCut) {
            case "SHORTCUT_BUYNUMBER":
                maelstrom.setStringField(ShortcutUtil.SHORTCUT_EVENT_NAME.buyNumber.toString());
                closeMenu();
                gotoBuyNumber(null);
                break;
            case "SHORTCUT_VIEW_NUMBER":
                maelstrom.setStringField(ShortcutUtil.SHORTCUT_EVENT_NAME.favoriteNumber.toString());
                closeMenu();
                // The stored favourite number is looked up. If none is found, goToNumber receives
                // null and goes home.
                goToNumber(NumbersDBTransaction.find(shortcutUtil.getShortcutNumber()));
                break;
            case "SHORTCUT_SUPPORT":
                maelstrom.setStringField(ShortcutUtil.SHORTCUT_EVENT_NAME.support.toString());
                closeMenu();
                goToSupport();
                break;
            default:
                Log.e(TAG, "INVALID SHORTCUT ADD YOUR SWITCH BRANCHES AND UPDATE THE MAELSTROM DOCS.");
                return;

        }

        // One APP_SHORTCUT event is sent per recognised shortcut, after its navigation has run.
        EventTracker.trackCustomEvent("APP_SHORTCUT", maelstrom.createGenericEvent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        // The checks run in order, and the first match wins: call-screen origin, app shortcut,
        // IGNORE_RESUME (which leaves the screen unchanged), deep link, and finally full intent
        // processing.
        if (extras != null && extras.getBoolean("XTRAS_CALLSCREEN_ORIGIN", false)) {
            showActivityWhileOnCall(intent);
        } else if (extras != null && !TextUtils.isEmpty(extras.getString("com.alleren.base.activities.MainActivity.shortCuts"))) {
            processShortcutRequest(extras);
        } else if (extras != null && extras.getBoolean(IGNORE_RESUME, false)) {
        } else if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            // Deep-link extras go directly to loadFragmentFromBundle, without the notification-URL
            // conversion done in loadFragmentFromIntent.
            loadFragmentFromBundle(intent.getExtras());
        } else {
            Log.w(TAG, "LOADING NEW INTENT");
            loadFragmentFromIntent(intent);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // If saving the number fails, the error is logged and super still saves the default state.
        try {
            outState.putSerializable(STATE_NUMBER, SharedData.getInstance().getNumber());
        } catch (Exception ex) {
            LoggingHelper.logException(ex);
        }
        super.onSaveInstanceState(outState);
    }

    private void loadFragmentFromIntent(Intent intent) {

        // Without authorization the user is signed out and no screen is loaded.
        if (!AllerenApp.isAuthorized()) {
            AllerenApp.instance.signoutUnauthorized(MainActivity.this);
            return;
        }

        if (intent == null) {
            Log.w(TAG, "NEW INTENT NULL!?!?!");
            return;
        }

        Log.w(TAG, "PROCESSING NEW INTENT");

        Bundle extras = intent.getExtras();

        // if no extras, then go to home
        if (extras == null) {
            // Intents with no extras, such as a plain launcher start, show the home screen.
            goToHome();
            return;
        }

        if (!TextUtils.isEmpty(extras.getString("com.alleren.base.activities.MainActivity.shortCuts"))) {
            processShortcutRequest(extras);
            return;
        }

        // if notification intent, then do that
        Bundle notificationActionExtras = getNotificationActionBundle(intent);
        if (notificationActionExtras != null) {
            extras = notificationActionExtras;
        }

        loadFragmentFromBundle(extras);

    }

    // Routes on the ITEMS value stored under XTRAS_ITEM; a missing value goes home. Most branches
    // first clear the back stack or set a base screen, then push sub-screens with addToBackStack
    // so Back walks down through them.
    @MainThread
    private void loadFragmentFromBundle(Bundle extras) {
        if (extras == null) {
            goToHome();
            return;
        }
        Constants.ITEMS item = (Constants.ITEMS) extras.getSerializable("XTRAS_ITEM");

        // Every item except BLURSCREEN, including a null item, unlocks and closes the menu before
        // navigating.
        if (!Constants.ITEMS.BLURSCREEN.equals(item)) {
            unlockMenu();
            closeMenu();
        }

        if (item == null) {
            Log.w(TAG, "No intent gotoHome");
            goToHome();
        } else {
            String id;
            AccountSubscription accountSubscription = null;

            // When a branch cannot resolve its number, goToHomeIfNotLoaded keeps whatever screen
            // is already shown and loads home only into an empty container.
            switch (item) {
                case TRIAL_NUMBER:
                    Log.w(TAG, "Intent: TRIAL_NUMBER");
                    gotoTrialNumber();
                    break;
                case NUMBER:
                    Log.w(TAG, "Intent: NUMBER");
                    // If XTRAS_NUMBER is absent, goToNumber receives null and goes home.
                    PhoneNumber p1 = (PhoneNumber) extras.get("XTRAS_NUMBER");
                    goToNumber(p1);
                    break;
                case VOICEMAIL:
                    Log.w(TAG, "Intent: VOICEMAIL");
                    PhoneNumber phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }

                    goToNumberVoicemail(phoneNumberForCall, extras.getString("XTRAS_OTHER_NUMBER"));
                    break;
                case BLURSCREEN:
                    Log.w(TAG, "Intent: BLURSCREEN");
                    gotoBlurredScreen(true);
                    break;
                case BUY_CREDITS:
                    Log.w(TAG, "Intent: BUY_CREDITS");
                    gotoPurchaseCredits();
                    break;
                case BUY_NUMBER:
                    Log.w(TAG, "Intent: BUY_NUMBER");
                    // The subscription id is optional; without it, country selection opens with a
                    // null subscription.
                    id = extras.getString("XTRAS_ACCOUNT_SUBSCRIPTION_ID");
                    if (id != null) {
                        accountSubscription = AccountSubscriptionsDbTransaction.findById(id);
                    }
                    gotoBuyNumber(accountSubscription);
                    break;
                // Messenger items go to home.
                case PIN_CALLS:
                    // PIN and messenger items have no screen here and all land on the home screen.
                    goToHome();
                    break;
                case PIN_CONTACTS:
                    goToHome();
                    break;
                case PIN_MESSAGE_DETAIL:
                    goToHome();
                    break;
                case PIN_SETTINGS:
                    goToHome();
                    break;
                case NUMBER_CALLS:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    // updateNumber runs before navigation so the new fragments read the chosen
                    // number from SharedData.
                    updateNumber(phoneNumberForCall);
                    gotoNumberCalls();
                    break;
                case NUMBER_CONTACTS:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    updateNumber(phoneNumberForCall);
                    gotoNumberContacts();
                    break;
                case NUMBER_DIALPAD:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    updateNumber(phoneNumberForCall);
                    gotoNumberPhone();
                    break;
                case NUMBER_MESSAGE_DETAIL:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    // A message-detail link needs the other party's number as well; without it,
                    // nothing opens beyond what is already loaded.
                    String n = extras.getString("XTRAS_OTHER_NUMBER");
                    if (n == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    updateNumber(phoneNumberForCall);
                    // The message list is committed as the base with no back stack entry, and the
                    // detail for this conversation is pushed above it, so Back returns to the
                    // list.
                    clearBackStack();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new NumberMessagesFragment()).commitAllowingStateLoss();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, NumberMessageDetailFragment.newInstance(
                                    phoneNumberForCall, ConversationFactory.getInstance().createSMSConversation(phoneNumberForCall, n)))
                            .addToBackStack(null).commitAllowingStateLoss();

                    break;
                case NUMBER_SETTINGS:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    updateNumber(phoneNumberForCall);
                    gotoNumberSettings();
                    break;
                case SETTINGS:
                    goToSettings();
                    break;
                case SUPPORT:
                    goToSupport();
                    break;
                case NUMBER_EXPIRY:
                    // go to purchase number screen and select extend
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }

                    // A fade transition is set before the package chooser is pushed for extending
                    // this number.
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    AllerenFragment.setCustomAnimation(fragmentTransaction, R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out);

                    fragmentTransaction.replace(R.id.container,
                            ChoosePackageFragment.newInstance(phoneNumberForCall.getCountryCode(), phoneNumberForCall.getNumber(),
                                    phoneNumberForCall.getCountryCode(), true))
                            .addToBackStack(null).commitAllowingStateLoss();

                    // Immediately dismiss notification
                    NotificationIntentProcessor.dismissExpiryNotification(phoneNumberForCall);
                    break;
                case BUY_CREDIT_PACKAGE:
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, BuyCreditsFragment.newInstance(false))
                            .addToBackStack(null).commitAllowingStateLoss();
                    break;
                case ADDRESS_VERIFICATION:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }

                    // goToNumber sets the number's main screen as the base, and the address form
                    // is pushed above it.
                    goToNumber(phoneNumberForCall);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, AddressInfoFragment.newInstance(phoneNumberForCall))
                            .addToBackStack(null).commitAllowingStateLoss();
                    break;
                case RESTORE_NUMBER:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        // Unlike the other number branches, a missing number here leaves the
                        // screen unchanged even when the container is empty. The restore screen is
                        // pushed onto whatever stack exists.
                        return;
                    }
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, NumberRestoreFragment.newInstance(phoneNumberForCall))
                            .addToBackStack(null).commitAllowingStateLoss();
                    break;
                case CREATE_MESSENGER_PROFILE:
                    goToHome();
                    break;
                case MESSENGER_COMPOSE:
                    goToHome();
                    break;
                case NUMBER_COMPOSE:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    // The number's base screen is set first and the compose screen is pushed above
                    // it, so Back returns to that number.
                    updateNumber(phoneNumberForCall);
                    clearBackStack();
                    goToNumber(phoneNumberForCall);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, new NumberComposeFragment())
                            .addToBackStack(null).commitAllowingStateLoss();
                    break;
                case NUMBER_SETTINGS_CALL_MANAGEMENT:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    // The settings screen becomes the base and call management is pushed above it.
                    updateNumber(phoneNumberForCall);
                    clearBackStack();
                    gotoNumberSettings();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, NumberCallManagementFragment.newInstance(phoneNumberForCall))
                            .addToBackStack(null).commitAllowingStateLoss();
                    break;
                case NUMBER_SETTINGS_VOICEMAIL_GREETING:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    // Two levels are pushed above settings, so Back goes from greeting to call
                    // management and then to settings.
                    updateNumber(phoneNumberForCall);
                    clearBackStack();
                    gotoNumberSettings();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, NumberCallManagementFragment.newInstance(phoneNumberForCall))
                            .addToBackStack(null).commitAllowingStateLoss();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, NumberGreetingFragment.newInstance())
                            .addToBackStack(null).commitAllowingStateLoss();
                    break;
                case NUMBER_SETTINGS_CALL_ROUTING:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    // The bridging screen sits above call management, which sits above the
                    // number's settings.
                    updateNumber(phoneNumberForCall);
                    clearBackStack();
                    gotoNumberSettings();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, NumberCallManagementFragment.newInstance(phoneNumberForCall))
                            .addToBackStack(null).commitAllowingStateLoss();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, NumberCallBridgingFragment.newInstance(phoneNumberForCall))
                            .addToBackStack(null).commitAllowingStateLoss();
                    break;
                case NUMBER_SETTINGS_AUTO_REPLY:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    // Auto-reply is pushed directly above the number's settings screen.
                    updateNumber(phoneNumberForCall);
                    clearBackStack();
                    gotoNumberSettings();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, NumberAutoReplyFragment.newInstance(phoneNumberForCall))
                            .addToBackStack(null).commitAllowingStateLoss();
                    break;
                case NUMBER_SETTINGS_CALL_FORWARD:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    // Call forwarding follows the same two-level chain as greeting and bridging.
                    updateNumber(phoneNumberForCall);
                    clearBackStack();
                    gotoNumberSettings();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, NumberCallManagementFragment.newInstance(phoneNumberForCall))
                            .addToBackStack(null).commitAllowingStateLoss();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, NumberCallForwardFragment.newInstance(phoneNumberForCall))
                            .addToBackStack(null).commitAllowingStateLoss();
                    break;
                case MENU:
                    goToHome();
                    // forceOpenMenu opens the menu even if isMenuOpen already reports it open.
                    forceOpenMenu();
                    break;
                case ADD_SUBSCRIPTION_LINE:
                    // A missing id, or an id with no stored subscription, falls back to home if
                    // nothing is loaded; the second case also shows an error toast.
                    id = extras.getString("XTRAS_ACCOUNT_SUBSCRIPTION_ID");
                    if (id == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    accountSubscription = AccountSubscriptionsDbTransaction.findById(id);
                    if (accountSubscription == null) {
                        Toast.makeText(MainActivity.this, R.string.errorOccured, Toast.LENGTH_LONG).show();
                        goToHomeIfNotLoaded();
                        return;
                    }

                    gotoPurchaseNumbers(accountSubscription);
                    break;
                case EXTEND_NUMBER:
                    phoneNumberForCall = CallUtil.getNumberFromBundle(extras);
                    if (phoneNumberForCall == null) {
                        goToHomeIfNotLoaded();
                        return;
                    }
                    // The extend screen is pushed onto the current stack without clearing it
                    // first.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container,
                                    ChoosePackageFragment.newInstance(phoneNumberForCall.getCountryCode(), phoneNumberForCall.getNumber(),
                                            phoneNumberForCall.getCountryCode(), true))
                            .addToBackStack(null).commitAllowingStateLoss();
                    break;
                case SETTINGS_INTEGRATIONS_LIST:
                    goToSettings();
                    // The integrations list is pushed above the settings root.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, IntegrationsFragment.newInstance())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    break;
                case SETTINGS_INTEGRATIONS_SLACK:
                    goToSettings();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, IntegrationsFragment.newInstance())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    // Here the integration detail is pushed above the integrations list, so Back
                    // returns to the list.
                    getSupportFragmentManager().beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .replace(R.id.container, SlackIntegrationsFragment.newInstance())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();

                    break;
                case SETTINGS_INTEGRATIONS_DROPBOX:
                    goToSettings();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, IntegrationsFragment.newInstance())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    getSupportFragmentManager().beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .replace(R.id.container, DropboxIntegrationsFragment.newInstance())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    break;
                // The following settings items open the settings root first, then after a short delay
                // stack an intermediate settings screen and the requested sub-settings screen on top of it.
                case SETTINGS_BLOCKED_NUMBERS:
                    // The settings root is committed at once. After 30 ms, the handler commits the
                    // intermediate screen, runs it immediately with executePendingTransactions,
                    // and then pushes the target screen on top.
                    goToSettings();
                    final MainActivity activity = this;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        activity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, AccountSettingsMyAccountFragment.newInstance())
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        activity.getSupportFragmentManager().executePendingTransactions();
                        activity.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, BlockedNumbersFragment.newInstance())
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }, 30);


                    break;
                case SETTINGS_ACCOUNT_DELETE:
                    // Same delayed two-step chain as blocked numbers, with account deletion on
                    // top.
                    goToSettings();
                    final MainActivity activity1 = this;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        activity1.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, AccountSettingsMyAccountFragment.newInstance())
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        activity1.getSupportFragmentManager().executePendingTransactions();
                        activity1.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, DeleteAccountFragment.newInstance())
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }, 30);
                    break;
                case SETTINGS_DEVICE:
                    goToSettings();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, DeviceSettingsFragment.newInstance())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    break;
                case SETTINGS_NOTIFICATION:
                    goToSettings();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, AccountNotificationSettingsFragment.newInstance())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    break;
                case DIAGNOSTICS:
                    // The diagnostics screen sits above the support settings screen, under the
                    // same delayed pattern.
                    goToSettings();
                    final MainActivity activity2 = this;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        activity2.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, SupportSettingsFragment.newInstance())
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        activity2.getSupportFragmentManager().executePendingTransactions();
                        activity2.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, DiagnosticsFragment.newInstance())
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }, 30);
                    break;
                case SETTINGS_EXPIRY_NOTIFICATION:
                    goToSettings();
                    // Expiry notification settings sit above device settings, under the same
                    // delayed pattern.
                    final MainActivity activity3 = this;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        activity3.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, DeviceSettingsFragment.newInstance())
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                        activity3.getSupportFragmentManager().executePendingTransactions();
                        activity3.getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, ExpiryNotificationSettingsFragment.newInstance())
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }, 30);
                    break;
                case SETTINGS_ACCOUNT:
                    goToSettings();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, AccountSettingsMyAccountFragment.newInstance())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    break;
                case SUPPORT_TICKET:
                    // The support settings screen is pushed above the settings root, and then
                    // SupportHelper opens the ticket named by XTRAS_TICKET_ID.
                    goToSettings();
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, SupportSettingsFragment.newInstance())
                            .addToBackStack(null)
                            .commitAllowingStateLoss();
                    SupportHelper.goToSupportTicket(MainActivity.this, extras.getString("XTRAS_TICKET_ID"));
                    break;
                case RATE_APP:
                    // A base screen is made sure to exist before the rate-app prompt opens over
                    // it.
                    goToHomeIfNotLoaded();
                    RateAppActivity.startRateApp(this, RateAppActivity.ViewMode.RATE);
                    break;
                default:
                    Log.w(TAG, "Intent: default home");
                    goToHome();
                    break;
            }
        }
    }

    // A failed link keeps the current screen; home is loaded only when the container holds no
    // fragment.
    private void goToHomeIfNotLoaded() {
        if (getCurrentFragment() == null) {
            goToHome();
        }
    }

    private void goToSupport() {
        // The settings root becomes the base so Back from support returns to settings.
        goToSettings();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SupportSettingsFragment.newInstance())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    private void updateNumber(PhoneNumber n) {
        // The saved number string is what goToHome later reads to choose the starting screen.
        settings.edit().putString("screen_last_number", n.getNumber()).apply();
        SharedData.getInstance().setNumber(n);
    }

    // Closes the menu and clears the stack, then places the settings root without a back stack
    // entry. executePendingTransactions runs it at once, so screens pushed right after stack on
    // top of the root.
    @Override
    public void goToSettings() {
        closeMenu();
        clearBackStack();
        if (navMenu != null) navMenu.selectAccountSettings();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new AccountSettingsRootFragment()).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    // Turns a notification-action URL stored in XTRAS_NA_URL into a routing bundle. The authority
    // names the action and the path segments carry ids. For example, authority
    // NAOpenNumberMessageDetail with segments [a, b] gives NUMBER_MESSAGE_DETAIL,
    // XTRAS_OTHER_NUMBER b, and the stored number found by a.
    private Bundle getNotificationActionBundle(Intent intent) {

        Bundle extras = intent.getExtras();
        if (extras == null) return null;

        // Returns null when there is no URL, the user is unauthorized, the target number is
        // missing or of the wrong type, the host is unknown, or support was opened directly; the
        // caller then uses the original extras.
        String url = extras.getString("XTRAS_NA_URL");
        if (url == null) return null;

        Uri uri = Uri.parse(url);
        Log.d(TAG, "Performing action " + uri.toString());


        String host = uri.getAuthority();
        List<String> segments = uri.getPathSegments();


        if (!AllerenApp.isAuthorized()) return null;

        Bundle b = new Bundle();
        if ("NABuyCredits".equals(host)) {
            b.putSerializable("XTRAS_ITEM", Constants.ITEMS.BUY_CREDITS);
        } else if ("NABuyCreditPackage".equals(host)) {
            b.putSerializable("XTRAS_ITEM", Constants.ITEMS.BUY_CREDIT_PACKAGE);
        } else if ("NABuyNumber".equals(host)) {
            b.putSerializable("XTRAS_ITEM", Constants.ITEMS.BUY_NUMBER);
        } else if ("NAOpenPIN".equals(host)) {
            // For NAOpenPIN, segment 0 is stored as the conversation id and segment 1 as the phone
            // id. The resulting item goes home in loadFragmentFromBundle.
            b.putSerializable("XTRAS_CONVERSATION_ID", segments.get(0));
            b.putSerializable("XTRAS_PHONE_ID", segments.get(1));
            b.putSerializable("XTRAS_ITEM", Constants.ITEMS.PIN_MESSAGE_DETAIL);
        } else if ("NAOpenPIN".equals(host) || "NAOpenPINCalls".equals(host) || "NAOpenPINContacts".equals(host) || "NAOpenPINMessageDetail".equals(host) || "NAOpenPINSettings".equals(host)) {
            // For the other PIN hosts, segment 0 names a number that must exist and be of pin
            // type, or no bundle is produced.
            PhoneNumber pin = NumbersDBTransaction.find(segments.get(0));
            if (pin == null || pin.getType() != PhoneNumber.Type.pin) return null;
            if ("NAOpenPIN".equals(host)) b.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER);
            else if ("NAOpenPINCalls".equals(host)) b.putSerializable("XTRAS_ITEM", Constants.ITEMS.PIN_CALLS);
            else if ("NAOpenPINContacts".equals(host))
                b.putSerializable("XTRAS_ITEM", Constants.ITEMS.PIN_CONTACTS);
            else if ("NAOpenPINMessageDetail".equals(host)) {
                b.putSerializable("XTRAS_ITEM", Constants.ITEMS.PIN_MESSAGE_DETAIL);
                b.putSerializable("XTRAS_OTHER_NUMBER", segments.get(1));
            } else if ("NAOpenPINSettings".equals(host))
                b.putSerializable("XTRAS_ITEM", Constants.ITEMS.PIN_SETTINGS);
            else b.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER);
            b.putSerializable("XTRAS_NUMBER", pin);

        } else if ("NAOpenNumber".equals(host) || "NAOpenNumberCalls".equals(host) || "NAOpenNumberContacts".equals(host) || "NAOpenNumberDialpad".equals(host) || "NAOpenNumberMessageDetail".equals(host) || "NAOpenNumberSettings".equals(host)) {
            // Number hosts need segment 0 to name a stored number of twilio type; the
            // message-detail host also reads segment 1 as the other party.
            PhoneNumber p = NumbersDBTransaction.find(segments.get(0));
            if (p == null || p.getType() != PhoneNumber.Type.twilio) return null;
            if ("NAOpenNumber".equals(host)) b.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER);
            else if ("NAOpenNumberCalls".equals(host)) b.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_CALLS);
            else if ("NAOpenNumberContacts".equals(host)) b.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_CONTACTS);
            else if ("NAOpenNumberDialpad".equals(host)) b.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_DIALPAD);
            else if ("NAOpenNumberMessageDetail".equals(host)) {
                b.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_MESSAGE_DETAIL);
                b.putSerializable("XTRAS_OTHER_NUMBER", segments.get(1));
            } else if ("NAOpenNumberSettings".equals(host)) b.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_SETTINGS);
            else b.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER);
            b.putSerializable("XTRAS_NUMBER", p);
        } else if ("NAAccountSettings".equals(host)) b.putSerializable("XTRAS_ITEM", Constants.ITEMS.SETTINGS);
        else if ("NASupport".equals(host)) {
            // Support is initialised on first use and the help centre is started from the
            // application context. Starting from a non-Activity context requires
            // FLAG_ACTIVITY_NEW_TASK, and null is returned because nothing is left to route.
            if (!Zendesk.INSTANCE.isInitialized())
                Zendesk.INSTANCE.init(AllerenApp.getContext(), AllerenApp.getSupportUrl(),
                        AllerenApp.getSupportAppId(), AllerenApp.getSupportClientID());
            Intent supportIntent = HelpCenterActivity.builder().intent(AllerenApp.getContext());
            supportIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AllerenApp.getContext().startActivity(supportIntent);
            return null;
        } else if ("NAFreeNumber".equals(host)) b.putSerializable("XTRAS_ITEM", Constants.ITEMS.TRIAL_NUMBER);
        else if ("NAVerifyAddress".equals(host)) {
            // This host looks the number up by id with findById, while the hosts above use find.
            PhoneNumber number = NumbersDBTransaction.findById(segments.get(0));
            if (number == null || number.getType() != PhoneNumber.Type.twilio) return null;
            b.putSerializable("XTRAS_ITEM", Constants.ITEMS.ADDRESS_VERIFICATION);
            b.putSerializable("XTRAS_NUMBER", number);
        } else return null;

        return b;
    }

    public boolean isConversationOpenFor(String myNumber, String otherNumber) {
        // Returns true only when the shown fragment is a message detail fragment and it reports
        // this exact pair of numbers.
        Fragment f = getCurrentFragment();
        if (f instanceof NumberMessageDetailFragment) {
            return ((NumberMessageDetailFragment) f).isConversationBetween(myNumber, otherNumber);
        }
        return false;
    }

    @Override
    public void hideOverlay() {
        progressDialogView.setVisibility(View.GONE);
        // Removing the not-touchable flag gives input back to the window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void showOverlay() {
        // The overlay is raised above the content, and the window ignores touches until
        // hideOverlay runs.
        progressDialogView.bringToFront();
        progressDialogView.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void hideOverlayDelayed() {
        // Hides the overlay after 2.5 seconds. The Handler is bound to the calling thread's
        // looper, so this must be called from a looper thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                hideOverlay();
            }
        }, 2500);
    }


    @Override
    public void setOverlayInfo(String title, String message) {
        // A null title or message hides that line instead of showing it empty.
        progressDialogTitleView.setText(title);
        progressDialogTitleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        progressDialogSubtitleView.setText(message);
        progressDialogSubtitleView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    protected void createNavigationDrawer() {
        _slideMenu = (SlidingUpPanelLayout) findViewById(R.id.drawer_layout);
        // A zero panel height with touch disabled means the panel is either fully shown or fully
        // hidden, and only code moves it.
        _slideMenu.setPanelHeight(0);
        _slideMenu.setShadowHeight(0);
        _slideMenu.setOverlayed(true);
        _slideMenu.addPanelSlideListener(new MenuListener());
        _slideMenu.setClipPanel(true);
        _slideMenu.setTouchEnabled(false);
        navMenu = findViewById(R.id.navMenu);
        navMenu.setNavigationHandler(this);
    }

    public void gotoNumberCalls() {
        // Each of these number screens clears the stack and replaces the container without a back
        // stack entry, so it becomes the new base.
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new NumberCallsFragment()).commitAllowingStateLoss();
        closeMenu();
    }

    public void gotoNumberContacts() {
        closeMenu();
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new NumberContactsFragment()).commitAllowingStateLoss();
    }

    public void gotoNumberMessages() {
        closeMenu();
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new NumberMessagesFragment()).commitAllowingStateLoss();
    }

    public void gotoNumberPhone() {
        closeMenu();
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new NumberPhoneFragment()).commitAllowingStateLoss();
    }

    public void gotoNumberSettings() {
        closeMenu();
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new NumberSettingsFragment()).commitAllowingStateLoss();
    }

    @Override
    public void goToBuyCreditsDone() {

    }

    @Override
    public void gotoPurchaseCredits() {
        // The credits screen is not committed here; closeMenu commits it as the pending content
        // fragment.
        navMenu.selectCredits();
        clearBackStack();
        mChangeContentFragment = true;
        mNextContentFragment = BuyCreditsFragment.newInstance(false);
        closeMenu();
    }

    // A null subscription is allowed and gives a plain country selection; as with credits,
    // closeMenu commits the screen.
    @Override
    public void gotoPurchaseNumbers(@Nullable AccountSubscription s) {
        clearBackStack();
        navMenu.selectNumbers();
        mChangeContentFragment = true;
        mNextContentFragment = SelectCountryFragment.newInstance(s);
        closeMenu();
    }

    @Override
    public void gotoPurchaseNumbersDelayed() {
        gotoPurchaseNumbers(null);
    }

    public void gotoTrialNumber() {
        // The trial search replaces the stack base but leaves the menu as it is; the delayed
        // variant below closes it 100 ms later.
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new TrialNumberSearchFragment()).commitAllowingStateLoss();
    }

    @Override
    public void gotoTrialNumberDelayed() {
        gotoTrialNumber();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeMenu();
            }
        }, 100);
    }

    /**
     * Shows an empty fragment in the content container.
     */
    public void gotoBlurredScreen(boolean makeVisible) {
        // Shows an empty fragment; an IllegalStateException from the commit is logged instead of
        // thrown.
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, EmptyFragment.newInstance(makeVisible)).commitAllowingStateLoss();
        } catch (IllegalStateException ies) {
            LoggingHelper.logException(ies);
        }
    }

    private void gotoBuyNumber(AccountSubscription accountSubscription) {
        // Country selection replaces the container right away, without going through closeMenu.
        clearBackStack();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SelectCountryFragment.newInstance(accountSubscription)).commitAllowingStateLoss();
    }

    public void gotoAddressVerificationForNumber(String id) {
        // The id must resolve to a stored number, because the overload reads its address status
        // immediately.
        PhoneNumber phoneNumber = NumbersDBTransaction.find(id);
        gotoAddressVerificationForNumber(phoneNumber);
    }

    public void gotoAddressVerificationForNumber(PhoneNumber phoneNumber) {
        // A number whose address is in review gets a dialog: its support button pops the top
        // screen and opens support with the address status, and its OK button only closes the
        // dialog. Any other number gets a prompt whose submit button pushes the address form with
        // a slide-up animation.
        if (phoneNumber.isAddressInReview()) {
            final MainActivity activity = this;
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.addressVerificationAlertTitle))
                    .setMessage(getString(R.string.addressVerificationPendingReviewText))
                    .setNegativeButton(getString(R.string.addressVerificationContactSupport), (dialog, which) -> {
                        try {
                            activity.getSupportFragmentManager().popBackStackImmediate();
                            SupportHelper.goToContactSupport(activity, "Address status: " + phoneNumber.getAddressStatus(), null);
                        } catch (IllegalStateException ex) {
                            LoggingHelper.logException(ex);

                        }
                    })
                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> {

                    }).show();
        } else {
            final MainActivity activity = this;
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.addressVerificationAlertTitle))
                    .setMessage(getString(R.string.addressVerificationAlertMessage))
                    .setPositiveButton(getString(R.string.addressVerificationAlertSubmit), (dialog, which) -> {

                        AddressInfoFragment fragment = AddressInfoFragment.newInstance(phoneNumber);
                        FragmentTransaction ftransaction = activity.getSupportFragmentManager().beginTransaction();
                        AllerenFragment.setCustomAnimation(ftransaction, R.animator.slide_in_up, R.animator.slide_out_down, R.animator.slide_in_up, R.animator.slide_out_down);

                        ftransaction.replace(R.id.container, fragment).addToBackStack(null).commitAllowingStateLoss();
                    }).setNegativeButton(getString(R.string.cancel), null).show();
        }
    }

    @Override
    public void openMenu() {
        // Opens the menu only if it is closed, so the screen-view event is not logged again for a
        // menu that is already open.
        if (!isMenuOpen()) forceOpenMenu();
    }

    // Returns the menu to the mode of the active screen and logs a menu screen view, then expands
    // the panel.
    private void forceOpenMenu() {
        updateFreeNumbers();
        NavigationMenuView navigationMenuView = _slideMenu.findViewById(R.id.navMenu);
        if (navigationMenuView != null) {
            navigationMenuView.restoreModeToActiveScreen();
        }
        EventTracker.trackScreenView(getString(R.string.MENU));
        _slideMenu.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public void closeMenu() {
        // The collapse is only recorded here. It is applied by onCloseMenu, either now or from
        // onAnimationEnd.
        mRequestedDrawerPanelStateSet = true;
        mRequestedDrawerPanelState = SlidingUpPanelLayout.PanelState.COLLAPSED;
        // A pending content fragment is committed with no enter animation and a fade-out. With
        // battery saver on, onCloseMenu runs at once rather than waiting for onAnimationEnd.
        if (mChangeContentFragment) {
            try {
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                AllerenFragment.setCustomAnimation(t, R.animator.none, R.animator.fade_out, R.animator.none, R.animator.fade_out);
                t.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.container, mNextContentFragment)
                        .commitAllowingStateLoss();
                if (ViewUtil.isBatterySaverOn()) {
                    onCloseMenu();
                }
            } catch (IllegalStateException ies) {
                LoggingHelper.logException(ies);
            }
            // The pending swap is cleared even if the commit threw, so a failed swap is not
            // retried.
            mNextContentFragment = null;
            mChangeContentFragment = false;
        } else {
            onCloseMenu();
        }
    }

    // Reads the window's current colour as the base, takes the fragment's custom colour when it
    // has one for the slide blend, re-enables the panel, and applies any recorded panel state
    // once.
    private void onCloseMenu() {
        // Update status bar color to the current fragment.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mOriginalStatusBarColor = window.getStatusBarColor();
        Fragment f = getCurrentFragment();
        if (f != null && f instanceof CustomStatusBarColor) {
            mCurrentFragmentStatusBarColor = ((CustomStatusBarColor) f).getCurrentStatusBarColor();
        } else {
            mCurrentFragmentStatusBarColor = mOriginalStatusBarColor;
        }
        _slideMenu.setEnabled(true);
        if (mRequestedDrawerPanelStateSet) {
            _slideMenu.setPanelState(mRequestedDrawerPanelState);
            mRequestedDrawerPanelStateSet = false;
        }
    }

    // The fragment's default colour, or the window's original one, is what the status bar returns
    // to when the call banner hides.
    private int getCurrentFragmentDefaultStatusBarColor() {
        Fragment f = getCurrentFragment();
        if (f != null && f instanceof CustomStatusBarColor) {
            return ((CustomStatusBarColor) f).getDefaultStatusBarColor();
        }
        return mOriginalStatusBarColor;
    }

    @Override
    public void lockMenu() {
        // The locked state is kept here and mirrored into the menu view.
        isSlideMenuLocked = true;
        navMenu.setLocked(true);
    }

    @Override
    public void lockMenuOpen() {
        // If the menu is closed, it is unlocked and opened, and the check repeats every 500 ms
        // until the panel reports open; then it is expanded and locked. For example, the first
        // call opens the menu, and the call 500 ms later finds it expanded and locks it.
        if (!isMenuOpen()) {
            unlockMenu();
            openMenu();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    lockMenuOpen();
                }
            }, 500);

        } else {
            _slideMenu.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            lockMenu();
        }
    }

    @Override
    public void unlockMenu() {
        isSlideMenuLocked = false;
        navMenu.setLocked(false);
    }

    @Override
    public void refreshMenu() {
        if (navMenu != null) {
            navMenu.refreshMenu();
        }
    }

    @Override
    public boolean isMenuOpen() {
        // ANCHORED also counts as open. Before the drawer exists this returns false.
        return _slideMenu != null && (_slideMenu.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || _slideMenu.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Only a recorded collapse triggers onCloseMenu. The flag is reset after any recorded
        // request, collapse or not.
        if (mRequestedDrawerPanelStateSet) {
            if (mRequestedDrawerPanelState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                onCloseMenu();
            }
            mRequestedDrawerPanelStateSet = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    protected void onPhonesChanged() {
        // The cached number is dropped so SharedData reloads it, then the menu header and entries
        // are redrawn.
        SharedData.getInstance().uncacheNumber();
        updateSideMenuHeader();
        refreshMenu();
    }

    private void updateSideMenuHeader() {
        if (navMenu != null) navMenu.updateSideMenuHeader();
    }

    // Unauthorized users are signed out. A locked app goes to the lock screen with an intent back
    // here; otherwise it is marked unlocked, so later calls skip the check.
    @Override
    public void goToHome() {

        // double check that we are authorized!
        if (!AllerenApp.isAuthorized()) {
            AllerenApp.instance.signoutUnauthorized(this);
            return;
        }

        if (!AllerenApp.isUnlocked()) {

            if (AllerenApp.instance.needsToLock()) {
                AllerenApp.goToLockScreen(new Intent(getBaseContext(), MainActivity.class), false, this);
                return;
            } else {
                AllerenApp.setUnlocked(true);
            }
        }


        // The last viewed number is reopened only if it still exists, its status is true, and it
        // is not a pin number. Otherwise the empty screen is shown.
        String phone = settings.getString("screen_last_number", null);
        if (phone != null) {
            PhoneNumber p = NumbersDBTransaction.find(phone);
            if (p != null && p.getStatus() && p.getType() != PhoneNumber.Type.pin) {
                goToNumber(p);
                return;
            }
        }
        gotoBlurredScreen(true);
    }

    @Override
    public void gotoBuyNumberExtensionPackageDone(PhoneNumber number) {

        // After an extension purchase, the extended number's settings screen becomes the new stack
        // base.
        SharedData.getInstance().setNumber(number);
        clearBackStack();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new NumberSettingsFragment()).commitAllowingStateLoss();
    }

    @Override
    public void goToBuyNumberPackageDone(PhoneNumber phoneNumber) {
        refreshMenu();
        goToNumber(phoneNumber);
    }

    @Override
    public void goToNumber(PhoneNumber number) {
        // A null number or an unauthorized user goes home, and pin numbers go home too. goToHome
        // only passes stored non-pin numbers back here, so the two methods do not call each other
        // in a loop.
        if (AllerenApp.isAuthorized() && number != null) {
            if (number.getType() == PhoneNumber.Type.pin) {
                goToHome();
            } else {
                Log.w(TAG, "Go to number");
                // save last number
                settings.edit().putString("screen_last_number", number.getNumber()).apply();

                SharedData.getInstance().setNumber(number);
                clearBackStack();
                Log.w(TAG, "Number setup done");
                if (number.getType() != PhoneNumber.Type.pin) {
                    // The number opens on its messages list if it supports text, and on the phone
                    // screen otherwise.
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, (number.hasText() ? new NumberMessagesFragment() : new NumberPhoneFragment())).commitAllowingStateLoss();
                }
                if (navMenu != null) navMenu.selectPhoneNumber(number);
            }
        } else {
            goToHome();
        }
    }

    @Override
    public void gotoNumber(PhoneNumber number, PhoneNumber currentNumber) {
        clearBackStack();
        Fragment fragment = getCurrentFragment();
        // When the same number id is reselected while its messages list is showing, a text-capable
        // number only gets refreshed on collapse. Every other case queues a new base screen for
        // closeMenu to commit. In the else branch, number must be non-null.
        if (currentNumber != null && number != null && (number.getId() != null && number.getId().equals(currentNumber.getId())) && fragment != null && fragment instanceof NumberMessagesFragment) {
            if (number.hasText()) {
                mRefreshContentFragment = true;
            } else {
                clearBackStack();
                mChangeContentFragment = true;
                mNextContentFragment = (number.hasText() ? new NumberMessagesFragment() : new NumberPhoneFragment());
            }
        } else {
            clearBackStack();
            mChangeContentFragment = true;
            mNextContentFragment = (number.hasText() ? new NumberMessagesFragment() : new NumberPhoneFragment());
        }
        closeMenu();
    }

    /**
     * Opens the call list of a number, showing its voicemails.
     */

    public void goToNumberVoicemail(PhoneNumber number, String otherNumber) {
        // The number is saved and selected, and the stack is cleared. Only twilio-type numbers
        // then get the call list with voicemail shown and filtered by the other number; other
        // types keep whatever base remains.
        if (AllerenApp.isAuthorized() && number != null) {
            // save last number
            settings.edit().putString("screen_last_number", number.getNumber()).apply();

            SharedData.getInstance().setNumber(number);
            clearBackStack();
            if (number.getType() == PhoneNumber.Type.twilio) {
                Log.w(TAG, "going to NumberCallsFragment");
                getSupportFragmentManager().beginTransaction().replace(R.id.container, NumberCallsFragment.newInstance(true, otherNumber)).commitAllowingStateLoss();
            }
            if (navMenu != null) navMenu.selectPhoneNumber(number);
        } else {
            goToHome();
        }
    }

    public void clearBackStack() {
        // Popping to null with INCLUSIVE removes every back stack entry. The pop is queued, so
        // transactions committed right after it run on the emptied stack. After the state is saved
        // it throws, and that is logged.
        try {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (IllegalStateException ies) {
            LoggingHelper.logException(ies);
        }
    }

    public boolean canMakeCall(PhoneNumber phoneNumber, String otherNumber) {
        // A number that still needs address verification goes to the address verification prompt.
        if (phoneNumber.isNeedAddressVerification()) {
            // Each failed check launches its own prompt and returns false, so the caller just
            // stops.
            gotoAddressVerificationForNumber(phoneNumber);
            return false;
        } else if (accountManager.needsToAcceptTOS()) {
            TermsOfServiceActivity.showTermsOfService(this, true);
            return false;
        }

        return true;
    }

    public void makeCall(PhoneNumber myNumber, final String otherNumber) {

        // Being in a call already only shows a toast; the checks below still run.
        if (AllerenPhone.getInstance().isConnected()) {
            Toast.makeText(MainActivity.this, R.string.errorAlreadyInACall, Toast.LENGTH_SHORT).show();
        }

        if (!canMakeCall(myNumber, otherNumber)) {
            return;
        }

        // A number with a non-empty bridgeTo places the call through the server with a POST to
        // /phones/{id}/bridge/{otherNumber}, with the overlay shown until a reply arrives. Without
        // bridgeTo, CallActivity opens with the two numbers and the outgoing flag.
        if (myNumber.getBridgeTo() != null && myNumber.getBridgeTo().length() > 0) {
            EventTracker.trackCallInfo("USER_INITIATE_CALL_ROUTING", null, null);
            setOverlayInfo(getString(R.string.initiating), getString(R.string.callBridging_title));
            showOverlay();
            HTTPHelper.SuccessHandler success = new HTTPHelper.SuccessHandler() {

                @Override
                public void onSuccess(HTTPHelper.HTTPResponse httpResponse) {
                    SingleItemResponse<Account> response = JSON.parseObject(httpResponse.readBody(),
                            new TypeReference<SingleItemResponse<Account>>() {
                            });

                    if (response.isSuccess()) {
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(R.string.callBridging_title)
                                .setMessage(R.string.callBridging_initiated)
                                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                }).show();
                    } else {
                        // When the server gives no error code, the generic failure text is shown;
                        // otherwise the server's localized message is shown.
                        String errorMessage = TextUtils.isEmpty(response.getErrorCode()) ? getString(R.string.callBridging_initiate_fail) : response.getLocalizedErrorMesage();
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);
                        builder.setTitle(R.string.callBridging_title)
                                .setMessage(errorMessage)
                                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                }).show();
                    }
                    hideOverlay();
                }
            };

            HTTPHelper.ErrorHandler error = new HTTPHelper.ErrorHandler() {

                @Override
                public void onError(HTTPHelper.HTTPResponse httpResponse) {
                    Toast.makeText(MainActivity.this, getString(R.string.callBridging_initiate_fail), Toast.LENGTH_LONG).show();
                    // Both the success and the error path hide the overlay shown before the
                    // request.
                    hideOverlay();
                }
            };

            // Credentials are attached so the bridge request runs as the signed-in account.
            AllerenApp.startTask(2,
                    new AsyncRestHelper(MainActivity.this)
                            .from(AllerenApp.getpTel() + "/phones/" + myNumber.getId() + "/bridge/" + otherNumber)
                            .withMethod(HTTPHelper.Method.POST)
                            .onError(error)
                            .withCredentials()
                            .onSuccess(success)

            );
        } else {
            EventTracker.trackCallInfo("USER_INITIATE_CALL", null, null);
            // start call activity
            startActivity(new Intent(MainActivity.this, CallActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .putExtra("XTRAS_NUMBER", myNumber).putExtra("XTRAS_OTHER_NUMBER", otherNumber).putExtra("XTRAS_OUTGOING", true));
        }
    }

    private void showActivityWhileOnCall(Intent intent) {

        // set variable indicating that call is in progress
        onCallBundle = intent.getExtras();

        // show the oncall banner
        showOnCallBanner();

        // start listening for end call
        startOnCallListener();

        // The banner is shown first. If the intent also names an item, it is then routed through
        // the full intent path.
        if (intent.getExtras().containsKey("XTRAS_ITEM"))
            loadFragmentFromIntent(intent);
    }

    private void startOnCallListener() {

    }


    private void showOnCallBanner() {

        // Inflated without a parent, because bannerContainer receives it below after its old
        // children are removed.
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.oncall_banner, null);

        View v = view.findViewById(R.id.callbanner_textview);

        /*
         * Set up a repeatable flash animation.
         */
        Animation animation1 = new AlphaAnimation(0.1f, 1.0f);
        // Fades between 10% and full opacity over 700 ms, reversing without end until the banner
        // is removed.
        animation1.setDuration(700);
        animation1.setStartOffset(20); // Sets a duration between each flash
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setRepeatCount(Animation.INFINITE);
        v.startAnimation(animation1);

        // Change the status bar to the call banner color during a call
        getWindow().setStatusBarColor(getResources().getColor(R.color.callBannerGreen));

        // Only one banner exists at a time, since the container is emptied before each add.
        bannerContainer.removeAllViews();
        bannerContainer.addView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToCall();
            }
        });

        final AllerenPhone phone = AllerenPhone.getInstance();
        // These listeners replace any already set on the phone. Every disconnect or failure
        // callback hides the banner and detaches the listeners, while connecting and connected do
        // nothing.
        phone.setListeners(new AllerenPhone.BasicConnectionListener() {
            @Override
            public void onIncomingConnectionDisconnected(String incoming) {
                hideOnCallBanner();
                phone.setListeners(null, null);
            }

            @Override
            public void onConnectionConnecting(String sid) {

            }

            @Override
            public void onConnectionConnected(String sid) {

            }

            @Override
            public void onConnectionDisconnecting(String sid) {
                hideOnCallBanner();
                phone.setListeners(null, null);
            }

            @Override
            public void onConnectionDisconnected(String sid, Exception error) {
                hideOnCallBanner();
                phone.setListeners(null, null);
            }

            @Override
            public void onConnectionFailedConnecting(String sid, Exception error) {
                hideOnCallBanner();
                phone.setListeners(null, null);
            }

            @Override
            public void onConnectionFailed(String sid, Exception error) {
                hideOnCallBanner();
                phone.setListeners(null, null);
            }
        }, null);
    }

    public boolean isCallBannerActive() {
        // The banner counts as active while the container has any child.
        return bannerContainer != null && bannerContainer.getChildCount() != 0;
    }

    private void hideOnCallBanner() {

        // The removal is posted to the main looper because phone callbacks can arrive on another
        // thread. The status bar goes back to the current fragment's default colour.
        onCallBundle = null;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bannerContainer.removeAllViews();
                getWindow().setStatusBarColor(getCurrentFragmentDefaultStatusBarColor());
            }
        });

    }

    private void returnToCall() {
        AllerenPhone phone = AllerenPhone.getInstance();
        // Only NUMBER calls reopen CallActivity with the saved extras. The banner is hidden in
        // every case, even if no call is connected.
        if (phone.isConnected()) {
            switch (phone.getCallType()) {
                case NUMBER:
                    startActivity(new Intent(getApplicationContext(),
                            CallActivity.class).replaceExtras(onCallBundle));
                    break;
                default:
                    break;
            }
        }

        hideOnCallBanner();
    }

    @Override
    public void onAppOptionsLoaded() {
        // The prompt shows now if the activity is at least STARTED; otherwise it is deferred to
        // the next onResume.
        if (MarketingPromptActivity.shouldShowMarketingPrompt()) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) MarketingPromptActivity.showMarketingPrompt(this);
            else showMarketingPromptOnNextLoad = true;
        }
    }

    private void updateFreeNumbers() {
    }

    public void sendAgreeToServer(int version) {
        final Account acc = accountManager.getAccount();
        // Without an account nothing is sent. On success, the revision is stored on the account
        // and persisted; failures show a toast.
        if (acc == null) return;
        final int revision = version;

        JSONObject obj = new JSONObject();
        obj.put("revision", revision);

        HTTPHelper.SuccessHandler success = new HTTPHelper.SuccessHandler() {

            @Override
            public void onSuccess(HTTPHelper.HTTPResponse httpResponse) {
                SingleItemResponse<Object> response = JSON.parseObject(httpResponse.readBody(),
                        new TypeReference<SingleItemResponse<Object>>() {
                        });

                if (response.isSuccess()) {
                    acc.setAcceptedTOS(revision);
                    accountManager.updateAccount(acc, true, false);

                } else {
                    response.showErrorToast();
                }

            }
        };

        HTTPHelper.ErrorHandler error = new HTTPHelper.ErrorHandler() {

            @Override
            public void onError(HTTPHelper.HTTPResponse httpResponse) {
                HTTPHelper.showErrorMessageToast(httpResponse);
            }
        };

        AllerenApp.startTask(0,
                new AsyncRestHelper(this)
                        .from(AllerenApp.getApi() + "/tos/agree")
                        .withCredentials()
                        .withObject(obj)
                        .onError(error)
                        .onSuccess(success)
                        .withMethod(HTTPHelper.Method.POST));

    }

    // All subscribers run on the main thread while the activity is between onStart and onStop,
    // since they touch views.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressNotVerifiedErrorEvent(AddressNotVerifiedErrorEvent event) {
        gotoAddressVerificationForNumber(event.getNumber());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAccountSubscription(AccountSubscriptionUpdatedEvent event) {
        refreshMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountUpdateEvent(AccountUpdateEvent event) {
        // Only events that carry an account refresh the menu header.
        if (event.account != null) {
            updateSideMenuHeader();
            updateFreeNumbers();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumbersUpdatedEvent(PhoneNumbersUpdatedEvent event) {
        onPhonesChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneNumberUpdatedEvent(PhoneNumberUpdatedEvent event) {
        onPhonesChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsReadUpdatedEvent(EventsReadUpdatedEvent event) {
        refreshMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdatedEvent(EventUpdatedEvent event) {
        onEventsChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsUpdatedEvent(EventsUpdatedEvent event) {
        onEventsChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventsRefreshedEvent(EventsRefreshedEvent event) {
        onEventsChanged();
    }

    // Any change to events redraws the menu.
    protected void onEventsChanged() {
        refreshMenu();
    }

    private class MenuListener implements SlidingUpPanelLayout.PanelSlideListener {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            // Blends from the fragment's colour at offset 0 to the original colour at offset 1; at
            // offset 0.5 the bar shows the halfway mix. When the two colours are equal, nothing is
            // changed.
            if (mCurrentFragmentStatusBarColor != mOriginalStatusBarColor) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor((Integer) argbEvaluator.evaluate(slideOffset, mCurrentFragmentStatusBarColor, mOriginalStatusBarColor));
            }

        }

        @Override
        public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
            if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                // Hide keyboard
                if (panel != null) {
                    // The keyboard is hidden once the menu is fully open, and then the fragment is
                    // told the drawer opened.
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(panel.getWindowToken(), 0);
                    } catch (Exception ex) {
                        LoggingHelper.logException(ex);
                    }
                }
                Fragment f = getCurrentFragment();
                if (f instanceof DrawerInterface) {
                    ((DrawerInterface) f).onDrawerOpened();
                }
            } else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                // Unlock menu.
                unlockMenu();

                // On collapse, a pending refresh takes priority over a pending modal fragment, and
                // each is cleared after use.
                if (mRefreshContentFragment) {
                    Fragment f = getCurrentFragment();
                    if (f instanceof RefreshViewHandler) {
                        ((RefreshViewHandler) f).refreshView();
                        Log.e(TAG, "Refreshed view");
                    }
                    mRefreshContentFragment = false;

                } else if (mNextModalContentFragment != null) {
                    FragmentTransaction ftransaction = getSupportFragmentManager().beginTransaction();
                    AllerenFragment.setCustomAnimation(ftransaction, R.animator.slide_in_up, R.animator.none, R.animator.none, R.animator.slide_out_down);
                    ftransaction.replace(R.id.container, mNextModalContentFragment)
                            .addToBackStack(null).commitAllowingStateLoss();
                    mNextModalContentFragment = null;
                }
            }

            // While the panel is dragged, the window ignores touches; any other state clears the
            // flag.
            if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

        }
    }
}
