/*
 * Bridges the bound location service to native code: start binds the service only when fine
 * location permission is granted and location is enabled, the connection callback registers this
 * object as the service's listener, and each update or failure is forwarded to a native method.
 * stop unbinds, which ends tracking on the service side.
 */
package cz.dorvezo.libsoftphone.internal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

public class LocationManager implements ServiceConnection, LocationService.LocationServiceListener{
    private static final Log LOG = new Log(LocationManager.class);
    /**
     * Holds the result of bindService, so a failed bind leaves it false and a later start call
     * tries again.
     */
    private boolean isBound = false;
    private Intent mServiceIntent;
    private LocationService mLocationService;

    public LocationManager() {
        this.mServiceIntent = new Intent(AndroidUtil.getApplicationContext(), LocationService.class);
    }

    @Override
    public void onLocationFailure() {
        onLocationUnknown();
    }

    @Override
    public void onLocationUpdate(double latitude, double longitude, double accuracy) {
        onLocation(latitude, longitude, accuracy);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        SDKForegroundService.refreshNotification();
        // The cast holds only for a binder returned by LocationService running in this process.
        LocationService.LocalBinder binder = (LocationService.LocalBinder) service;
        this.mLocationService = binder.getService();
        this.mLocationService.setServiceListener(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @SuppressLint("MissingPermission")
    public boolean start() {
        if (AndroidUtil.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION) && AndroidUtil.isLocationEnabled()) {
            if(!isBound) {
                isBound = AndroidUtil.getApplicationContext().bindService(this.mServiceIntent, this, Context.BIND_AUTO_CREATE);
            }
            return true;
        }
        return false;
    }


    public void stop() {
        if(isBound) {
            // Cleared before unbinding so a second stop call does nothing.
            isBound = false;
            AndroidUtil.getApplicationContext().unbindService(this);
        }
    }

    /**
     * Implemented in native code through JNI; onLocationUnknown receives both null locations and
     * timeouts, as both reach onLocationFailure.
     */
    private native void onLocation(double latitude, double longitude, double accuracy);
    private native void onLocationUnknown();
}
