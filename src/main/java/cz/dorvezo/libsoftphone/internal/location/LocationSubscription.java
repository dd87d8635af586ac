package cz.dorvezo.libsoftphone.internal.location;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * The bridging point between {@link LocationUpdate} and {@link LocationSubscriber}
 * <p>
 * Each instance is connected to its subscriber and is responsible for reporting
 * location updates to it at regular intervals.
 * The purpose of this is to avoid subscribers being flooded with updates coming
 * from {@link LocationService}.
 */
public class LocationSubscription implements Runnable, Observer<LocationUpdate> {

	/**
	 * Set once {@link #activate()} has been called
	 */
	private boolean mIsActive;

	/**
	 * Responsible for posting the update to client
	 */
	private final Handler mHandler = new Handler();

	/**
	 * Observed location updates
	 */
	private LiveData<LocationUpdate> mUpdates;

	/**
	 * Will be null after {@link #close()} has been called
	 */
	private LocationSubscriber mSubscriber;

	/**
	 * Holds the user's location at a given time
	 */
	private LocationUpdate mLocationUpdate;

	/**
	 * Indicates if the interval has expired but there is no new location to report
	 */
	private boolean mIsReportPending;

	/**
	 * Creates a new location subscription.
	 * After calling {@link #close()} this instance cannot be reused.
	 *
	 * @param updates    the data that this subscription will observe
	 * @param subscriber the subscriber that is notified of the location updates
	 */
	public LocationSubscription(@NonNull LiveData<LocationUpdate> updates, @NonNull LocationSubscriber subscriber) {
		mSubscriber = subscriber;
		mUpdates = updates;
		// Starts from the latest value so the first run() can report it immediately.
		mLocationUpdate = mUpdates.getValue();
	}

	/**
	 * Sends a {@link LocationUpdate} to the current {@link LocationSubscriber}.
	 * An unknown location is reported as <code>null</code>.
	 */
	private void postUpdate(final LocationUpdate locationUpdate) {
		// Posted so the subscriber is called from the handler; it is checked again at run time
		// because close() may have happened in between.
		mHandler.post(() -> {
			if (mSubscriber == null) {
				return;
			}
			if (locationUpdate instanceof LocationData) {
				mSubscriber.onLocationUpdate((LocationData) locationUpdate);
			} else if (locationUpdate instanceof LocationUpdate.Unknown) {
				mSubscriber.onLocationUpdate(null);
			}
		});
	}

	/**
	 * Notifies the current client about a location update.
	 * If the location is <code>null</code> this means that no update occurred, thus it does nothing.
	 * After calling this method the interval starts again and the new location is set to null.
	 * If there is no new update but an interval ran out, the report is flagged as pending so
	 * the next {@link LocationUpdate} reports immediately.
	 */
	private void reportUpdate() {
		if (mLocationUpdate == null) {
			return;
		}
		postUpdate(mLocationUpdate);
		// Clearing the value means the next interval reports only a newer update.
		mLocationUpdate = null;
		mIsReportPending = false;
		scheduleInterval();
	}

	/**
	 * Responsible for delaying the posting of location updates to subscribers by specific amount
	 */
	private void scheduleInterval() {
		if (mSubscriber == null) {
			return;
		}
		mHandler.removeCallbacks(this);
		// Seconds are converted with a long multiply, so large intervals do not overflow int; for
		// 5 seconds the delay is 5000 ms.
		mHandler.postDelayed(this, mSubscriber.getUpdateIntervalSeconds() * 1000L);
	}


	/**
	 * Registers the current object to {@link LocationManager}'s data. Executes {@link #run()}
	 * after registration.
	 */
	public void activate() {
		if (mIsActive) {
			return;
		}
		mIsActive = true;
		mUpdates.observeForever(this);
		// Runs once right away, so an existing value is reported without waiting a full interval.
		mHandler.post(this);
	}

	/**
	 * Closes and cleans up this subscription. It basically removes the subscriber from the updates
	 * data flow and stops reporting timer. It cannot be used again if it was closed.
	 */
	public void close() {
		// Must not be called twice: mUpdates and mSubscriber are null afterwards.
		mUpdates.removeObserver(this);
		mHandler.removeCallbacks(this);
		mSubscriber.close();
		mUpdates = null;
		mSubscriber = null;
	}

	/**
	 * Gets current subscriber
	 *
	 * @return The current subscriber
	 */
	public LocationSubscriber getSubscriber() {
		return mSubscriber;
	}

	@Override
	public void onChanged(LocationUpdate locationUpdate) {
		mLocationUpdate = locationUpdate;
		// While no report is pending, the value is only stored and is reported when the interval
		// ends.
		if (mIsReportPending) {
			reportUpdate();
		}
	}

	@Override
	public void run() {
		if (mSubscriber == null) {
			return;
		}
		if (mLocationUpdate != null) {
			reportUpdate();
		} else {
			// No update arrived during the interval, so the next onChanged reports immediately and
			// starts a new interval.
			mIsReportPending = true;
		}
	}
}
