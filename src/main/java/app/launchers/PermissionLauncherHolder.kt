/*
 * Carries a launcher whose input is a single string.
 */
package app.launchers

import androidx.activity.result.ActivityResultLauncher

class PermissionLauncherHolder(val requestPermissionResultLauncher: ActivityResultLauncher<String>)
