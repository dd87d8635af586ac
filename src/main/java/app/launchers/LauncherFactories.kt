/*
 * Builds preset launchers for picking multiple content items, for picking multiple visual media
 * and for a single permission request, each forwarding its result into a shared channel.
 */
package app.launchers

import android.net.Uri
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission

fun createMultipleContentLauncher(): ActivityResultLauncherWrapper<*, List<Uri>> {
    return ActivityResultLauncherWrapper(
        contract = GetMultipleContents(),
        callback = ::sendUriList
    )
}

private fun sendUriList(uriList: List<Uri>) {
    UriListChannel().offer(uriList)
}

fun createOpenDocumentsLauncher(): ActivityResultLauncherWrapper<PickVisualMediaRequest, List<Uri>> {
    return ActivityResultLauncherWrapper(
        contract = PickMultipleVisualMedia(),
        callback = ::sendSelectedUris
    )
}

/**
 * Both URI list callbacks post to the same UriListChannel buffer, so a collector cannot tell which
 * picker produced a list; an empty list is forwarded like any other.
 */
private fun sendSelectedUris(uriList: List<Uri>) {
    UriListChannel().offer(uriList)
}

fun createPermissionLauncher(): ActivityResultLauncherWrapper<*, Boolean> {
    return ActivityResultLauncherWrapper(
        contract = RequestPermission(),
        callback = ::sendBoolean
    )
}

/**
 * Permission results go to BooleanChannel, whose buffer is separate from BooleanFlowChannel's.
 */
private fun sendBoolean(boolean: Boolean) {
    BooleanChannel().offer(boolean)
}
