/*
 * Names the three ends a Trim call can strip from: start, end, or both.
 */
package text.transform

internal sealed class TrimMode {
    object Start : TrimMode()
    object End : TrimMode()
    object BothEnds : TrimMode()
}
