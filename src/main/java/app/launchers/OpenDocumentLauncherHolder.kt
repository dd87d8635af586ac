/*
 * Carries a launcher whose input is an array of strings.
 */
package app.launchers

import androidx.activity.result.ActivityResultLauncher

class OpenDocumentLauncherHolder(val openDocumentResultLauncher: ActivityResultLauncher<Array<String>>)
