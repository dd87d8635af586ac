/*
 * Describes what a header shows: a title, a subtitle and optional pill text, all as UiText. The
 * search variant adds placeholder text.
 */
package app.header

import app.ui.common.UiText

sealed interface HeaderData {
  val title: UiText
  val subTitle: UiText
  /**
   * When this is null, HeaderView leaves out the pill and the gap after it.
   */
  val pillText: UiText?

  data class Standard(
    override val title: UiText,
    override val subTitle: UiText,
    override val pillText: UiText?,
  ) : HeaderData

  data class Search(
    override val title: UiText,
    override val subTitle: UiText,
    override val pillText: UiText?,
    val searchPlaceholder: UiText,
  ) : HeaderData
}
