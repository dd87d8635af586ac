/*
 * Lets a result launcher be built with its contract and callback before any caller exists;
 * registerWith performs the real registration later, and until then launch and unregister do
 * nothing.
 */
package app.launchers

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

/** Launcher that can be created up front and registered with a caller later. */
class ActivityResultLauncherWrapper<I, O>(
    @get:JvmName("resultContract") val contract: ActivityResultContract<I, O>,
    private val callback: ActivityResultCallback<O>,
) : ActivityResultLauncher<I>() {

    private var launcher: ActivityResultLauncher<I>? = null

    /**
     * The property getter is renamed on the JVM because its default name would clash with this
     * override.
     */
    override fun getContract(): ActivityResultContract<I, *> = contract

    override fun launch(input: I, options: ActivityOptionsCompat?) {
        launcher?.launch(input, options)
    }

    override fun unregister() {
        launcher?.unregister()
    }

    /**
     * Each call replaces the held launcher with a new registration of the same contract and
     * callback.
     */
    fun registerWith(activityResultCaller: ActivityResultCaller) {
        launcher = activityResultCaller.registerForActivityResult(contract, callback)
    }
}
