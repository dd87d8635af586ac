/*
 * Delegates to replaceNth, passing the integer parsed from the mode as count.
 */
package text.transform

internal class ReplaceN(val replaceData: ReplaceData, private val count: Int) :
    ReplaceMode() {
    override fun invoke(): String =
        replaceData.text.replaceNth(replaceData.oldValue, replaceData.newValue, count)
}
