/*
 * Reads the device location through the system LocationManager and shares it two ways: as
 * lastLocation with cached latitude and longitude, and as a LiveData stream. The constructor runs
 * updateLocation at once, which registers this object as listener and seeds lastLocation from a
 * last known fix, trying network before GPS. Later fixes arrive through onLocationChanged, which
 * updates the same lastLocation and LiveData. stopUpdates undoes the registration, so it needs
 * updateLocation to have set locationManager first.
 */
package app.location2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.util.DeviceChecks;

public class LocationTracker extends Service implements LocationListener {

    /**
     * Provider flags are refreshed on each updateLocation call; in this class providerAvailable is
     * only ever set to true, never back to false.
     */
    boolean gpsEnabled = false;
    boolean networkEnabled = false;
    boolean providerAvailable = false;
    /**
     * Filled by getLastKnownLocation or onLocationChanged; it stays null when neither provider has
     * a fix.
     */
    Location lastLocation;

    /**
     * Start at 0.0 and keep their last value whenever lastLocation is null.
     */
    double latitude; // latitude
    double longitude; // longitude

    private final MutableLiveData<Location> locationLiveData = new MutableLiveData<>();
    protected LocationManager locationManager;
    private final Context context;

    public LocationTracker(Context context) {
        this.context = context;
        updateLocation();
    }

    /**
     * Refreshes the cached latitude from lastLocation when there is one; otherwise returns the
     * previous value, which is 0.0 if no fix ever arrived.
     */
    public double getLatitude() {
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }
        return latitude;
    }

    public MutableLiveData<Location> getLocationLiveData() {
        return locationLiveData;
    }

    /**
     * Returns the fix found, or null. lastLocation persists between calls, so on a repeat call
     * with network disabled an earlier fix is kept and the GPS branch is skipped.
     */
    public Location updateLocation() {
        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Fetch gps provider status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // Fetch network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled || networkEnabled) {
                this.providerAvailable = true;
                if (DeviceChecks.canRequestLocation() && networkEnabled) {
                    // Asks for updates no more often than every 60000 ms or 10 m, with this object
                    // as listener.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, this);
                    Log.d("Network", "Network");
                    if (locationManager != null) {
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }
                // if GPS Enabled get lat/long using GPS Services
                if (DeviceChecks.canRequestLocation() && gpsEnabled && lastLocation == null) {
                    // GPS is consulted only when the network path left lastLocation null, so a
                    // network fix always wins over GPS.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);
                    Log.d("GPS Enabled", "GPS Enabled");
                    if (locationManager != null) {
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any failure here, such as a refused permission, is printed and swallowed; the method
            // still posts and returns whatever lastLocation holds.
            e.printStackTrace();
        }
        // Posted even when null, so observers hear that no fix was found; postValue may be called
        // from any thread.
        locationLiveData.postValue(lastLocation);
        return lastLocation;
    }

    /**
     * Removes the updates that updateLocation asked for; the owner calls it when it is destroyed.
     */
    public void stopUpdates() {
        locationManager.removeUpdates(this);
    }

    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }
        return longitude;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Keeps lastLocation in step with the stream, so getLatitude and getLongitude reflect the
        // newest fix.
        this.lastLocation = location;
        locationLiveData.postValue(location);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
