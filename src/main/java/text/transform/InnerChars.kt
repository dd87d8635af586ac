package text.transform

import functions.TextFunction

/**
 * Returns each character as its own string, e.g. "ab" gives ["a", "b"].
 */
object InnerChars : TextFunction {
    // Splitting by "" yields an empty string at both ends, which are dropped
    override fun evaluate(arguments: Any, context: NodeContext): Any? =
        arguments.argumentList()
            .firstOrNull()
            ?.let { it as? String }
            ?.split("")
            ?.drop(1)
            ?.dropLast(1)
}
