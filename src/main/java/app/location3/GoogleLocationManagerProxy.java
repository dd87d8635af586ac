/*
 * Client-side proxy for the location manager service: each method writes its arguments, in a fixed
 * order, into a parcel from obtainParcel and sends it with a fixed transaction code through the
 * inherited AccessLevel helpers. Calls with nothing to return use transactNoResult.
 * getCurrentLocation, registerLocationUpdates and getLastLocation use transactWithReply, read the
 * reply and recycle it themselves. The write order and codes must match what the remote service
 * reads, so reordering writes or changing a code breaks that call.
 */
package app.location3;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.location.LocationRequest;

public final class GoogleLocationManagerProxy extends AccessLevel implements GoogleLocationManagerService {
    GoogleLocationManagerProxy(IBinder binder) {
        // The descriptor string names the remote interface and must equal the one the service side
        // checks.
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final fh.m_2 getCurrentLocation(oi.a_2 request, LocationStatusCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeStrongInterface(parcel, callback);
        // The reply carries a strong binder that fh.m_2.a_2.f wraps into the returned handle,
        // which a caller can pass to a listener such as RemoteCancelListener. The reply is
        // recycled only after that read.
        parcel = transactWithReply(87, parcel);
        fh.m_2 cancelToken = fh.m_2.a_2.f(parcel.readStrongBinder());
        parcel.recycle();
        return cancelToken;
    }

    @Override
    public final void requestLocationUpdatesWithCallback(oi.g_2 request, ViewEffect viewEffect, String str) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeStrongInterface(parcel, viewEffect);
        // The third slot is always written as a null string, whatever str holds.
        parcel.writeString(null);
        transactNoResult(63, parcel);
    }

    @Override
    public final void removeLocationUpdates(oi.e_2 request, LocationRequestUpdate locationRequestUpdate) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeParcelable(parcel, locationRequestUpdate);
        transactNoResult(90, parcel);
    }

    @Override
    public final void flushLocations(LocationRequestRegistration locationRequestRegistration) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, locationRequestRegistration);
        transactNoResult(59, parcel);
    }

    @Override
    public final void requestLocationUpdates(LocationRequestUpdate locationRequestUpdate, LocationRequest locationRequest, com.google.android.gms.common.api.internal.g_2 statusCallback) {
        // Writes three values in this order: the update descriptor, the request, then the status
        // callback through writeStrongInterface.
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, locationRequestUpdate);
        ParcelHelper.writeParcelable(parcel, locationRequest);
        ParcelHelper.writeStrongInterface(parcel, statusCallback);
        transactNoResult(88, parcel);
    }

    @Override
    public final void getLocationAvailability(oi.e_2 request, LocationStatusCallback callback) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeStrongInterface(parcel, callback);
        transactNoResult(82, parcel);
    }

    @Override
    public final fh.m_2 registerLocationUpdates(oi.a_2 request, LocationRequestUpdate locationRequestUpdate) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeParcelable(parcel, locationRequestUpdate);
        // Handles the reply as getCurrentLocation does: wraps the token binder into the returned
        // handle, then recycles the reply.
        parcel = transactWithReply(92, parcel);
        fh.m_2 cancelToken = fh.m_2.a_2.f(parcel.readStrongBinder());
        parcel.recycle();
        return cancelToken;
    }

    @Override
    public final void requestLocationUpdatesDirect(LocationRequestUpdate locationRequestUpdate, com.google.android.gms.common.api.internal.g_2 statusCallback) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, locationRequestUpdate);
        ParcelHelper.writeStrongInterface(parcel, statusCallback);
        transactNoResult(89, parcel);
    }

    @Override
    public final Location getLastLocation() {
        // Sends an empty parcel and reads one Location from the reply, which is recycled before
        // returning, so the reply must not be touched afterwards.
        Parcel reply = transactWithReply(7, obtainParcel());
        Location location = (Location) ParcelHelper.readParcelable(reply, Location.CREATOR);
        reply.recycle();
        return location;
    }
}
