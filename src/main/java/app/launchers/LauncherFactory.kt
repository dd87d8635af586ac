/*
 * A generic factory that keeps both the input and output types of the given contract and leaves
 * registration to registerWith.
 */
package app.launchers

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract

fun <I, O> create(
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>,
): ActivityResultLauncherWrapper<I, O> {
    return ActivityResultLauncherWrapper(contract, callback)
}
