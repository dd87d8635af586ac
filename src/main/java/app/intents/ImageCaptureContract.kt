/*
 * Starts the system camera to write a photo into a newly created image file shared through a
 * FileProvider, and reports whether the capture succeeded.
 */
package app.intents

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import com.alleren.base.core.AllerenApp
import com.alleren.base.core.util.ViewUtils

class ImageCaptureContract : ActivityResultContract<Uri, Boolean>() {
    override fun createIntent(context: Context, input: Uri): Intent = buildCaptureIntent(context, input)

    fun buildCaptureIntent(context: Context, input: Uri): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            // A fresh file is created on every launch, and its content Uri is passed to the camera
            // as EXTRA_OUTPUT.
            val photoURI = FileProvider.getUriForFile(
                AllerenApp.getAppContext(),
                "com.alleren.release.provider",
                ViewUtils.createImageFile()
            )
            AllerenApp.trackIntentLaunch()
            putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            putExtra("return-data", true)
        }
    }

    /**
     * Returns true only for RESULT_OK; the returned intent is never read.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == RESULT_OK
}
