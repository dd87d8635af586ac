/*
 * Declares a Kotlin suspend call that imports a Uri into a directory.
 */
package app.inject.video;

import android.net.Uri;

import java.io.File;

import kotlin.coroutines.Continuation;

public interface UriFileImporter {
  Object importUri(Uri uri, File dir, Continuation continuation);
}
