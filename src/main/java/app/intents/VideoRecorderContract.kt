/*
 * Opens the in-app video recorder and turns its result into the recorded File, or null when
 * nothing usable came back.
 */
package app.intents

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import com.alleren.base.core.AllerenApp
import com.alleren.base.number.messaging.videorecorder.VideoRecorderActivity
import java.io.File

class VideoRecorderContract : ActivityResultContract<Void?, File?>() {
    override fun createIntent(context: Context, input: Void?): Intent = buildRecorderIntent(context, input)

    fun buildRecorderIntent(context: Context, input: Void?): Intent {
        return Intent(context, VideoRecorderActivity::class.java).apply {
            AllerenApp.trackIntentLaunch()
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): File? {
        // Yields null for any result other than RESULT_OK, for a missing intent, or when
        // EXTRA_VIDEO_FILE is absent or not a File.
        if (resultCode != RESULT_OK) return null
        return if (intent != null) {
            // From API 33 the typed getSerializableExtra is used; older versions fall back to the
            // untyped form followed by an as? cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("EXTRA_VIDEO_FILE", File::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("EXTRA_VIDEO_FILE") as? File
            }
        } else null
    }
}
