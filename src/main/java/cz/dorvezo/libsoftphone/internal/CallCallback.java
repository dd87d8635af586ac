/*
 * Passes each telecom call state change to a native method, after the base callback has run; the
 * CallEvent given to the constructor is only stored.
 */
package cz.dorvezo.libsoftphone.internal;

import android.telecom.Call;

import cz.dorvezo.libsoftphone.event.CallEvent;

public class CallCallback extends Call.Callback {

    private CallEvent mEvent;

    private CallCallback (CallEvent event) {
        mEvent = event;
    }

    private native void onStateChanged();


    @Override
    public void onStateChanged(Call call, int state) {
        super.onStateChanged(call, state);
        onStateChanged();
    }
}
