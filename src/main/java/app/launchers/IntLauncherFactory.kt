/*
 * Builds a launcher that opens a Custom Tabs request at its url and publishes the raw result code
 * on IntChannel.
 */
package app.launchers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

fun createIntLauncher(): ActivityResultLauncherWrapper<CustomTabsRequest, Int> {
    return ActivityResultLauncherWrapper(
        contract = object : ActivityResultContract<CustomTabsRequest, Int>() {
            override fun createIntent(context: Context, input: CustomTabsRequest): Intent {
                // Sets the url on the request's own Intent, so reusing one CustomTabsRequest
                // overwrites its earlier data.
                return input.intent.intent.apply {
                    data = Uri.parse(input.url)
                }
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Int {
                return resultCode
            }
        },
        callback = ::handleInt,
    )
}

private fun handleInt(int: Int) {
    IntChannel().offer(int)
}
