/*
 * Bundles three launchers, taking a Uri, a string array and a single string respectively.
 */
package app.launchers

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

class PhotoLaunchers(
    val pictureLaunchResultLauncher: ActivityResultLauncher<Uri>,
    val openDocumentsResultLauncher: ActivityResultLauncher<Array<String>>,
    val selectFromPhotoLibraryLauncher: ActivityResultLauncher<String>,
)
