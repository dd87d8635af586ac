/*
 * Runs the full-screen voice call screen for three cases: a new outgoing call, a new incoming
 * call, and a call that is reopened after the user left the screen. onCreate reads the
 * XTRAS_OUTGOING and XTRAS_CALLSCREEN_ORIGIN extras and hands off to one of three handlers; each
 * binds data and click listeners and picks a layout. The inner PhoneListener gets connection
 * callbacks from the shared AllerenPhone instance and, when the call sid matches callSid, stops
 * ringing, cancels the 30-second timeout, releases audio focus and closes the screen. A proximity
 * sensor disables the controls and dims the screen while something is near, and a Handler reposts
 * updateChrono every second to show elapsed time. Fields such as callSid, isOutgoing and
 * didRejectToVoicemail link these paths, so bindData must run only after isOutgoing has been set.
 */
package com.alleren.base.activities.calls;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alleren.base.Constants;
import com.alleren.base.ContactsManager;
import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.R;
import com.alleren.base.SharedData;
import com.alleren.base.SharedSoundPool;
import com.alleren.base.activities.BaseSecurityActivity;
import com.alleren.base.activities.MainActivity;
import com.alleren.base.components.BlurringView;
import com.alleren.base.components.CustomFontTextView;
import com.alleren.base.components.InitialAvatarView;
import com.alleren.base.helpers.EventTracker;
import com.alleren.base.helpers.AllerenPicasso;
import com.alleren.base.helpers.LoggingHelper;
import com.alleren.base.helpers.PermissionHelper;
import com.alleren.base.helpers.util.ConnectivityUtil;
import com.alleren.base.interfaces.PermissionMicrophoneGrantedListener;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.services.NotificationGenerator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the microphone permission callback and the sensor listener itself, so it can pass
 * itself to the permission dialog and to SensorManager.
 */
public class CallActivity extends BaseSecurityActivity implements PermissionMicrophoneGrantedListener, SensorEventListener {

    /**
     * Greys out and disables the speaker button until enableButtonsOnConnection runs from
     * onConnectionConnected.
     */
    protected void disableButtonsOnSetup() {
        btnSpeaker.setAlpha(0.5f);
        btnSpeaker.setEnabled(false);
    }

    /**
     * The speaker button copies btnMessage's enabled state instead of being forced on, so it stays
     * disabled if the proximity sensor has already disabled the other controls.
     */
    protected void enableButtonsOnConnection() {
        btnSpeaker.setAlpha(1f);
        btnSpeaker.setEnabled(btnMessage.isEnabled());
    }


    /**
     * Stops ringing before accepting, then cancels the auto-reject timer so its task cannot fire
     * after the call has been answered.
     */
    protected void acceptConnection() {
        EventTracker.trackCallInfo("USER_ACCEPT", callSid, null);
        phone.stopRinging();
        phone.acceptConnection();
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    /**
     * Cancels the timeout first so the timer task cannot reject a second time, then rejects and
     * closes the screen through finishActivity. Both a user rejection and send-to-voicemail end up
     * here.
     */
    protected void rejectConnection() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        phone.stopRinging();
        phone.releaseAudioFocus();
        phone.rejectConnection();
        finishActivity();
    }

    /***
     * Handles an incoming call intent: sends the call to voicemail if the number is set to do so,
     * otherwise starts the timer that auto-rejects an unanswered call.
     * @param i the incoming call intent
     * @param fromLockscreen whether the call arrives while the app is locked
     */
    protected void handleIncomingCall(Intent i, Boolean fromLockscreen) {
        // If the phone declines the intent, the event is tracked as a client rejection and the
        // screen closes before anything starts ringing.
        if (!phone.handleIncomingIntent(i, fromLockscreen)) {
            EventTracker.trackCallInfo("CLIENT_REJECT", callSid, null);
            finishActivity();
            return;
        }
        // The intent extras are read before tracking, so callSid already holds XTRAS_SID when the
        // event is recorded.
        processIncomingCallIntent(i);
        EventTracker.trackCallInfo("CLIENT_RECEIVED_INCOMING", callSid, null);

        // Checks the shared current number, which processIncomingCallIntent may have just replaced
        // with the intent's XTRAS_NUMBER.
        if (SharedData.getInstance().getNumber().isSendToVoicemail()) {
            //reject the call and we are done
            didRejectToVoicemail = true;
            // didRejectToVoicemail is already true here, so the ringThePhone call that bindData
            // makes right afterwards returns early, and the disconnect callbacks skip the
            // missed-call notification and the second finish.
            rejectConnection();
        } else {
            //run the timer. if the user doesn't hang up or accept, then after 30 seconds we will auto-hang up
            didRejectToVoicemail = false;
            // The task runs on the Timer's own background thread after 30000 ms, and it rejects
            // only if the call has not connected by then; acceptConnection, rejectConnection,
            // cleanupConnecting and onDestroy cancel it earlier.
            timeoutTimer = new Timer();
            timeoutTimer.schedule(new TimerTask() {
                public void run() {
                    if (!phone.isConnected()) {
                        phone.stopRinging();
                        phone.rejectConnection();
                        finishActivity();
                        timeoutTimer.cancel();
                    }
                }
            }, 30000);
        }

    }

