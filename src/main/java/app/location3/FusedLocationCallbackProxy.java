package app.location3;

import android.os.IBinder;

/**
 * Client-side binder proxy for the fused location callback interface.
 */
public final class FusedLocationCallbackProxy extends AccessLevel implements FusedLocationCallback {
    FusedLocationCallbackProxy(IBinder binder) {
        // This descriptor must match the one FusedLocationCallbackStub uses or transactions are
        // rejected.
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

}
