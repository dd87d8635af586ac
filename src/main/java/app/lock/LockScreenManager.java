package app.lock;

import android.app.Activity;

import com.alleren.base.home.LockScreenActivity;

/**
 * The paused and resumed callbacks drive lock state; onUnlocked is called from the lock screen
 * once the user passes it.
 */
public interface LockScreenManager {
    void onActivityResumed(Activity activity);
    void reset();

    boolean isLockEnabled();

    boolean isLocked();
    void onActivityPaused(Activity activity);
    void onUnlocked(LockScreenActivity activity);
}
