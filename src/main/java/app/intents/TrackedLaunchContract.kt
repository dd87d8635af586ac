/*
 * Wraps the platform photo and video picker contract so that building its launch intent also
 * records an intent launch with the app, while result parsing is inherited unchanged.
 */
package app.intents

import android.content.Context
import android.content.Intent
import com.alleren.base.core.AllerenApp
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

class TrackedLaunchContract : PickVisualMedia() {
    override fun createIntent(context: Context, input: PickVisualMediaRequest): Intent {
        val intent = super.createIntent(context, input)
        AllerenApp.trackIntentLaunch()
        return intent
    }
}
