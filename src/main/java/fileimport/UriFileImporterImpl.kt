/*
 * The extension comes first from the MIME type, then from the Uri's last segment, and otherwise
 * falls back to a default. A file Uri is read directly and any other Uri through the
 * ContentResolver. The whole copy runs on the IO dispatcher.
 */
package fileimport

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import app.analytics3.DispatchersProvider
import app.inject.video.UriFileImporter
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Imports the content behind a Uri (a recorded or picked video) into a new file in the given
 * directory, off the main thread, so it can be attached to a message. The file keeps the
 * content's extension (from its MIME type; "mp4" when unknown).
 */
class UriFileImporterImpl(
    private val context: Context,
    private val dispatchers: DispatchersProvider,
) : UriFileImporter {

    /** Returns the new File; throws when the content can't be read or written. */
    override suspend fun importUri(uri: Uri, dir: File): Any? = withContext(dispatchers.io()) {
        run {
            // Creates any missing directories before the target file is opened.
            if (!dir.exists()) dir.mkdirs()
            val resolver = context.contentResolver
            val mimeType = if (uri.scheme == "file") null else resolver.getType(uri)
            // "video/mp4" gives "mp4"; with no type, "clip.webm" gives "webm", while "clip.mpeg4"
            // (five letters) or a name with no dot falls through to "mp4".
            val extension = mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
                ?: uri.lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() && it.length <= 4 }
                ?: "mp4"
            val target = File(dir, "VID_${System.currentTimeMillis()}.$extension")
            // A file Uri with no path, or a stream the resolver cannot open, throws
            // IllegalArgumentException.
            val input = if (uri.scheme == "file") File(requireNotNull(uri.path)).inputStream()
            else requireNotNull(resolver.openInputStream(uri)) { "Cannot open $uri" }
            // use closes both streams even when the copy throws.
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            target
        }
    }
}
