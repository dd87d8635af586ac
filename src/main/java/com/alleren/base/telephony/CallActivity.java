/*
 * Runs the in-call screen. It builds the layout, gets a CallViewModel from the injected factory,
 * passes it the call from the launching intent and then starts it. Two LiveData streams drive the
 * view. UI state covers mute, keypad, keypad text, audio route and proximity. One-off call events
 * (incoming, outgoing or answering, ongoing, failure, closing) swap the button layout, start the
 * timer or close the screen. Most taps become InCallUiEvent objects sent to the view model, while
 * volume keys, accepting from the intent and Bluetooth refreshes go straight to the call
 * presenter. A proximity wake lock follows the UI state and is released on pause and destroy.
 */
package com.alleren.base.telephony;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.AudioOutputAdapter;
import app.audio.AudioOutputOption;
import app.audio.AudioRoute2;
import app.audio.CallScreenInfo;
import app.audio.CallScreenInfoProvider;
import app.audio.CallUiState;
import app.audio.ActiveAudioOutputDestination;
import app.permission.BluetoothPermissionListener;
import app.permission.PermissionHelper;
import app.permission.RecordAudioPermissionListener;
import app.ui.binding.CallButtonsBinding;
import app.ui.binding.CallControlsBinding;
import app.ui.binding.CallHeaderBinding;
import app.ui.binding.CallOutgoingBinding;
import app.ui.binding.PhoneCallBinding;
import app.ui.text.EmojiText;
import app.ui.text.StringUtils;
import app.viewutil.BitmapLoader;
import app.viewutil.ViewUtilsKt;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alleren.base.core.AllerenApp;
import com.alleren.base.core.app.BaseActivity;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.core.util.FontCache;
import com.alleren.base.core.util.ViewUtils;
import com.alleren.base.home.MainActivity;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.base.repository.sharedData.SharedData;
import com.alleren.release.R;

import java.util.ArrayList;
import java.util.List;

import dagger.android.AndroidInjection;

/**
 * This view shows call status and handles answer/decline events for incoming calls
 */


