/*
 * Maps a captioned image card's background extra to a drawable resource.
 */
package app.contentcards

import com.braze.models.cards.CaptionedImageCard
import com.alleren.release.R

fun CaptionedImageCard.resolveBackgroundRes(): Int {
  // Any missing or unrecognised value, including null, falls back to the first background.
  return when (extras.get("card_background")) {
    "background_2" -> R.drawable.background_2
    "background_3" -> R.drawable.background_3
    "background_4" -> R.drawable.background_4
    else -> R.drawable.background_1
  }
}