    /**
     * If microphone access is missing, checkPermissions shows the permission dialog and nothing
     * else is set up or dialed here.
     */
    protected void handleOutgoingCall(Intent i) {
        if (!checkPermissions()) return;
        PhoneNumber num = SharedData.getInstance().getNumber();
        // A missing extras bundle throws here, and onCreate's catch then logs the error and closes
        // the screen.
        otherNumber = i.getExtras().getString("XTRAS_OTHER_NUMBER");
        phoneListener = new PhoneListener();
        // One PhoneListener object serves as both the connection listener and the device listener.
        phone.setListeners(phoneListener, phoneListener);
        phone.setupNumbers(num.getNumber(), otherNumber, AllerenPhone.IncomingCallTypes.NUMBER);
        bindData();
        bindListeners();
        // The on-call layout with the hang-up button is shown before connecting, so the user can
        // hang up while the call is still being set up.
        setupViewForOnCall();

        // connect runs last, after the listeners and views exist, so every connection callback
        // finds a PhoneListener and bound buttons.
        phone.connect();
    }

    // Play the error sound if in-app sounds are enabled
    protected void playErrorSound() {
        // errorSound is loaded in bindData; until bindData has run it still holds the field
        // default of 0.
        if (AllerenApp.instance.getSettings().getInAppSound()) {
            SharedSoundPool sp = SharedSoundPool.getInstance();
            sp.playSound(this.errorSound);
        }
    }

    /**
     * Sets isOutgoing to false before bindData, because bindData uses it to decide whether to run
     * the voicemail and ringing path, which in turn calls the two-argument overload that reads the
     * same extras again.
     */
    protected void handleIncomingCall(Intent i) {
        processIncomingCallIntent(i);
        isOutgoing = false;
        PhoneNumber num = SharedData.getInstance().getNumber();
        phoneListener = new PhoneListener();
        phone.setListeners(phoneListener, phoneListener);
        phone.setupNumbers(num.getNumber(), otherNumber, AllerenPhone.IncomingCallTypes.NUMBER);
        bindData();
        bindListeners();
        setupViewForIncomingCall();
    }

    /**
     * The serialized PhoneNumber replaces the shared current number only when present; otherNumber
     * and callSid are overwritten even when their extras are missing and come back null.
     */
    private void processIncomingCallIntent(@NonNull Intent i) {
        Bundle extras = i.getExtras();
        PhoneNumber num = (PhoneNumber) extras.getSerializable("XTRAS_NUMBER");
        if (num != null) {
            SharedData.getInstance().setNumber(num);
        }
        otherNumber = extras.getString("XTRAS_OTHER_NUMBER");
        callSid = extras.getString("XTRAS_SID");
    }

    /**
     * Used when the screen is reopened with XTRAS_CALLSCREEN_ORIGIN; if no sid was passed, it
     * falls back to the phone's current call sid.
     */
    protected void handleResumeCallFromBar(Intent i) {
        callSid = i.getExtras().getString("XTRAS_SID");
        if (callSid == null) {
            callSid = phone.getCurrentCallSid();
        }
        otherNumber = i.getExtras().getString("XTRAS_OTHER_NUMBER");
        bindData();
        bindListeners();
        setupViewForOnCall();
        // Shows the elapsed time at once and starts the one-second repost loop, since a resumed
        // call gets no new connected callback.
        updateChrono();
        // Listeners are set after bindData, which creates phoneListener if it is still null, so
        // the phone never receives a null listener here.
        phone.setListeners(phoneListener, phoneListener);
    }

