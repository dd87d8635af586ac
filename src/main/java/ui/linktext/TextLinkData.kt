/*
 * Pairs the exact substring to style with the action run on tap.
 */
package ui.linktext

data class TextLinkData(val linkText: String, val linkAction: () -> Unit)
