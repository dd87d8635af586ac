/*
 * Tracks which activity is resumed and whether the app is in the foreground, by listening to
 * activity lifecycle callbacks. A started count rises on each start and falls on each stop, and
 * the foreground flag flips when that count crosses zero. The current activity is set on resume
 * and cleared when that same activity is destroyed. A single eager instance holds this shared
 * state.
 */
package app.analytics3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "rp.d";
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * Held weakly so the tracker does not keep a finished activity in memory.
     */
    private WeakReference currentActivityRef;
    private int startedCount = 0;
    private boolean isForeground;

    private ActivityTracker() {
    }

    private synchronized void onAppBackgrounded() {
        Log.v(TAG, "App is backgrounded");
        isForeground = false;
    }

    private synchronized void onAppForegrounded() {
        if (isForeground) {
            return;
        }
        Log.v(TAG, "App is foregrounded");
        isForeground = true;
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null if nothing was set, if the activity was cleared, or if it was
     * garbage-collected.
     */
    public Activity getCurrentActivity() {
        return currentActivityRef != null
                ? (Activity) currentActivityRef.get()
                : null;
    }

    public synchronized boolean isForeground() {
        return isForeground;
    }

    /**
     * A null argument still creates a WeakReference, so getCurrentActivity returns null through
     * get() rather than through the null check.
     */
    public void setCurrentActivity(Activity activity) {
        currentActivityRef = new WeakReference(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the current one, so a newer
        // resumed activity is kept.
        if (activity == getCurrentActivity()) {
            setCurrentActivity(null);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrentActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    // The app counts as foregrounded while at least one activity is started.
    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount <= 0) {
            onAppForegrounded();
        }
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A starts (0 to 1, foregrounded), B starts (1 to 2), A stops (2 to 1, still
        // foreground), and B stops (1 to 0, backgrounded).
        --startedCount;
        if (startedCount <= 0) {
            onAppBackgrounded();
        }
    }

}
