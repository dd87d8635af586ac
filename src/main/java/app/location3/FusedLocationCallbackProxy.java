/*
 * Sending side of FusedLocationCallback: each call packs its arguments into a parcel and sends it
 * to the wrapped binder without waiting for a reply.
 */
package app.location3;

import android.os.IBinder;
import android.os.Parcel;

public final class FusedLocationCallbackProxy extends AccessLevel implements FusedLocationCallback {
    FusedLocationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final void onLocationSettingsResult(StatusResult statusResult) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, statusResult);
        // Code 1 carries one StatusResult and code 2 an empty parcel; both codes must match the
        // ones FusedLocationCallbackStub dispatches on.
        transactNoResult(1, parcel);
    }

    @Override
    public final void onFlush() {
        transactNoResult(2, obtainParcel());
    }
}
