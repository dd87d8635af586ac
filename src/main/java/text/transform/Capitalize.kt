/*
 * Returns the text argument with its first character uppercased, or null when asText gives null.
 */
package text.transform

import functions.TextFunction

object Capitalize : TextFunction, TextSource {
    override fun evaluate(arguments: Any, context: NodeContext): Any? =
        arguments.asText()?.let {
            it.replaceFirstChar { first -> first.uppercase() }
        }
}
