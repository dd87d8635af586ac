/*
 * Runs one LocationService, started through PrivilegedManager, and feeds its updates into a
 * LiveData that every LocationSubscription observes. start() checks permission and device
 * settings, then creates the service in a task posted to the main handler; stop() releases it and
 * also cancels a start that is still waiting. Each subscribe or unsubscribe recomputes the
 * service's update interval and use cases from the current subscribers. The status follows the
 * updates: real data sets Started, an unknown update sets Error.
 */
package cz.dorvezo.libsoftphone.internal.location;

import android.Manifest;
import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.Util;
import cz.dorvezo.libsoftphone.internal.process.PrivilegedManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class LocationManager implements LocationService.LocationServiceListener {

	/**
	 * Used for logging
	 */
	private static final Log LOG = new Log(LocationManager.class);
	/**
	 * Null until the posted start task succeeds, and set back to null by stop().
	 */
	private LocationService mLocationService;

	/**
	 * The current status of the service
	 */
	private LocationStatus mStatus = LocationStatus.Stopped;

	/**
	 * Observable instance for holding the latest position update
	 */
	private final MutableLiveData<LocationUpdate> mUpdates = new MutableLiveData<>();

	/**
	 * Maps each {@link LocationSubscriber} to its subscription. This is needed for calculating the
	 * {@link LocationService} update interval, which is calculated from the client's update intervals.
	 */
	private final Map<LocationSubscriber, LocationSubscription> mSubscriptions = new HashMap<>();

	@JNI
	public LocationManager() {}

	/**
	 * Refreshes the client update interval in {@link LocationService}.
	 * It also sets the use cases.
	 */
	private void refreshClientUpdateInterval() {
		// With no service or no subscribers nothing is pushed, so after the last unsubscribe the
		// service keeps its previous interval and use cases.
		if (mLocationService == null || mSubscriptions.isEmpty()) {
			return;
		}
		final int[] intervals = mSubscriptions.keySet().stream()
				.map(LocationSubscriber::getUpdateIntervalSeconds).mapToInt(Integer::intValue).toArray();
		final Set<LocationUseCase> useCases = mSubscriptions.keySet().stream()
				.map(LocationSubscriber::getUseCase).collect(Collectors.toSet());
		// The combined value is in seconds and becomes milliseconds here; a result of 5 gives 5000
		// ms. A non-positive result takes the 1000 ms default, and a positive one is raised to at
		// least 250 ms.
		final int gcd = Util.gcd(intervals) * 1000;
		final int updateInterval =  gcd > 0 ? Math.max(gcd, LocationService.MIN_UPDATE_INTERVAL_MS) : LocationService.DEFAULT_UPDATE_INTERVAL_MS;
		mLocationService.setClientUpdateIntervalMs(updateInterval);
		mLocationService.setUseCases(useCases);
	}

	@JNI
	public LocationData getLastLocation() {
		final LocationUpdate lastLocationUpdate = mUpdates.getValue();
		// An Unknown update or an empty LiveData both give null.
		return lastLocationUpdate instanceof LocationData ? (LocationData) lastLocationUpdate : null;
	}

	@JNI
	public LocationStatus getStatus() {
		return this.mStatus;
	}

	@Override
	public void onLocationUpdate(final LocationUpdate locationUpdate) {
		// Update types other than these two leave the status unchanged but are still published.
		if (locationUpdate instanceof LocationData) {
			mStatus = LocationStatus.Started;
		} else if (locationUpdate instanceof LocationUpdate.Unknown) {
			mStatus = LocationStatus.Error;
		}
		mUpdates.setValue(locationUpdate);
	}

	@JNI
	@SuppressLint("MissingPermission")
	public void start() {
		// Repeated calls while starting or running are ignored.
		if (mStatus == LocationStatus.Starting || mStatus == LocationStatus.Started) {
			return;
		}
		if (!AndroidUtil.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
			LOG.error("Could not start LocationManager, because the appropriate permissions were not set!");
			mStatus = LocationStatus.Stopped;
			return;
		}

		if (!AndroidUtil.isLocationEnabled()) {
			LOG.error("Could not start LocationManager, because the location is disabled in device settings.");
			mStatus = LocationStatus.Stopped;
			return;
		}

		// A service can still exist with status Error after an unknown update, and then start()
		// returns here without restarting it.
		if (mLocationService != null) {
			return;
		}

		mStatus = LocationStatus.Starting;

		// Publishes the last real location again, or null in place of a stored Unknown.
		mUpdates.setValue(getLastLocation());

		AndroidUtil.handler.post(() -> {
			// stop() may have run before this task; then the service is not started.
			if (mStatus != LocationStatus.Starting) {
				return;
			}
			// Runs later on the main handler, so the status check above is what lets a stop() in
			// between cancel the start.
			PrivilegedManager.TaskResult<LocationService> taskResult = PrivilegedManager.getInstance().start(LocationService::new);
			if (taskResult.isSuccess()) {
				mLocationService = taskResult.get();
				// The interval and use cases are set before the listener, so updates reach this
				// manager only once that setup is done.
				refreshClientUpdateInterval();
				mLocationService.setServiceListener(this);
			} else {
				LOG.error("Could not start LocationService due to : " + Objects.requireNonNull(taskResult.getError()).getMessage());
				mStatus = LocationStatus.Error;
				// On failure observers get the last real location if there is one, otherwise
				// Unknown.
				mUpdates.setValue(getLastLocation() != null ? getLastLocation() : new LocationUpdate.Unknown());
			}
		});
	}

	@JNI
	public void stop() {
		if (mLocationService != null) {
			PrivilegedManager.TaskResult<?> taskResult = PrivilegedManager.getInstance().stop(mLocationService);
			if (!taskResult.isSuccess()) {
				LOG.error("Could not stop LocationService due to : " + Objects.requireNonNull(taskResult.getError()).getMessage());
			}
			// The reference is dropped even when stopping fails.
			mLocationService = null;
		}
		// Setting Stopped is also what makes a start task that is still queued return early.
		mStatus = LocationStatus.Stopped;
	}

	@JNI
	public void subscribeForLocationUpdates(@NonNull LocationSubscriber subscriber) {
		// Subscribers are told apart by their equals and hashCode; a second subscribe of an equal
		// subscriber is ignored.
		if (mSubscriptions.containsKey(subscriber)) {
			return;
		}
		final LocationSubscription subscription = new LocationSubscription(mUpdates, subscriber);
		subscription.activate();
		mSubscriptions.put(subscriber, subscription);
		refreshClientUpdateInterval();
	}

	@JNI
	public void unSubscribeFromLocationUpdates(@NonNull LocationSubscriber subscriber) {
		// Removing an unknown subscriber does nothing; otherwise close() also closes the
		// subscriber itself.
		final LocationSubscription subscription = mSubscriptions.remove(subscriber);
		if (subscription != null) {
			subscription.close();
			refreshClientUpdateInterval();
		}
	}
}
