/*
 * Turns app resources into the values special contacts need, reading them from the context on
 * every call.
 */
package app.providers

import android.content.ContentResolver
import android.content.Context
import androidx.annotation.DrawableRes
import com.alleren.release.R

/**
 * What the special contacts (anonymous, restricted, unknown, the app's own numbers) are built from:
 * the avatar of a drawable as a resource URI, and the app's protected numbers from resources.
 */
class SpecialContactsSource(private val context: Context) {

    fun avatar(@DrawableRes drawable: Int): String =
        ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + drawable

    fun allerenProtectedNumbers(): Array<String> = context.resources.getStringArray(R.array.alleren_numbers)
}
