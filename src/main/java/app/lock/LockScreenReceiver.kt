/*
 * Decides on each activity resume whether to lock, skip locking once, or just make the window
 * visible, and leaves the actual work to the LockScreenManager. It combines three inputs:
 * lifecycle callbacks that count resumed activities, screen-off and close-system-dialogs
 * broadcasts, and an EventBus CallFlag event that ends a device verification.
 * markExternalNavigation, onMainActivityResult and the "assist" dialog reason let the next resume
 * skip the lock once, while the "homekey" reason cancels that skip. register must run before any
 * of this is seen, and unregister removes all three registrations only after a register.
 */
package app.lock

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import app.calls.home.CallFlag
import app.viewutil.registerNotExported
import com.alleren.base.home.LockScreenActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import navigation.FragmentNavigator
import org.greenrobot.eventbus.ThreadMode

class LockScreenReceiver(
    private val lockScreenManager: LockScreenManager
) : BroadcastReceiver(), Application.ActivityLifecycleCallbacks {

    /**
     * count of foreground activities
     */
    private var foregroundActivityCount = 0

    /**
     * did we navigate to an external related thing outside our app which we
     * need to cache but not trigger the locking feature behavior?
     */
    private var didNavToExternalRelatedThing = false

    /**
     * set when the system dialogs were closed by the home key
     */
    private var ignoreNextActivityResultBecauseHomedOut = false

    /**
     * Receiver is registered
     */
    private var receiverRegistered = false

    /**
     * whether a device verification was started through startDeviceVerification
     */
    private var isDeviceSettingsLockScreen = false

    /**
     * set when the lock screen resumes during a device verification while locking is needed
     */
    private var pendingLockScreen = false

    /**
     * Becomes true only when a LockScreenActivity resumes during a verification that needs a lock,
     * and is cleared by the CallFlag event.
     */
    fun isPendingLockScreen(): Boolean {
        return pendingLockScreen
    }

    fun startDeviceVerification(currentActivity: Activity) {
        // Set before navigating, so that when the lock screen resumes, onActivityResumed knows a
        // verification is in progress.
        this.isDeviceSettingsLockScreen = true
        FragmentNavigator.navigate(true, currentActivity, "VERIFICATION")
    }

    fun onMainActivityResult() {
        Log.d(TAG, "PRE onMainActivityResult, didNavToExternalRelatedThing: $didNavToExternalRelatedThing, ignoreNextActivityResultBecauseHomedOut: $ignoreNextActivityResultBecauseHomedOut")
        // The next resume of a non-lock activity that needs a lock then calls resumeWithoutLocking
        // once, unless the homekey flag is set.
        didNavToExternalRelatedThing = true
        Log.d(TAG, "POST onMainActivityResult, didNavToExternalRelatedThing: $didNavToExternalRelatedThing")
    }

    /**
     * for when you know you are navigating to an external resource that returns after a result.
     */
    fun markExternalNavigation() {
        didNavToExternalRelatedThing = true
    }

    fun register(application: Application) {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        Log.d(TAG, "registering to receive broadcasts and lifecycle callbacks...")
        // Screen on, screen off and close-system-dialogs are filtered, but onReceive acts only on
        // the last two.
        registerNotExported(application.baseContext, intentFilter)
        application.registerActivityLifecycleCallbacks(this)
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        receiverRegistered = true
    }

    fun unregister(application: Application) {
        // Makes unregister a no-op when repeated or called before register, which keeps
        // unregisterReceiver from failing for a receiver that is not registered.
        if (receiverRegistered) {
            receiverRegistered = false
            application.unregisterReceiver(this)
            application.unregisterActivityLifecycleCallbacks(this)
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d(TAG, "onActivityCreated $activity $savedInstanceState foregroundActivityCount: $foregroundActivityCount")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d(TAG, "onActivityDestroyed, foregroundActivityCount: $foregroundActivityCount")
        // When no activity is resumed, the skip-once flag is cleared so that a later return locks,
        // and the countdown is started or kept.
        if (foregroundActivityCount < 1 && lockScreenManager.isLockEnabled()) {
            didNavToExternalRelatedThing = false
            lockScreenManager.continueOrStartLockScreenCountdown()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Pairs with the increment in onActivityResumed; e.g. with one resumed activity the count
        // goes 1 to 0 here and the branch below runs.
        foregroundActivityCount--
        Log.d(TAG, "onActivityPaused, foregroundActivityCount: $foregroundActivityCount")
        if (foregroundActivityCount < 1) {
            // Uses exact class equality, so a subclass of LockScreenActivity takes the countdown
            // branch instead.
            if (activity.javaClass == LockScreenActivity::class.java) {
                lockScreenManager.onLockScreenPaused(activity as LockScreenActivity)
            } else {
                lockScreenManager.continueOrStartLockScreenCountdown()
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        ++foregroundActivityCount
        Log.d(TAG, "onActivityResumed $activity foregroundActivityCount: $foregroundActivityCount, didNavToExternalRelatedThing $didNavToExternalRelatedThing")
        // The `is` check also treats subclasses as the lock screen, unlike the exact class check
        // in onActivityPaused.
        if (activity is LockScreenActivity) {
            // Records that a lock is still owed during a verification started by
            // startDeviceVerification.
            if (isDeviceSettingsLockScreen && lockScreenManager.needsLock()) {
                pendingLockScreen = true
            }
        } else {
            if (lockScreenManager.needsLock()) {
                // For example, after markExternalNavigation with no home press, the activity
                // resumes unlocked and the flag is used up; after a home press, it locks and both
                // flags reset.
                if (didNavToExternalRelatedThing && !ignoreNextActivityResultBecauseHomedOut) {
                    Log.d(TAG, "onActivityResumed didNavToExternalRelatedThing true! Triggering resume without locking ${activity.componentName}")
                    didNavToExternalRelatedThing = false
                    lockScreenManager.resumeWithoutLocking(activity)
                } else {
                    didNavToExternalRelatedThing = false
                    ignoreNextActivityResultBecauseHomedOut = false
                    lockScreenManager.lock(activity)
                }
            } else {
                // No lock is needed, so both flags are reset to keep stale state from affecting a
                // later resume.
                didNavToExternalRelatedThing = false
                ignoreNextActivityResultBecauseHomedOut = false
                lockScreenManager.resumeWithoutLocking(activity)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Log.d(TAG, "onActivitySaveInstanceState $activity $outState foregroundActivityCount $foregroundActivityCount")
    }

    override fun onActivityStarted(activity: Activity) {
        Log.d(TAG, "onActivityStarted $activity foregroundActivityCount: $foregroundActivityCount")
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d(TAG, "onActivityStopped $activity foregroundActivityCount $foregroundActivityCount")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLockScreenVerificationResultEvent(lockScreenVerificationResultEvent: CallFlag) {
        Log.d(TAG, "onAuthenticationResultEvent isDeviceSettingsLockScreen: $isDeviceSettingsLockScreen, $lockScreenVerificationResultEvent")
        isDeviceSettingsLockScreen = false
        pendingLockScreen = false
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null) {
            Log.v(TAG, "received " + intent.action + " " + intent.data)
            val action = intent.action
            if (action != null) {
                when (action) {
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> handleCloseSystemDialogs(intent)
                    // Turning the screen off cancels any pending skip, so the next resume locks.
                    Intent.ACTION_SCREEN_OFF -> didNavToExternalRelatedThing = false
                }
            }
        }
    }

    private fun handleCloseSystemDialogs(intent: Intent) {
        val reason = intent.getStringExtra("reason")
        if (reason != null) {
            Log.d(TAG, "action: 16842797, reason: " + reason)
            // Reasons other than these three, and a missing "reason" extra, leave the flags
            // unchanged.
            when (reason) {
                "assist" -> didNavToExternalRelatedThing = true
                "recentapps" -> didNavToExternalRelatedThing = false
                "homekey" -> {
                    didNavToExternalRelatedThing = false
                    // This makes a skip flag set later, e.g. by onMainActivityResult, still lock
                    // on the next resume; only onActivityResumed clears it.
                    ignoreNextActivityResultBecauseHomedOut = true
                }
            }
        }
    }

    companion object {

        private const val TAG = "LockScreenLauncher"
    }
}
