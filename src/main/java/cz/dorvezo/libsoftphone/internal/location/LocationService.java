package cz.dorvezo.libsoftphone.internal.location;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.process.Privilege;
import cz.dorvezo.libsoftphone.internal.process.PrivilegedContext;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.util.EnumSet;
import java.util.Set;

import fusedlocation.ViewEffect;
import fusedlocation.ForgotPasswordEvent;

/**
 * The main objective of this service is to receive location updates regarding the
 * current user's position
 * <p>
 * This service acts as a bridge between the java code and the location client provided by
 * {@link LocationServices} in order to collect the phone's location. Updates are sent only if
 * a listener has been set through {@link #setServiceListener(LocationServiceListener)}.
 */
public class LocationService extends PrivilegedContext {

	/**
	 * Location service update interval in milliseconds
	 */
	public static final int DEFAULT_UPDATE_INTERVAL_MS = 1000;

	/**
	 * Lower bound for the location update interval in milliseconds
	 */
	public static final int MIN_UPDATE_INTERVAL_MS = 250;

	/**
	 * Time in milliseconds without a location update after which an unknown location is reported
	 */
	public static final int LOCATION_TIMEOUT_MS = 15000;

	/**
	 * Used for logging
	 */
	private static final Log LOG = new Log(LocationService.class);

	/**
	 * Listener used for communicating location data from this service to the {@link LocationManager}
	 */
	private LocationServiceListener mServiceListener;

	/**
	 * Client that handles location updates
	 */
	private ViewEffect mClient;

	/**
	 * Service notified about location state changes
	 */
	private LocationStateManager mLocationStateManager;

	/**
	 * Used for location tracking. {@link HandlerThread#start()} must be called in order to start
	 * tracking. {@link HandlerThread#quitSafely()} will stop running tasks from this thread and stop
	 * location tracking. 
	 */
	private HandlerThread mServiceThread;
	private Set<LocationUseCase> mUseCases;

	/**
	 * Reports an unknown location when no update arrived in time and schedules itself again
	 */
	private final Runnable mLocationTimeoutCb = () -> {
		LOG.warning("Location update timeout ran out.");
		if (mServiceListener != null) {
			mServiceListener.onLocationUpdate(new LocationUpdate.Unknown());
		}
		postLocationTimeoutCallback();
	};

	/**
	 * Callback that handles each received update
	 */
	private final ForgotPasswordEvent mLocationCallback = new ForgotPasswordEvent() {
		@Override
		public void onLocationResult(@NonNull LocationResult locationResult) {
			if (mServiceListener != null) {
				// Each received result cancels the pending timeout; it is re-armed on the main
				// handler while tracking is still running.
				AndroidUtil.handler.removeCallbacks(mLocationTimeoutCb);
				final Location location = locationResult.getLastLocation();
				// The result arrives on mServiceThread's looper; the update is converted and
				// handed to the listener on the main handler.
				AndroidUtil.handler.post(() -> {
					final LocationUpdate locationUpdate;
					if (location != null) {
						locationUpdate = new LocationData(location.getLatitude(), location.getLongitude(), location.getAccuracy());
					} else {
						locationUpdate = new LocationUpdate.Unknown();
					}
					mServiceListener.onLocationUpdate(locationUpdate);
					if (mServiceThread != null) {
						postLocationTimeoutCallback();
					}
				});
			}
		}
	};

	/**
	 * Update interval requested from the location client in milliseconds
	 */
	private int mClientUpdateIntervalMs = DEFAULT_UPDATE_INTERVAL_MS;

	/**
	 * Requests the Location privilege from the privileged context.
	 */
	public LocationService() {
		super(EnumSet.of(Privilege.Location));
	}

	// Setup/Cleanup

	@Override
	public void onCreate() {
		this.mClient = LocationServices.a(this);
		this.mLocationStateManager = SDKServices.get(LocationStateManager.class);
	}

	private void postLocationTimeoutCallback() {
		// Removing first keeps exactly one pending timeout callback.
		AndroidUtil.handler.removeCallbacks(mLocationTimeoutCb);
		AndroidUtil.handler.postDelayed(mLocationTimeoutCb, LOCATION_TIMEOUT_MS);
	}

	private void startLocationTracking() {
		mServiceThread = new HandlerThread(LOG.getTag());
		mServiceThread.start();
		// Starts the handler thread before the request is made, because updateLocationRequest
		// returns early unless the thread is alive.
		updateLocationRequest(new LocationRequest.Builder(100, mClientUpdateIntervalMs).build());
		if (mClient != null) {
			mClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, null);
		}

		postLocationTimeoutCallback();
	}

	@SuppressLint("MissingPermission")
	private void updateLocationRequest(LocationRequest locationRequest) {
		// Before onCreate, after onDestroy or while tracking is stopped, the request is dropped;
		// mClientUpdateIntervalMs still holds the value used at the next start.
		if (mClient == null || mServiceThread == null || !mServiceThread.isAlive()) {
			return;
		}
		mClient.requestLocationUpdates(locationRequest, mLocationCallback, mServiceThread.getLooper());
	}

	@Override
	public void onDestroy() {
		mClient = null;
	}

	@Override
	public void onStart() {
		if (this.mLocationStateManager != null) {
			this.mLocationStateManager.onStateChanged(mUseCases);
		}
		startLocationTracking();
	}

	@Override
	public void onStop() {
		if (this.mLocationStateManager != null) {
			this.mLocationStateManager.onLocationStateFinished();
		}
		stopLocationTracking();
	}

	public void setClientUpdateIntervalMs(int updateIntervalMs) {
		// An unchanged interval does not re-issue the location request.
		if (mClientUpdateIntervalMs == updateIntervalMs) {
			return;
		}
		mClientUpdateIntervalMs = updateIntervalMs;
		updateLocationRequest(new LocationRequest.Builder(100, updateIntervalMs).build());
	}


	/**
	 * Sets the {@link LocationServiceListener}. Updates received by {@link #mLocationCallback}
	 * will be sent only if the listener is not null.
	 *
	 * @param serviceListener the listener receiving location updates
	 */
	public void setServiceListener(@NonNull LocationServiceListener serviceListener) {
		this.mServiceListener = serviceListener;
	}

	public void setUseCases(Set<LocationUseCase> useCases) {
		// The check compares references, so passing a new set with the same contents still
		// notifies the state manager; null is ignored.
		if (useCases != null && useCases != this.mUseCases) {
			this.mUseCases = useCases;
			if (this.mLocationStateManager != null) {
				this.mLocationStateManager.onStateChanged(this.mUseCases);
			}
		}
	}

	/**
	 * Assumes tracking was started and the client still exists; both mClient and mServiceThread
	 * are used without a null check.
	 */
	public void stopLocationTracking() {

		mClient.removeLocationUpdates(mLocationCallback);
		AndroidUtil.handler.removeCallbacks(mLocationTimeoutCb);
		mServiceThread.quitSafely();
		mServiceThread = null;
	}

	/**
	 * Interface for communicating location data to the object it was registered at
	 */
	@FunctionalInterface
	public interface LocationServiceListener {

		/**
		 * Called after a location update has occurred
		 *
		 * @param locationUpdate the product of the location result
		 */
		void onLocationUpdate(LocationUpdate locationUpdate);
	}
}
