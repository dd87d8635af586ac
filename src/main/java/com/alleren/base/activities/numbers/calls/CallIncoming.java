/*
 * Shows the incoming-call screen for a Twilio Connection carried in the launching intent, and
 * chooses how to handle it from the call type read from that connection's parameters. For number
 * calls, onCreate loads the layout, fills in contact and line details and wires Accept and Reject.
 * Interview calls are passed on to CallInterviewIncoming. A PhoneListener registered on the shared
 * AllerenPhone stops the ringing and closes the screen as connection events arrive, and a
 * one-second timer rejects an unanswered call after 30 ticks. For number calls, ringing starts in
 * onStart and stops in onStop, and the screen finishes when a child call screen returns a result.
 */
package com.alleren.base.activities.numbers.calls;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.crittercism.app.Crittercism;
import com.alleren.base.BitmapLoader;
import com.alleren.base.ContactsIdx;
import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.R;
import com.alleren.base.activities.numbers.calls.interviews.CallInterviewIncoming;
import com.alleren.base.components.RoundedImageView;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.client.Contact;
import com.alleren.base.models.server.Interview;
import com.alleren.base.models.server.PhoneNumber;
import com.alleren.base.services.DataService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.twilio.client.Connection;

import java.util.Map;

import org.holoeverywhere.widget.Toast;

public class CallIncoming extends BaseActivity {

    private static final String TAG = CallIncoming.class.getName();

    private CallIncomingClickListener _callIncomingClickListener;
    private RoundedImageView _ivPhoto;
    private Button _btnAccept;
    private Button _btnReject;
    private PhoneListener _phoneListener;
    private AllerenPhone _phone;
    private TextView _tvUserNumber;
    private TextView _tvUserNumberName;
    private TextView _tvName;
    private String _otherNumber;
    private TextView _tvMessage;
    private String _sid;
    /**
     * Set to false at the start of bindData and to true only when the number sends calls to
     * voicemail. The disconnect callbacks check it and skip their sync and finish, because
     * handleTheCall has already rejected the call and finished the screen.
     */
    private Boolean didRejectVoicemail;
    private AllerenPhone.IncomingCallTypes _callType;

    private Handler handler = new Handler();
    /**
     * Count of seconds that timerRunnable has run. It is never reset, so each instance of the
     * screen gets a single 30-second window.
     */
    private int time = 0;
    /**
     * Set when Accept is pressed, so that onStart does not ring again when this screen comes back
     * into view after the on-call screen.
     */
    private boolean _callAccepted = false;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Uses request code 3111, the same code as the interview hand-off. onActivityResult finishes
     * this screen for any result, so closing the on-call screen also closes this one.
     */
    private void proceedWithCall() {
        // Open the on-call screen for the accepted call
        startActivityForResult(new Intent(this, CallOnCall.class)
                .putExtra("XTRAS_NUMBER", this.getNumber())
                .putExtra("XTRAS_OTHER_NUMBER", this._otherNumber), 3111);

    }

    /**
     * AllerenPhone decides whether the intent can be taken, and needsLock is passed to it
     * unchanged. If it refuses, a toast is shown and the screen finishes. If it accepts, the line
     * number, the caller and the SID are read from the extras, and the call is either rejected at
     * once for voicemail or the reject timer is started.
     */
    private void handleTheCall(Intent intent, Boolean needsLock) {
        //check if we can handle the call...
        if (!this._phone.handleIncomingIntent(intent, needsLock)) {
            Log.e(TAG, "COULD NOT ACCEPT INCOMING CALL");

            Toast.makeText(this, "Could not accept incoming call.", Toast.LENGTH_LONG).show();
            finish();
        } else {

            Bundle bundle = intent.getExtras();
            // The XTRAS_NUMBER extra must be a serialized PhoneNumber, because the code after this
            // line calls methods on getNumber().
            this.setNumber((PhoneNumber) bundle.getSerializable("XTRAS_NUMBER"));
            _otherNumber = bundle.getString("XTRAS_OTHER_NUMBER");
            _sid = bundle.getString("XTRAS_SID");

            if (getNumber().isSendToVoicemail()) {
                didRejectVoicemail = true;
                this._phone.rejectConnection();
                finish();
            } else {
                didRejectVoicemail = false;
                // The first tick runs one second from now, and each tick posts the next one, so
                // the 30th tick and the rejection come about 30 seconds after the call arrives.
                handler.postDelayed(timerRunnable, 1000);
            }
        }
    }

