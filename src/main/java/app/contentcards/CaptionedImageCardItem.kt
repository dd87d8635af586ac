/*
 * Adapts a captioned image card into a card item, taking its background from the card's extras.
 */
package app.contentcards

import com.braze.models.cards.CaptionedImageCard
import com.alleren.release.R

class CaptionedImageCardItem(val contentCard: CaptionedImageCard, val title: String) :
  CardItem(R.string.viewDetails, contentCard.resolveBackgroundRes())
