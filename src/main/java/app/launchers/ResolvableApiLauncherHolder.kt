/*
 * Carries a launcher that launches an IntentSenderRequest and returns its result.
 */
package app.launchers

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

class ResolvableApiLauncherHolder(val resolvableApiLauncher: ActivityResultLauncher<IntentSenderRequest>)
