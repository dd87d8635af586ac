/*
 * Strips one repeated character from the start, the end or both ends of a text. The argument list
 * gives the text, a one-character string and a mode name. Parsing, including the mode lookup, runs
 * inside runCatch.
 */
package text.transform

import functions.TextFunction

object Trim : TextFunction, TextSource {

    private fun TrimArguments.trimText(): String =
        when (mode) {
            // For example, trimStart('x') on "xxaxx" gives "axx".
            TrimMode.Start -> text.trimStart(char)
            TrimMode.End -> text.trimEnd(char)
            TrimMode.BothEnds -> text.trim(char)
        }

    private fun List<*>.parseTrimArgs(): TrimArguments? =
        runCatch {

            TrimArguments(
                text = this[0] as String,
                char = (this[1] as String).single(),
                mode = (this[2] as String).parseTrimMode()
            )
        }

    /**
     * Only the exact names "start", "end" and "bothEnds" are accepted, and matching is
     * case-sensitive.
     */
    private fun String?.parseTrimMode(): TrimMode =
        when (this) {
            "end" -> TrimMode.End
            "start" -> TrimMode.Start
            "bothEnds" -> TrimMode.BothEnds
            else -> error("Invalid TrimMode value")
        }

    override fun evaluate(arguments: Any, context: NodeContext): Any? =
        arguments.argumentList()
            .parseTrimArgs()
            ?.trimText()
}
