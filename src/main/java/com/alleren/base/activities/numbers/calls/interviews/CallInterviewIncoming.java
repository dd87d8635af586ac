/*
 * Shows the incoming-call screen for an interview and either passes the call on to
 * CallInterviewOnCall or ends it. bindData registers a PhoneListener on the shared AllerenPhone,
 * logs in when needed and calls handleTheCall. handleTheCall either takes the call from the intent
 * and starts a one-second timer, or finishes. On a locked device the code rings and moves to the
 * lock screen instead of filling in the views. Ringing starts in onStart until the call is
 * accepted and stops in onStop. Accept, reject, timeout and remote disconnect each stop the ring
 * and cancel the timer, and all but accept finish the screen. The handler, timer and _callAccepted
 * flag are shared state.
 */
package com.alleren.base.activities.numbers.calls.interviews;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alleren.base.GoTo;
import com.alleren.base.AllerenApp;
import com.alleren.base.AllerenPhone;
import com.alleren.base.R;
import com.alleren.base.components.RoundedImageView;
import com.alleren.base.layouts.BaseActivity;
import com.alleren.base.models.server.Interview;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import org.holoeverywhere.widget.Toast;

public class CallInterviewIncoming extends BaseActivity {
    private static final String TAG = CallInterviewIncoming.class.getName();

