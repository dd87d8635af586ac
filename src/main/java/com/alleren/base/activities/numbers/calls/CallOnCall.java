/*
 * Runs the in-call screen for a call that is connecting or already connected. It reads the user's
 * own number and the other party's number from the launching intent and shows the other party's
 * name and photo. It wires the hang-up, mute, speaker and keypad buttons to the shared phone
 * object and to the device audio settings. onCreate must bind the views in bindData before
 * setupListeners registers one PhoneListener and attaches the click handlers. Connection callbacks
 * start or stop the call timer on the UI thread and close the screen when the call ends or fails.
 * A proximity sensor dims the screen and disables buttons while something is near, and the
 * lifecycle methods switch that sensor and the audio routing on and off.
 */
package com.alleren.base.activities.numbers.calls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.alleren.base.BitmapLoader;
import com.alleren.base.ContactsIdx;
import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.R;
import com.alleren.base.components.RoundedImageView;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.services.DataService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.LinearLayout;

/**
 * Listens to its own proximity readings through onSensorChanged; registration is switched on in
 * bindData and onResume and off in onPause.
 */
public class CallOnCall extends BaseActivity implements SensorEventListener {

    private static final String TAG = CallOnCall.class.getName();

    // Constants
    public final static int CallOnCallRequestCode = 3111;

    // Sensors
    private SensorManager sm;
    /**
     * Looked up once in bindData and reused for both registering and unregistering this activity
     * as its listener.
     */
    private Sensor proxySensor;

    // Phone and Listener
    private AllerenPhone _phone;
    /**
     * One object serves as the login, connection and device listener handed to the phone in
     * setupListeners, and the hang-up handler also calls it directly.
     */
    private PhoneListener _phoneListener;
    private String _otherNumber; // other person's number (what we are calling)

    // Buttons and layouts
    private Button _btnQuitCall, _btnAudioIn, _btnAudioOut, _btnKeypadQuitCall;
    /**
     * Both buttons run the same toggle between the call controls and the keypad layout through
     * showKeypad and hideKeypad.
     */
    private Button _btnKeypadHide, _btnKeypad;
    private TextView _tvMessage;
    private LinearLayout _keyboard;
    private Chronometer _chronometer;

    private Button _btnKeyboard, _btn0, _btn1, _btn2, _btn3, _btn4, _btn5, _btn6, _btn7,
            _btn8, _btn9, _btnStar, _btnPound;
    /**
     * Shared handler for the hang-up, mute, speaker and keyboard buttons, dispatching on the
     * clicked view's id.
     */
    private CallOnCallClickListener _callOnCallClickListener;
    private KeyboardListener _keyboardListener;

    /**
     * True means the microphone is live; the audio manager takes the inverse as its mute flag, so
     * true maps to setMicrophoneMute(false).
     */
    private boolean _microphone = true;
    /**
     * True routes call audio to the loudspeaker; bindData applies this value, so each new screen
     * starts on the earpiece.
     */
    private boolean _speakers = false;


    /**
     * Static, so the flag is shared by all instances of this activity and keeps its value after
     * one is destroyed; showKeypad and hideKeypad are its only writers.
     */
    private static boolean isKeypadVisible = false;

    private TextView _tvMute, _tvSpeaker;

    private TextView _tvUserNumber,
                     _tvName,
                     _tvUserNumberName;

    private LinearLayout _callControl;

    private RoundedImageView _ivPhoto;

