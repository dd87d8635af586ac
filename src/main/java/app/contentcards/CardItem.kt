/*
 * Sealed base for content card items, holding a title string resource and a background drawable
 * resource.
 */
package app.contentcards

sealed class CardItem(val titleResId: Int, val backgroundResId: Int)
