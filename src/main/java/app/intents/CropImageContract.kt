/*
 * Builds a crop screen launch that crops a given image into the destination Uri fixed at
 * construction, then reads the cropped image's Uri back from the result.
 */
package app.intents

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import com.alleren.release.R
import com.yalantis.ucrop.UCrop

class CropImageContract(private val destination: Uri) : ActivityResultContract<Uri, Uri?>() {
    override fun createIntent(context: Context, input: Uri): Intent = buildCropIntent(context, input)

    fun buildCropIntent(context: Context, input: Uri): Intent {
        // The last four setters apply app colours to the crop screen.
        val options = UCrop.Options().apply {
            setHideBottomControls(false)
            setFreeStyleCropEnabled(false)
            setToolbarColor(ContextCompat.getColor(context, R.color.dark_background))
            setToolbarWidgetColor(ContextCompat.getColor(context, R.color.bright_text))
            setActiveWidgetColor(ContextCompat.getColor(context, R.color.white))
            setStatusBarColor(ContextCompat.getColor(context, R.color.dark_background))
        }
        // Locks the crop to a square and caps the output at 500 by 500 pixels.
        return UCrop.of(input, destination)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(500, 500)
            .withOptions(options)
            .getIntent(context)
    }

    /**
     * Reads the output Uri extra without checking resultCode, so a null intent or an absent extra
     * yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent?.getParcelableExtra("com.yalantis.ucrop.OutputUri")
}
