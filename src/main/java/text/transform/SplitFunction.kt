/*
 * Splits the first argument by every string in the second argument's list and returns the pieces.
 * Both arguments are cast inside runCatch.
 */
package text.transform

import functions.TextFunction

object SplitFunction : TextFunction {

    private fun SplitArgs.split(): List<String> =
        text.split(
            delimiters = *delimiters
                .map { it as String }
                .toSet()
                .toTypedArray()
        )

    private fun List<*>.parseSplitArgs(): SplitArgs? =
        runCatch {
            SplitArgs(
                text = this[0] as String,
                delimiters = this[1] as List<*>
            )
        }

    override fun evaluate(arguments: Any, context: NodeContext): Any? =
        arguments.argumentList()
            .parseSplitArgs()
            ?.split()
}
