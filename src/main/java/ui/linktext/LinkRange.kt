/*
 * One match of a link's text: start inclusive, end exclusive.
 */
package ui.linktext

data class LinkRange(val start: Int, val end: Int, val item: TextLinkData)
