/*
 * Shows the outgoing-call screen for a call from the user's number to another number, and hands
 * off to the in-call screen once the line connects. onCreate inflates the layout, bindData reads
 * both numbers from the intent extras and fills in the photo, name and number views, and
 * setupListeners then registers one PhoneListener on the shared AllerenPhone, sets the numbers and
 * connects. A connected event starts CallOnCall for a result, and this screen finishes when that
 * returns. A disconnect or failure starts an event sync and finishes. The userDidHangup flag is
 * shared between the click listener and the failure callback.
 */
package com.alleren.base.activities.numbers.calls;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

import org.holoeverywhere.widget.Toast;

public class CallOutgoing extends BaseActivity {

    private final static String TAG = CallOutgoing.class.getName();
    private AllerenPhone _phone;
    private PhoneListener _phoneListener;
    private CallOnCallClickListener _callOnCallClickListener;
    private Button _btnAudioIn;
    private Button _btnAudioOut;
    private Button _btnKeypad;
    private Button _btnQuitCall;
    private String _otherNumber;
    private RoundedImageView _ivPhoto;
    private TextView _tvName;
    private TextView _tvUserNumber;
    private TextView _tvUserNumberName;
    /**
     * Set by the hangup button before disconnecting, so onConnectionFailedConnecting can tell a
     * user hangup from a real failure and skip the error toast.
     */
    private Boolean userDidHangup = false;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    private void bindData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            AllerenApp.handleError("XXX","Phone-number not set." ,this);
        } else {
            // Stored through the base activity; getNumber() later supplies the user's number and
            // its display name.
            setNumber((PhoneNumber) extras.getSerializable("XTRAS_NUMBER"));
            _otherNumber = extras.getString("XTRAS_OTHER_NUMBER");
            Contact contact = ContactsIdx.getInstance(this).findContact(_otherNumber);

            _ivPhoto = (RoundedImageView) findViewById(R.id.contact_ivPhoto);
            // A photo URI that contains the decimal text of the app_contact_icon resource id
            // stands for the bundled icon, so that drawable is set directly instead of being
            // loaded.
            if(contact.hasPhoto()){
                String photoUri = contact.getPhoto().toString();
                if(photoUri.contains(String.valueOf(R.drawable.app_contact_icon))) {
                    _ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.app_contact_icon));
                } else {
                    loadPhotoForUri(photoUri);
                }
            } else {
                _ivPhoto.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar));
            }

            _tvName = (TextView) findViewById(R.id.contact_tvName);
            // A contact without an id means no address-book match, so the raw dialled number is
            // shown as the name.
            String name = (contact.getId() != null) ? contact.getName() : _otherNumber;
            _tvName.setText(name);
            _btnAudioIn = (Button) findViewById(R.id.callOnCall_btnAudioIn);
            // Audio and keypad controls stay disabled on this screen, and only the hangup button
            // gets a listener.
            _btnAudioIn.setEnabled(false);
            _btnAudioOut = (Button) findViewById(R.id.callOnCall_btnAudioOut);
            _btnAudioOut.setEnabled(false);
            _btnKeypad = (Button) findViewById(R.id.callOnCall_btnKeyboard);
            _btnKeypad.setEnabled(false);
            _btnQuitCall = (Button) findViewById(R.id.callOnCall_btnHangup);
            // The font is read from assets once here and applied to the hangup button and both
            // user-number labels.
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/helveticaneue.ttf");
            _btnQuitCall.setTypeface(font);

            _tvUserNumber = (TextView) findViewById(R.id.callscreen_tvUserNumber);
            _tvUserNumber.setText(getNumber().getNumber());
            _tvUserNumber.setTypeface(font);
            _tvUserNumberName = (TextView) findViewById(R.id.callscreen_tvUserNumberName);
            _tvUserNumberName.setText(getNumber().getName());
            _tvUserNumberName.setTypeface(font);
        }
    }

    private void proceedWithCall() {
        // onActivityResult finishes this screen whatever comes back, so leaving the in-call screen
        // does not return to the dialing screen.
        startActivityForResult(new Intent(this, CallOnCall.class)
                .putExtra("XTRAS_NUMBER", getNumber())
                .putExtra("XTRAS_OTHER_NUMBER",_otherNumber), 3111);
    }

    /**
     * Loads asynchronously after BitmapLoader rewrites the URI into the form the image loader
     * expects. _ivPhoto is bound before this is called, so the callbacks can set the loaded bitmap
     * or fall back to the default avatar on failure.
     */
    private void loadPhotoForUri(String photoUri) {
        imageLoader.loadImage(BitmapLoader.getImageLoaderProperContactPhotoURI(photoUri), new ImageLoadingListener() {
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

    private void setupListeners() {
        _phoneListener = new PhoneListener();
        _phone = AllerenPhone.getInstance();
        // When bindData found no extras, _otherNumber was never assigned and stays null, so this
        // branch finishes before touching the unbound buttons.
        if(getNumber() == null || _otherNumber == null || _phone == null) {
            AllerenApp.handleError("CallOutgoing - Phone or number is null");
            Toast.makeText(this, "An error occured creating call.", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The same PhoneListener instance serves as login, connection and device listener, so
            // all phone events for this call arrive in one class.
            _phone.setListeners(_phoneListener, _phoneListener, _phoneListener);
            _phone.setupNumbers(getNumber().getNumber(), _otherNumber);

            _callOnCallClickListener = new CallOnCallClickListener();

            _btnQuitCall.setOnClickListener(_callOnCallClickListener);
            _btnQuitCall.setVisibility(View.VISIBLE);

            // A connect that throws is reported, shown as a toast and ends the screen, so no call
            // is left half set up.
            try{
                _phone.connect();
            } catch (Exception mex) {
                Crittercism.logHandledException(mex);
                Toast.makeText(this, "An error occured creating call.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_call_outgoing);

        bindData();

        setupListeners();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        finish();

    }

    @Override
    public void onStart() {
        super.onStart();
        if(getNumber() != null && !getNumber().isRings()) {
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private class CallOnCallClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Both hangup button ids are accepted, so a hangup control elsewhere in the layout can
            // share this listener.
            if(view.getId() == R.id.callOnCall_btnHangup || view.getId() == R.id.callOnCall_btnKeypadHangup) {
                userDidHangup = true;
                // Without a live connection there is no disconnect event to wait for, so the
                // disconnected handler is called directly to run the sync and finish.
                if(_phone.hasConnection()) {
                    _phone.disconnect();
                } else {
                    _phoneListener.onConnectionDisconnected();
                }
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
                Log.e(TAG, "onDeviceStoppedListening => " + mex.getMessage(), mex);
                Crittercism.logHandledException(mex);
            }
        }

        @Override
        public void onIncomingConnectionDisconnected() {
            Log.e(TAG, "onIncomingConnectionDisconnected");
        }


        @Override
        public void onConnectionConnecting() {
            Log.e(TAG, "onConnectionConnecting");
        }

        @Override
        public void onConnectionConnected() {
            Log.e(TAG, "onConnectionConnected");
            // Only a completed connection opens the in-call screen. Connecting and the other
            // progress events just log.
            proceedWithCall();
        }

        @Override
        public void onConnectionFailedConnecting(final Exception mex) {
            Log.e(TAG, "onConnectionFailedConnecting => " + mex.getMessage(), mex);
            Crittercism.logHandledException(mex);

            // After a user hangup the failure is expected, so the toast is skipped, but disconnect
            // and finish still run below.
            if(!userDidHangup) {
                final Exception error = mex;
                // The toast is posted through runOnUiThread rather than shown directly from the
                // callback.
                CallOutgoing.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check is case-sensitive: a message such as "read timeout" gives the
                        // timed-out toast, while "Timeout" or a null message gives the
                        // not-permitted toast.
                        if(error.getMessage() != null && error.getMessage().contains("timeout"))
                            Toast.makeText(CallOutgoing.this, "Connection Timed out. Try again.", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(CallOutgoing.this, "Sorry, call is not permitted.", Toast.LENGTH_LONG).show();
                    }
                });
            }

            _phone.disconnect();
            finish();
        }



        @Override
        public void onConnectionDisconnecting() {
            Log.e(TAG, "onConnectionDisconnecting");
        }

        @Override
        public void onConnectionDisconnected() {
            // Each normal end of a call starts an event sync on its own thread before the screen
            // closes.
            new DataService.SynchronizeEventsThread(CallOutgoing.this).start();
            finish();
            Log.e(TAG, "onConnectionDisconnected");
        }



        @Override
        public void onConnectionFailed(final Exception mex) {
            // Same ending as a normal disconnect, with the exception also reported to the crash
            // reporter.
            Crittercism.logHandledException(mex);
            new DataService.SynchronizeEventsThread(CallOutgoing.this).start();
            finish();
            Log.e(TAG, "onConnectionFailed => "+mex.getMessage(), mex);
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
            Log.e(TAG, "onLoginError => " + mex.getMessage(), mex);
            Crittercism.logHandledException(mex);
        }
    }


}
