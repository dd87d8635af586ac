/*
 * Lock screen that asks for a four-digit PIN or a biometric scan before it opens a target
 * activity. Dialpad taps send digits to HomeViewModel, and its LiveData state drives the PIN dots
 * and the call banner. 800 ms after each tap the input is checked against the decrypted stored
 * PIN. A match, or a biometric success, marks the state unlocked and posts a CallFlag. After the
 * animation delay it then sets the app unlocked, accepts a pending call if one was requested,
 * starts the target named in the "class" extra unless modal, and finishes. Call state also drives
 * this screen: a blinking banner during a call, and finishing when a call ends on a locked device
 * or a CallEndEvent arrives.
 */
package com.alleren.base.home;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.transition.Fade;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.analytics4.AnalyticsLogger;
import app.analytics4.ErrorLogger;
import app.analytics4.UserPropertiesTracker;
import com.alleren.base.eventBus.db.CallEndEvent;
import app.calls.home.CallFlag;
import app.calls.home.LockScreenUIState;
import app.lock.LockScreenReceiver;
import app.viewutil.BitmapLoader;
import app.viewutil.ViewUtilsKt;

import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.ConfigChangeRecreationDetector;
import com.alleren.base.core.util.CryptoUtil;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.landing.SplashRoutingActivity;
import com.alleren.base.repository.AllerenSettings;
import com.alleren.base.telephony.AllerenCallController;
import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockScreenActivity extends AppCompatActivity {
    /**
     * Length at which input is checked and past which further digits are ignored; updatePinDots
     * always draws exactly four dots whatever this holds.
     */
    public static int MAX_PIN_LENGTH = 4;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    UserPropertiesTracker userPropertiesTracker;

    @Inject
    LockScreenReceiver lockScreenReceiver;

    @Inject
    AllerenCallController callController;

    @Inject
    AllerenSettings settings;

    /**
     * Activity started after unlock. It is read from the "class" extra and replaced by
     * MainActivity when that extra is missing or can't be resolved, or names the splash router or
     * this screen.
     */
    Class targetClass;
    /**
     * Incoming extras with "class" removed; they are forwarded to the target activity.
     */
    Bundle targetExtras;
    /**
     * When true, unlocking only finishes this activity and does not start the target.
     */
    protected boolean modal = false;
    /**
     * Taken from XTRAS_DID_ACCEPT_CALL; when true, finishUnlock asks the call controller to accept
     * the call.
     */
    private boolean didAcceptCall = false;

    /**
     * Used in onResume to skip screen-view logging when the activity was only recreated by a
     * configuration change.
     */
    private ConfigChangeRecreationDetector recreationDetector;

    /**
     * Defaults to "VERIFICATION". It decides whether the header back button is shown and what the
     * back action does.
     */
    private String action = "VERIFICATION";

    private Vibrator vibrator;

    // Layout elements
    private ViewGroup bannerContainer;

    private View lockDot1, lockDot2, lockDot3, lockDot4; //Pin number indications
    private View dialpadButton1, dialpadButton2, dialpadButton3, dialpadButton4, dialpadButton5,
    dialpadButton6, dialpadButton7, dialpadButton8, dialpadButton9, dialpadButton0; //Dialpad buttons

    private LinearLayout headerButtonLeftLayout;
    private ImageView headerButtonLeft;
    private View fingerprintButton;

    /**
     * These three are built in setupBiometrics during onCreate; onResume and the fingerprint
     * button rely on that having run.
     */
    private BiometricManager biometricManager;
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;

    //View Model
    private HomeViewModel viewModel;

    /**
     * Schedules finishUnlock for after the animation delay, then posts a CallFlag at once with the
     * receiver's pending-lock-screen state.
     */
    private void postUnlockEvent() {
        scheduleUnlock();
        EventBus.getDefault().post(new CallFlag(lockScreenReceiver.isPendingLockScreen()));
    }

    /**
     * Called when unlocking passes.
     * Sets app as unlocked and calls accept call if didAcceptCall is true
     */
    private void finishUnlock() {
        AllerenApp.setUnlocked();
        // The call is accepted before the target is started and this activity finishes.
        if (didAcceptCall) {
            callController.acceptCall();
        }
        launchTargetAndFinish();
    }

    /**
     * Check whether the entered pin is complete and matches the stored one.
     * Posts the unlock event if it does, or clears the input if it doesn't
     */
    private void checkPasscode() {
        // The state is null until the view model publishes one; in that case nothing is checked.
        LockScreenUIState state = viewModel.getState().getValue();
        if (state == null) {
            return;
        }
        // Input shorter than four digits is left alone: with "12" no check runs, and with "1234"
        // it is compared.
        if (state.getInputPassword().length() >= MAX_PIN_LENGTH) {
            // Check to see if this is a valid pin
            if (checkPinMatches(state.getInputPassword()) && !state.getDidUnlock()) {
                viewModel.onEvent(HomeEvent.MarkUnlocked.INSTANCE);
                postUnlockEvent();
            } else {
                // Vibrates for 500 ms only when the in-app vibrate setting is on and the device
                // has a vibrator.
                if (settings.getInAppVibrate()) {
                    if (vibrator != null && vibrator.hasVibrator()) {
                        vibrator.vibrate(500);
                    }
                }
                // Clears the input through the view model; the observer then resets the dots.
                onPinIncorrect();
            }
        }
    }

    private void onBackButtonClick(View v) {
        // Goes through the dispatcher, so the header button runs the same callback that
        // setupBackHandler registers.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void onFingerprintClick(View v) {
        // Shows the system prompt set up in setupBiometrics; the result arrives in its callback.
        biometricPrompt.authenticate(promptInfo);
    }

    // Remove the call banner and restore the default status bar color
    private void resetBannerAndStatusBar() {
        bannerContainer.removeAllViews();
        getWindow().setStatusBarColor(getResources().getColor(R.color.dark_background));
    }

    private void handleCallState(LockScreenUIState state) {
        // Dots are refreshed on every state emission, before the call state is handled.
        updatePinDots(state.getInputPassword());
        switch (state.getLockScreenState()) {
            case ONGOING_CALL:
                showOngoingCallBanner();
                break;
            case NO_CALL:
                resetBannerAsync();
                break;
            case TRIGGERING_CALL_ENDED:
                handleCallEnded();
                break;
            default:
                // Any other value is only logged; the banner and status bar stay as they are.
                ErrorLogger.logException(new IllegalStateException(state + " for LockScreenActivity is not defined on the ViewModel"));
        }
    }

    /**
     * Reset the banner and finish this activity if the device keyguard is locked
     */
    private void handleCallEnded() {
        resetBannerAsync();
        // The keyguard is read through the application instance; if the device itself is unlocked,
        // this screen stays open.
        if (((KeyguardManager) AllerenApp.instance.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()) {
            finish();
        }
    }

    private void resetBannerAsync() {
        // Runs right away when already on the UI thread, otherwise it is posted to it.
        runOnUiThread(this::resetBannerAndStatusBar);
    }

    private void setupBiometrics() {
        biometricManager = BiometricManager.from(this);
        // Callbacks run on the main executor, so they may touch the view model and views directly.
        biometricPrompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Errors, including cancellation, change nothing, and the user stays on the PIN
                // pad.
                super.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                //On OnePlus devices, remove the remaining biometric fragment
                if (Build.MANUFACTURER.toLowerCase().contains("oneplus")) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Fragment prev = fragmentManager.findFragmentByTag("BiometricFragment");
                    if (prev != null) {
                        fragmentManager.beginTransaction().remove(prev).commit();
                    }
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Same sequence as a correct PIN: mark the state unlocked, then schedule the
                // unlock and post the flag.
                viewModel.onEvent(HomeEvent.MarkUnlocked.INSTANCE);
                postUnlockEvent();
            }
        });

        // The builder needs negative button text when device credentials are not offered as a
        // fallback.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.passcodeFingerprintScanTitle))
                .setSubtitle(getString(R.string.passcodeFingerprintScanInfo))
                .setNegativeButtonText(getString(R.string.cancel))
                .build();
    }

    /**
     * Add listener to ViewModel for call state changes
     */
    private void observeViewModel() {
        // The observer is bound to this activity's lifecycle, so states arrive only while it is
        // started.
        viewModel.getState().observe(this, state -> handleCallState(state));
    }

    /**
     * Display ongoing call banner
     */
    private void showOngoingCallBanner() {
        final LayoutInflater inflater = (LayoutInflater)
                getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

        // With no inflater service, no banner is shown.
        if (inflater == null) {
            return;
        }
        View v = inflater.inflate(R.layout.oncall_banner, null);
        final CustomFontTextView callBannerText = v.findViewById(R.id.callbanner_textview);
        callBannerText.setText(R.string.ongoingCall);

        // Fades between 10% and full opacity, 700 ms each way, reversing forever, so one full
        // blink takes 1400 ms after a 20 ms start offset.
        Animation anim = new AlphaAnimation(0.1f, 1.0f);
        anim.setDuration(700); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        callBannerText.startAnimation(anim);

        // The status bar stays tinted while the banner is up; resetBannerAndStatusBar restores the
        // dark background.
        getWindow().setStatusBarColor(getResources().getColor(R.color.state_success));

        // Clearing first keeps repeated ONGOING_CALL states, and the check in onCreate, from
        // stacking banners.
        bannerContainer.removeAllViews();
        bannerContainer.addView(v);
    }

    /**
     * If the stored pin can no longer be decrypted, remove it, disable the lock screen
     * and inform the user.
     */
    private void showAndroidNPinDialog() {
        // Once a failed decrypt has set this flag, later resumes return here, so the dialog
        // appears at most once.
        if (AllerenApp.instance.getLockSettings().isFixedAndroidNPINLock()) {
            return;
        }
        //Check to see if the stored password decrypts without throwing an error, if it does, it's good.
        try {
            // The decrypted value is discarded; the call only tests whether decryption throws.
            CryptoUtil.getSecureValue("secure", AllerenApp.instance.getLockSettings().getPINLockPassword());
        } catch (Exception ex) {
            ErrorLogger.logException(ex);
            // The stored PIN is removed, the lock screen disabled and the flag set before the
            // dialog is shown, so closing the dialog any way still leaves the lock off.
            AllerenApp.instance.getLockSettings().removePINLockPassword();
            AllerenApp.instance.getLockSettings().setLockScreenEnabled(false);
            AllerenApp.instance.getLockSettings().setFixedAndroidNPINLock(true);
            userPropertiesTracker.setLockscreenEnabled(false);

            new AlertDialog.Builder(this)
                    .setTitle(R.string.passcodesetup_androidn_title)
                    .setMessage(R.string.passcodesetup_androidn_description)
                    .setPositiveButton(R.string.passcodeSetupPinLock, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both buttons schedule the same unlock, so either choice leaves this
                            // screen after the animation delay.
                            scheduleUnlock();
                        }
                    })

                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            scheduleUnlock();
                        }
                    })
                    .show();
        }
    }

    /**
     * Send user input to change pin lock dot UI
     *
     * @param password User password input so far
     */
    private void updatePinDots(String password) {
        // Each dot is selected once the input reaches its position: "12" selects dots 1 and 2
        // only, and input longer than four selects all of them.
        lockDot1.setSelected(password.length() >= 1);
        lockDot2.setSelected(password.length() >= 2);
        lockDot3.setSelected(password.length() >= 3);
        lockDot4.setSelected(password.length() >= 4);
    }

    /**
     * Check if user input is same as stored password
     *
     * @param password User password input so far
     * @return true if pass matches stored password, otherwise false
     */
    private boolean checkPinMatches(String password) {
        try {
            // The stored PIN is decrypted again on every check.
            String storedPassword = CryptoUtil.getSecureValue("secure", AllerenApp.instance.getLockSettings().getPINLockPassword());
            return storedPassword.equals(password);
        } catch (Exception ex) {
            // Any failure, such as a decryption error, is logged and counts as a wrong PIN.
            ErrorLogger.logException(ex);
            return false;
        }
    }

    private void onDigitEntered(String digit) {
        LockScreenUIState currentState = viewModel.getState().getValue();

        // Check if we've already reached max length
        if (currentState == null ||
                currentState.getInputPassword().length() >= MAX_PIN_LENGTH ||
                currentState.getDidUnlock()) {
            return;
        }

        viewModel.onEvent(new HomeEvent.DigitEntered(digit));

        // Check the passcode after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(this::checkPasscode, 800);
    }

    private void onPinIncorrect() {
        viewModel.onEvent(HomeEvent.ClearNumber.INSTANCE);
    }

    private void scheduleUnlock() {
        // Post a Runnable with the desired delay in to the Handler
        new Handler(Looper.getMainLooper()).postDelayed(
                this::finishUnlock,
                getResources().getInteger(R.integer.animation_time)
        );
    }

    private void bindViews() {
        // Must run after setContentView, because every lookup here reads the inflated layout.
        bannerContainer = findViewById(R.id.bannerContainer);

        //Pin number indications
        lockDot1 = findViewById(R.id.vLockDot1);
        lockDot2 = findViewById(R.id.vLockDot2);
        lockDot3 = findViewById(R.id.vLockDot3);
        lockDot4 = findViewById(R.id.vLockDot4);

        //Number buttons
        dialpadButton1 = findViewById(R.id.callDialpad_btn1);
        dialpadButton2 = findViewById(R.id.callDialpad_btn2);
        dialpadButton3 = findViewById(R.id.callDialpad_btn3);
        dialpadButton4 = findViewById(R.id.callDialpad_btn4);
        dialpadButton5 = findViewById(R.id.callDialpad_btn5);
        dialpadButton6 = findViewById(R.id.callDialpad_btn6);
        dialpadButton7 = findViewById(R.id.callDialpad_btn7);
        dialpadButton8 = findViewById(R.id.callDialpad_btn8);
        dialpadButton9 = findViewById(R.id.callDialpad_btn9);
        dialpadButton0 = findViewById(R.id.callDialpad_btn0);

        //Top back button
        headerButtonLeftLayout = findViewById(R.id.headerButtonLeftLayout);

        headerButtonLeft = findViewById(R.id.headerButtonLeft);
        headerButtonLeft.setOnClickListener((v) -> onBackButtonClick(v));

        fingerprintButton = findViewById(R.id.fingerprint_button);
        // Made visible here for the initial layout; onResume decides the final visibility.
        fingerprintButton.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the star and pound cells keep their space in the grid.
        findViewById(R.id.callDialpad_btnStar).setVisibility(View.INVISIBLE);
        findViewById(R.id.callDialpad_btnPound).setVisibility(View.INVISIBLE);
        fingerprintButton.setOnClickListener((v) -> onFingerprintClick(v));

        // May be null; checkPasscode checks for that before vibrating.
        vibrator = (Vibrator) AllerenApp.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Set up the click handling of the dialpad buttons.
     */
    private void setupDialpad() {
        // One listener maps the tapped view's id to its digit string, then passes it to
        // onDigitEntered.
        View.OnClickListener dialClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String digitId = "";
                if (v.getId() == R.id.callDialpad_btn1) {
                    digitId = "1";
                } else if (v.getId() == R.id.callDialpad_btn2) {
                    digitId = "2";
                } else if (v.getId() == R.id.callDialpad_btn3) {
                    digitId = "3";
                } else if (v.getId() == R.id.callDialpad_btn4) {
                    digitId = "4";
                } else if (v.getId() == R.id.callDialpad_btn5) {
                    digitId = "5";
                } else if (v.getId() == R.id.callDialpad_btn6) {
                    digitId = "6";
                } else if (v.getId() == R.id.callDialpad_btn7) {
                    digitId = "7";
                } else if (v.getId() == R.id.callDialpad_btn8) {
                    digitId = "8";
                } else if (v.getId() == R.id.callDialpad_btn9) {
                    digitId = "9";
                } else if (v.getId() == R.id.callDialpad_btn0) {
                    digitId = "0";
                }

                onDigitEntered(digitId);
            }
        };

        dialpadButton1.setOnClickListener(dialClickListener);
        dialpadButton2.setOnClickListener(dialClickListener);
        dialpadButton3.setOnClickListener(dialClickListener);
        dialpadButton4.setOnClickListener(dialClickListener);
        dialpadButton5.setOnClickListener(dialClickListener);
        dialpadButton6.setOnClickListener(dialClickListener);
        dialpadButton7.setOnClickListener(dialClickListener);
        dialpadButton8.setOnClickListener(dialClickListener);
        dialpadButton9.setOnClickListener(dialClickListener);
        dialpadButton0.setOnClickListener(dialClickListener);
    }

    private void setupBackHandler() {
        // Registered enabled and tied to this activity's lifecycle, so it replaces the default
        // back action of finishing.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // In VERIFICATION mode back starts the target (unless modal) and finishes;
                // otherwise it opens the home screen in a new task and leaves this activity in
                // place.
                if (action.equals("VERIFICATION")) {
                    launchTargetAndFinish();
                } else {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                }
            }
        });
    }

    private void launchTargetAndFinish() {
        if (!modal) {
            // The target receives targetExtras, so flags such as XTRAS_MODAL reach it as well.
            startActivity(new Intent(this, targetClass).putExtras(targetExtras));
        }
        // Runs whether or not a target was started.
        finish();
    }

    public String getLockScreenTitle() {
        // Used as the screen name for analytics in onResume.
        return AllerenApp.getAppContext().getString(R.string.LOCK_SCREEN);
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    /**
     * Delivered on the main thread and only while registered between onStart and onStop; it closes
     * this activity's whole task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callEndEvent(CallEndEvent event) {
        finishAndRemoveTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Enable content transitions
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        // The window feature and edge-to-edge setup come before super.onCreate, since window
        // features must be requested before any content is added.
        BitmapLoader.setUpEdgeToEdge(this);

        super.onCreate(savedInstanceState);
        this.recreationDetector = ConfigChangeRecreationDetector.forActivity(this);
        // Injection must come before viewModelFactory and the other injected fields are used
        // below.
        AndroidInjection.inject(this);

        getWindow().setEnterTransition(new Fade());
        Fade fadeExitTransition = new Fade();
        fadeExitTransition.setMode(Fade.MODE_OUT);
        getWindow().setExitTransition(fadeExitTransition);

        setContentView(R.layout.activity_lockscreen);
        ViewUtilsKt.applySystemBarPadding(this.findViewById(R.id.loLockscreen));

        // Scoped to this activity, so the state outlives configuration-change recreations.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(HomeViewModel.class);

        //Get our arguments
        Bundle extras = getIntent().getExtras();
        // Reset on every create; the extras may set it again.
        didAcceptCall = false;
        if (extras != null) {
            // A missing key reads as false, so the screen is non-modal by default.
            modal = extras.getBoolean("XTRAS_MODAL");
            didAcceptCall = extras.getBoolean("XTRAS_DID_ACCEPT_CALL", false);
            action = extras.getString("XTRAS_ACTION", "VERIFICATION");
        }

        try {
            // Missing extras, a missing "class" key or an unknown class name all throw here and
            // take the MainActivity fallback with empty extras.
            targetClass = Class.forName(extras.getString("class"));
            // Unlocking never relaunches the splash router or this lock screen; MainActivity is
            // opened instead.
            if (targetClass == SplashRoutingActivity.class || targetClass == LockScreenActivity.class) {
                targetClass = MainActivity.class;
            }
            // The class name is removed, and the remaining extras, including the XTRAS_ keys, are
            // forwarded.
            extras.remove("class");
            targetExtras = extras;
        } catch (Exception ex) {
            //Go to main activity if we didnt find an activity
            targetClass = MainActivity.class;
            targetExtras = new Bundle();
        }

        // Views are bound before the dialpad and observer are set up, because both use the bound
        // views.
        bindViews();
        setupDialpad();
        setupBackHandler();

        if (action.equals("VERIFICATION")) {
            headerButtonLeftLayout.setVisibility(View.VISIBLE);
        }
        observeViewModel();
        // Must run in onCreate, because onResume reads biometricManager.
        setupBiometrics();

        // Show the banner if a call is already in progress
        if (callController.isInActiveCall()) {
            showOngoingCallBanner();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the target and the accept-call flag are replaced. The extras are kept whole,
        // including "class", the splash or lock-screen targets are not redirected, and modal and
        // action keep their values.
        try {
            targetClass = Class.forName(intent.getExtras().getString("class"));
            targetExtras = intent.getExtras();
            if (targetExtras != null) {
                didAcceptCall = targetExtras.getBoolean("XTRAS_DID_ACCEPT_CALL", false);
            }
        } catch (ClassNotFoundException | NullPointerException ex) {
            // A missing class or missing extras leaves the previous target in place.
            Log.d("LockScreenActivity", "onNewIntent, class not found, extras: " + intent.getExtras());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewUtils.applyFlags(getWindow());

        //check device secure
        if (CryptoUtil.isDeviceSecure()) {
            // Runs on every resume while the device is secure; the method itself returns early
            // once its flag is set.
            showAndroidNPinDialog();
        }

        //Don't count the recreations as screen views
        if (!this.recreationDetector.isRecreated()) {
            AnalyticsLogger.logScreen(this, getLockScreenTitle());
        }

        // The fingerprint button appears only when touch ID is enabled in the lock settings and
        // the device reports it can authenticate with biometrics.
        if (AllerenApp.instance.getLockSettings().isPINLockTouchIDEnabled() && biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            fingerprintButton.setVisibility(View.VISIBLE);
        } else {
            fingerprintButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering on stop means a CallEndEvent posted while this screen is stopped is not
        // delivered.
        EventBus.getDefault().unregister(this);
    }
}
