/*
 * Runs the in-call screen for an interview call. onCreate loads the layout, then bindData reads
 * the Interview extra, sets the audio routing, fills in the name and photo and starts the
 * proximity sensor. setupListeners comes next and relies on buttons that bindData looked up, so
 * the two must run in that order. AllerenPhone events reach PhoneListener, which drives the
 * stopwatch and closes the screen when the call ends or fails. Proximity readings dim the screen
 * and disable the call buttons while something is near and undo this when far; button clicks go to
 * CallOnCallClickListener and KeyboardListener.
 */
package com.alleren.base.activities.numbers.calls.interviews;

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
import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.R;
import com.alleren.base.components.RoundedImageView;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.Interview;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import org.holoeverywhere.widget.Button;
import org.holoeverywhere.widget.LinearLayout;

public class CallInterviewOnCall extends BaseActivity implements SensorEventListener {

    private static final String TAG = CallInterviewOnCall.class.getName();

    /**
     * Static, so the value is shared by every instance of this screen and outlives any one of
     * them; showKeypad and hideKeypad are the only places that change it.
     */
    private static boolean isKeypadVisible = false;
    private Button _btnAudioIn;
    private Button _btnAudioOut;
    private Button _btnKeyboard;
    private Button _btnQuitCall;
    private Button _btn0;
    private Button _btn1;
    private Button _btn2;
    private Button _btn3;
    private Button _btn4;
    private Button _btn5;
    private Button _btn6;
    private Button _btn7;
    private Button _btn8;
    private Button _btn9;
    private Button _btnStar;
    private Button _btnPound;
    private Button _btnKeypadHide;
    private Button _btnKeypadQuitCall;
    private Button _btnKeypad;
    private TextView _tvMute;
    private TextView _tvSpeaker;
    private LinearLayout _keyboard;
    private LinearLayout _callControl;
    private LinearLayout _loCallControlButtons;
    private Chronometer _chronometer;
    private TextView _tvMessage;
    private TextView _tvName;
    private RoundedImageView _ivPhoto;
    /**
     * True means the microphone is live; the audio manager is always given the negation as its
     * mute flag. _speakers false means the earpiece is used.
     */
    private boolean _microphone = true;
    private boolean _speakers = false;
    private SensorManager sm;
    private Sensor proxySensor;
    /**
     * Holds the window brightness read in bindData before any dimming, so onFar can put it back.
     * The window default, BRIGHTNESS_OVERRIDE_NONE (-1), means the user's setting, so restoring it
     * hands brightness back to the system.
     */
    private float screenBrightness = 1.0f;
    private Interview currentInterview;

    private AllerenPhone _phone;
    private PhoneListener _phoneListener;
    private KeyboardListener _keyboardListener;
    private CallOnCallClickListener _callOnCallClickListener;

