/*
 * Tests whether a regex pattern matches an input string and returns a Boolean. The argument list
 * supplies two strings and a list of option names, parsed inside runCatch. Without options, the
 * pattern is searched once across the whole input.
 */
package text.transform

import functions.TextFunction

object RegexMatcher : TextFunction, TextSource {

    private fun List<*>.toRegexOptions(): Set<RegexOption> = this
        .map {
            // Each name must match a RegexOption constant exactly, such as "IGNORE_CASE".
            // Otherwise valueOf throws, and this happens outside runCatch.
            RegexOption.valueOf(it as String)
        }
        .toSet()

    private fun RegexArgs.matches(): Boolean =
        if (options.isNullOrEmpty()) {
            matchesPattern(pattern, input)
        } else {
            matchesWithOptions(options, pattern, input)
        }

    private fun matchesPattern(pattern: String, input: String) =
        pattern.toRegex().containsMatchIn(input)

    private fun matchesWithOptions(options: List<*>, pattern: String, input: String) =
        options.toRegexOptions().let { regexOptions ->

            val re = pattern.toRegex(
                options = regexOptions
            )

            // In multiline mode every line of the input has to match
            if (RegexOption.MULTILINE in regexOptions) {
                // With MULTILINE, input "ab\ncd" and pattern "^[a-z]" gives true, because both
                // lines match.
                input.split("\n").all { re.containsMatchIn(it) }
            } else {
                re.containsMatchIn(input)
            }
        }

    private fun List<*>.parseRegexArgs(): RegexArgs? =
        runCatch {
            RegexArgs(this[0] as String, this[1] as String, this[2] as List<*>)
        }

    override fun evaluate(arguments: Any, context: NodeContext): Any? =
        arguments.argumentList()
            .parseRegexArgs()
            ?.matches()
}
