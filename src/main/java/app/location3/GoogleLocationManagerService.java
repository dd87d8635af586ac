/*
 * Declares the remote location manager calls that GoogleLocationManagerProxy sends over Binder.
 * getCurrentLocation and registerLocationUpdates return an fh.m_2 handle taken from the reply, and
 * getLastLocation returns a Location. The other methods return nothing and pass requests, update
 * descriptors or callbacks to the service.
 */
package app.location3;

import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.location.LocationRequest;

public interface GoogleLocationManagerService extends IInterface {
    fh.m_2 getCurrentLocation(oi.a_2 request, LocationStatusCallback callback);

    void requestLocationUpdatesWithCallback(oi.g_2 request, ViewEffect viewEffect, String str);

    void removeLocationUpdates(oi.e_2 request, LocationRequestUpdate locationRequestUpdate);

    void flushLocations(LocationRequestRegistration locationRequestRegistration);

    void requestLocationUpdates(LocationRequestUpdate locationRequestUpdate, LocationRequest locationRequest, com.google.android.gms.common.api.internal.g_2 statusCallback);

    void getLocationAvailability(oi.e_2 request, LocationStatusCallback callback);

    fh.m_2 registerLocationUpdates(oi.a_2 request, LocationRequestUpdate locationRequestUpdate);

    void requestLocationUpdatesDirect(LocationRequestUpdate locationRequestUpdate, com.google.android.gms.common.api.internal.g_2 statusCallback);

    Location getLastLocation();
}