public class CallActivity extends BaseActivity
        implements RecordAudioPermissionListener, BluetoothPermissionListener {

    /**
     * Used both as the log tag and as the wake lock tag.
     */
    private static final String TAG = CallActivity.class.getName();

    /**
     * Filled by CallActivityInjector during AndroidInjection.inject, so it must not be read before
     * that call in onCreate.
     */
    protected ViewModelProvider.Factory viewModelFactory;
    /**
     * Also injected. It takes volume keys, the accept request from intent extras, the Bluetooth
     * audio refresh and the pending-connection check, bypassing the view model.
     */
    protected AllerenCallController callPresenter;

    /**
     * Root binding. The four sub-bindings below are taken from its child views once in onCreate
     * and reused for the activity's life.
     */
    private PhoneCallBinding binding;
    private CallHeaderBinding numberBinding;
    private CallButtonsBinding buttonsBinding;
    private CallOutgoingBinding callInfoBinding;
    private CallControlsBinding controlsBinding;

    private CallViewModel viewModel;
    /**
     * Replaced each time the chooser opens. It is dismissed on any UI state update and after a
     * selection.
     */
    private BottomSheetDialog audioOutDialog;
    /**
     * Null until a proximity lock is created, and set back to null after a held lock is released.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Null until the first proximity state is applied, so the first UI state always triggers
     * applyProximityState even when the value is false.
     */
    private Boolean proximityOn = null;
    /**
     * Labels and icons are loaded once in loadResources and only read by updateAudioOutIcon.
     */
    private String speakerLabel;
    private String headsetLabel;
    private String phoneLabel;
    private Drawable phoneSpeakerIcon;
    private Drawable speakerIcon;
    private Drawable bluetoothIcon;
    private Drawable headphonesIcon;

    /**
     * Last call info taken from a call event that implements CallScreenInfoProvider. It feeds the
     * avatar and name and the other number sent to the messages screen.
     */
    private CallScreenInfo callScreenInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is set up before super.onCreate, and the root later gets system bar padding
        // to make up for it.
        BitmapLoader.setUpEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        // An enabled callback with an empty body consumes every back press, so back never leaves
        // the call screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() { }
        });

        AndroidInjection.inject(this);
        binding = PhoneCallBinding.inflate(getLayoutInflater());
        numberBinding = binding.bottomView;
        buttonsBinding = binding.callBottomButtons;
        callInfoBinding = binding.callerInfo;
        controlsBinding = binding.callControl;

        setContentView(binding.getRoot());
        ViewUtilsKt.applySystemBarPadding(binding.phoneCallRoot);

        viewModel = new ViewModelProvider(this, viewModelFactory).get(CallViewModel.class);
        // The current call is handed to the view model before start(). If the intent asks for it,
        // the call is accepted here too.
        handleIntentExtras(getIntent());
        viewModel.start();
        loadResources();
        setClickListeners();
        // When the view model already reports the keypad as showing, such as one kept across
        // recreation, it is shown without animation. The state observer then finds the container
        // visible and does not animate it again.
        CallUiState state = viewModel.getUiStateLive().getValue();
        if (state != null && state.isKeypadShowing()) {
            showDialpad(false);
        }
        // Listeners and resources exist before the observers are registered, because a LiveData
        // value present at registration is delivered once the activity is started.
        observeCallState();
        observeCallEvents();
        // Asking for Bluetooth on create lets audio routing reach Bluetooth devices; on a grant
        // the presenter refreshes the audio outputs.
        if (!PermissionHelper.isBluetoothGranted(this)) {
            permissionHelper.showBluetoothDialog(this, this);
        }

    }

    /**
     * Runs on every return to the screen. It checks record-audio permission, reconfigures the call
     * window and reapplies proximity from the current state, which restores the wake lock that
     * onPause released.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        ensurePermissions();
        ViewUtils.configureCallWindow(getWindow());
        refreshProximityState();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Results for request code 21003 are handled as the record-audio request, and only the
        // first result counts. An empty result array is treated as a denial. Other codes go to the
        // base class.
        if (requestCode == 21003) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onRecordAudioGranted();
            } else {
                onRecordAudioDenied();
            }
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        releaseWakeLock();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        releaseWakeLock();
        super.onDestroy();
    }

    @Override
    public String getScreenName() {
        return getString(R.string.PHONE_CALL_SCREEN);
    }

    /**
     * Every key press goes to the presenter, and its return value decides whether the event counts
     * as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return callPresenter.processVolumeKey(keyCode);
    }

    /**
     * Every key release is reported as handled, so none reaches the default key handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent extras carry the call screen info, so refresh from the new intent.
        handleIntentExtras(intent);
    }

    /**
     * A denial changes nothing here, and the call screen keeps running.
     */
    @Override
    public void onBluetoothDenied() {
    }

    @Override
    public void onBluetoothGranted() {
        // A Bluetooth grant makes the presenter refresh the audio outputs.
        callPresenter.refreshAudioOutputs();
    }

    /**
     * With a pending connection the dialpad keys get their touch listeners. Otherwise there is no
     * call to continue and the screen closes.
     */
    @Override
    public void onRecordAudioGranted() {
        if (callPresenter.hasPendingConnection()) {
            setDialpadListeners();
        }
        else {
            finishToMain();
        }
    }

    @Override
    public void onRecordAudioDenied() {
        finishToMain();
    }

    /**
     * A missing boolean extra reads as false. If it is true, the call is accepted through the
     * presenter before the view model receives the call info. The parcelable is passed on even
     * when absent, which gives the view model null.
     */
    protected void handleIntentExtras(Intent intent) {
        if(intent.getExtras() != null) {
            if (intent.getExtras().getBoolean("XTRAS_ANSWER_AFTER_CALL_SCREEN_APPEARS")) {
                callPresenter.acceptCall();
            }
            CallScreenInfo callScreenInfo = intent.getExtras().getParcelable("XTRAS_CALL_SCREEN_INFO");
            viewModel.setCurrentCall(callScreenInfo);
        }
    }

    /**
     * Calls applyProximityState directly, skipping the change check in onCallStateChanged, so the
     * lock is re-acquired after onPause even though proximityOn still holds the old value.
     */
    private void refreshProximityState() {
        CallUiState state = viewModel.getUiStateLive().getValue();
        if (state != null) {
            applyProximityState(state.isProximityOn());
        }
    }

    /**
     * MainActivity is opened, flagged to ignore its resume handling, only when the keyguard is
     * unlocked. Either way the activity finishes and its task is removed.
     */
    private void finishToMain() {
        if (!((KeyguardManager) AllerenApp.instance
                .getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()) {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.putExtra(MainActivity.ignoreResumeExtra, true);
            startActivity(intent);
        }
        finishAndRemoveTask();
    }

    private void setClickListeners() {
        buttonsBinding.acceptButton.setOnClickListener(v -> onAcceptClicked(v));
        buttonsBinding.rejectButton.setOnClickListener(v -> onRejectClicked(v));
        buttonsBinding.hangupButton.setOnClickListener(v -> onHangUpClicked(v));
        buttonsBinding.reduceKeypadButton.setOnClickListener(v -> onReduceKeypadClicked(v));

        controlsBinding.muteIcon.setOnClickListener(v -> onMuteClicked(v));
        controlsBinding.btnAudioOut.setOnClickListener(v -> onAudioOutClicked(v));
        controlsBinding.btnMessages.setOnClickListener(v -> onMessagesClicked(v));
        controlsBinding.btnContacts.setOnClickListener(v -> onContactClicked(v));
        controlsBinding.btnKeypad.setOnClickListener(v -> onDialpadToggleClicked(v));
    }

    private void onAcceptClicked(View v) {
        sendAcceptAction();
    }

    private void onRejectClicked(View v) {
        sendRejectAction();
    }

    private void onHangUpClicked(View v) {
        sendHangUpAction();
    }

    /**
     * Only sends the event. The keypad actually hides when the new UI state reaches
     * onCallStateChanged.
     */
    private void onReduceKeypadClicked(View v) {
        viewModel.handleEvent(new InCallUiEvent.SetKeypadShowing(false));
    }

    private void onMuteClicked(View v) {
        sendToggleMuteAction();
    }

    private void onAudioOutClicked(View v) {
        onAudioOutPressed();
    }

    private void onMessagesClicked(View v) {
        openMessages();
    }

    private void onContactClicked(View v) {
        openContact();
    }

    private void onDialpadToggleClicked(View v) {
        toggleDialpad();
    }

    private void observeCallEvents() {
        viewModel.getEventsLive().observe(this, state -> handleCallEvent(state));
    }

    /**
     * The call info is cached first so refreshCallInfo inside the branches shows the new caller.
     * For CallOngoing, startTimer has to run after updateConnectedUi, which stops and hides the
     * timer. Event types not listed here are only logged and cached.
     */
    private void handleCallEvent(CallState state) {
        Log.d(TAG, state.toString());
        cacheCallInfo(state);

        if (state instanceof CallState.CallInitiatedIncoming) {
            showIncomingCall();
        } else if (state instanceof CallState.CallInitiatedOrInitiatingOutgoing || state instanceof CallState.CallAnswering) {
            updateConnectedUi();
        } else if (state instanceof CallState.CallOngoing) {
            updateConnectedUi();
            startTimer(((CallState.CallOngoing) state).getCallTimeOnSystemClock());
        } else if (state instanceof CallState.CallFailure) {
            showCallSetupFailed();
        } else if (state instanceof CallState.Closing) {
            finishToMain();
        }
    }

    private void observeCallState() {
        viewModel.getUiStateLive().observe(this, this::onCallStateChanged);
    }

    /**
     * Switches to the hang-up layout. The call controls stay invisible while the keypad is showing
     * so they do not sit under it. The dialpad listeners are attached again on each call.
     */
    private void updateConnectedUi() {
        callInfoBinding.callOutgoingTvMessage.setVisibility(View.VISIBLE);
        callInfoBinding.callTimerView.stop();
        callInfoBinding.callTimerView.setVisibility(View.GONE);
        buttonsBinding.hangupButton.setVisibility(View.VISIBLE);
        buttonsBinding.acceptButton.setVisibility(View.INVISIBLE);
        buttonsBinding.rejectButton.setVisibility(View.INVISIBLE);

        CallUiState keypadState = viewModel.getUiStateLive().getValue();
        boolean showingKeypad = keypadState != null && keypadState.isKeypadShowing();
        binding.phoneCallCallControlContainer.setVisibility(showingKeypad ? View.INVISIBLE : View.VISIBLE);
        binding.phoneCallBottomViewContainer.setVisibility(View.VISIBLE);

        refreshCallInfo();
        setDialpadListeners();
    }

    /**
     * No dialog is built for an activity that is already finishing. The dialog cannot be
     * cancelled, so OK is the only way out, and it leads to finishToMain.
     */
    private void showCallSetupFailed() {
        if (isFinishing()) return;

        new AlertDialog.Builder(this).setTitle(R.string.callSetupFailedTitle)
            .setMessage(R.string.callSetupFailedMessage).setCancelable(false)
            .setPositiveButton(R.string.ok, (dialog, which) -> onSetupFailedOk(dialog, which)).show();
    }

    private void onSetupFailedOk(DialogInterface dialog, int which) {
        finishToMain();
    }

    /**
     * Returns without a dialog when there is no state or no active destination. The list is always
     * Bluetooth (with the device name), then the speaker, then the wired headset if one is
     * connected or else the phone earpiece. Each option is marked when it matches the active
     * route. For example, an active PHONE_SPEAKER with no headset gives BLUETOOTH off,
     * PHONE_SPEAKER on, PHONE off.
     */
    private void showAudioOutDialog() {
        CallUiState state = viewModel.getUiStateLive().getValue();
        if (state == null || state.getActiveAudioDestination() == null) {
            return;
        }
        audioOutDialog = new BottomSheetDialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_call_audio_out, null);

        ArrayList<AudioOutputOption> options = new ArrayList<>();
        options.add(new AudioOutputOption(AudioRoute2.BLUETOOTH, state.getBluetoothDeviceName(),
                state.getActiveAudioDestination().getAudioOutputType() == AudioRoute2.BLUETOOTH));
        options.add(new AudioOutputOption(AudioRoute2.PHONE_SPEAKER, null,
                state.getActiveAudioDestination().getAudioOutputType() == AudioRoute2.PHONE_SPEAKER));
        if (state.getWiredHeadsetConnected()) {
            options.add(new AudioOutputOption(AudioRoute2.WIRED_HEADSET, null,
                    state.getActiveAudioDestination().getAudioOutputType() == AudioRoute2.WIRED_HEADSET));
        }
        else {
            options.add(new AudioOutputOption(AudioRoute2.PHONE, null,
                    state.getActiveAudioDestination().getAudioOutputType() == AudioRoute2.PHONE));
        }

        AudioOutputAdapter adapter = new AudioOutputAdapter(this, options,
                option -> onAudioOutSelected(option));
        RecyclerView recyclerView = dialogView.findViewById(R.id.rvAudioOut);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        audioOutDialog.setContentView(dialogView);
        audioOutDialog.show();
    }

    /**
     * The button is disabled when there is no destination, and the old icon stays. A Bluetooth
     * destination with an empty name also leaves the previous icon, label and selection unchanged.
     * WIRED_HEADSET shows the headphones only while Bluetooth is connected and otherwise shows the
     * unselected speaker. For example, PHONE with Bluetooth connected shows the phone-speaker icon
     * and phone label, unselected.
     */
    private void updateAudioOutIcon(CallUiState state) {
        ActiveAudioOutputDestination destination = state.getActiveAudioDestination();
        controlsBinding.btnAudioOut.setEnabled(destination != null);

        if (destination != null) {
            switch (destination.getAudioOutputType()) {
                case PHONE_SPEAKER:
                    controlsBinding.icAudioOut.setImageDrawable(speakerIcon);
                    controlsBinding.tvAudioOut.setText(speakerLabel);
                    controlsBinding.btnAudioOut.setSelected(true);
                    break;
                case BLUETOOTH:
                    if (!TextUtils.isEmpty(destination.getName())) {
                        controlsBinding.icAudioOut.setImageDrawable(bluetoothIcon);
                        controlsBinding.tvAudioOut.setText(destination.getName());
                        controlsBinding.btnAudioOut.setSelected(true);
                    }
                    break;
                case WIRED_HEADSET:
                    if (state.getBluetoothConnected()) {
                        controlsBinding.icAudioOut.setImageDrawable(headphonesIcon);
                        controlsBinding.tvAudioOut.setText(headsetLabel);
                        controlsBinding.btnAudioOut.setSelected(true);
                    }
                    else {
                        controlsBinding.icAudioOut.setImageDrawable(speakerIcon);
                        controlsBinding.tvAudioOut.setText(speakerLabel);
                        controlsBinding.btnAudioOut.setSelected(false);
                    }
                    break;
                case PHONE:
                    if (state.getBluetoothConnected()) {
                        controlsBinding.icAudioOut.setImageDrawable(phoneSpeakerIcon);
                        controlsBinding.tvAudioOut.setText(phoneLabel);
                    }
                    else {
                        controlsBinding.icAudioOut.setImageDrawable(speakerIcon);
                        controlsBinding.tvAudioOut.setText(speakerLabel);
                    }
                    controlsBinding.btnAudioOut.setSelected(false);
                    break;
            }
        }
    }

    /**
     * The button is marked selected at once. The next UI state then sets the icon, label and
     * selection again through updateAudioOutIcon.
     */
    private void onAudioOutSelected(AudioOutputOption option) {
        controlsBinding.btnAudioOut.setSelected(true);
        viewModel.handleEvent(new InCallUiEvent.SetAudioOutput(option.getAudioOutputType()));
        audioOutDialog.dismiss();
    }

    /**
     * Any state update closes an open audio chooser. The keypad is shown or hidden only when the
     * container's visibility disagrees with the state, so repeated states do not replay the
     * animation.
     */
    private void onCallStateChanged(CallUiState state) {
        if (audioOutDialog != null && audioOutDialog.isShowing()) {
            audioOutDialog.dismiss();
        }
        controlsBinding.btnAudioIn.setSelected(state.isMute());

        if (state.isKeypadShowing()) {
            if (binding.phoneCallKeypadContainer.getVisibility() != View.VISIBLE) {
                showDialpad(true);
            }
        } else if (binding.phoneCallKeypadContainer.getVisibility() == View.VISIBLE) {
            hideDialpad(true);
        }

        // The text is replaced only when it differs, and the cursor is then put at the end. For
        // example, "12" becoming "123" sets the text and moves the cursor to position 3, while an
        // unchanged "123" leaves the cursor alone.
        if (callInfoBinding.callDialpadNumber.getText() != null
                && !callInfoBinding.callDialpadNumber.getText().toString().equals(state.getKeypadText())) {
            callInfoBinding.callDialpadNumber.setText(state.getKeypadText());
            callInfoBinding.callDialpadNumber.setSelection(state.getKeypadText().length());
        }

        updateAudioOutIcon(state);

        // Handle wake lock/proximity sensor changes
        if (proximityOn == null || proximityOn != state.isProximityOn()) {
            applyProximityState(state.isProximityOn());
        }
    }

    /**
     * The release flag keeps the screen off until nothing is near the sensor. Only a held lock is
     * released and cleared, so a lock that is not held stays referenced.
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
            wakeLock = null;
        }
    }

    /**
     * The new value is recorded even when acquiring returns early because the setting is off, so
     * later states with the same value do not retry.
     */
    private void applyProximityState(Boolean proximityOn) {
        this.proximityOn = proximityOn;
        // Handle proximity sensor/wake lock
        if (proximityOn) {
            acquireProximityWakeLock();
        } else {
            releaseWakeLock();
        }
    }

    /**
     * Nothing happens when the proximity setting is off. A held lock is released first, and a new
     * one is created only when the device supports the proximity level. If it is unsupported, a
     * previous lock that is not held may still be reused for the acquire.
     */
    private void acquireProximityWakeLock() {
        if (!AllerenApp.instance.getSettings().isProximitySensorEnabled()) return;

        PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
        if (manager != null && manager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
            wakeLock = manager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire(120 * 60000); // Maximum 2-hour proximity sensor wake.
        }
    }

    /**
     * Replaces the status message with a running timer whose base is the call start time on the
     * system clock, taken from the event.
     */
    private void startTimer(long callTimeOnSystemClock) {
        callInfoBinding.callOutgoingTvMessage.setVisibility(View.GONE);
        callInfoBinding.callTimerView.setVisibility(View.VISIBLE);
        callInfoBinding.callTimerView.setBase(callTimeOnSystemClock);
        callInfoBinding.callTimerView.start();
    }

    private void cacheCallInfo(CallState state) {
        if (state instanceof CallScreenInfoProvider) {
            callScreenInfo = ((CallScreenInfoProvider) state).getCallScreenInfo();
        }
    }

    /**
     * Switches to the accept/reject layout and refreshes the caller and number info, but does not
     * attach the dialpad listeners.
     */
    private void showIncomingCall() {
        callInfoBinding.callOutgoingTvMessage.setVisibility(View.GONE);
        callInfoBinding.callTimerView.stop();
        callInfoBinding.callTimerView.setVisibility(View.GONE);
        buttonsBinding.hangupButton.setVisibility(View.INVISIBLE);
        buttonsBinding.acceptButton.setVisibility(View.VISIBLE);
        buttonsBinding.rejectButton.setVisibility(View.VISIBLE);
        // The incoming-call layout hides the keypad-reduce button and the call controls.
        buttonsBinding.reduceKeypadButton.setVisibility(View.INVISIBLE);
        binding.phoneCallCallControlContainer.setVisibility(View.INVISIBLE);
        binding.phoneCallBottomViewContainer.setVisibility(View.VISIBLE);

        refreshCallInfo();
    }

    /**
     * Hides the controls and caller name, then shows the keypad and input field. The animated path
     * scales from 0.1 to 1 on both axes. The other path resets the scale to 1 because an earlier
     * animated hide leaves it at 0.1.
     */
    protected void showDialpad(boolean animate) {
        binding.phoneCallCallControlContainer.setVisibility(View.INVISIBLE);
        callInfoBinding.callerTextLayout.setVisibility(View.GONE);
        callInfoBinding.contactTvName.setVisibility(View.GONE);
        binding.phoneCallKeypadContainer.setVisibility(View.VISIBLE);
        showInputField();
        if (animate) {
            AnimatorSet enterSet = new AnimatorSet();
            enterSet.play(ObjectAnimator
                        .ofFloat(binding.phoneCallKeypadContainer, View.SCALE_X, 0.1f, 1.0f))
                    .with(ObjectAnimator
                            .ofFloat(binding.phoneCallKeypadContainer, View.SCALE_Y, 0.1f, 1.0f));
            enterSet.setDuration(getResources().getInteger(R.integer.animation_time_fast));
            enterSet.setInterpolator(new AccelerateDecelerateInterpolator());
            enterSet.start();
        } else {
            binding.phoneCallKeypadContainer.setScaleX(1);
            binding.phoneCallKeypadContainer.setScaleY(1);
        }
        buttonsBinding.reduceKeypadButton.setVisibility(View.VISIBLE);
    }

    /**
     * A missing state counts as hidden, so the toggle then asks for the keypad to be shown.
     */
    protected void toggleDialpad() {
        CallUiState state = viewModel.getUiStateLive().getValue();
        boolean showing = state != null && state.isKeypadShowing();
        viewModel.handleEvent(new InCallUiEvent.SetKeypadShowing(!showing));
    }

    /**
     * When animated, the controls come back and the keypad goes away only when the shrink ends, so
     * the keypad stays visible while it scales down to 0.1.
     */
    private void hideDialpad(boolean animate) {
        buttonsBinding.reduceKeypadButton.setVisibility(View.INVISIBLE);
        callInfoBinding.callerTextLayout.setVisibility(View.VISIBLE);
        callInfoBinding.contactTvName.setVisibility(View.VISIBLE);
        callInfoBinding.callDialpadNumber.setVisibility(View.GONE);
        if (animate) {
            AnimatorSet exitSet = new AnimatorSet();
            exitSet.play(ObjectAnimator.ofFloat(binding.phoneCallKeypadContainer, View.SCALE_X, 1.0f, 0.1f))
                    .with(ObjectAnimator.ofFloat(binding.phoneCallKeypadContainer, View.SCALE_Y, 1.0f, 0.1f));
            exitSet.setDuration(getResources().getInteger(R.integer.animation_time_fast));
            exitSet.setInterpolator(new AccelerateDecelerateInterpolator());
            exitSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.phoneCallCallControlContainer.setVisibility(View.VISIBLE);
                    binding.phoneCallKeypadContainer.setVisibility(View.GONE);
                }
            });
            exitSet.start();
        } else {
            binding.phoneCallCallControlContainer.setVisibility(View.VISIBLE);
            binding.phoneCallKeypadContainer.setVisibility(View.GONE);
        }
    }

    private void loadResources() {
        speakerLabel = getString(R.string.activeCallSpeaker);
        headsetLabel = getString(R.string.activeCallHeadset);
        phoneLabel = getString(R.string.activeCallPhone);
        phoneSpeakerIcon = ContextCompat.getDrawable(this, R.drawable.ic_callscreen_phonespeaker);
        speakerIcon = ContextCompat.getDrawable(this, R.drawable.ic_callscreen_speaker);
        bluetoothIcon = ContextCompat.getDrawable(this, R.drawable.ic_callscreen_bluetooth);
        headphonesIcon = ContextCompat.getDrawable(this, R.drawable.ic_callscreen_headphones);

        // The timer text uses the cached regular font, set once here.
        Typeface face = FontCache.getTypeface(R.font.outfit_regular, this);
        callInfoBinding.callTimerView.setTypeface(face);
    }

    /**
     * On a press, only a view tagged with a one-character String sends that digit and shows as
     * pressed. Any other press returns false. Every release, tagged or not, performs a click and
     * clears the pressed look. Other actions return false. For example, a tag "5" sends "5", while
     * "10" or a non-String tag sends nothing.
     */
    private class DialpadTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    Object tag = v.getTag();
                    if (tag instanceof String) {
                        String digit = (String) tag;
                        if (digit.length() == 1) {
                            Log.d("dtmfdigits", "CallActivity startSendingDigit: " + digit);
                            viewModel.handleEvent(new InCallUiEvent.DialpadDigitEntered(digit));
                            v.setPressed(true);
                            return true;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    v.performClick();
                    v.setPressed(false);
                    Log.d("dtmfdigits", "CallActivity stopSendingDigits");
                    return true;
            }
            return false;
        }
    }

    /**
     * One shared listener serves all twelve keys. Each call replaces the keys' existing listeners.
     */
    private void setDialpadListeners() {
        DialpadTouchListener listener = new DialpadTouchListener();
        findViewById(R.id.callDialpad_btn0).setOnTouchListener(listener);
        findViewById(R.id.callDialpad_btn1).setOnTouchListener(listener);
        findViewById(R.id.callDialpad_btn2).setOnTouchListener(listener);
        findViewById(R.id.callDialpad_btn3).setOnTouchListener(listener);
        findViewById(R.id.callDialpad_btn4).setOnTouchListener(listener);
        findViewById(R.id.callDialpad_btn5).setOnTouchListener(listener);
        findViewById(R.id.callDialpad_btn6).setOnTouchListener(listener);
        findViewById(R.id.callDialpad_btn7).setOnTouchListener(listener);
        findViewById(R.id.callDialpad_btn8).setOnTouchListener(listener);
        findViewById(R.id.callDialpad_btn9).setOnTouchListener(listener);
        findViewById(R.id.callDialpad_btnStar).setOnTouchListener(listener);
        findViewById(R.id.callDialpad_btnPound).setOnTouchListener(listener);
    }

    /**
     * Checked on every resume. The result comes back through the RecordAudioPermissionListener
     * callbacks.
     */
    private void ensurePermissions() {
        if (!PermissionHelper.isRecordAudioGranted(this)) {
            permissionHelper.showRecordAudioDialogWithListener(this, this);
        }
    }

    /**
     * The field can take focus, but focusing it does not open the soft keyboard, so digits come
     * only from the dialpad.
     */
    private void showInputField() {
        callInfoBinding.callDialpadNumber.setVisibility(View.VISIBLE);
        callInfoBinding.callDialpadNumber.setFocusable(true);
        callInfoBinding.callDialpadNumber.setShowSoftInputOnFocus(false);
    }

    /**
     * Uses the name if it is non-empty, otherwise the encoded other number, otherwise an empty
     * string.
     */
    private String getCallerName(CallScreenInfo callState) {
        if (!TextUtils.isEmpty(callState.getName())) {
            return callState.getName();
        } else if (!TextUtils.isEmpty(callState.getOtherNumber())) {
            return StringUtils.encode(callState.getOtherNumber());
        }
        return "";
    }

    /**
     * Without cached call info, the avatar and name are cleared instead of keeping the last
     * caller.
     */
    private void updateCallerInfo() {
        if (callScreenInfo != null) {
            callInfoBinding.contactAvatarView.setAvatar(callScreenInfo.getContactInitial(), callScreenInfo.getAvatarUrl());
            EmojiText.setEmojiText(callInfoBinding.contactTvName, getCallerName(callScreenInfo));
        } else {
            callInfoBinding.contactAvatarView.setAvatar("", "");
            callInfoBinding.contactTvName.setText("");
        }
    }

    /**
     * With no phone number from the view model, the labels keep whatever they showed before.
     */
    private void updateNumberInfo() {
        PhoneNumber phoneNumber = viewModel.getPhoneNumber();
        if (phoneNumber != null) {
            numberBinding.callAllerenName.setText(phoneNumber.getName());
            numberBinding.callAllerenNumber.setText(StringUtils.encode(phoneNumber.getNumber()));
        }
    }

    private void refreshCallInfo() {
        updateCallerInfo();
        updateNumberInfo();
    }

    /**
     * Marks the extras as coming from the call screen and uses them as the full extra set.
     * REORDER_TO_FRONT brings an existing MainActivity instance forward.
     */
    protected void startMainWithExtras(Bundle extras) {
        Intent openIntent = new Intent(getApplicationContext(), MainActivity.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        extras.putBoolean("XTRAS_CALLSCREEN_ORIGIN", true);
        openIntent.replaceExtras(extras);
        startActivity(openIntent);
    }

    /**
     * Starts from this activity's intent extras, so the call screen's own extras go along. It sets
     * the message-detail target with the user's number from SharedData and the other party's
     * number from the cached call info.
     */
    private void openMessages() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.NUMBER_MESSAGE_DETAIL);
        extras.putSerializable("XTRAS_NUMBER", SharedData.getInstance().getNumber());
        extras.putSerializable("XTRAS_OTHER_NUMBER", callScreenInfo.getOtherNumber());
        startMainWithExtras(extras);
    }

    /**
     * Same pattern as openMessages, but it targets the contacts screen and sends no other number.
     */
    private void openContact() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putSerializable("XTRAS_ITEM", NavigationTarget.NUMBER_CONTACTS);
        extras.putSerializable("XTRAS_NUMBER", SharedData.getInstance().getNumber());
        startMainWithExtras(extras);
    }

    /**
     * Accept, hang-up, mute and reject are sent as the events' single shared instances.
     */
    private void sendAcceptAction() {
        viewModel.handleEvent(InCallUiEvent.AcceptCall.INSTANCE);
    }

    private void sendHangUpAction() {
        viewModel.handleEvent(InCallUiEvent.HangUpCall.INSTANCE);
    }

    private void sendToggleMuteAction() {
        viewModel.handleEvent(InCallUiEvent.ToggleMute.INSTANCE);
    }

    private void sendRejectAction() {
        viewModel.handleEvent(InCallUiEvent.RejectCall.INSTANCE);
    }

    /**
     * With Bluetooth connected the chooser opens. Otherwise the press cycles routes: speaker off
     * selects PHONE_SPEAKER, and speaker on selects WIRED_HEADSET if a headset is connected or
     * PHONE if not. For example, speaker on with no headset sends PHONE.
     */
    private void onAudioOutPressed() {
        CallUiState state = viewModel.getUiStateLive().getValue();
        if (state == null) {
            return;
        }
        Log.d(TAG, "acromig onAudioOutPressed bluetoothConnected: " + state.getBluetoothConnected() + " ");
        if (state.getBluetoothConnected()) {
            showAudioOutDialog();
        } else {
            AudioRoute2 target;
            if (!state.getSpeakerEnabled()) {
                target = AudioRoute2.PHONE_SPEAKER;
            } else {
                target = state.getWiredHeadsetConnected() ? AudioRoute2.WIRED_HEADSET : AudioRoute2.PHONE;
            }
            viewModel.handleEvent(new InCallUiEvent.SetAudioOutput(target));
        }
    }
}
