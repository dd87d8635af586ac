/*
 * Groups list items under an optional header; a null header means none.
 */
package ui.listview

data class ListSection<HeaderModel, ItemModel>(
    val header: HeaderModel?,
    val items: List<ItemModel>
)
