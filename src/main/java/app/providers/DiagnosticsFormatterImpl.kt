/*
 * Implements Formatter2 by spreading the vararg arguments into Context.getString, which fills the
 * resource's format placeholders.
 */
package app.providers

import android.content.Context
import app.callbacks2.Formatter2

/**
 * Formats string resources with the app context: the id picks the string, args fill it in order.
 */
class DiagnosticsFormatterImpl(private val context: Context) : Formatter2 {

    override fun format(id: Int, vararg args: Any?): String = context.getString(id, *args)
}
