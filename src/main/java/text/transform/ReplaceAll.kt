/*
 * Replaces every occurrence of oldValue in the text with newValue.
 */
package text.transform

internal class ReplaceAll(val replaceData: ReplaceData) : ReplaceMode() {
    override fun invoke(): String =
        replaceData.text.replace(replaceData.oldValue, replaceData.newValue)
}
