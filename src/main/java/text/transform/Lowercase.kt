/*
 * Returns the text argument lowercased, or null when asText gives null.
 */
package text.transform

import functions.TextFunction

object Lowercase : TextFunction, TextSource {
    override fun evaluate(arguments: Any, context: NodeContext): Any? =
        arguments.asText()?.lowercase()
}