    /**
     * INVISIBLE keeps the hidden buttons' layout space, so switching to the on-call layout does
     * not shift the other views.
     */
    protected void setupViewForIncomingCall() {
        tvStatus.setVisibility(View.GONE);

        btnHangup.setVisibility(View.INVISIBLE);

        btnAccept.setVisibility(View.VISIBLE);
        btnReject.setVisibility(View.VISIBLE);
        btnReduceKeypad.setVisibility(View.INVISIBLE);
        callControlContainer.setVisibility(View.INVISIBLE);
        vBottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves btnReduceKeypad untouched; its visibility is managed by showKeypad and hideKeypad.
     */
    protected void setupViewForOnCall() {
        tvStatus.setVisibility(View.VISIBLE);

        btnHangup.setVisibility(View.VISIBLE);

        btnAccept.setVisibility(View.INVISIBLE);
        btnReject.setVisibility(View.INVISIBLE);

        callControlContainer.setVisibility(View.VISIBLE);
        vBottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the call layout; onCreate calls this before any findViewById lookup.
     */
    protected void setContentView() {
        setContentView(R.layout.activity_phone_call);
    }

    /**
     * Order: inflate views, get the phone, load the close sound, find the views, take the
     * proximity wake lock, disable the speaker, and only then route the intent. The handlers need
     * all the views to exist.
     */
    @Override
    public String getScreenName() {
        return getString(R.string.PHONE_CALL_SCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView();

        // The field starts out null, so the shared AllerenPhone instance is fetched here.
        if (phone == null) {
            phone = AllerenPhone.getInstance();
        }
        String num = null;
        if (phone.getNumber() != null && phone.getNumber().getNumber() != null) {
            num = phone.getNumber().getNumber();
        } else {
            num = getIntent().getExtras().getString("XTRAS_NUMBER");
        }

        // The close sound is loaded once here and errorSound in bindData; onDestroy unloads both
        // ids.
        closeCallSoundId = SharedSoundPool.getInstance().loadSound(this, R.raw.call_close);


        avatarView = (InitialAvatarView)findViewById(R.id.contact_avatarView);
        tvCaller = (CustomFontTextView)findViewById(R.id.contact_tvName);
        tvStatus = (CustomFontTextView)findViewById(R.id.callOutgoing_tvMessage);
        tvBottomStatus = (CustomFontTextView)findViewById(R.id.tvCallBottomView);
        vBottomView = findViewById(R.id.phoneCall_bottomViewContainer);
        ivBackgroundPhoto = (ImageView)findViewById(R.id.ivBackgroundPhoto);

        backgroundBlurContainer = (LinearLayout)findViewById(R.id.blurContainer);

        btnAccept = findViewById(R.id.callButton_btnAccept);
        btnReject = findViewById(R.id.callButton_btnReject);

        btnHangup = findViewById(R.id.callButton_btnHangup);

        btnMessage = findViewById(R.id.callControl_btnMessages);
        btnContacts = findViewById(R.id.callControl_btnContacts);

        btnAddCall = findViewById(R.id.callControl_btnAddCall);

        btnKeypad = findViewById(R.id.callControl_btnKeypad);
        btnReduceKeypad = findViewById(R.id.callButton_reduceKeypad);
        btnMute = findViewById(R.id.callControl_btnAudioIn);
        btnSpeaker = findViewById(R.id.callControl_btnAudioOut);

        callControlContainer = findViewById(R.id.phoneCall_callControlContainer);
        keypadContainer = findViewById(R.id.phoneCall_keypadContainer);

        // A proximity screen-off wake lock lets the system turn the screen off while the phone is
        // held to the ear. Any lock still held is released first so only one is acquired, and none
        // is created if the device does not support that level.
        if (AllerenApp.instance.getSettings().isProximitySensorEnabled()) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }

            if (pm.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                wakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
            }

            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }

        // The speaker is disabled before routing, so it is usable only after a connection is
        // reported.
        disableButtonsOnSetup();

        try {
            Intent i = getIntent();
            // Routing: outgoing and not from the call screen goes to handleOutgoingCall; any other
            // case not from the call screen goes to the incoming path; a call-screen origin always
            // resumes, even when XTRAS_OUTGOING is also true.
            isOutgoing = i.getExtras().getBoolean("XTRAS_OUTGOING", false);
            boolean fromCallScreen = i.getExtras().getBoolean("XTRAS_CALLSCREEN_ORIGIN", false);

            if (isOutgoing && !fromCallScreen) {
                // It's outgoing to a number
                handleOutgoingCall(i);
            } else if (!fromCallScreen) {
                // Keeps the incoming call type in callType before the incoming handler runs.
                callType = phone.getIncomingCallType(i);
                handleIncomingCall(i);
            } else {
                handleResumeCallFromBar(i);
            }
        } catch (Exception ex) {
            // Any exception during setup, for example a missing extras bundle, is logged and the
            // screen closes to MainActivity instead of staying half set up.
            LoggingHelper.logException(ex);
            ex.printStackTrace();
            finishActivity();
        }
    }

    /**
     * Re-applies the screen flags, the sensor registration and this activity's own speaker and
     * mute state each time the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The result is ignored; this only shows the permission dialog when microphone access is
        // missing.
        checkPermissions();

        // finishActivity starts MainActivity and finishes this one, but the rest of onResume still
        // runs in this pass.
        if (!ConnectivityUtil.hasInternetConnectivity()) {
            Toast.makeText(AllerenApp.getContext(), R.string.errorNoInternetConnection, Toast.LENGTH_LONG).show();
            finishActivity();
        }

        //Status Bar
        this.getWindow().setStatusBarColor(getResources().getColor(R.color.main_status_bar_color));

        // These flags let the call screen appear over the keyguard, turn the screen on, and keep
        // it on for the length of the call.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        w.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        w.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The sensor is registered only when this screen's callSid equals the phone's current call
        // sid; onPause always unregisters it.
        if (phone != null
                && phone.getCurrentCallSid() != null
                && phone.getCurrentCallSid().equals(callSid)) {
            registerProximitySensor(true);
        }

        phone.requestAudioFocus();

        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(speakerEnabled);
        audioManager.setMicrophoneMute(!microphoneEnabled);

        // Re-apply the current voice call volume
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        // Sets the voice-call stream to its own current value, with the flag that suppresses the
        // sound and vibration a volume change would cause.
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

        // The speaker state is pushed to both the AudioManager above and the phone, matching the
        // speaker button's toggle.
        phone.setSpeakerEnabled(speakerEnabled);
    }

    /**
     * Unregisters the sensor so proximity readings do not disable controls while the screen is not
     * in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        registerProximitySensor(false);
    }

    /**
     * With the usual order, onCreate runs bindData, which calls ringThePhone and sets
     * didStartRinging; onStart then sees the flag and does not start ringing a second time.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Ring the phone if we received a call from the device.
        AllerenPhone.IncomingCallTypes callType = phone.getIncomingCallType(getIntent());
        if (callType == AllerenPhone.IncomingCallTypes.NUMBER && !didStartRinging && !phone.isConnected()) {
            ringThePhone();
        }
    }

    /**
     * For NUMBER-type calls, stops ringing and cancels the timeout so neither outlives the screen.
     */
    @Override
    public void onDestroy() {
        AllerenPhone.IncomingCallTypes callType = phone.getIncomingCallType(getIntent());
        if (callType == AllerenPhone.IncomingCallTypes.NUMBER) {
            phone.stopRinging();
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
        }
        // Unloads both sound ids loaded by onCreate and bindData.
        SharedSoundPool.getInstance().unloadSound(this.errorSound);
        SharedSoundPool.getInstance().unloadSound(this.closeCallSoundId);

        if (this.wakeLock != null && this.wakeLock.isHeld()) {
            // RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY keeps the screen off until the object near the
            // sensor moves away.
            this.wakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
            this.wakeLock = null;
        }
        super.onDestroy();
    }

    /**
     * Can run more than once (from the handlers and after the microphone permission is granted);
     * each run sets new listener instances that replace the earlier ones.
     */
    protected void bindListeners() {
        CallIncomingClickListener incomingClickListener = new CallIncomingClickListener();
        btnAccept.setOnClickListener(incomingClickListener);
        btnReject.setOnClickListener(incomingClickListener);

        //during a call
        CallOnCallClickListener onCallClickListener = new CallOnCallClickListener();
        btnHangup.setOnClickListener(onCallClickListener);

        CallControlClickListener callControlClickListener = new CallControlClickListener();
        btnMute.setOnClickListener(callControlClickListener);
        btnKeypad.setOnClickListener(callControlClickListener);
        btnSpeaker.setOnClickListener(callControlClickListener);
        btnContacts.setOnClickListener(callControlClickListener);
        btnMessage.setOnClickListener(callControlClickListener);
        btnAddCall.setOnClickListener(callControlClickListener);
        btnReduceKeypad.setOnClickListener(callControlClickListener);

        // The twelve dialpad keys share one listener, which tells them apart by view id.
        KeyboardListener keyboardListener = new KeyboardListener();
        findViewById(R.id.callDialpad_btn0).setOnClickListener(keyboardListener);
        findViewById(R.id.callDialpad_btn1).setOnClickListener(keyboardListener);
        findViewById(R.id.callDialpad_btn2).setOnClickListener(keyboardListener);
        findViewById(R.id.callDialpad_btn3).setOnClickListener(keyboardListener);
        findViewById(R.id.callDialpad_btn4).setOnClickListener(keyboardListener);
        findViewById(R.id.callDialpad_btn5).setOnClickListener(keyboardListener);
        findViewById(R.id.callDialpad_btn6).setOnClickListener(keyboardListener);
        findViewById(R.id.callDialpad_btn7).setOnClickListener(keyboardListener);
        findViewById(R.id.callDialpad_btn8).setOnClickListener(keyboardListener);
        findViewById(R.id.callDialpad_btn9).setOnClickListener(keyboardListener);
        findViewById(R.id.callDialpad_btnStar).setOnClickListener(keyboardListener);
        findViewById(R.id.callDialpad_btnPound).setOnClickListener(keyboardListener);
    }

    /**
     * Resets didRejectToVoicemail; on the fresh-incoming path the two-argument handleIncomingCall
     * below sets it again before ringThePhone reads it.
     */
    protected void bindData() {
        Intent i = getIntent();
        this.didRejectToVoicemail = false;
        Bundle extras = i.getExtras();
        if (phoneListener == null) {
            phoneListener = new PhoneListener();
        }
        // Defaults to not on the lock screen; only the needsToLock branch sets it to true.
        phoneListener.setOnLockscreen(false);

        // The adapter may be null on devices without Bluetooth, which hasBluetoothHeadset treats
        // as no headset.
        this._bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Loads the error sound on every bindData call, and the id replaces the previous one.
        this.errorSound = SharedSoundPool.getInstance().loadSound(this, R.raw.alleren_error);

        // registerProximitySensor does nothing until sm is set here, so calls made before bindData
        // register nothing.
        this.sm = (SensorManager)this.getSystemService(Context.SENSOR_SERVICE);
        this.proxySensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        boolean fromCallScreen = extras.getBoolean("XTRAS_CALLSCREEN_ORIGIN", false);
        // The voicemail check and ringing run only for a fresh incoming call; outgoing and resumed
        // calls skip them.
        if (!this.isOutgoing && !fromCallScreen) {
            // When the app must lock, the call is handled and rings first, and then the intent is
            // passed on to the lock screen.
            if (AllerenApp.instance.needsToLock()) {
                phoneListener.setOnLockscreen(true);
                handleIncomingCall(i, true);
                ringThePhone();
                AllerenApp.goToLockScreen(i, true, this);
            } else if (extras.getSerializable("XTRAS_ACTION") == null) {
                phoneListener.setOnLockscreen(false);
                handleIncomingCall(i, false);
                ringThePhone();
            }
        }

        AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // A fresh call routes audio to SCO when a Bluetooth headset is connected and applies this
        // screen's flags; a resumed call takes on the system's current speaker and mute state
        // instead.
        if (!fromCallScreen) {
            if (hasBluetoothHeadset()) {
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
            }

            audioManager.setSpeakerphoneOn(speakerEnabled);
            audioManager.setMicrophoneMute(!microphoneEnabled);
        } else {
            speakerEnabled = audioManager.isSpeakerphoneOn();
            microphoneEnabled = !audioManager.isMicrophoneMute();
        }
        // Saves the window brightness so updateComponentsForSensor can restore it when the
        // proximity sensor reads far again.
        userScreenBrightness = getWindow().getAttributes().screenBrightness;

        // Re-apply the current voice call volume
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        // Same re-apply of the voice-call volume as in onResume, with sound and vibration
        // suppressed.
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

        updateContactHeader();
        updateFooterInformation();
    }

    /**
     * A contact with a null id counts as unknown: the raw number is shown as the name and the
     * avatar gets empty initials and an empty photo URL.
     */
    protected void updateContactHeader() {
        Contact contact = ContactsManager.getInstance().findContact(otherNumber);

        tvCaller.setText(contact.getId() != null ? contact.getName() : otherNumber);
        avatarView.setViewDetails(
                contact.getId() != null ? contact.getInitials() : "",
                contact.getId() != null ? contact.getAvatarPhotoUrlString() : "",
                null);

        // didAddBlur makes sure the blur overlay is added to the layout only once, even when
        // bindData runs again.
        if(!didAddBlur && contact != null && contact.getId() != null) {
            didAddBlur = true;
            RelativeLayout parent = (RelativeLayout)backgroundBlurContainer.getParent();
            BlurringView blurView = new BlurringView(this);
            blurView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The blur view is added to the parent of the blur container, so it sits over that
            // container and blurs it with radius 20.
            parent.addView(blurView);

            blurView.setOverlayColor(R.color.blur_overlay_color_black);
            blurView.setBlurRadius(20);
            blurView.setBlurredView(backgroundBlurContainer);

            // The contact photo is loaded into the background image that sits under the blur.
            AllerenPicasso.with(this, contact.getAvatarPhotoUrlString())
                    .into(ivBackgroundPhoto);
        }
    }

    /**
     * Picks the incoming or outgoing format string by isOutgoing and fills it with the shared
     * number's name; nothing changes when there is no current number.
     */
    protected void updateFooterInformation() {
        PhoneNumber currentNumber = SharedData.getInstance().getNumber();
        if(currentNumber != null) {
            if (!isOutgoing) {
                tvBottomStatus.setText(getResources().getString(R.string.callIncoming_number, currentNumber.getName()));
            } else {
                tvBottomStatus.setText(getResources().getString(R.string.callOutgoing_number, currentNumber.getName()));
            }
        }
    }

    /**
     * Returns false after showing the permission dialog; the answer later arrives through
     * onMicrophonePermissionsGranted or onMicrophonePermissionsDenied.
     */
    private boolean checkPermissions() {
        if (!PermissionHelper.hasMicrophoneAccess(this)) {
            PermissionHelper.showMicrophonePermissionDialog(this, this);
            return false;
        }
        return true;
    }

    /**
     * Only request code 21003 is handled; an empty result array counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 21003: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onMicrophonePermissionsGranted();
                } else {
                    onMicrophonePermissionsDenied();
                }
            }
        }
    }

    /**
     * With a pending connection the buttons are bound so the call can go on; otherwise there is
     * nothing to join and the screen closes.
     */
    @Override
    public void onMicrophonePermissionsGranted() {
        if (phone.hasPendingConnection()) {
            bindListeners();
        } else {
            finishActivity();
        }
    }

    @Override
    public void onMicrophonePermissionsDenied() {
        finishActivity();
    }

    /**
     * Reports every key-up as handled, so none of them reach the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * During this screen's call, the volume keys step the voice-call volume by one, kept within 0
     * to max. For example, at 5 of 5 the volume stays 5 but FLAG_SHOW_UI still shows the panel.
     * Before the call is matched, either volume key only stops ringing. Other keys return false
     * and get default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onCall = phone != null && phone.getCurrentCallSid() != null && phone.getCurrentCallSid().equals(callSid);
        if (onCall) {
            AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    if (currentVolume < maxVolume) {
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currentVolume + 1, AudioManager.FLAG_SHOW_UI);
                    } else {
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currentVolume, AudioManager.FLAG_SHOW_UI);
                    }
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    if (currentVolume > 0) {
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currentVolume - 1, AudioManager.FLAG_SHOW_UI);
                    } else {
                        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currentVolume, AudioManager.FLAG_SHOW_UI);
                    }
                    return true;
                default:
                    return false;
            }
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    phone.stopRinging();
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    phone.stopRinging();
                    return true;
                default:
                    return false;
            }
        }
    }

    private void ringThePhone() {
        // Start ringing (and vibrating) with the current number's settings.
        if (phone == null) {
            // Falls back to the shared phone instance when ringing is requested before onCreate
            // has set the field.
            phone = AllerenPhone.getInstance();
        }
        PhoneNumber currentNumber = SharedData.getInstance().getNumber();
        // A missing current number is logged instead of thrown, and the phone does not ring.
        if (currentNumber == null || phone == null) {
            LoggingHelper.logException(new Exception("Number or Phone is null. Cannot ring phone"));
            return;
        }
        // A call sent to voicemail must not ring.
        if (didRejectToVoicemail) {
            return;
        }
        // Set before ringing starts, so onStart does not ring the phone a second time.
        didStartRinging = true;
        phone.startRinging(currentNumber.getRingTone());

        if (currentNumber.isRingVibrate()) {
            phone.startVibrating();
        }
    }

    /** Registers or unregisters the proximity sensor listener. Registering only happens when the
     * proximity sensor setting is enabled; unregistering always happens.
     * @param status - True for registering the sensor, false for unregistering.
     */
    public void registerProximitySensor(boolean status) {
        // Registration also needs bindData to have set sm, and the unregister below runs whatever
        // the setting is.
        if (AllerenApp.instance.getSettings().isProximitySensorEnabled()) {
            // make sure we have it first
            if (this.sm != null && status) {
                // SENSOR_DELAY_NORMAL is precise enough for near and far changes; readings arrive
                // in onSensorChanged.
                sm.registerListener(this, this.proxySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }

        if (!status && sm != null) {
            sm.unregisterListener(this, this.proxySensor);
        }
    }

    /**
     * Readings from any sensor other than proximity are ignored.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
            return;
        }

        // Far is the default. A reading below the sensor's maximum range counts as near: with a
        // 5.0 maximum, 0.0 disables the controls and 5.0 enables them.
        boolean isFarField = true;
        try {
            if (!(event.values[0] >= event.sensor.getMaximumRange())) {
                isFarField = false;
            }
        } catch (Exception e) {
            LoggingHelper.logException(e);
        } finally {
            // The finally block always applies a state, so if reading the values throws, the
            // controls are enabled as for far instead of being left as they were.
            updateComponentsForSensor(isFarField);
        }

    }

    /**
     * Accuracy changes are only logged.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        Log.e(TAG, "Accuracy Changed!");
    }

    /**
     * triggered means far: every call button's enabled state follows it. While near, the screen is
     * dimmed to 0.1 and the earlier brightness is saved; when far again, the saved value is
     * restored.
     */
    public void updateComponentsForSensor(boolean triggered) {
        btnKeypad.setEnabled(triggered);
        btnHangup.setEnabled(triggered);
        btnReject.setEnabled(triggered);
        btnAccept.setEnabled(triggered);

        btnAddCall.setEnabled(triggered);
        btnContacts.setEnabled(triggered);
        btnMessage.setEnabled(triggered);
        btnMute.setEnabled(triggered);
        btnSpeaker.setEnabled(triggered);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        if (triggered) {
            // Controls are enabled - restore the user's screen brightness
            layoutParams.screenBrightness = userScreenBrightness;
        } else {
            // Controls are disabled - remember the brightness and dim the screen
            userScreenBrightness = layoutParams.screenBrightness;
            layoutParams.screenBrightness = 0.1f;
        }
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Elapsed time runs from the phone's call start timestamp. For example, 3725 s gives 62
     * minutes, shown as 2 because of the mod 60, and 5 seconds.
     */
    private void updateChrono() {
        long start = phone.getCallStartTimestamp();
        long now = System.currentTimeMillis();
        if (tvStatus != null) {
            long seconds = (now - start) / 1000;
            String text = getString(R.string.callTimer, (seconds / 60)%60, seconds%60);
            tvStatus.setText(text);
        }

        // Reposts itself every chronoDelay ms until a disconnect or failure callback removes
        // updateChronoRunnable.
        this.chronoHandler.postDelayed(updateChronoRunnable, this.chronoDelay);
    }

    /**
     * True only when Bluetooth is on and the headset profile reports a connected device.
     */
    private boolean hasBluetoothHeadset() {
        if (_bluetoothAdapter == null) {
            return false;
        }
        return (_bluetoothAdapter.isEnabled() &&
                _bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED);
    }

    protected void toggleKeypad() {
        if (isKeypadShowing) {
            hideKeypad();
        } else {
            showKeypad();
        }
    }

    /**
     * Shrinks the avatar to a third of its current size, so 300 px becomes 100; isKeypadShowing
     * lets toggleKeypad pick the opposite action next time.
     */
    protected void showKeypad() {
        this.callControlContainer.setVisibility(View.INVISIBLE);
        this.keypadContainer.setVisibility(View.VISIBLE);
        this.btnReduceKeypad.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = this.avatarView.getLayoutParams();
        layoutParams.width /= 3;
        layoutParams.height /= 3;
        this.avatarView.setLayoutParams(layoutParams);
        isKeypadShowing = true;
    }

    /**
     * Sets the avatar to a fixed 100 dp, not back to its earlier size; at a density of 3.0 that is
     * 300 px.
     */
    protected void hideKeypad() {
        this.callControlContainer.setVisibility(View.VISIBLE);
        this.keypadContainer.setVisibility(View.GONE);
        this.btnReduceKeypad.setVisibility(View.INVISIBLE);

        int sizePixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = this.avatarView.getLayoutParams();
        layoutParams.width = (int)sizePixels;
        layoutParams.height = (int)sizePixels;
        this.avatarView.setLayoutParams(layoutParams);

        isKeypadShowing = false;
    }

    /**
     * Adds the contacts item and the current number to this intent's extras, then brings
     * MainActivity forward while the call keeps running.
     */
    protected void onContactsButtonPressed() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        bundle.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER_CONTACTS);
        bundle.putSerializable("XTRAS_NUMBER", SharedData.getInstance().getNumber());
        sendCallScreenToBackground(bundle);
    }

    /**
     * Same as the contacts button, but with the number item.
     */
    protected void onMessageButtonPressed() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        bundle.putSerializable("XTRAS_ITEM", Constants.ITEMS.NUMBER);
        bundle.putSerializable("XTRAS_NUMBER", SharedData.getInstance().getNumber());
        sendCallScreenToBackground(bundle);
    }

    /**
     * REORDER_TO_FRONT brings an existing MainActivity forward; the origin flag and sid are the
     * same extras onCreate reads to take the resume path.
     */
    protected void sendCallScreenToBackground(Bundle b) {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        b.putBoolean("XTRAS_CALLSCREEN_ORIGIN", true);
        if(callSid != null) {
            b.putString("XTRAS_SID", callSid);
        }
        i.replaceExtras(b);
        startActivity(i);
    }

    /**
     * Tells MainActivity to skip its resume handling, then removes this screen's task. It is also
     * called from the timeout timer's thread.
     */
    private void finishActivity() {
        Intent i = new Intent(getBaseContext(), MainActivity.class);
        i.putExtra(MainActivity.IGNORE_RESUME, true);

        startActivity(i);

        finishAndRemoveTask();
    }

    /**
     * Speaker off and microphone on by default; onResume and bindData push these values to the
     * AudioManager.
     */
    private boolean microphoneEnabled = true;
    private boolean speakerEnabled = false;
    /**
     * Guard that stops onStart from ringing again after bindData has rung.
     */
    private boolean didStartRinging = false;

    protected AllerenPhone.IncomingCallTypes callType;

    /**
     * Set on a user reject so onIncomingConnectionDisconnected skips the missed-call notification.
     */
    protected boolean userDidRejectCall = false;
    /**
     * Sid of the call this screen shows; every PhoneListener callback compares its sid against
     * this. For outgoing calls it may be filled by the first connected callback.
     */
    protected String callSid;
    protected Boolean userDidHangup = false;
    /**
     * Set when the number sends calls to voicemail; it stops ringing and lets the disconnect
     * callbacks skip finishing and notifying.
     */
    protected boolean didRejectToVoicemail = false;
    protected boolean isOutgoing = false;
    protected AllerenPhone phone;
    protected String otherNumber;
    protected boolean didAddBlur = false;

    protected Handler handler = new Handler();

    protected int time = 0;

    private int errorSound;
    protected int setupCallSoundId;
    protected int closeCallSoundId;

    /**
     * Auto-reject timer for incoming calls, null until an incoming call starts it.
     */
    protected Timer timeoutTimer;

    protected InitialAvatarView avatarView;
    protected CustomFontTextView tvCaller;
    protected CustomFontTextView tvStatus;
    protected CustomFontTextView tvBottomStatus;
    protected View vBottomView;
    protected ImageView ivBackgroundPhoto;
    protected LinearLayout backgroundBlurContainer;

    protected View btnAccept;
    protected View btnReject;

    protected View btnHangup;

    protected View btnMute;
    protected View btnKeypad;
    protected View btnSpeaker;

    protected View btnContacts;
    protected View btnMessage;

    protected View btnAddCall;

    private BluetoothAdapter _bluetoothAdapter;

    /**
     * Proximity screen-off lock, acquired in onCreate and released in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;

    private Sensor proxySensor;
    private SensorManager sm;

    protected PhoneListener phoneListener;
    /**
     * Brightness that is restored when the proximity sensor reads far; 1.0 until bindData reads
     * the window's value.
     */
    private float userScreenBrightness = 1.0f;

    /**
     * Each callback acts only when its sid is null or equals callSid, so callbacks for another
     * call leave this screen alone.
     */
    protected class PhoneListener implements AllerenPhone.BasicConnectionListener, AllerenPhone.BasicDeviceListener {
        public boolean onLockscreen;

        /**
         * Set by bindData: true only when an incoming call arrives while the app must lock.
         */
        public void setOnLockscreen(final boolean onLock){
            this.onLockscreen = onLock;
        }

        /**
         * Device listening events are only logged.
         */
        @Override
        public void onDeviceStartedListening() {
            Log.e(TAG, "onDeviceStartedListening");
        }

        @Override
        public void onDeviceStoppedListening(Exception e) {
            if (e != null) {
                Log.e(TAG, "onDeviceStoppedListening => " + e.getMessage());
            }
        }

        /**
         * Stops ringing and detaches the listeners. A voicemail call only cleans up; otherwise a
         * missed-call notification is built on a new thread, unless the user rejected or
         * notifications are off, and then the screen closes.
         */
        @Override
        public void onIncomingConnectionDisconnected(String sid) {
            if (sid == null || sid.equals(callSid)) {
                Log.e(TAG, "onIncomingConnectionDisconnected");
                phone.stopRinging();
                phone.setListeners(null, null);
                if (didRejectToVoicemail) {
                    cleanupConnecting();
                    return;
                }
                if (!userDidRejectCall && phone.getNumber().isNotifications()) {
                    new Thread(() -> new NotificationGenerator().generateMissedCallNotification(phone.getNumber(), otherNumber)).start();
                }
                cleanupConnecting();
                phone.releaseAudioFocus();
                finishActivity();
            }
        }
        @Override
        public void onConnectionConnecting(String callSid) {
            Log.e(TAG, "onConnectionConnecting");
        }

        /**
         * For outgoing calls the first connected sid becomes callSid. The tracking and the button
         * enabling run before the sid filter, so they happen for any connected call.
         */
        @Override
        public void onConnectionConnected(final String callSid) {
            if (isOutgoing && CallActivity.this.callSid == null) {
                CallActivity.this.callSid = callSid;
            }
            EventTracker.trackCallInfo("CLIENT_CONNECTED", callSid, null);

            enableButtonsOnConnection();

            // Don't respond if the other call is not for this.
            if (callSid != null && !callSid.equals(CallActivity.this.callSid)) {
                return;
            }
            Log.e(TAG, "onConnectionConnected");

            cleanupConnecting();

            // Sensor registration and the timer text touch views, so they run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    registerProximitySensor(true);
                    updateChrono();
                }
            });
        }

        /**
         * Expects a non-null exception, whose message goes into the log and the toast.
         */
        @Override
        public void onConnectionFailedConnecting(String callSid, Exception e) {
            if (callSid != null && !callSid.equals(CallActivity.this.callSid)) {
                return;
            }
            Log.e(TAG, "onConnectionFailedConnecting => " + e.getMessage());
            cleanupConnecting();
            chronoHandler.removeCallbacks(updateChronoRunnable, null);
            playErrorSound();
            Toast.makeText(CallActivity.this, "Failed to connect : " + e.getMessage(), Toast.LENGTH_LONG).show();
            phone.releaseAudioFocus();

            phone.setListeners(null, null);
            finishActivity();
        }

        /**
         * Stops the timer and the audio focus but does not close the screen; that happens in
         * onConnectionDisconnected.
         */
        @Override
        public void onConnectionDisconnecting(String callSid) {
            if (callSid == null || callSid.equals(CallActivity.this.callSid)) {
                Log.e(TAG, "onConnectionDisconnecting");
                cleanupConnecting();
                phone.releaseAudioFocus();
                chronoHandler.removeCallbacks(updateChronoRunnable, null);
            }
        }

        /**
         * Tracks every disconnect, but cleans up only for this call. After a voicemail reject it
         * returns early, since rejectConnection has already closed the screen.
         */
        @Override
        public void onConnectionDisconnected(String callSid, Exception e) {
            EventTracker.trackCallInfo("CLIENT_DISCONNECTED", callSid, null);
            if (callSid == null || callSid.equals(CallActivity.this.callSid)) {
                if (e != null) {
                    Toast.makeText(CallActivity.this, "Connection failed : " + e.getMessage(), Toast.LENGTH_LONG).show();
                    Log.e(TAG, "onConnectionDisconnected => " + e.getMessage());
                }
                phone.stopRinging();
                cleanupConnecting();
                phone.releaseAudioFocus();
                chronoHandler.removeCallbacks(updateChronoRunnable, null);
                phone.setListeners(null, null);

                if (didRejectToVoicemail) {
                    return;
                }

                finishActivity();
            }
        }

        /**
         * Plays the error sound and shows the message, detaches the listeners and closes the
         * screen, like a failed connecting attempt.
         */
        @Override
        public void onConnectionFailed(String callSid, Exception e) {
            if ((callSid == null || callSid.equals(CallActivity.this.callSid))){
                playErrorSound();
                Toast.makeText(CallActivity.this, "Connection failed : " + e.getMessage(), Toast.LENGTH_LONG).show();
                phone.setListeners(null, null);
                Log.e(TAG, "onConnectionFailed => " + e.getMessage());
                cleanupConnecting();
                phone.releaseAudioFocus();
                chronoHandler.removeCallbacks(updateChronoRunnable, null);
                finishActivity();
            }
        }

        /**
         * Shared by the callbacks: cancels the auto-reject timer and stops ringing.
         */
        private void cleanupConnecting() {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            phone.stopRinging();
        }
    }

    /**
     * Mute is applied straight to the AudioManager, while the speaker goes through the phone; each
     * button's selected state mirrors its flag.
     */
    private class CallControlClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == btnMute) {
                microphoneEnabled = !microphoneEnabled;
                AudioManager mgr  = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
                mgr.setMicrophoneMute(!microphoneEnabled);
                btnMute.setSelected(!microphoneEnabled);
            } else if (v == btnKeypad) {
                toggleKeypad();
            }  else if (v == btnSpeaker) {
                speakerEnabled = !speakerEnabled;
                phone.setSpeakerEnabled(speakerEnabled);
                btnSpeaker.setSelected(speakerEnabled);
            } else if (v == btnAddCall) {

            } else if (v == btnMessage) {
                onMessageButtonPressed();
            } else if (v == btnContacts) {
                onContactsButtonPressed();
            } else if (v == btnReduceKeypad) {
                hideKeypad();
            }
        }
    }

    private class CallOnCallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Clears the phone's numbers with the DISCONNECTED type, then disconnects.
            if (view.getId() == R.id.callButton_btnHangup) {
                userDidHangup = true;
                EventTracker.trackCallInfo("USER_HANG_UP", callSid, null);
                phone.setupNumbers(null, null, AllerenPhone.IncomingCallTypes.DISCONNECTED);
                phone.releaseAudioFocus();
                phone.disconnect();

                // When the phone reports no connection, the disconnect callback is called
                // directly, so the cleanup and finish path runs here as well.
                if(!phone.hasConnection()) {
                    phoneListener.onConnectionDisconnected(callSid, null);
                }
                SharedSoundPool sp = SharedSoundPool.getInstance();
                sp.playSound(closeCallSoundId);
            }
        }
    }

    private class CallIncomingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The layout switches to on-call before accepting, so the hang-up button is showing
            // once the call connects.
            if (v.getId() == R.id.callButton_btnAccept) {
                setupViewForOnCall();
                acceptConnection();
            } else if (v.getId() == R.id.callButton_btnReject) {
                // Set before rejecting so the later disconnect callback does not post a
                // missed-call notification.
                userDidRejectCall = true;
                EventTracker.trackCallInfo("USER_REJECT", callSid, null);
                rejectConnection();
            }
        }
    }


    /**
     * Sends the pressed key's single character, 0 to 9, * or #, to the phone.
     */
    private class KeyboardListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.callDialpad_btn0) {
                phone.sendDigits("0");
            } else if (view.getId() == R.id.callDialpad_btn1) {
                phone.sendDigits("1");
            } else if (view.getId() == R.id.callDialpad_btn2) {
                phone.sendDigits("2");
            } else if (view.getId() == R.id.callDialpad_btn3) {
                phone.sendDigits("3");

            } else if (view.getId() == R.id.callDialpad_btn4) {
                phone.sendDigits("4");
            } else if (view.getId() == R.id.callDialpad_btn5) {
                phone.sendDigits("5");
            } else if (view.getId() == R.id.callDialpad_btn6) {
                phone.sendDigits("6");

            } else if (view.getId() == R.id.callDialpad_btn7) {
                phone.sendDigits("7");
            } else if (view.getId() == R.id.callDialpad_btn8) {
                phone.sendDigits("8");
            } else if (view.getId() == R.id.callDialpad_btn9) {
                phone.sendDigits("9");
            } else if (view.getId() == R.id.callDialpad_btnStar) {
                phone.sendDigits("*");
            } else if (view.getId() == R.id.callDialpad_btnPound) {
                phone.sendDigits("#");
            }
        }
    }

    /**
     * Created with the activity, so the one-second timer posts run on the thread that built the
     * activity.
     */
    private Handler chronoHandler = new Handler();
    private int chronoDelay = 1000;
    private Runnable updateChronoRunnable = new Runnable() {
        @Override
        public void run() {
            updateChrono();
        }
    };

    /**
     * Used as the log tag and as the wake lock tag.
     */
    private static final String TAG = CallActivity.class.getCanonicalName();
    /**
     * Tracks the keypad state for toggleKeypad; it starts hidden.
     */
    private boolean isKeypadShowing = false;

    protected View callControlContainer;
    protected View keypadContainer;
    protected View btnReduceKeypad;
}
