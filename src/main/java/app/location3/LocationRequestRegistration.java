/*
 * Parcelable record of one location request registration: a type, a LocationRequestInternal, an
 * optional PendingIntent, a tag and up to three callback binders. The constructor turns each raw
 * binder into a typed interface, and writeToParcel turns each one back with asBinder, so a null
 * binder stays null across the round trip. StateFlowFactory serves as its creator.
 */
package app.location3;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequestRegistration extends gh.a_2 {
    public static final Parcelable.Creator<LocationRequestRegistration> CREATOR = new StateFlowFactory();
    private final int type;
    private final LocationRequestInternal request;
    private final oi.d0_2 listener;
    private final PendingIntent pendingIntent;
    private final oi.a0_2 callback;
    private final FusedLocationCallback fusedCallback;
    private final String tag;

    /**
     * A null binder gives a null field. For iBinder3, queryLocalInterface returns the local
     * FusedLocationCallback when that object lives in this process, so calls skip Binder;
     * otherwise a FusedLocationCallbackProxy wraps the remote binder.
     */
    LocationRequestRegistration(int i, LocationRequestInternal locationRequestInternal, IBinder iBinder, IBinder iBinder2, PendingIntent pendingIntent, IBinder iBinder3, String str) {
        oi.a0_2 callbackInterface;
        FusedLocationCallback fusedLocationCallbackProxy;
        this.type = i;
        this.request = locationRequestInternal;
        oi.d0_2 listenerInterface = iBinder == null ? null : oi.c0_2.f(iBinder);
        this.listener = listenerInterface;
        this.pendingIntent = pendingIntent;
        if (iBinder2 == null) {
            callbackInterface = null;
        } else {
            callbackInterface = oi.z_2.f(iBinder2);
        }
        this.callback = callbackInterface;
        if (iBinder3 != null) {
            IInterface queryLocalInterface = iBinder3.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            if (queryLocalInterface instanceof FusedLocationCallback) {
                fusedLocationCallbackProxy = (FusedLocationCallback) queryLocalInterface;
            } else {
                fusedLocationCallbackProxy = new FusedLocationCallbackProxy(iBinder3);
            }
        } else {
            fusedLocationCallbackProxy = null;
        }
        this.fusedCallback = fusedLocationCallbackProxy;
        this.tag = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        IBinder listenerBinder;
        int i2 = this.type;
        int a = gh.c_2.a(parcel);
        // Writes ids 1 to 6 and 8 in this order: type, request, listener binder, pending intent,
        // callback binder, fused-callback binder and tag. The creator must read the same ids.
        gh.c_2.m(parcel, 1, i2);
        gh.c_2.s(parcel, 2, this.request, i, false);
        oi.d0_2 listenerInterface = this.listener;
        IBinder iBinder = null;
        if (listenerInterface == null) {
            listenerBinder = null;
        } else {
            listenerBinder = listenerInterface.asBinder();
        }
        gh.c_2.l(parcel, 3, listenerBinder, false);
        gh.c_2.s(parcel, 4, this.pendingIntent, i, false);
        oi.a0_2 callbackInterface = this.callback;
        if (callbackInterface == null) {
            iBinder = null;
        } else {
            iBinder = callbackInterface.asBinder();
        }
        gh.c_2.l(parcel, 5, iBinder, false);
        gh.c_2.l(parcel, 6, this.fusedCallback == null ? null : this.fusedCallback.asBinder(), false);
        gh.c_2.u(parcel, 8, this.tag, false);
        // Receives the value gh.c_2.a returned at the start, after the last field, so any new
        // field must be written before this call.
        gh.c_2.b(parcel, a);
    }

}
