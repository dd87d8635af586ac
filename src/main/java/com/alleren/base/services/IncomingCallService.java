/*
 * Handles each incoming-call start intent by passing it to the AllerenPhone singleton. If
 * AllerenPhone accepts it, a call from a number marked send-to-voicemail is rejected, and any
 * other call is shown by starting CallActivity with the same extras. Either way the service stops
 * itself half a second later. The remaining lifecycle overrides only log.
 */
package com.alleren.base.services;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alleren.base.AllerenPhone;
import com.alleren.base.activities.calls.CallActivity;
import com.alleren.base.models.server.PhoneNumber;

public class IncomingCallService extends Service {

    private AllerenPhone _phone;



    @Nullable @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();



    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {

        // Fetched on the first start and kept for the service's lifetime.
        if(_phone == null){
            _phone = AllerenPhone.getInstance();
        }

        Log.d(getClass().getName(),"INCOMING CALL SERVICE ONSTARTCOMMAND");

        // Nothing is launched unless AllerenPhone accepts the intent. The delayed stop below still
        // runs either way.
        if (_phone.handleIncomingIntentFromService(intent)) {

            AllerenPhone.IncomingCallType callType = _phone.getIncomingCallType(intent);

            boolean sendIntent = true;
            // Only the NUMBER type is checked, and every other type launches CallActivity.
            switch (callType) {
                case NUMBER:
                        PhoneNumber number = _phone.getNumber();
                        // A null number is not rejected, so the call screen still opens.
                        if (number != null && number.isSendToVoicemail()) {
                        _phone.rejectConnectionFromService(intent);
                        sendIntent = false;
                    }
                    break;
            }

            if (sendIntent) {
                Intent incomingCall = new Intent(getApplicationContext(), CallActivity.class);
                incomingCall.putExtras(intent.getExtras());
                startActivity(incomingCall);
            }
        }

        // The Handler uses the main thread's looper, where onStartCommand runs. stopSelf with no
        // start id stops the service even if another start arrived within the 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        },500);

        // START_STICKY lets the system recreate the service after it is killed.
        return Service.START_STICKY;
    }

    @Override public void onDestroy() {
        Log.d(getClass().getName(),"INCOMING CALL SERVICE ON DESTROY");
        super.onDestroy();


    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        Log.d(getClass().getName(),"INCOMING CALL SERVICE onConfigurationChanged");
        super.onConfigurationChanged(newConfig);

    }

    @Override public void onLowMemory() {
        Log.d(getClass().getName(),"INCOMING CALL SERVICE onLowMemory");
        super.onLowMemory();


    }

    @Override public void onTrimMemory(int level) {
        Log.d(getClass().getName(),"INCOMING CALL SERVICE onTrimMemory");
        super.onTrimMemory(level);


    }




}
