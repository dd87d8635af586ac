/*
 * Screen that disconnects the shared AllerenPhone as soon as it is created. Half a second after
 * each resume, it notifies the phone's diagnostics listener if one is set, then closes itself.
 */
package com.alleren.base.activities.calls;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.alleren.base.AllerenPhone;
import com.alleren.base.R;
import com.alleren.base.activities.BaseSecurityActivity;

public class CallDiagnostics extends BaseSecurityActivity {

    private static final String TAG = CallDiagnostics.class.getName();

    //members
    private AllerenPhone _phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_call_diagnostics);

        // The field starts null on a fresh instance, so this fetches the shared phone before the
        // disconnect call below uses it.
        if(_phone == null){
            _phone = AllerenPhone.getInstance();
        }

        this._phone.disconnect();
    }

    @Override
    public void onResume(){
        super.onResume();

        //fire the diagnostics call
        Handler handler = new Handler();
        // The 500 ms delayed task runs on this thread's handler, and finish is reached whether or
        // not a listener exists, so the screen closes either way.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (_phone.getDiagnosticsListener() != null) {
                    _phone.getDiagnosticsListener().onDiagnosticsCallReceived();
                }
                finish();
            }
        }, 500);
    }
}
