/*
 * Hides the current activity's window and shows either the lock screen or, during a call, the call
 * screen. It makes the window visible again when locking is skipped, and records once when the
 * lock countdown began. Every decision and piece of stored state is delegated to the app singleton
 * and its shared preferences.
 */
package app.lock

import android.app.Activity
import android.util.Log
import com.alleren.base.core.AllerenApp
import com.alleren.base.home.LockScreenActivity
import navigation.FragmentNavigator

class LockScreenLauncherControlsImpl : LockScreenManager {

    override fun lock(activity: Activity) {
        Log.d("LockScreenLauncherControlsImpl", "onActivityResumed, going to lock screen with intent: ${activity.intent.extras}")
        // Alpha 0 makes the window fully transparent, so the activity's content is not visible
        // while the lock or call screen comes up; resumeWithoutLocking restores alpha 1.
        activity.window.attributes = activity.window.attributes.apply {
            alpha = 0f
        }
        // While a call is active, the "CALL" destination is shown instead of the lock screen.
        if (!AllerenApp.isInCall()) {
            AllerenApp.instance.showLockScreen(activity)
        } else {
            FragmentNavigator.navigate(true, activity, "CALL")
        }
    }

    override fun isLockEnabled(): Boolean {
        return AllerenApp.instance.isLockScreenEnabled()
    }

    override fun needsLock(): Boolean {
        return AllerenApp.instance.shouldShowLockScreen()
    }

    override fun resumeWithoutLocking(activity: Activity) {
        AllerenApp.onResumeWithoutLock()
        val attributes = activity.window.attributes
        // Only reassigns when needed, e.g. alpha 0 left by lock becomes 1; the change takes effect
        // when the attributes are assigned back to the window.
        if (attributes.alpha != 1f) {
            attributes.alpha = 1f
            activity.window.attributes = attributes
        }
        Log.d("LockScreenLauncherControlsImpl", "onActivityResumed, doesn't need to lock class: ${activity::class.java.name} , has intent: ${activity.intent.extras}")
    }

    override fun onLockScreenPaused(lockScreenActivity: LockScreenActivity) {
        lockScreenActivity.setModal(false)
    }

    override fun continueOrStartLockScreenCountdown() {
        if (isLockEnabled()) {
            Log.d("LockScreenLauncherControlsImpl", "continueOrStartLockScreenCountdown")
            // A missing key defaults to "0", which means no countdown has started.
            val lockScreenDate = AllerenApp.instance.preferences.getString("lockscreen_date", "0")
            // Only set it if it has not been set yet.
            if (lockScreenDate!!.toLong() == 0L) {
                // Stores epoch milliseconds as a string, so later calls keep the first start time
                // instead of moving it forward.
                AllerenApp.instance.preferences.edit().putString("lockscreen_date", System.currentTimeMillis().toString()).apply()
            }
        }
    }
}
