/*
 * Carries a launcher whose input is a CustomTabsRequest.
 */
package app.launchers

import androidx.activity.result.ActivityResultLauncher

class CustomTabsLauncherHolder(val customTabsLauncher: ActivityResultLauncher<CustomTabsRequest>)
