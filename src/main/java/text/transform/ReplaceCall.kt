/*
 * Reads the text, old value, new value and a mode from the argument list, then lets
 * ReplaceMode.create choose the replacement. All casts, indexing and mode errors happen inside
 * runCatch.
 */
package text.transform

import functions.TextFunction

object ReplaceCall : TextFunction, TextSource {
    override fun evaluate(arguments: Any, context: NodeContext): Any? =
        arguments.argumentList().let { args ->

            runCatch {

                ReplaceData(
                    text = args[0] as String,
                    oldValue = args[1] as String,
                    newValue = args[2] as String
                ).let { data ->

                    ReplaceMode.create(
                        mode = args[3] as String,
                        replaceData = data
                    ).invoke()
                }
            }
        }
}
