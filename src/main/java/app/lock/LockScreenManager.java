package app.lock;

import android.app.Activity;

import com.alleren.base.home.LockScreenActivity;

/**
 * What the lock-screen receiver asks of the passcode lock: whether locking is on and due, locking
 * an activity or letting it resume unlocked, and the countdown that starts when the app leaves
 * the foreground.
 */
public interface LockScreenManager {
    boolean isLockEnabled();

    boolean needsLock();

    void lock(Activity activity);

    void resumeWithoutLocking(Activity activity);

    void onLockScreenPaused(LockScreenActivity lockScreenActivity);

    void continueOrStartLockScreenCountdown();
}