    private AllerenPhone _phone;
    private PhoneListener _phoneListener;
    private Button _btnAccept;
    private Button _btnReject;
    private CallIncomingClickListener _callIncomingClickListener;
    private Handler handler = new Handler();
    private TextView _tvName;
    private TextView _tvMessage;
    private RoundedImageView _ivPhoto;
    /**
     * Counts one-second timer ticks since the call was taken. It starts at 0, so the first tick at
     * about 1s makes it 1 and the 30th tick rejects the call.
     */
    private int time = 0;
    private boolean _callAccepted = false;
    private Interview currentInterview;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    // Rejects the incoming call after 30 seconds without an answer
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            time++;
            // After the rejection the runnable is not posted again, so the ticking stops on its
            // own.
            if(time >= 30) {
                _phone.rejectConnection();
            } else {
                handler.postDelayed(timerRunnable, 1000);
            }
        }
    };

    private void proceedWithCall() {
        // The interview is passed on as XTRAS_OBJECT, and onActivityResult closes this screen once
        // the on-call screen returns.
        startActivityForResult(new Intent(this, CallInterviewOnCall.class)
                .putExtra("XTRAS_OBJECT", currentInterview), 3111);
    }

    private void handleTheCall(Intent intent, Boolean needsToLogin) {
        // If the phone refuses the intent, currentInterview stays null, and the callers use that
        // to skip ringing or to finish.
        if(!_phone.handleIncomingIntent(intent, needsToLogin)) {
            Toast.makeText(this, "Could not accept incoming call.", Toast.LENGTH_LONG).show();
            finish();
        } else {
            currentInterview = (Interview)intent.getExtras().getSerializable("XTRAS_OBJECT");
            handler.postDelayed(timerRunnable, 1000);
        }
    }


    private void bindData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        _phone = AllerenPhone.getInstance();
        _phoneListener = new PhoneListener();
        _phone.setListeners(_phoneListener, _phoneListener, _phoneListener);

        // On a device that must lock, the call is taken with login required, rings at once and
        // then moves to the lock screen with the same intent. Name, message and photo views are
        // not filled in on this path.
        if(AllerenApp.needsToLock()) {
            _phone.login();
            handleTheCall(intent, true);
            if(currentInterview != null) {
                _phone.startRinging(currentInterview.getRingtonePath());
                _phone.startVibrating();
            }
            GoTo.Lockscreen(intent, true);
        } else {
            // A login is made only when extras exist and no XTRAS_ACTION is set. An intent
            // carrying an action skips the login.
            if(extras != null && (extras.getSerializable("XTRAS_ACTION") == null)) {
                _phone.login();
            }

            handleTheCall(intent, false);
            if(currentInterview == null) {
                finish();
            } else {
                _ivPhoto = (RoundedImageView) findViewById(R.id.contact_ivPhoto);
                // The default avatar is set first, so it shows while the photo loads, when there
                // is no photo URI and when loading fails.
                _ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
                if(currentInterview.getPhotoImage() != null ){
                    loadPhotoForUri(currentInterview.getPhotoImage());
                }

                _tvName = (TextView) findViewById(R.id.contact_tvName);
                String name = currentInterview.getTitle();
                _tvName.setText(name);
                _tvMessage = (TextView) findViewById(R.id.callOutgoing_tvMessage);
                _tvMessage.setText("is calling");
            }
        }
    }

    private void loadPhotoForUri(String photoUri) {
        // The URI is handed to the image loader as given. The callbacks swap in the bitmap, or the
        // default avatar on failure.
        imageLoader.loadImage(photoUri, new ImageLoadingListener() {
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


    private void bindListeners() {
        _callIncomingClickListener = new CallIncomingClickListener();

        // bindListeners runs on both paths of bindData, so the accept and reject buttons are wired
        // even when the screen goes to the lock screen.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_incoming);

        bindData();

        bindListeners();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        finish();

    }

    @Override
    public void onResume() {
        super.onResume();
        Window _window = getWindow();
        // These flags let the call screen show over the lock screen, dismiss the keyguard, turn
        // the screen on and keep it on while the call is offered.
        _window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        _window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        _window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        _window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    public void onStart() {
        // Ringing starts again on every onStart until the call is accepted, and onStop stops it,
        // so returning to the screen resumes the ring.
        if(!_callAccepted)
            ringThePhone();

        super.onStart();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes every key release without calling super, so the default release handling, such
        // as back calling onBackPressed, does not run on this screen.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Either volume key silences the ring without rejecting the call. Other keys return
            // false without calling super.
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                _phone.stopRinging();
                result = true;
        }
        return result;
    }

    private void ringThePhone() {
        // Gets the shared phone again if it has not been set, so this does not depend on bindData
        // having run first.
        if(_phone == null)
            _phone = AllerenPhone.getInstance();
        if(currentInterview == null) {
            AllerenApp.handleError("No Interview Found");
        } else {
            _phone.startRinging(currentInterview.getRingtonePath());
            _phone.startVibrating();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs whenever the screen leaves view, including after accept opens the on-call screen,
        // so the ring never outlives this screen.
        _phone.stopRinging();
    }

    private class CallIncomingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.callIncoming_btnAccept) {
                _callAccepted = true;
                // The on-call screen is started before the connection is accepted. The timer is
                // then cancelled, since a tick left pending would count on to 30 and reject an
                // accepted call.
                proceedWithCall();
                _phone.stopRinging();
                _phone.acceptConnection();
                // A null token removes every pending post of timerRunnable on this handler.
                handler.removeCallbacks(timerRunnable, null);
            } else if(view.getId() == R.id.callIncoming_btnReject) {
                _phone.stopRinging();
                _phone.rejectConnection();
                handler.removeCallbacks(timerRunnable, null);
                finish();
            }
        }
    }

    private class PhoneListener implements AllerenPhone.LoginListener, AllerenPhone.BasicConnectionListener, AllerenPhone.BasicDeviceListener {

        @Override
        public void onDeviceStartedListening() {
            Log.e(TAG, "onDeviceStartedListening");
        }

        @Override
        public void onDeviceStoppedListening(Exception mex) {
            if(mex != null) {
                Log.e(TAG, "onDeviceStoppedListening => " + mex.getMessage());

            }
        }

        @Override
        public void onIncomingConnectionDisconnected() {
            // The caller hung up before an answer, so the ring, the timer and the screen are all
            // ended here.
            Log.e(TAG, "onIncomingConnectionDisconnected");
            _phone.stopRinging();
            handler.removeCallbacks(timerRunnable, null);
            finish();
        }

        @Override
        public void onConnectionConnecting() {
            Log.e(TAG, "onConnectionConnecting");
        }

        @Override
        public void onConnectionConnected() {
            _phone.stopRinging();
            Log.e(TAG, "onConnectionConnected");
        }

        @Override
        public void onConnectionFailedConnecting(Exception mex) {
            Log.e(TAG, "onConnectionFailedConnecting => " + mex.getMessage());
            // Connect failures only silence the ring. The screen stays until a disconnect event,
            // the timeout or a user action closes it.
            _phone.stopRinging();
        }

        @Override
        public void onConnectionDisconnecting() {
            Log.e(TAG, "onConnectionDisconnecting");
            _phone.stopRinging();
        }

        @Override
        public void onConnectionDisconnected() {
            _phone.stopRinging();
            // Cancels the timer before finishing, so no tick runs after the call has ended.
            handler.removeCallbacks(timerRunnable, null);
            finish();
        }

        @Override
        public void onConnectionFailed(Exception mex) {
            Log.e(TAG, "onConnectionFailed => "+mex.getMessage());
            _phone.stopRinging();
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
        public void onLoginError(Exception mex) {
            Log.e(TAG, "onLoginError => " + mex.getMessage());
        }
    }
}