    /**
     * Process-wide singleton from the image library, used only by loadPhotoForUri.
     */
    private ImageLoader     imageLoader = ImageLoader.getInstance();




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_oncall);

        // bindData must run first, because setupListeners uses the chronometer and the buttons
        // that are bound there.
        bindData();
        setupListeners();
    }


    /**
     * Reads the numbers from the extras and sets up the call screen.
     */
    private void bindData() {
        Intent intent = getIntent();

        Bundle extras = intent.getExtras();

        // Without extras, the error is reported and the views, the sensor and the audio settings
        // are left untouched.
        if (extras == null) {
            AllerenApp.handleError("XXX", "Phone-number not set.", this);
        }
        else {
            // The serialized own-number object is passed to BaseActivity's setNumber and read back
            // through getNumber further down to fill the own-number labels.
            setNumber((PhoneNumber) extras.getSerializable("XTRAS_NUMBER"));
            _otherNumber = extras.getString("XTRAS_OTHER_NUMBER");

            // make sure microphone and speakers are set correctly.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // With the starting field values this turns the speakerphone off and the microphone
            // mute off, both device-wide settings.
            audioManager.setSpeakerphoneOn(_speakers);
            audioManager.setMicrophoneMute(!_microphone);

            // Read back so the next call sets the voice stream to the level it already has; the
            // flag suppresses the sound and vibration a volume change would otherwise give.
            int volume_level = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

            // force volume to be current level - does not increase
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume_level, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

            // Grab the contact
            Contact contact = ContactsIdx.getInstance(this).findContact(_otherNumber);

            _ivPhoto = (RoundedImageView) findViewById(R.id.contact_ivPhoto);

            // Photo handling has three outcomes: a URI containing the numeric id of the bundled
            // contact icon shows that drawable directly, any other photo URI is loaded
            // asynchronously, and a contact without a photo gets the default avatar.
            if (contact.hasPhoto()) {
                String   contact_photo_uri = contact.getPhoto().toString();
                if (contact_photo_uri.contains(String.valueOf(R.drawable.app_contact_icon))) {
                    _ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.app_contact_icon));
                }
                else {
                    loadPhotoForUri(contact_photo_uri);
                }
            }
            else {
                _ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
            }

            _tvName = (TextView)findViewById(R.id.contact_tvName);
            // A contact with a null id is treated as unknown, so an unsaved number is shown as the
            // number itself instead of a name.
            _tvName.setText(contact.getId() != null ? contact.getName() : _otherNumber);


            // Get an instance of the SensorManager
            sm = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
            proxySensor = sm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            // Captured before the sensor is registered, so onFar can restore the brightness the
            // window had before any dimming.
            screenBrightness = getWindow().getAttributes().screenBrightness; // retain for use in method
            registerProximitySensor(true);


            _btnKeypad = (Button) findViewById(R.id.callOnCall_btnKeyboard);
            _btnKeypad.setEnabled(true);

            _callControl = (LinearLayout) findViewById(R.id.callcontrol_layout);
            _keyboard = (LinearLayout) findViewById(R.id.callOnCall_Keyboard);
            _btnKeypadHide = (Button) findViewById(R.id.callOnCall_btnKeypadHide);
            _btnKeypadQuitCall = (Button) findViewById(R.id.callOnCall_btnKeypadHangup);

            _tvMessage = (TextView) findViewById(R.id.callOutgoing_tvMessage);
            _tvMessage.setVisibility(View.GONE);


            // This is used to show total time spent on call
            _chronometer = (Chronometer) findViewById(R.id.callOnCall_cmStopWatch);

            _btnQuitCall = (Button) findViewById(R.id.callOnCall_btnHangup);

            // One asset font is loaded and applied to both hang-up buttons, the hide button, the
            // timer and the own-number labels.
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/helveticaneue.ttf");
            _btnQuitCall.setTypeface(font);
            _btnKeypadQuitCall.setTypeface(font);
            _btnKeypadHide.setTypeface(font);
            _chronometer.setTypeface(font);


            // show the user's own number and its name
            _tvUserNumber = (TextView)findViewById(R.id.callscreen_tvUserNumber);
            // getNumber returns the object stored by setNumber above, so these labels depend on
            // the XTRAS_NUMBER extra being present.
            _tvUserNumber.setText(getNumber().getNumber());
            _tvUserNumber.setTypeface(font);

            _tvUserNumberName = (TextView)findViewById(R.id.callscreen_tvUserNumberName);
            _tvUserNumberName.setText(getNumber().getName());
            _tvUserNumberName.setTypeface(font);
        }
    }

    /**
     * Load the photo for the current activity for a given URL.
     *
     * @param photo_uri URI of the Photo.
     */
    private void loadPhotoForUri(final String photo_uri) {

        // The stored photo URI is first converted by BitmapLoader into a form the image library
        // can load; only completion and failure are acted on, so a cancelled load leaves the
        // current image in place.
        imageLoader.loadImage(
                BitmapLoader.getImageLoaderProperContactPhotoURI(photo_uri),
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On failure the view falls back to the same default avatar used for
                        // contacts without a photo.
                        _ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Installs the decoded bitmap in the photo view once loading completes.
                        _ivPhoto.setImageBitmap(loadedImage);
                    }
                }
        );
    }

    private void setupListeners() {

        _phoneListener = new PhoneListener();
        _keyboardListener = new KeyboardListener();

        _phone = AllerenPhone.getInstance();
        // The same listener instance is passed for all three listener roles of the shared phone
        // singleton.
        _phone.setListeners(_phoneListener, _phoneListener, _phoneListener);

        _keyboard = (LinearLayout) findViewById(R.id.callOnCall_Keyboard);

        _chronometer.setVisibility(View.VISIBLE);

        // If the call is not yet connected, the timer shows placeholder text until
        // onConnectionConnected starts it; if it is already connected, setting the base to now
        // makes the count start from zero.
        if (!_phone.isConnected()) {
            _chronometer.setText( "Setting Up Call...");
        }
        else {
            _chronometer.setBase(SystemClock.elapsedRealtime());
            _chronometer.start();
        }

        // Bind buttons

        _callOnCallClickListener = new CallOnCallClickListener();

        _btnQuitCall.setVisibility(View.VISIBLE);
        _btnQuitCall.setOnClickListener(_callOnCallClickListener);

        // The mute and speaker buttons are bound only here, so onClose and onFar depend on
        // setupListeners having run.
        _btnAudioIn = (Button) findViewById(R.id.callOnCall_btnAudioIn);
        _btnAudioIn.setOnClickListener(_callOnCallClickListener);

        _btnAudioOut = (Button) findViewById(R.id.callOnCall_btnAudioOut);
        _btnAudioOut.setOnClickListener(_callOnCallClickListener);

        _btnKeyboard = (Button) findViewById(R.id.callOnCall_btnKeyboard);
        _btnKeyboard.setOnClickListener(_callOnCallClickListener);

        // Every digit, star and pound button shares one KeyboardListener, which maps the clicked
        // view id to the character it sends.
        _btn0 = (Button) findViewById(R.id.callKeyboard_btn0);
        _btn1 = (Button) findViewById(R.id.callKeyboard_btn1);
        _btn2 = (Button) findViewById(R.id.callKeyboard_btn2);
        _btn3 = (Button) findViewById(R.id.callKeyboard_btn3);
        _btn4 = (Button) findViewById(R.id.callKeyboard_btn4);
        _btn5 = (Button) findViewById(R.id.callKeyboard_btn5);
        _btn6 = (Button) findViewById(R.id.callKeyboard_btn6);
        _btn7 = (Button) findViewById(R.id.callKeyboard_btn7);
        _btn8 = (Button) findViewById(R.id.callKeyboard_btn8);
        _btn9 = (Button) findViewById(R.id.callKeyboard_btn9);
        _btnStar = (Button) findViewById(R.id.callKeyboard_btnStar);
        _btnPound = (Button) findViewById(R.id.callKeyboard_btnPound);

        _btn0.setOnClickListener(_keyboardListener);
        _btn1.setOnClickListener(_keyboardListener);
        _btn2.setOnClickListener(_keyboardListener);
        _btn3.setOnClickListener(_keyboardListener);
        _btn4.setOnClickListener(_keyboardListener);
        _btn5.setOnClickListener(_keyboardListener);
        _btn6.setOnClickListener(_keyboardListener);
        _btn7.setOnClickListener(_keyboardListener);
        _btn8.setOnClickListener(_keyboardListener);
        _btn9.setOnClickListener(_keyboardListener);
        _btnStar.setOnClickListener(_keyboardListener);
        _btnPound.setOnClickListener(_keyboardListener);

        _tvMute = (TextView) findViewById(R.id.callcontrol_mute);
        _tvSpeaker = (TextView) findViewById(R.id.callcontrol_speaker);

        _btnKeypadQuitCall.setOnClickListener(_callOnCallClickListener);
        // Each tap flips between the keypad layout and the call controls, using the static flag to
        // decide which way to go.
        _btnKeypad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeypadVisible) {
                    hideKeypad();
                }
                else {
                    showKeypad();
                }
            }
        });

        // The hide button runs the same toggle, so from the keypad it returns to the call
        // controls.
        _btnKeypadHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isKeypadVisible) {
                    hideKeypad();
                }
                else {
                    showKeypad();
                }
            }
        });
    }

    /**
     * Hides the own-number labels, the photo, the main hang-up button and the call controls, and
     * shows the keypad with its own hide and hang-up buttons, so a call can be ended from either
     * layout.
     */
    private void showKeypad() {

        _tvUserNumber.setVisibility(View.GONE);
        _tvUserNumberName.setVisibility(View.GONE);
        _ivPhoto.setVisibility(View.GONE);

        _btnQuitCall.setVisibility(View.GONE);
        _callControl.setVisibility(View.GONE);

        _keyboard.setVisibility(View.VISIBLE);
        _btnKeypadHide.setVisibility(View.VISIBLE);
        _btnKeypadQuitCall.setVisibility(View.VISIBLE);

        isKeypadVisible = true;
    }

    /**
     * Exact inverse of showKeypad: every view toggled there is restored here, so the two methods
     * must be changed together when views are added.
     */
    private void hideKeypad() {

        _tvUserNumber.setVisibility(View.VISIBLE);
        _tvUserNumberName.setVisibility(View.VISIBLE);
        _ivPhoto.setVisibility(View.VISIBLE);

        _btnQuitCall.setVisibility(View.VISIBLE);
        _callControl.setVisibility(View.VISIBLE);

        _keyboard.setVisibility(View.GONE);
        _btnKeypadHide.setVisibility(View.GONE);
        _btnKeypadQuitCall.setVisibility(View.GONE);

        isKeypadVisible = false;
    }

    /**
     * Brightness that onFar returns to; bindData replaces it with the window's own value, so 1.0
     * applies only if that assignment never ran.
     */
    private float screenBrightness = 1.0f; // default

    /**
     * bindData and onResume pass true and onPause passes false, so readings stop while the screen
     * is not in front.
     */
    public void registerProximitySensor(boolean register) {
        if (register) {
            sm.registerListener(this, proxySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        else {
            sm.unregisterListener(this, proxySensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only proximity events are handled; readings from other sensor types are ignored.
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {

            // If something is close to the sensor (distance below its maximum range), dim the screen
            try {
                // A reading below the sensor's maximum range counts as close and a reading at the
                // maximum range as far. On a sensor with a 5.0 cm range, 5.0 is far and 0.0 or
                // 3.0 is close.
                boolean isFar = (event.values[0] >= event.sensor.getMaximumRange());

                if (!isFar) {
                    onClose();
                }
                else {
                    onFar();
                }
            } catch (Exception ex) {
                Log.e(TAG, "Sensor crash");
                onFar(); // should be far
                Crittercism.logHandledException(ex);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy changes are only logged and do not affect the near/far decision.
        Log.e(TAG, "Accuracy Changed!");
    }

    /**
     * Disables the hang-up, mute, speaker and keyboard buttons and lowers the window brightness to
     * 0.01, so touches while something is close to the sensor do nothing.
     */
    public void onClose() {
        _btnKeyboard.setEnabled(false);
        _btnQuitCall.setEnabled(false);
        _btnAudioIn.setEnabled(false);
        _btnAudioOut.setEnabled(false);

        // The window attributes must be written back with setAttributes for the brightness change
        // to take effect.
        WindowManager.LayoutParams windowLayout = getWindow().getAttributes();

        windowLayout.screenBrightness = 0.01f;
        getWindow().setAttributes(windowLayout);
    }

    /**
     * Re-enables the same four buttons and restores the brightness saved in bindData; it is also
     * called from the sensor error path and from onDestroy.
     */
    public void onFar() {
        _btnKeyboard.setEnabled(true);
        _btnQuitCall.setEnabled(true);
        _btnAudioIn.setEnabled(true);
        _btnAudioOut.setEnabled(true);

        WindowManager.LayoutParams windowLayout = getWindow().getAttributes();

        windowLayout.screenBrightness = screenBrightness;
        getWindow().setAttributes(windowLayout);
    }

    /**
     * Defines what happens when we receive volume up / down events
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the volume keys, stepping the voice-call stream by one and showing the
        // system volume UI. For example, at level 5 of a maximum of 5, volume up stays at 5 but
        // still returns true. All other keys return false.
        boolean consumed = false;

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        int sVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int sMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Clamped to the stream's range, so volume up at the maximum and volume down at
                // zero re-set the same level.
                if (sVolume < sMaxVolume) sVolume += 1;

                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, sVolume, AudioManager.FLAG_SHOW_UI);
                consumed = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (sVolume > 0) sVolume -= 1;

                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, sVolume, AudioManager.FLAG_SHOW_UI);
                consumed = true;
                break;
        }

        return consumed;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Re-registers the sensor removed in onPause and reapplies the speaker and mute fields, so
        // the device audio matches the buttons after returning from another screen.
        registerProximitySensor(true);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(_speakers);
            audioManager.setMicrophoneMute(_microphone ? false : true); // there's no setMicrophoneOn
            // Reapplies the current voice level silently, as bindData does.
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Proximity updates stop while the activity is paused and resume in onResume.
        registerProximitySensor(false);
    }

    @Override
    protected void onDestroy() {
        // Called first so the brightness is restored and the buttons re-enabled, even if the
        // screen was dimmed when it closed.
        onFar();

        // The microphone mute and speakerphone settings are device-wide, so they are cleared
        // when the call screen goes away.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMicrophoneMute(false);
        }

        super.onDestroy();
    }


    /**
     * Both hang-up buttons, the one on the main controls and the one on the keypad, take the same
     * path.
     */
    private class CallOnCallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.callOnCall_btnHangup || view.getId() == R.id.callOnCall_btnKeypadHangup) {
                // Without a connection there is nothing to disconnect, so the disconnect handler
                // is called directly; this still starts the event sync and closes the screen.
                if (_phone.hasConnection()) {
                    _phone.disconnect();
                }
                else {
                    _phoneListener.onConnectionDisconnected();
                }
            }

            else if (view.getId() == R.id.callOnCall_btnAudioIn) {
                // Starting with the microphone on, one tap sets _microphone to false, mutes the
                // device, marks the button selected and switches the label to the unmute text; a
                // second tap reverses all three.
                _microphone = !_microphone;

                AudioManager audioManager = (AudioManager) view.getContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setMicrophoneMute(!_microphone); // there's no setMicrophoneOn

                _btnAudioIn.setSelected(_microphone ? false : true);
                _tvMute.setText(_microphone ? R.string.callOnCall_btnAudioInMute : R.string.callOnCall_btnAudioInUnmute);
            }

            else if (view.getId() == R.id.callOnCall_btnAudioOut) {
                // The speaker flag is toggled and applied at once; the button's selected state
                // mirrors it directly, unlike the mute button, which shows the inverse.
                _speakers = !_speakers;

                AudioManager audioManager = (AudioManager) view.getContext().getSystemService(Context.AUDIO_SERVICE);
                audioManager.setSpeakerphoneOn(_speakers);

                _btnAudioOut.setSelected(_speakers);
            }

            else if (view.getId() ==  R.id.callOnCall_btnKeyboard) {
                // Toggles only the keypad layout, without hiding the other call views as
                // showKeypad does.
                if (_keyboard.getVisibility() == View.VISIBLE) {
                    _keyboard.setVisibility(View.GONE);
                }
                else {
                    _keyboard.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Sends the digit of the pressed keypad button
     */
    private class KeyboardListener implements View.OnClickListener {
        /**
         * Each matched button sends a one-character string to the phone; a click from any other
         * view sends nothing.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.callKeyboard_btn0) {
                _phone.sendDigits("0");
            }
            else if (v.getId() == R.id.callKeyboard_btn1) {
                _phone.sendDigits("1");
            }
            else if (v.getId() == R.id.callKeyboard_btn2) {
                _phone.sendDigits("2");
            }
            else if (v.getId() == R.id.callKeyboard_btn3) {
                _phone.sendDigits("3");
            }
            else if (v.getId() == R.id.callKeyboard_btn4) {
                _phone.sendDigits("4");
            }
            else if (v.getId() == R.id.callKeyboard_btn5) {
                _phone.sendDigits("5");
            }
            else if (v.getId() == R.id.callKeyboard_btn6) {
                _phone.sendDigits("6");
            }
            else if (v.getId() == R.id.callKeyboard_btn7) {
                _phone.sendDigits("7");
            }
            else if (v.getId() == R.id.callKeyboard_btn8) {
                _phone.sendDigits("8");
            }
            else if (v.getId() == R.id.callKeyboard_btn9) {
                _phone.sendDigits("9");
            }
            else if (v.getId() == R.id.callKeyboard_btnStar) {
                _phone.sendDigits("*");
            }
            else if (v.getId() == R.id.callKeyboard_btnPound) {
                _phone.sendDigits("#");
            }
        }
    }

    /**
     * Handle events from the phone listener
     */
    private class PhoneListener implements
            AllerenPhone.LoginListener,
            AllerenPhone.BasicConnectionListener,
            AllerenPhone.BasicDeviceListener
    {

        // device events

        @Override
        public void onDeviceStartedListening() {
            // Device and login callbacks only log and do not change the screen.
            Log.e(TAG, "onDeviceStartedListening");
        }

        @Override
        public void onDeviceStoppedListening(Exception error) {
            // A stop without an error is not logged.
            if (error != null) {
                Log.e(TAG, "onDeviceStoppedListening => " + error.getMessage());
            }
        }


        // connection events

        @Override
        public void onConnectionConnecting() {
            Log.e(TAG, "onConnectionConnecting");
        }

        @Override
        public void onConnectionConnected() {
            // The timer is changed inside runOnUiThread because views may only be updated on the
            // UI thread; setting the base to now makes the count start at zero when the call
            // connects.
            Log.e(TAG, "onConnectionConnected");

            CallOnCall.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // The null check covers a callback that arrives when the timer was never
                    // bound, as on the missing-extras path.
                    if (_chronometer != null) {
                        _chronometer.setBase(SystemClock.elapsedRealtime());
                        _chronometer.start();
                    }
                }
            });
        }

        @Override
        public void onConnectionFailedConnecting(Exception error) {
            // A failed connection attempt is only logged and leaves the screen open, unlike
            // onConnectionFailed, which closes it.
            Log.e(TAG, "onConnectionFailedConnecting => " + error.getMessage());
        }

        @Override
        public void onConnectionDisconnecting() {
            Log.e(TAG, "onConnectionDisconnecting");

            CallOnCall.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    if (_chronometer != null) {
                        // Stopping first freezes the count, and the status text then replaces the
                        // elapsed time.
                        _chronometer.stop();

                        _chronometer.setText("Disconnecting...");
                    }
                }
            });
        }

        // an incoming connection was disconnected, close the call screen
        @Override
        public void onIncomingConnectionDisconnected() {
            Log.e(TAG, "onIncomingConnectionDisconnected");

            // Closes the screen without starting the event sync that onConnectionDisconnected
            // runs.
            CallOnCall.this.finish();
        }

        @Override
        public void onConnectionDisconnected() {

            // sync up the data
            new DataService.SynchronizeEventsThread(CallOnCall.this).start();

            // finish is called right after starting the sync thread, without waiting for it; this
            // is also the path the hang-up button takes when there is no connection.
            CallOnCall.this.finish();

            Log.e(TAG, "onConnectionDisconnected");
        }

        @Override
        public void onConnectionFailed(Exception error) {
            // Logs the error message and closes the call screen.
            Log.e(TAG, "onConnectionFailed => " + error.getMessage());

            CallOnCall.this.finish();
        }

        // login events

        @Override
        public void onLoginStarted() {
            Log.e(TAG, "onLoginStarted");
        }

        @Override
        public void onLoginFinished() {
            Log.e(TAG, "onLoginFinished");
        }

        @Override
        public void onLoginError(Exception error) {
            // Login errors are logged by message only, and the call screen stays open.
            Log.e(TAG, "onLoginError => " + error.getMessage());
        }

    }
}
