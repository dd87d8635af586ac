package resource

import android.content.ContentResolver
import android.net.Uri
import provider.ContextProvider

internal class ResourceUriResolver : ModelFetcher<Uri, Uri> {

  override fun resolveUri(url: Uri, contextProvider: ContextProvider): Uri? {
    if (!url.isResourceUri()) {
      return null
    }
    val authority = url.authority ?: ""
    val packageResources =
      contextProvider.context.packageManager.getResourcesForApplication(authority)
    val resourceType = url.pathSegments[0]
    val resourceIdName = url.pathSegments[1]
    val resourceId = packageResources.getIdentifier(resourceIdName, resourceType, authority)
    // getIdentifier returns 0 for an unknown name, so this check throws an IllegalStateException.
    check(resourceId != 0) {
      "Invalid android.resource URI: $url"
    }
    return Uri.parse("android.resource://$authority/$resourceId")
  }

  /**
   * Exactly two path segments, the type and the name, are required.
   */
  private fun Uri.isResourceUri(): Boolean {
    return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE
        && !authority.isNullOrBlank()
        && pathSegments.size == 2
  }
}
