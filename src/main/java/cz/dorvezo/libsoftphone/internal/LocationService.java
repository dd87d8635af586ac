/*
 * Runs location tracking while a client is bound: the client object is made in onCreate, tracking
 * starts in onBind and stops in onUnbind, and the client is dropped in onDestroy. Results arrive
 * on a dedicated HandlerThread and are reposted to AndroidUtil.handler, where the listener is
 * called and a 15-second timeout is re-armed. If the timeout fires first, the listener is told of
 * a failure and the timeout re-arms itself. The timeout runnable, the thread field and the
 * listener are shared between these paths.
 */
package cz.dorvezo.libsoftphone.internal;

import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.format.DateUtils;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.a;
import com.google.android.gms.location.f_2;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

public class LocationService extends ForegroundService {

    private final Log LOG;
    private a mClient;
    private HandlerThread mServiceThread;
    private f_2 mLocationCallback;
    private LocationServiceListener mServiceListener;

    /**
     * Created once in the constructor so that the same instance can be removed from the handler
     * before each repost.
     */
    private Runnable mLocationTimeoutCb;

    public LocationService() {
        LOG = new Log(getClass());
        mLocationTimeoutCb = () -> onLocationTimeout();
    }

    // Called/posted on Handler thread
    private void onLocationTimeout() {
        LOG.info("Location update timeout ran out.");
        // Report to listener that the location update failed.
        final LocationServiceListener listener = mServiceListener;
        if (listener != null) {
            listener.onLocationFailure();
        }
        // Try again in the next 15 seconds.
        postLocationTimeoutCallback();
    }

    private void createLocationClient() {
        mClient = LocationServices.a(LocationService.this);
    }

    private void destroyLocationClient() {
        mClient = null;
    }

    /**
     * Removing first keeps at most one timeout pending, and each call restarts the countdown. For
     * example, a call made 10 seconds after the previous one moves the firing to 15 seconds after
     * this call (15 * 1000 = 15000 ms).
     */
    private void postLocationTimeoutCallback() {
        Handler handler = AndroidUtil.handler;
        handler.removeCallbacks(mLocationTimeoutCb);
        handler.postDelayed(mLocationTimeoutCb, 15*DateUtils.SECOND_IN_MILLIS);
    }

    @SuppressWarnings("MissingPermission")
    private void startLocationTracking() {
        mServiceThread = new HandlerThread(LOG.tag);
        // Start a new thread to request the location updates. This is necessary because the Handler for the
        // LocationRequest must be able to loop.
        mServiceThread.start();
        mLocationCallback = new f_2() {
            private void handleLocation(Location location) {
                // A null location is reported as a failure instead of an update.
                if (location == null) {
                    mServiceListener.onLocationFailure();
                    return;
                }
                mServiceListener.onLocationUpdate(location.getLatitude(), location.getLongitude(), location.getAccuracy());
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (mServiceListener != null) {
                    Handler handler = AndroidUtil.handler;
                    // A result cancels the pending timeout; it is re-armed on the handler while
                    // tracking still runs, so a later gap with no results is reported.
                    handler.removeCallbacks(mLocationTimeoutCb);
                    final Location location = locationResult.h();
                    handler.post(() -> {
                        handleLocation(location);
                        // Null once stopLocationTracking has run, so a result posted just before
                        // stopping does not re-arm the timeout.
                        if (mServiceThread != null) {
                            postLocationTimeoutCallback();
                        }
                    });
                }
            }
        };
        final a locationClient = mClient;
        final LocationRequest locationRequest = LocationRequest.e();
        // high accuracy priority
        locationRequest.n(100);
        locationRequest.j(1000);
        locationClient.p(locationRequest, mLocationCallback, mServiceThread.getLooper());
        // Arms the first timeout, so a failure is reported if no result comes within 15 seconds of
        // starting.
        postLocationTimeoutCallback();
    }

    public class LocalBinder extends Binder {

        LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        mBinder = new LocalBinder();
        // Tracking is tied to binding: each onBind starts a new HandlerThread and callback, and
        // onUnbind stops them.
        startLocationTracking();
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createLocationClient();
    }

    @Override
    public void onDestroy() {
        destroyLocationClient();
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopLocationTracking();
        return super.onUnbind(intent);
    }

    @Override
    public int setForegroundServiceType() {
        // On Android 10 (Q) and later the service declares the location foreground type; earlier
        // versions get 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION;
        }
        return 0;
    }

    public void setServiceListener(LocationServiceListener locationServiceListener) {
        mServiceListener = locationServiceListener;
    }

    /**
     * Expects startLocationTracking to have run, since it dereferences mServiceThread and
     * mLocationCallback. quitSafely lets messages already due on the thread finish before it
     * exits.
     */
    public void stopLocationTracking() {
        mClient.n(mLocationCallback);
        Handler handler = AndroidUtil.handler;
        handler.removeCallbacks(mLocationTimeoutCb);
        mServiceThread.quitSafely();
        mServiceThread = null;
    }

    public interface LocationServiceListener {
        void onLocationUpdate(double latitude, double longitude, double accuracy);
        void onLocationFailure();
    }
}
