/*
 * Counts resumed activities to drive the session manager: each resume starts or restores a session
 * and cancels any pending end check. A pause that leaves none resumed stops the session and posts
 * an end check to the main thread after Maelstrom.SESSION_BACKGROUND_TIME. The count and the
 * pending Runnable are shared across callbacks, so returning before the delay keeps the session
 * alive.
 */
package com.velvato.maelstrom;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

class MaelstromActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Goes up on resume and down on pause; the pause test uses <= 0, so a negative count still
     * counts as backgrounded.
     */
    private int foregroundActivityCount = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable check;

    private boolean isAppInForeground() {
        return foregroundActivityCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        foregroundActivityCount++;

        if (check != null) {
            handler.removeCallbacks(check);
        }

        SessionManager.getInstance().startSession();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        foregroundActivityCount--;

        if (check != null) {
            handler.removeCallbacks(check);
        }

        if (foregroundActivityCount <= 0) {
            SessionManager.getInstance().stopSession();

            // end the session if the app has not come back to the foreground within 30 seconds
            handler.postDelayed(check = new Runnable() {
                @Override
                public void run() {
                    // Rechecks the count when the delay fires, ending the session only if nothing
                    // resumed meanwhile.
                    if (!isAppInForeground()) {
                        SessionManager.getInstance().endSession();
                    }
                }
            }, Maelstrom.SESSION_BACKGROUND_TIME);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
