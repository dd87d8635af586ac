/*
 * Picks a replacement strategy from the mode string. "all" selects ReplaceAll, any integer string
 * such as "3" or "-1" selects ReplaceN, and anything else throws.
 */
package text.transform

internal sealed class ReplaceMode : () -> String {

    companion object {
        fun create(mode: String, replaceData: ReplaceData): ReplaceMode =
            when {
                mode == "all" -> ReplaceAll(replaceData)
                mode.toIntOrNull() != null -> ReplaceN(replaceData, mode.toInt())
                else -> throw IllegalArgumentException(mode)
            }
    }
}