    /**
     * UNIVERSAL IMAGE LOADER SETUP
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * On create, get the correct data and set the correct variables
     */
    private void bindData() {

        // Without extras only an error is reported and none of the views below are bound.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null)
            AllerenApp.handleError("XXX", "Phone-number not set.", this);
        else {

            // The screen expects an Interview under this key; its title is read below with no null
            // check.
            currentInterview = (Interview) extras.getSerializable("XTRAS_OBJECT");

            // Applies the starting flags: speaker off and microphone unmuted, matching _speakers
            // and _microphone.
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(_speakers);
            audioManager.setMicrophoneMute(!(_microphone));
            // Writes the voice-call volume back at its current level, so the level does not
            // change; FLAG_REMOVE_SOUND_AND_VIBRATE keeps the call from playing a sound or
            // vibrating.
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL),
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

            _loCallControlButtons = (LinearLayout) findViewById(R.id.callOnCall_loCallControl);
            _loCallControlButtons.setVisibility(View.INVISIBLE);

            _ivPhoto = (RoundedImageView) findViewById(R.id.contact_ivPhoto);
            // The default avatar is set first, so it stays in place when there is no photo, while
            // the photo loads and if loading fails.
            _ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));

            // show the contact's name.
            _tvName = (TextView) findViewById(R.id.contact_tvName);
            _tvName.setText(currentInterview.getTitle());

            // show the contact's photo. If it's not available, then show
            // the default photo.
            if (currentInterview.getPhotoImage() != null)
                loadPhotoForUri(currentInterview.getPhotoImage());
            sm = (SensorManager) getSystemService(SENSOR_SERVICE);
            proxySensor = sm
                    .getDefaultSensor(Sensor.TYPE_PROXIMITY);
            // Read before the sensor is registered, so the saved value is the undimmed brightness.
            screenBrightness = getWindow().getAttributes().screenBrightness;
            // onResume registers the sensor again later in the same start-up sequence.
            registerProximitySensor(true);


            _btnKeypad = (Button) findViewById(R.id.callOnCall_btnKeyboard);
            _btnKeypad.setEnabled(true);
            _callControl = (LinearLayout) findViewById(R.id.callcontrol_layout);
            _keyboard = (LinearLayout) findViewById(R.id.callOnCall_Keyboard);
            _btnKeypadHide = (Button) findViewById(R.id.callOnCall_btnKeypadHide);
            _btnKeypadQuitCall = (Button) findViewById(R.id.callOnCall_btnKeypadHangup);
            _tvMessage = (TextView) findViewById(R.id.callOutgoing_tvMessage);
            _tvMessage.setVisibility(View.GONE);
            _chronometer = (Chronometer) findViewById(R.id.callOnCall_cmStopWatch);
            _btnQuitCall = (Button) findViewById(R.id.callOnCall_btnHangup);

            // The font file is loaded from the app's assets and is used by both hang-up buttons,
            // the keypad hide button and the stopwatch.
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/helveticaneue.ttf");
            _btnQuitCall.setTypeface(font);
            _btnKeypadQuitCall.setTypeface(font);
            _btnKeypadHide.setTypeface(font);
            _chronometer.setTypeface(font);
        }

    }

    /**
     * Loads the image asynchronously without a target view; only the completion callback sets the
     * bitmap, and a failure puts the default avatar back. Start and cancel are ignored, so the
     * current image stays.
     */
    private void loadPhotoForUri(String photo_uri) {

        imageLoader.loadImage(photo_uri, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                _ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                _ivPhoto.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }


    /**
     * Registers the phone listeners, starts the stop watch if the call is
     * already connected and wires up the call control and keypad buttons.
     */
    private void setupListeners() {

        // One PhoneListener object is handed to the phone for all three listener roles, so login,
        // connection and device events all arrive in the same place.
        _phoneListener = new PhoneListener();
        _keyboardListener = new KeyboardListener();
        _phone = AllerenPhone.getInstance();
        _phone.setListeners(_phoneListener, _phoneListener, _phoneListener);

        // Same id as the lookup in bindData, so this binds the same keypad layout again.
        _keyboard = (LinearLayout) findViewById(R.id.callOnCall_Keyboard);
        if (_chronometer == null)
            _chronometer = (Chronometer) findViewById(R.id.callOnCall_cmStopWatch);

        _chronometer.setVisibility(View.VISIBLE);
        // If the call is not connected yet the stopwatch shows placeholder text;
        // onConnectionConnected later sets the base and starts it.
        if (_phone.isConnected() == false)
            _chronometer.setText("Setting Up Call...");
        else {
            // Setting the base to the current elapsed time makes the display start at 00:00; for
            // example, 65 seconds later it reads 01:05.
            _chronometer.setBase(SystemClock.elapsedRealtime());
            _chronometer.start();
        }


        _callOnCallClickListener = new CallOnCallClickListener();

        _btnQuitCall.setVisibility(View.VISIBLE);
        _btnQuitCall.setOnClickListener(_callOnCallClickListener);

        _btnAudioIn = (Button) findViewById(R.id.callOnCall_btnAudioIn);
        _btnAudioIn.setOnClickListener(_callOnCallClickListener);
        // The audio and keyboard buttons start hidden, as do their mute and speaker labels below.
        _btnAudioIn.setVisibility(View.INVISIBLE);

        _btnAudioOut = (Button) findViewById(R.id.callOnCall_btnAudioOut);
        _btnAudioOut.setOnClickListener(_callOnCallClickListener);
        _btnAudioOut.setVisibility(View.INVISIBLE);

        // Same id as _btnKeypad in bindData, so both fields refer to one view.
        _btnKeyboard = (Button) findViewById(R.id.callOnCall_btnKeyboard);
        _btnKeyboard.setOnClickListener(_callOnCallClickListener);
        _btnKeyboard.setVisibility(View.INVISIBLE);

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
        _tvMute.setVisibility(View.INVISIBLE);

        _tvSpeaker = (TextView) findViewById(R.id.callcontrol_speaker);
        _tvSpeaker.setVisibility(View.INVISIBLE);

        _btnKeypadQuitCall.setOnClickListener(_callOnCallClickListener);
        // setOnClickListener replaces any earlier listener, so on the shared keyboard view this
        // toggle replaces the CallOnCallClickListener set above.
        _btnKeypad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isKeypadVisible picks the direction, so a press switches to whichever view is
                // not showing.
                if (isKeypadVisible) {
                    hideKeypad();
                } else {
                    showKeypad();
                }
            }
        });

        // Acts the same as the keypad button, so the hide button also shows the keypad if the flag
        // is false.
        _btnKeypadHide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isKeypadVisible) {
                    hideKeypad();
                } else {
                    showKeypad();
                }
            }
        });
    }

    /**
     * Swaps the photo, hang-up button and call controls for the keypad and its own hide and
     * hang-up buttons, then records the state so the toggles know which way to go next.
     */
    private void showKeypad() {
        _ivPhoto.setVisibility(View.GONE);
        _btnQuitCall.setVisibility(View.GONE);
        _callControl.setVisibility(View.GONE);
        _keyboard.setVisibility(View.VISIBLE);
        _btnKeypadHide.setVisibility(View.VISIBLE);
        _btnKeypadQuitCall.setVisibility(View.VISIBLE);
        isKeypadVisible = true;
    }

    /**
     * The exact reverse of showKeypad: every view it hid is shown, every view it showed is hidden,
     * and the flag is cleared.
     */
    private void hideKeypad() {
        _ivPhoto.setVisibility(View.VISIBLE);
        _btnQuitCall.setVisibility(View.VISIBLE);
        _callControl.setVisibility(View.VISIBLE);
        _keyboard.setVisibility(View.GONE);
        _btnKeypadHide.setVisibility(View.GONE);
        _btnKeypadQuitCall.setVisibility(View.GONE);
        isKeypadVisible = false;
    }

    /**
     * Passing true starts delivery of proximity events to this activity at normal rate; passing
     * false stops them.
     */
    public void registerProximitySensor(boolean active) {
        if (active) {
            sm.registerListener(this, proxySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            sm.unregisterListener(this, proxySensor);
        }
    }

    /**
     * Only proximity events are handled; other sensor types are ignored.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            try {
                // The proximity value is a distance. A value below the sensor's maximum range
                // means something is near, such as the ear; the maximum range counts as far. On
                // sensors that report only near or far, the near reading may be non-zero.
                boolean nearOrFar = event.values[0] >= event.sensor.getMaximumRange();
                if (nearOrFar == false) {
                    onClose();
                } else {
                    onFar();
                }
            } catch (Exception ex) {
                Log.e(TAG, "Sensor crash");
                // On any error the screen falls back to the far state, so it is not left dimmed
                // with its buttons disabled, and the exception is reported to Crittercism.
                onFar();
                Crittercism.logHandledException(ex);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.e(TAG, "Accuracy Changed!");
    }

    /**
     * Disables four call buttons and drops the window brightness to 0.01. Keypad buttons,
     * including the keypad hang-up, are not touched.
     */
    public void onClose() {
        _btnKeyboard.setEnabled(false);
        _btnQuitCall.setEnabled(false);
        _btnAudioIn.setEnabled(false);
        _btnAudioOut.setEnabled(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 0.01f;
        getWindow().setAttributes(lp);
    }

    /**
     * Re-enables the four buttons onClose disabled and restores the brightness saved in bindData.
     */
    public void onFar() {
        _btnKeyboard.setEnabled(true);
        _btnQuitCall.setEnabled(true);
        _btnAudioIn.setEnabled(true);
        _btnAudioOut.setEnabled(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = screenBrightness;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_oncall);

        this.bindData();
        this.setupListeners();

    }

    /**
     * Volume keys change the voice-call stream by one step and are consumed by returning true;
     * other keys return false and are not consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                // Clamped at the top: with a current level of 5 and a maximum of 5 the level stays
                // 5. The volume-down case likewise stops at 0.
                if (currentVolume < maxVolume)
                    currentVolume++;
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        currentVolume, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (currentVolume > 0)
                    currentVolume--;
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        currentVolume, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so proximity events arrive only while the screen is in the
        // foreground.
        registerProximitySensor(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        registerProximitySensor(false);
    }

    @Override
    protected void onDestroy() {
        // Brightness and button state are restored before the activity is destroyed.
        onFar();
        super.onDestroy();
    }

    /**
     * These are the on call interactions when the user is on the phone
     */
    private class CallOnCallClickListener implements View.OnClickListener {

        /**
         * Hang-up from either the main view or the keypad view ends the call. With no connection,
         * onConnectionDisconnected is called directly, which finishes the screen.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.callOnCall_btnHangup
                    || view.getId() == R.id.callOnCall_btnKeypadHangup) {
                if (_phone.hasConnection())
                    _phone.disconnect();
                else
                    _phoneListener.onConnectionDisconnected();
            } else if (view.getId() == R.id.callOnCall_btnAudioIn) {
                // Toggles the microphone flag, then applies the negation as the mute state; the
                // button is selected while muted and the label text switches with it.
                _microphone = !_microphone;

                AudioManager audioManager = (AudioManager) view.getContext()
                        .getSystemService(AUDIO_SERVICE);
                audioManager.setMicrophoneMute(!(_microphone));
                _btnAudioIn.setSelected(_microphone ? false : true);
                _tvMute.setText(_microphone ? R.string.callOnCall_btnAudioInMute
                        : R.string.callOnCall_btnAudioInUnmute);

            } else if (view.getId() == R.id.callOnCall_btnAudioOut) {
                // Toggles speaker output; the button is selected while the speaker is on.
                _speakers = !_speakers;

                AudioManager audioManager = (AudioManager) view.getContext()
                        .getSystemService(AUDIO_SERVICE);
                audioManager.setSpeakerphoneOn(_speakers);
                _btnAudioOut.setSelected(_speakers ? true : false);

            } else if (view.getId() == R.id.callOnCall_btnKeyboard) {
                // Shows or hides only the keypad layout, unlike showKeypad, which also swaps the
                // other views and sets the flag.
                if (_keyboard.getVisibility() == View.VISIBLE) {
                    _keyboard.setVisibility(View.GONE);
                } else {
                    _keyboard.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Receives the login, connection and device events of the phone.
     */
    private class PhoneListener implements AllerenPhone.LoginListener,
            AllerenPhone.BasicConnectionListener, AllerenPhone.BasicDeviceListener {

        /**
         * Most callbacks here only log; connection end, connection failure and incoming-connection
         * end close the screen with finish().
         */
        @Override
        public void onDeviceStartedListening() {
            Log.e(TAG, "onDeviceStartedListening");
        }

        @Override
        public void onDeviceStoppedListening(Exception error) {
            if (error != null)
                Log.e(TAG, "onDeviceStoppedListening => " + error.getMessage());
        }

        @Override
        public void onIncomingConnectionDisconnected() {
            Log.e(TAG, "onIncomingConnectionDisconnected");
            CallInterviewOnCall.this.finish();
        }

        @Override
        public void onConnectionConnecting() {
            Log.e(TAG, "onConnectionConnecting");
        }

        @Override
        public void onConnectionConnected() {
            Log.e(TAG, "onConnectionConnected");

            // Work is posted with runOnUiThread because the stopwatch is a view. It restarts from
            // 00:00 at the moment of connection.
            CallInterviewOnCall.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_chronometer != null) {
                        _chronometer.setBase(SystemClock.elapsedRealtime());
                        _chronometer.start();
                    }
                }
            });

        }

        /**
         * A failed connection attempt is only logged and does not close the screen.
         */
        @Override
        public void onConnectionFailedConnecting(Exception error) {
            Log.e(TAG, "onConnectionFailedConnecting => " + error.getMessage());
        }

        @Override
        public void onConnectionDisconnecting() {
            Log.e(TAG, "onConnectionDisconnecting");
            // Stops the stopwatch and replaces its time with a status text while the call tears
            // down; the null check covers a stopwatch that was never bound.
            CallInterviewOnCall.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_chronometer != null) {
                        _chronometer.stop();
                        _chronometer.setText("Disconnecting...");
                    }
                }
            });
        }

        /**
         * Also called directly by the hang-up handler when no connection exists.
         */
        @Override
        public void onConnectionDisconnected() {
            Log.e(TAG, "onConnectionDisconnected");
            CallInterviewOnCall.this.finish();
        }

        @Override
        public void onConnectionFailed(Exception error) {
            Log.e(TAG, "onConnectionFailed => " + error.getMessage());
            CallInterviewOnCall.this.finish();
        }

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
            Log.e(TAG, "onLoginError => " + error.getMessage());
        }
    }

    /**
     * Sends the digit of each pressed keypad button to the active call.
     */
    private class KeyboardListener implements View.OnClickListener {

        /**
         * Each keypad button sends its own single character through the phone: 0 to 9, * or #. A
         * view with any other id sends nothing.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.callKeyboard_btn0) {
                _phone.sendDigits("0");
            } else if (v.getId() == R.id.callKeyboard_btn1) {
                _phone.sendDigits("1");
            } else if (v.getId() == R.id.callKeyboard_btn2) {
                _phone.sendDigits("2");
            } else if (v.getId() == R.id.callKeyboard_btn3) {
                _phone.sendDigits("3");
            } else if (v.getId() == R.id.callKeyboard_btn4) {
                _phone.sendDigits("4");
            } else if (v.getId() == R.id.callKeyboard_btn5) {
                _phone.sendDigits("5");
            } else if (v.getId() == R.id.callKeyboard_btn6) {
                _phone.sendDigits("6");
            } else if (v.getId() == R.id.callKeyboard_btn7) {
                _phone.sendDigits("7");
            } else if (v.getId() == R.id.callKeyboard_btn8) {
                _phone.sendDigits("8");
            } else if (v.getId() == R.id.callKeyboard_btn9) {
                _phone.sendDigits("9");
            } else if (v.getId() == R.id.callKeyboard_btnStar) {
                _phone.sendDigits("*");
            } else if (v.getId() == R.id.callKeyboard_btnPound) {
                _phone.sendDigits("#");
            }
        }

    }
}
