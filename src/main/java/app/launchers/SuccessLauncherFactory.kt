/*
 * Builds a launcher that starts any Intent for a result and republishes the complete
 * ActivityResult on SuccessChannel, whatever its result code.
 */
package app.launchers

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult

fun createSuccessLauncher(): ActivityResultLauncherWrapper<*, ActivityResult> {
    return ActivityResultLauncherWrapper(
        contract = StartActivityForResult(),
        callback = ::handleSuccess,
    )
}

private fun handleSuccess(success: ActivityResult) {
    SuccessChannel().offer(success)
}
