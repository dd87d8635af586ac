package app.audio

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/**
 * How a number rings: its ringtone (null: the default ringtone), whether it rings at all and
 * whether it vibrates.
 */
data class RingerInfo(
    val ringtoneUri: String?,
    val shouldSkipRinging: Boolean = false,
    val shouldVibrate: Boolean = true,
) {
    companion object {
        /** Calls can be taken only with the microphone permission. */
        @JvmStatic
        fun hasRequiredPermissions(context: Context): Boolean =
            context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }
}