    /**
     * Takes one of two branches, depending on AllerenApp.needsToLock(). The lock branch starts
     * ringing itself and moves to the lock screen without filling any views. The normal branch
     * fills the caller photo, the caller name and the called line's number and name.
     */
    private void bindData() {
        Intent intent = getIntent();
        didRejectVoicemail = false;

        Bundle lockBundle = intent.getExtras();

        _phone = AllerenPhone.getInstance();
        _phoneListener = new PhoneListener();
        // The one listener object fills all three roles: login, connection and device events.
        _phone.setListeners(_phoneListener, _phoneListener, _phoneListener); // Register phone listener
        _phoneListener.setOnLockscreen(false);

        if (AllerenApp.needsToLock()) {
            _phone.login();
            _phoneListener.setOnLockscreen(true);
            handleTheCall(intent, true);
            PhoneNumber _number = getNumber();
            if (_number != null) {
                _phone.startRinging(_number.getRingTone());
                if (_number.isRingVibrate()) {
                    _phone.startVibrating();
                }
            } else {
                // When no line number is known, the phone rings with a null ringtone and always
                // vibrates.
                _phone.startRinging(null);
                _phone.startVibrating();
            }
            GoTo.Lockscreen(intent, true);
        } else {
            // Login to the phone and handle the connection
            if (lockBundle.getSerializable("XTRAS_ACTION") == null) {
                _phone.login();
                _phoneListener.setOnLockscreen(false);
            }

            handleTheCall(intent, false);
            // When neither the caller nor the called line is known there is nothing to show, so
            // the screen closes. handleTheCall may already have called finish.
            if (_otherNumber == null && getNumber() == null) {
                finish();
            } else {
                _ivPhoto = (RoundedImageView) findViewById(R.id.contact_ivPhoto);
                // A contact whose getId() is null is treated as unknown, so further down the raw
                // caller number is shown in place of a name.
                Contact contact = ContactsIdx.getInstance(this).findContact(_otherNumber);
                if (contact.hasPhoto()) {
                    String photoURI = contact.getPhoto().toString();
                    // A photo URI that contains the numeric resource id of app_contact_icon is
                    // treated as the bundled icon. That drawable is set directly and the image
                    // loader is not used.
                    if (photoURI.contains(String.valueOf(R.drawable.app_contact_icon))) {
                        _ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.app_contact_icon));
                    } else {
                        loadPhotoForUri(photoURI);
                    }
                } else {
                    _ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
                }

                _tvName = (TextView) findViewById(R.id.contact_tvName);
                _tvName.setText(contact.getId() != null ? contact.getName() : _otherNumber);

                _tvMessage = (TextView) findViewById(R.id.callOutgoing_tvMessage);
                _tvMessage.setText("is calling");

                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/helveticaneue.ttf");

                _tvUserNumber = (TextView) findViewById(R.id.callscreen_tvUserNumber);
                _tvUserNumber.setText(getNumber().getNumber());
                _tvUserNumber.setTypeface(font);

                _tvUserNumberName = (TextView) findViewById(R.id.callscreen_tvUserNumberName);
                _tvUserNumberName.setText(getNumber().getName());
                _tvUserNumberName.setTypeface(font);
            }
        }
    }

    /**
     * A single click listener serves both buttons and tells them apart by view id. This must run
     * after setContentView, otherwise findViewById finds nothing.
     */
    private void bindListeners() {
        _callIncomingClickListener = new CallIncomingClickListener();

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/helveticaneue.ttf");

        _btnAccept = (Button) findViewById(R.id.callIncoming_btnAccept);
        _btnAccept.setOnClickListener(_callIncomingClickListener);
        _btnAccept.setVisibility(View.VISIBLE);
        _btnAccept.setTypeface(font);
        _btnReject = (Button) findViewById(R.id.callIncoming_btnReject);
        _btnReject.setOnClickListener(_callIncomingClickListener);
        _btnReject.setVisibility(View.VISIBLE);
        _btnReject.setTypeface(font);
    }

    /**
     * The URI is first converted by BitmapLoader, and the image then loads asynchronously. A
     * failed load falls back to the default avatar, and the started and cancelled events are
     * ignored.
     */
    private void loadPhotoForUri(String uri) {
        imageLoader.loadImage(BitmapLoader.getImageLoaderProperContactPhotoURI(uri), new ImageLoadingListener() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "ONCREATE CALLINCOMING");
        //init here if needed
        if (this._phone == null) {
            this._phone = AllerenPhone.getInstance();
        }
        try {
            //get the new intent
            Intent intent = this.getIntent();
            //grab data from it
            Connection inConnection = (Connection) intent.getParcelableExtra("com.twilio.client.Connection");
            Map<String, String> params = inConnection.getParameters();
            //check the type
            this._callType = this._phone.getIncomingCallType(params);
            Log.d(TAG, "INCOMING CALL TYPE " + this._callType);
            //logic based on the type
            switch (this._callType) {
                case ALLEREN2ALLEREN: {
                    this.handleAlleren2AllerenCall(intent);
                    break;
                }
                case INTERVIEW: {
                    this.handleInterviewCall(intent);
                    break;
                }
                case NUMBER: {
                    this.handleNumberCall(intent);
                    break;
                }
                default: {
                    throw new Exception("Incoming Call has no Type!");
                }
            }
        } catch (Exception e) {
            Crittercism.logHandledException(e);
            this.finish();
        }


    }

    /**
     * Both child screens are started with request code 3111. Any result from either of them ends
     * this screen, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish();

    }

    private void handleNumberCall(Intent intent) {
        // Only the NUMBER type uses this layout; the interview path hands off to another activity
        // and alleren-to-alleren does nothing here.
        this.setContentView(R.layout.activity_call_incoming);
        this.bindData();
        this.bindListeners();
    }

    /**
     * An Interview is built from the intent, then every extra is copied onto the new intent as a
     * Parcelable and the interview is added under XTRAS_OBJECT. When null is returned, no screen
     * is started.
     */
    private void handleInterviewCall(Intent intent) {
        Log.d(TAG, "HANDLE INTERVIEW CALL");
        Interview i = this._phone.handleIncomingEventIntent(intent);
        if (i != null) {
            Bundle extras = intent.getExtras();
            Intent nextIntent = new Intent(this, CallInterviewIncoming.class);
            for (String key : extras.keySet()) {
                nextIntent.putExtra(key, (Parcelable) extras.getParcelable(key));
            }
            nextIntent.putExtra("XTRAS_OBJECT", i);
            this.startActivityForResult(nextIntent, 3111);
        }
    }

    private void handleAlleren2AllerenCall(Intent intent) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // These flags let the call screen wake the device, stay on, show above the lock screen and
        // dismiss the keyguard.
        Window _window = getWindow();
        _window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        _window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        _window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        _window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Ringing is tied to the start and stop lifecycle only for NUMBER calls, so the interview
        // screen never rings from here. An accepted call does not ring again.
        if (this._callType == AllerenPhone.IncomingCallTypes.NUMBER && !_callAccepted) {
            ringThePhone();
        }
    }

    /**
     * Returns true for every key, so no key-up event reaches the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Only the volume keys are handled here. They silence the ringtone but leave the call and the
     * reject timer running. Every other key returns false and keeps its default behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // Silence ringtone
                _phone.stopRinging();
                handled = true;
                break;
        }

        return handled;
    }

    /**
     * If no line number is available, the error is reported through AllerenApp.handleError and the
     * phone does not ring.
     */
    private void ringThePhone() {
        if (_phone == null) {
            _phone = AllerenPhone.getInstance();
        }
        PhoneNumber phoneNumber = getNumber();
        if (phoneNumber != null && _phone != null) {
            _phone.startRinging(getNumber().getRingTone());
            if (getNumber().isRingVibrate()) {
                _phone.startVibrating();
            }
        } else {
            AllerenApp.handleError("Number or Phone is null. Cannot ring phone");
        }
    }

    /**
     * This pairs with onStart, so a number call stops ringing whenever the screen leaves view.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this._callType == AllerenPhone.IncomingCallTypes.NUMBER) {
            _phone.stopRinging();
        }
    }

    private class CallIncomingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The on-call screen is started before the connection is accepted. The reject timer is
            // cancelled so the 30-second rejection cannot end an accepted call.
            if (v.getId() == R.id.callIncoming_btnAccept) {
                _callAccepted = true;
                proceedWithCall();
                _phone.stopRinging();
                _phone.acceptConnection();
                // A null token makes removeCallbacks drop every pending post of the runnable.
                handler.removeCallbacks(timerRunnable, null);
            } else if (v.getId() == R.id.callIncoming_btnReject) {
                _phone.stopRinging();
                _phone.rejectConnection();
                handler.removeCallbacks(timerRunnable, null);
                finish();
            }
        }
    }

    // Rejects the incoming call after 30 seconds without an answer
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: the first tick makes time 1 after one second. On the 30th tick time reaches
            // 30, the connection is rejected and no further tick is posted. The screen then closes
            // through the disconnect callbacks, not from here.
            time++;
            if (time >= 30) {
                _phone.rejectConnection();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The login and device callbacks only write to the log. The connection callbacks stop the
     * ringing, and the two disconnect callbacks also cancel the timer and close the screen.
     */
    private class PhoneListener implements AllerenPhone.LoginListener, AllerenPhone.BasicConnectionListener,
            AllerenPhone.BasicDeviceListener {
        public boolean onLockscreen;

        public void setOnLockscreen(boolean onLockscreen) {
            this.onLockscreen = onLockscreen;
        }

        @Override
        public void onLoginError(Exception error) {
            Log.e(TAG, "onLoginError => " + error.getMessage());

        }

        @Override
        public void onDeviceStartedListening() {
            Log.e(TAG, "onDeviceStartedListening");
        }

        @Override
        public void onDeviceStoppedListening(Exception error) {
            if (error != null) {
                Log.e(TAG, "onDeviceStoppedListening => " + error.getMessage());
            }
        }

        @Override
        public void onLoginStarted() {
            Log.e(TAG, "onLoginStarted");

        }

        @Override
        public void onLoginFinished() {
            Log.e(TAG, "onLoginFinished");
        }

        /**
         * Unless the call was sent to voicemail, this starts a DataService.SynchronizeEventsThread
         * with this activity, cancels the reject timer and closes the screen.
         */
        @Override
        public void onConnectionDisconnected() {
            _phone.stopRinging();
            if(!didRejectVoicemail) {
                DataService.SynchronizeEventsThread synchronizeEventsThread = new DataService.SynchronizeEventsThread(CallIncoming.this);
                synchronizeEventsThread.start();
                handler.removeCallbacks(timerRunnable, null);
                finish();
            }
        }

        @Override
        public void onConnectionDisconnecting() {
            Log.e(TAG, "onConnectionDisconnecting");
            _phone.stopRinging();
        }

        @Override
        public void onConnectionConnected() {
            _phone.stopRinging();

            Log.e(TAG, "onConnectionConnected");


        }

        @Override
        public void onConnectionConnecting() {
            Log.e(TAG, "onConnectionConnecting");

        }

        @Override
        public void onConnectionFailed(Exception error) {
            // A failed connection only stops the ringing. The screen stays open until a disconnect
            // callback, a button press or the timer ends it.
            Log.e(TAG, "onConnectionFailed => " + error.getMessage());
            _phone.stopRinging();

        }

        @Override
        public void onConnectionFailedConnecting(Exception error) {
            Log.e(TAG, "onConnectionFailedConnecting => " + error.getMessage());
            _phone.stopRinging();

        }

        @Override
        public void onIncomingConnectionDisconnected() {
            Log.e(TAG, "onIncomingConnectionDisconnected");
            _phone.stopRinging();
            // This does the same as onConnectionDisconnected, but without starting the event sync.
            if(!didRejectVoicemail) {
                handler.removeCallbacks(timerRunnable, null);
                finish();
            }
        }
    }
}
