package app.launchers

import androidx.activity.result.ActivityResult
import e.j_2

/**
 * The result comes back through SuccessChannel, not a return value.
 */
fun createSuccessLauncher(): ActivityResultLauncherWrapper<*, ActivityResult> {
    return ActivityResultLauncherWrapper(
        contract = j_2(),
        callback = ::handleSuccess,
    )
}

private fun handleSuccess(success: ActivityResult) {
    SuccessChannel().offer(success)
}
