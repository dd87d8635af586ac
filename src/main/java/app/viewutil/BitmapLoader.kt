/*
 * Gathers window and intent helpers: edge-to-edge set-up, viewing a media URL in another app,
 * opening the first web address found in a text, and decoding a drawable resource. Both opening
 * paths build an ACTION_VIEW intent and hand it to one private starter.
 */
package app.viewutil

import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.webkit.MimeTypeMap
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment

/** Window set-up of the full-screen media screens, and opening of message media and links. */
object BitmapLoader {
    /** Lays the activity out edge to edge (its root view then pads itself by the system bars); call before super.onCreate. */
    @JvmStatic
    fun setUpEdgeToEdge(activity: ComponentActivity) = activity.enableEdgeToEdge()

    /** Same as [setUpEdgeToEdge]. */
    @JvmStatic
    fun enableEdgeToEdge(activity: ComponentActivity) = setUpEdgeToEdge(activity)

    /** Opens the media at [url] in a viewer app that handles its type. */
    @JvmStatic
    fun openMedia(fragment: Fragment, url: String) {
        val uri = Uri.parse(url)
        // The type comes from the file extension alone: a URL ending in .jpg gives jpg and so
        // image/jpeg, while an unknown extension leaves the type null and only the URI is set.
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            if (mimeType != null) setDataAndType(uri, mimeType) else data = uri
            // Lets the chosen viewer read a content URI it was not otherwise granted.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        start(fragment, intent)
    }

    /** Opens the first web address found in [text] in the browser. */
    @JvmStatic
    fun openLink(fragment: Fragment, text: String) {
        val matcher = Patterns.WEB_URL.matcher(text)
        if (!matcher.find()) return
        var link = matcher.group()
        if (!link.startsWith("http://", true) && !link.startsWith("https://", true)) {
            link = "https://$link"
        }
        start(fragment, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    private fun start(fragment: Fragment, intent: Intent) {
        try {
            fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device opens this content.
        }
    }

    /** The drawable resource decoded as a bitmap, or null when it is no bitmap (e.g. a vector). */
    @JvmStatic
    fun loadResource(context: Context, resId: Int): Bitmap? = BitmapFactory.decodeResource(context.resources, resId)
}
